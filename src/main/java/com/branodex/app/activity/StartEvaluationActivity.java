/*
 * Collects a user's gender, height, weight, birth year and a pain flag, plus a front and a side
 * photo, and submits the form values to the add-evaluation API, then opens the next screen with
 * the id from the reply. The layout is built in code in onCreate, and the fields are prefilled
 * from the application's user entity. Tapping a row opens a bottom picker whose listener writes
 * the chosen value back into that row's text field. Tapping a photo slot stores the slot in
 * defaultID and opens a chooser that starts the camera, which writes to a new MediaStore URI kept
 * in photoUri, or the gallery; onActivityResult then decodes and shrinks the picture into a shared
 * TakePictureEntity and the slot's image view. The header's menu action validates every field and
 * both photos, gives the photo entity to the application and sends the request.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.popwindow.SelectHeightPopupWindow;
import com.branodex.app.popwindow.SelectSexPopupWindow;
import com.branodex.app.popwindow.SelectWeightPopupWindow;
import com.branodex.app.popwindow.SelectYearPopupWindow;
import com.branodex.app.service.entity.AddEvaluationDataEntity;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.TakePictureEntity;
import com.branodex.app.service.parser.AddEvaluationDataParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.FileUtil;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.UserPhotoWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class StartEvaluationActivity extends BaseActivity implements OnClickListener {

	/**
	 * View IDs for this code-built layout, used both as anchors for RelativeLayout BELOW rules and
	 * as the case labels onClick switches on, so changing a value changes both uses.
	 */
	private static final int HEADERWIDGET = 201;
	private static final int SEXLAYOUT = 202;
	private static final int HIGHLAYOUT = 203;
	private static final int WIGHTLAYOUT = 204;
	private static final int PAINLAYOUT = 205;
	private static final int BORNLAYOUT = 206;
	private static final int DATALAYOUT = 207;
	private static final int TAKEFRONTPHOTO = 208;
	private static final int TAKERIGHTPHOTO = 209;
	private static final int TAKEFRONTPHOTOIMG = 300;
	private static final int TAKERIGHTPHOTOIMG = 301;
	private static final int CHECK = 302;
	private static final int CMTEXTVIEW = 303;
	private static final int KGTEXTVIEW = 304;

	private RelativeLayout rootLayout;
	private EditText sexEditText, highEditText, bornEditText, widgetEditText;
	private TextView takefrontphoto, takerightphoto;

	/**
	 * Content URI made in selectedPhotoListTask for the camera to write into, and read back in
	 * onActivityResult to find the file path.
	 */
	private Uri photoUri;

	public final static String PIC_POSITION = "PIC_POSITION";

	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them to tell a
	 * camera capture (999) from a gallery pick (998).
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 999;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 998;

	public static final int FRONT_PIC_FLAG = 0;
	public static final int RIGHT_PIC_FLAG = 1;

	/**
	 * Each popup is created anew on every row tap and kept here so its item listener can dismiss
	 * it and read the chosen value.
	 */
	private SelectSexPopupWindow selectSexPopupWindow;
	private SelectHeightPopupWindow selectHeightPopupWindow;
	private SelectWeightPopupWindow selectWeightPopupWindow;
	private SelectYearPopupWindow selectYearPopupWindow;

	/**
	 * Holds the front and side bitmaps and stays null until the first photo result arrives, which
	 * menuAction reports as a missing front photo.
	 */
	private TakePictureEntity mTakePictureEntity;

	private HeaderWidget headerWidget;
	private ImageView takefrontphotoimg, takerightphotoimg;
	private UserPhotoWidget userPhotoWidget;
	/**
	 * Shared by both photo slots; showPopupWindow sets the single UserPhotoWidget as its content
	 * on each show.
	 */
	private PopupWindow mPopupWindow;
	// 正面或者侧面拍摄
	private int defaultID;

	/**
	 * Cast once in onCreate; supplies the prefilled user values and receives the photo entity and
	 * pain flag on submit.
	 */
	private HZSApplication app;

	/**
	 * Set to "1" or "0" in menuAction just before the request is built.
	 */
	private String gender;
	private String pain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		app = (HZSApplication) getApplication();
		super.onCreate(savedInstanceState);
		// A camera or gallery result may reach an activity recreated while that app was open.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			defaultID = savedInstanceState.getInt("defaultID");
		}
		// requestWindowFeature has to run before setContentView, because the Android framework
		// rejects window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The whole screen is built in code, with a light grey full-screen RelativeLayout as the
		// root that initView fills.
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);

		// initView must run before setDatas, which writes into the EditTexts that initView
		// creates.
		initView();

		setDatas();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys match the ones read back in onCreate; without defaultID a restored activity
		// would not know which slot a result belongs to.
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		outState.putInt("defaultID", defaultID);
	}

	private void initView() {

		// The chooser widget reports through userPhotoCallback; it is created once here and reused
		// by every showPopupWindow call.
		userPhotoWidget = new UserPhotoWidget(this, userPhotoCallback);

		// The popup starts with no content and is made focusable, so it takes focus while shown;
		// showPopupWindow supplies the content.
		mPopupWindow = new PopupWindow(null, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.START_EVALUATION, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		// Holds the five form rows, stacked top to bottom by BELOW rules in the order sex, height,
		// weight, birth year, pain; the photo area is placed below it through DATALAYOUT.
		RelativeLayout dataLayout = new RelativeLayout(this);
		dataLayout.setId(DATALAYOUT);
		LayoutParams dataLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dataLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		dataLayout.setLayoutParams(dataLayoutParams);
		rootLayout.addView(dataLayout);

		RelativeLayout sexLayout = new RelativeLayout(this);
		sexLayout.setId(SEXLAYOUT);
		sexLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams sexLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		sexLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sexLayout.setLayoutParams(sexLayoutParams);
		// A tap on the row opens the picker; onClick recognises the row by SEXLAYOUT.
		sexLayout.setOnClickListener(this);
		dataLayout.addView(sexLayout);

		TextView sexTextView = new TextView(this);
		sexTextView.setText(R.string.sex);
		sexTextView.setTextSize(resolution.px2sp2px(40));
		sexTextView.setTextColor(Color.GRAY);
		LayoutParams sexTextViewparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sexTextViewparams.leftMargin = resolution.px2dp2pxWidth(30);
		sexTextViewparams.rightMargin = resolution.px2dp2pxWidth(30);
		sexTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		sexTextView.setLayoutParams(sexTextViewparams);
		sexLayout.addView(sexTextView);

		// The value fields are EditTexts with transparent backgrounds, filled by setDatas and by
		// the picker listeners; the same pattern repeats for height, weight and birth year.
		sexEditText = new EditText(this);
		sexEditText.setBackgroundColor(Color.TRANSPARENT);
		sexEditText.setMaxLines(1);
		sexEditText.setHintTextColor(Color.rgb(188, 188, 195));
		sexEditText.setTextSize(resolution.px2sp2px(40));
		sexEditText.setTextColor(Color.BLACK);
		sexEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		LayoutParams sexEditTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sexEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sexEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sexEditText.setLayoutParams(sexEditTextParams);
		sexLayout.addView(sexEditText);

		ImageView sexbottomLine = new ImageView(this);
		sexbottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams sexbottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		sexbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sexbottomLine.setLayoutParams(sexbottomLineParams);
		sexLayout.addView(sexbottomLine);

		RelativeLayout highLayout = new RelativeLayout(this);
		highLayout.setId(HIGHLAYOUT);
		highLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams highLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		highLayoutParams.addRule(RelativeLayout.BELOW, SEXLAYOUT);
		highLayout.setLayoutParams(highLayoutParams);
		highLayout.setOnClickListener(this);
		dataLayout.addView(highLayout);

		TextView highTextView = new TextView(this);
		highTextView.setText(R.string.high);
		highTextView.setTextSize(resolution.px2sp2px(40));
		highTextView.setTextColor(Color.GRAY);
		LayoutParams highTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		highTextViewparams.leftMargin = resolution.px2dp2pxWidth(30);
		highTextViewparams.rightMargin = resolution.px2dp2pxWidth(30);
		highTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		highTextView.setLayoutParams(highTextViewparams);
		highLayout.addView(highTextView);

		highEditText = new EditText(this);
		highEditText.setBackgroundColor(Color.TRANSPARENT);
		highEditText.setMaxLines(1);
		highEditText.setHintTextColor(Color.rgb(188, 188, 195));
		highEditText.setTextSize(resolution.px2sp2px(40));
		highEditText.setTextColor(Color.BLACK);
		highEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		LayoutParams highEditTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		highEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Height and weight fields use right and top margins instead of vertical centring, which
		// leaves room on the right of the row for the unit label.
		highEditTextParams.rightMargin = resolution.px2dp2pxWidth(45);
		highEditTextParams.topMargin = resolution.px2dp2pxWidth(33);
		highEditText.setLayoutParams(highEditTextParams);
		highLayout.addView(highEditText);

		TextView cmTextView = new TextView(this);
		cmTextView.setText("CM");
		cmTextView.setId(CMTEXTVIEW);
		cmTextView.setTextSize(resolution.px2sp2px(30));
		cmTextView.setTextColor(Color.GRAY);
		LayoutParams cmTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cmTextViewparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cmTextViewparams.rightMargin = resolution.px2dp2pxWidth(32);
		cmTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		cmTextView.setLayoutParams(cmTextViewparams);
		highLayout.addView(cmTextView);

		ImageView highbottomLine = new ImageView(this);
		highbottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams highbottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		highbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		highbottomLine.setLayoutParams(highbottomLineParams);
		highLayout.addView(highbottomLine);

		RelativeLayout wightLayout = new RelativeLayout(this);
		wightLayout.setId(WIGHTLAYOUT);
		wightLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams wightLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(150));
		wightLayoutLayoutParams.addRule(RelativeLayout.BELOW, HIGHLAYOUT);
		wightLayout.setLayoutParams(wightLayoutLayoutParams);
		wightLayout.setOnClickListener(this);
		dataLayout.addView(wightLayout);

		TextView wightTextView = new TextView(this);
		wightTextView.setText(R.string.wight);
		wightTextView.setTextSize(resolution.px2sp2px(40));
		wightTextView.setTextColor(Color.GRAY);
		LayoutParams wightTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wightTextViewparams.leftMargin = resolution.px2dp2pxWidth(30);
		wightTextViewparams.rightMargin = resolution.px2dp2pxWidth(30);
		wightTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		wightTextView.setLayoutParams(wightTextViewparams);
		wightLayout.addView(wightTextView);

		widgetEditText = new EditText(this);
		widgetEditText.setBackgroundColor(Color.TRANSPARENT);
		widgetEditText.setMaxLines(1);
		widgetEditText.setHintTextColor(Color.rgb(188, 188, 195));
		widgetEditText.setTextSize(resolution.px2sp2px(40));
		widgetEditText.setTextColor(Color.BLACK);
		widgetEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		LayoutParams widgetEditTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		widgetEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		widgetEditTextParams.rightMargin = resolution.px2dp2pxWidth(45);
		widgetEditTextParams.topMargin = resolution.px2dp2pxWidth(33);
		widgetEditText.setLayoutParams(widgetEditTextParams);
		wightLayout.addView(widgetEditText);

		TextView widgetTextView = new TextView(this);
		widgetTextView.setText("KG");
		widgetTextView.setId(KGTEXTVIEW);
		widgetTextView.setTextSize(resolution.px2sp2px(30));
		widgetTextView.setTextColor(Color.GRAY);
		LayoutParams widgetTextparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		widgetTextparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		widgetTextparams.rightMargin = resolution.px2dp2pxWidth(32);
		widgetTextparams.addRule(RelativeLayout.CENTER_VERTICAL);
		widgetTextView.setLayoutParams(widgetTextparams);
		wightLayout.addView(widgetTextView);

		ImageView wightbottomLine = new ImageView(this);
		wightbottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams wightbottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		wightbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wightbottomLine.setLayoutParams(wightbottomLineParams);
		wightLayout.addView(wightbottomLine);

		RelativeLayout bornLayout = new RelativeLayout(this);
		bornLayout.setId(BORNLAYOUT);
		bornLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams bornLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		bornLayoutParams.addRule(RelativeLayout.BELOW, WIGHTLAYOUT);
		bornLayout.setLayoutParams(bornLayoutParams);
		bornLayout.setOnClickListener(this);
		dataLayout.addView(bornLayout);

		TextView bornTextView = new TextView(this);
		bornTextView.setText(R.string.born);
		bornTextView.setTextSize(resolution.px2sp2px(40));
		bornTextView.setTextColor(Color.GRAY);
		LayoutParams bornTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bornTextViewparams.leftMargin = resolution.px2dp2pxWidth(30);
		bornTextViewparams.rightMargin = resolution.px2dp2pxWidth(30);
		bornTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		bornTextView.setLayoutParams(bornTextViewparams);
		bornLayout.addView(bornTextView);

		bornEditText = new EditText(this);
		bornEditText.setBackgroundColor(Color.TRANSPARENT);
		bornEditText.setMaxLines(1);
		bornEditText.setHintTextColor(Color.rgb(188, 188, 195));
		bornEditText.setHint("生日");
		bornEditText.setTextSize(resolution.px2sp2px(40));
		bornEditText.setTextColor(Color.BLACK);
		bornEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		LayoutParams bornEditTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bornEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bornEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bornEditText.setLayoutParams(bornEditTextParams);
		bornLayout.addView(bornEditText);

		ImageView bornbottomLine = new ImageView(this);
		bornbottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams bornbottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		bornbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bornbottomLine.setLayoutParams(bornbottomLineParams);
		bornLayout.addView(bornbottomLine);

		RelativeLayout painLayout = new RelativeLayout(this);
		painLayout.setId(PAINLAYOUT);
		painLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams painLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		painLayoutParams.addRule(RelativeLayout.BELOW, BORNLAYOUT);
		painLayout.setLayoutParams(painLayoutParams);
		// Unlike the other rows, the pain row gets no click listener, and its value comes only
		// from the check box.
		dataLayout.addView(painLayout);

		TextView painTextView = new TextView(this);
		painTextView.setText(R.string.pain);
		painTextView.setTextSize(resolution.px2sp2px(40));
		painTextView.setTextColor(Color.GRAY);
		LayoutParams painTextViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		painTextViewparams.leftMargin = resolution.px2dp2pxWidth(30);
		painTextViewparams.rightMargin = resolution.px2dp2pxWidth(30);
		painTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		painTextView.setLayoutParams(painTextViewparams);
		painLayout.addView(painTextView);

		// The check box hides its standard button drawable and shows push_selector as its
		// background; it starts checked, so pain is sent as "1" unless the user clears it.
		checkBox = new CheckBox(this);
		checkBox.setId(CHECK);
		checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		checkBox.setBackgroundResource(R.drawable.push_selector);
		checkBox.setChecked(true);
		LayoutParams checkBoxParams = new LayoutParams(resolution.px2dp2pxWidth(150), resolution.px2dp2pxHeight(100));
		checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkBoxParams.rightMargin = resolution.px2dp2pxWidth(30);
		checkBox.setLayoutParams(checkBoxParams);
		painLayout.addView(checkBox);

		ImageView painbottomLine = new ImageView(this);
		painbottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams painbottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		painbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		painbottomLine.setLayoutParams(painbottomLineParams);
		painLayout.addView(painbottomLine);

		// The photo area below the form has two slots of the same size, front on the left and side
		// on the right.
		RelativeLayout takephotoLayout = new RelativeLayout(this);

		LayoutParams takephotoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		takephotoLayoutParams.addRule(RelativeLayout.BELOW, DATALAYOUT);
		takephotoLayoutParams.bottomMargin = resolution.px2dp2pxHeight(30);
		takephotoLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
		takephotoLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		takephotoLayout.setLayoutParams(takephotoLayoutParams);
		rootLayout.addView(takephotoLayout);

		takefrontphoto = new TextView(this);
		takefrontphoto.setBackgroundResource(R.drawable.take_phote_front);
		takefrontphoto.setId(TAKEFRONTPHOTO);
		takefrontphoto.setTextColor(Color.WHITE);
		takefrontphoto.setTextSize(resolution.px2sp2px(40));
		takefrontphoto.setText(getString(R.string.dianjipaishezhengmian));
		takefrontphoto.setGravity(Gravity.CENTER);
		LayoutParams takefrontphotoParams = new LayoutParams(resolution.px2dp2pxWidth(420),
				resolution.px2dp2pxHeight(600));
		takefrontphotoParams.topMargin = resolution.px2dp2pxHeight(150);
		takefrontphotoParams.leftMargin = resolution.px2dp2pxHeight(50);
		takefrontphoto.setLayoutParams(takefrontphotoParams);
		takephotoLayout.addView(takefrontphoto);
		takefrontphoto.setOnClickListener(this);

		// This image view has the same size and margins as the front prompt and is added after it,
		// so it is drawn on top and a chosen picture, set as its background, covers the prompt;
		// the side slot repeats this.
		takefrontphotoimg = new ImageView(this);
		takefrontphotoimg.setId(TAKEFRONTPHOTOIMG);
		LayoutParams takefrontphotoimgParams = new LayoutParams(resolution.px2dp2pxWidth(420),
				resolution.px2dp2pxHeight(600));
		takefrontphotoimgParams.topMargin = resolution.px2dp2pxHeight(150);
		takefrontphotoimgParams.leftMargin = resolution.px2dp2pxHeight(50);
		takefrontphotoimg.setLayoutParams(takefrontphotoimgParams);
		takephotoLayout.addView(takefrontphotoimg);

		takerightphoto = new TextView(this);
		takerightphoto.setBackgroundResource(R.drawable.take_phote_right);
		takerightphoto.setId(TAKERIGHTPHOTO);
		takerightphoto.setTextColor(Color.WHITE);
		takerightphoto.setTextSize(resolution.px2sp2px(40));
		takerightphoto.setText(getString(R.string.dianjipaishecemian));
		takerightphoto.setGravity(Gravity.CENTER);
		LayoutParams takerightphotoParams = new LayoutParams(resolution.px2dp2pxWidth(420),
				resolution.px2dp2pxHeight(600));
		takerightphotoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		takerightphotoParams.topMargin = resolution.px2dp2pxHeight(150);
		takerightphotoParams.rightMargin = resolution.px2dp2pxHeight(50);
		takerightphoto.setLayoutParams(takerightphotoParams);
		takephotoLayout.addView(takerightphoto);
		takerightphoto.setOnClickListener(this);

		takerightphotoimg = new ImageView(this);
		takerightphotoimg.setId(TAKERIGHTPHOTOIMG);
		LayoutParams takerightphotoimgParams = new LayoutParams(resolution.px2dp2pxWidth(420),
				resolution.px2dp2pxHeight(600));
		takerightphotoimgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		takerightphotoimgParams.topMargin = resolution.px2dp2pxHeight(150);
		takerightphotoimgParams.rightMargin = resolution.px2dp2pxHeight(50);
		takerightphotoimg.setLayoutParams(takerightphotoimgParams);
		takephotoLayout.addView(takerightphotoimg);

	}

	@Override
	public void onClick(View view) {
		// Asks the VM to collect garbage on every tap, including taps that fall to default.
		System.gc();
		// Row taps open a picker, photo-slot taps set defaultID and open the chooser, and any
		// other ID does nothing.
		switch (view.getId()) {
		case SEXLAYOUT:
			// A new popup is built and stored in the field, replacing the previous one; the
			// listener dismisses whichever instance is stored.
			selectSexPopupWindow = new SelectSexPopupWindow(this, sexItemsOnClick);
			selectSexPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case HIGHLAYOUT:
			selectHeightPopupWindow = new SelectHeightPopupWindow(this, heightItemsOnClick);
			selectHeightPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case WIGHTLAYOUT:
			selectWeightPopupWindow = new SelectWeightPopupWindow(this, weightItemsOnClick);
			selectWeightPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case BORNLAYOUT:
			selectYearPopupWindow = new SelectYearPopupWindow(this, yaerItemsOnClick);
			selectYearPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case TAKEFRONTPHOTO:
			// defaultID must be set before the chooser opens, because onActivityResult reads it to
			// decide which slot gets the bitmap.
			defaultID = TAKEFRONTPHOTO;
			showPopupWindow();
			break;

		case TAKERIGHTPHOTO:
			defaultID = TAKERIGHTPHOTO;
			showPopupWindow();
			break;

		default:
			break;
		}
	}

	private void showPopupWindow() {
		// The same widget is set as content each time, and the popup is anchored to the bottom of
		// the window's decor view.
		mPopupWindow.setContentView(userPhotoWidget);
		mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, -1, LayoutParams.WRAP_CONTENT);
	}

	private UserPhotoWidget.UserPhotoCallback userPhotoCallback = new UserPhotoWidget.UserPhotoCallback() {

		// Each action dismisses the chooser before starting the camera or the gallery; cancel only
		// dismisses and leaves defaultID at the last tapped slot.
		@Override
		public void takePictureAction() {
			mPopupWindow.dismiss();
			selectedPhotoListTask();
		}

		@Override
		public void selectedPicture() {
			mPopupWindow.dismiss();
			selectedPhotoList();
		}

		@Override
		public void cancle() {
			mPopupWindow.dismiss();
		}
	};

	private void selectedPhotoListTask() {
		// The camera path runs only when external storage is mounted; otherwise a toast is shown,
		// no camera starts and photoUri keeps its old value.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			ContentValues values = new ContentValues();
			// Inserting an empty ContentValues row makes MediaStore create a new image entry and
			// return its URI; passed as EXTRA_OUTPUT, it makes the camera app write the full
			// picture there, and onActivityResult later reads that row's file path.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			ToastUtil.showShortToast(this, getResources().getString(R.string.check_storage_card));
		}
	}

	private void selectedPhotoList() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap tack_photoBitmap, pick_photoBitmap;
		String picPath = null;

		// Both paths share these decode options: a 102,400-byte (1024 * 100) temp buffer, and
		// RGB_565 at 2 bytes per pixel instead of 4, so a 3000 x 4000 photo takes 24,000,000 bytes
		// instead of 48,000,000; inPurgeable lets older Android versions drop the pixel data under
		// memory pressure.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[1024 * 100];
		opts.inPreferredConfig = Config.RGB_565;
		opts.inPurgeable = true;
		// Cancelled or failed results skip both cases and go straight to super.onActivityResult at
		// the end.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_PIC_BY_PICK_PHOTO:

				Uri selectedImage = data.getData();

				String[] filePathCloum = { MediaStore.Images.Media.DATA };

				// managedQuery ties the cursor to the activity and asks only for the DATA column,
				// which holds a filesystem path.
				Cursor cursor = managedQuery(selectedImage, filePathCloum, null, null, null);

				String photopathString;
				// The cursor's path is used only when the cursor exists, has a first row and
				// exposes the DATA column.
				if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathCloum[0]) != -1) {
					int columnIndex = cursor.getColumnIndex(filePathCloum[0]);
					photopathString = cursor.getString(columnIndex);
				} else {
					// A null cursor means the URI could not be queried. Then, or with no row or no path
					// column, the URI's own path is used as the file path, which only suits file-style
					// URIs.
					photopathString = selectedImage.getPath();
				}
				// The cursor is closed by hand only below API 14; on newer versions it is left to
				// the activity that manages it through managedQuery. Build.VERSION.SDK holds the
				// API level as a string, so it is parsed first.
				if (Integer.parseInt(Build.VERSION.SDK) < 14 && cursor != null) {
					cursor.close();
				}
				// Decoded with opts and then passed to FileUtil.comp with target sizes derived
				// from 870 by 1000; the gallery path uses 870 where the camera path uses 850.
				pick_photoBitmap = BitmapFactory.decodeFile(photopathString, opts);
				pick_photoBitmap = FileUtil.comp(pick_photoBitmap,

						resolution.px2dp2pxWidth(870),

						resolution.px2dp2pxHeight(1000));
				// The entity is created on the first result and then reused, so front and side
				// results collect in one object, and a later result for the same slot replaces
				// that slot's bitmap.
				if (mTakePictureEntity == null) {
					mTakePictureEntity = new TakePictureEntity();
				}
				// defaultID, set in onClick or restored from saved state, picks the slot; if it
				// holds neither slot ID, the bitmap is decoded but stored nowhere.
				if (defaultID == TAKEFRONTPHOTO) {

					takefrontphotoimg.setBackground(new BitmapDrawable(pick_photoBitmap));
					mTakePictureEntity.setFront(pick_photoBitmap);

				} else if (defaultID == TAKERIGHTPHOTO) {

					takerightphotoimg.setBackground(new BitmapDrawable(pick_photoBitmap));
					mTakePictureEntity.setRight(pick_photoBitmap);
				}
				break;
			case SELECT_PIC_BY_TACK_PHOTO:
				String[] projection = { MediaStore.Images.Media.DATA };
				// photoUri is the row created in selectedPhotoListTask; the camera wrote the
				// picture there, and the DATA column gives its file path.
				Cursor tack_photoCursor = managedQuery(photoUri, projection, null, null, null);
				if (tack_photoCursor != null) {
					// getColumnIndexOrThrow throws if the DATA column is missing, and the value is
					// read from the first row.
					int column_index = tack_photoCursor.getColumnIndexOrThrow(projection[0]);
					tack_photoCursor.moveToFirst();
					picPath = tack_photoCursor.getString(column_index);
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						tack_photoCursor.close();
					}
				}
				tack_photoBitmap = BitmapFactory.decodeFile(picPath, opts);

				// FileUtil.readPictureDegree returns an angle for the file at picPath; only a
				// non-zero angle, such as 90, sends the bitmap through rotaingImageView with sizes
				// derived from 850 by 1000.
				int degree = FileUtil.readPictureDegree(picPath);

				if (degree != 0) {
					tack_photoBitmap = FileUtil.rotaingImageView(degree, tack_photoBitmap,

					resolution.px2dp2pxWidth(850),

					resolution.px2dp2pxHeight(1000));
				}

				// Every camera image, rotated or not, then goes through FileUtil.comp with the
				// same 850 by 1000 derived sizes.
				tack_photoBitmap = FileUtil.comp(tack_photoBitmap,

						resolution.px2dp2pxWidth(850),

						resolution.px2dp2pxHeight(1000));

				if (mTakePictureEntity == null) {
					mTakePictureEntity = new TakePictureEntity();
				}
				if (defaultID == TAKEFRONTPHOTO) {

					takefrontphotoimg.setBackground(new BitmapDrawable(tack_photoBitmap));
					mTakePictureEntity.setFront(tack_photoBitmap);
					
				} else if (defaultID == TAKERIGHTPHOTO) {
					takerightphotoimg.setBackground(new BitmapDrawable(tack_photoBitmap));
					mTakePictureEntity.setRight(tack_photoBitmap);
				}
				break;
			}
		}
		// super is called after handling and for every request code, including ones this activity
		// does not know.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setDatas() {
		// A stored gender of 1 shows "男", and any other value, including 0, shows "女".
		if(app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getGender() == 1){
			sexEditText.setText("男");
		}else{
			sexEditText.setText("女");
		}
		// Numbers are turned into text by string concatenation, for example a weight of 65 becomes
		// "65". menuAction later parses these back with number.
		widgetEditText.setText(""+app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getWeight());
		highEditText.setText(""+app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getHeight());
		bornEditText.setText(""+app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getYear());
	}

	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {

			finish();
		}

		@Override
		public void menuAction() {
			// Checks run in a fixed order and only the first failure is shown as a toast; nothing
			// is sent until all pass. Sex needs only non-empty text, while height, weight and
			// birth year must parse to a non-zero whole number through number.
			if (sexEditText.getText().toString().isEmpty()) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "请选择性别.");
			} else if (number(highEditText) == 0) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "请完善身高.");
			} else if (number(widgetEditText) == 0) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "请完善体重.");
			} else if (number(bornEditText) == 0) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "请完善年龄.");
			} else if (mTakePictureEntity == null) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "正面拍照有问题");
			} else if (mTakePictureEntity.getFront() == null) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "正面拍照有问题");
			} else if (mTakePictureEntity.getRight() == null) {
				ToastUtil.showShortToast(StartEvaluationActivity.this, "侧面拍照有问题");
			} else {
				// The bitmaps are not part of the request; the whole entity goes to the
				// application object instead.
				app.setTakePictureEntity(mTakePictureEntity);

				// Only the exact text "男" maps to "1"; anything else, such as "女" or text typed
				// into the field, maps to "0".
				if ("男".equals(sexEditText.getText().toString())) {
					gender = "1";
				} else {
					gender = "0";
				}
				// The text is sent as it appears, not as the parsed number, so "065" goes out as
				// "065" even though it passed the check as 65.
				String height = highEditText.getText().toString();
				String weight = widgetEditText.getText().toString();
				String year = bornEditText.getText().toString();

				if (checkBox.isChecked()) {
					pain = "1";
				} else {
					pain = "0";
				}

				addEvaluationData(gender, height, weight, year, pain);
				
				// Stores the same check box state that was sent as pain, after addEvaluationData
				// has been called.
				app.setShowPain(checkBox.isChecked());
			}
		}

	};

	/**
	 * The field's whole number, or 0, as for a value not filled in, when it holds none.
	 */
	private static int number(EditText field) {
		// Integer.parseInt accepts only an optional sign and digits: "170" gives 170, "170.5" or
		// "" throws and gives 0, and "-5" gives -5, which passes the non-zero checks.
		try {
			return Integer.parseInt(field.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private OnClickListener sexItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every button dismisses first; btn_male and btn_female set the matching text, and any
			// other button only closes the popup.
			selectSexPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_male:

				sexEditText.setText("男");
				break;
			case R.id.btn_female:
				sexEditText.setText("女");
				break;

			default:
				break;
			}
		}

	};

	private OnClickListener heightItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only btn_ok copies the picker's value, read with getYear, into the height field; any
			// other button leaves the field as it was.
			selectHeightPopupWindow.dismiss();
			String popup_height;
			switch (v.getId()) {
			case R.id.btn_ok:
				popup_height = selectHeightPopupWindow.getYear();
				highEditText.setText(popup_height);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Works like the height listener, reading the weight through SelectWeightPopupWindow.getYear
	 * and changing the field only on btn_ok.
	 */
	private OnClickListener weightItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectWeightPopupWindow.dismiss();
			String popup_weight;
			switch (v.getId()) {
			case R.id.btn_ok:
				popup_weight = selectWeightPopupWindow.getYear();
				widgetEditText.setText(popup_weight);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Works like the height listener; the chosen value goes into bornEditText, which menuAction
	 * sends as year.
	 */
	private OnClickListener yaerItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectYearPopupWindow.dismiss();
			String popup_year;
			switch (v.getId()) {
			case R.id.btn_ok:
				popup_year = selectYearPopupWindow.getYear();
				bornEditText.setText(popup_year);
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Declared here but created in initView and read in menuAction, where its checked state
	 * becomes the pain value.
	 */
	private CheckBox checkBox;

	private void addEvaluationData(String gender, String height, String weight, String year, String pain) {
		// The request body holds the five text values under the keys gender, height, weight, year
		// and pain.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("gender", gender);
		bodyMap.put("height", height);
		bodyMap.put("weight", weight);
		bodyMap.put("year", year);
		bodyMap.put("pain", pain);


		// The third argument is passed as null, and the reply or failure comes back through
		// callback.
		requestPostUrl(ApiConstant.API_ADD_EVALUATION, bodyMap, null, callback);
	}

	/**
	 * The first entity parsed from the add-evaluation reply.
	 */
	private AddEvaluationDataEntity item;

	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(int statusCode, String response) {
			// The reply text is parsed into an ApiResult and turned into a list of
			// AddEvaluationDataEntity; only its first element is used, and its id goes to the next
			// screen.
			AddEvaluationDataParser parser = new AddEvaluationDataParser();
			ApiResult result = parser.executeToObject(response);
			item = StringUtils.parserResultList(result, new AddEvaluationDataEntity()).get(0);


			IntentUtils.jumpDrewFrontDotActivity(StartEvaluationActivity.this, item.getId());
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// A Volley failure shows a short toast from getVolleyErrorTitle and leaves the user on
			// the form with the entered values and photos kept.
			ToastUtil.showShortToast(StartEvaluationActivity.this, getVolleyErrorTitle(error));
		}
	};

}
