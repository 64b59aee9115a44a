/*
 * Builds a personal-profile screen in code, fills it from the user cached in the application
 * object, and lets the user edit and save it. initView creates the header bar, an avatar area and
 * a stack of label-and-field rows, and setDatas then fills those fields, so initView must run
 * first. Taps on the avatar or on the sex, weight, height and birth-year rows open popups whose
 * buttons write text back into the fields. The header's save action reads every field, sends a PUT
 * request, and copies the same values into the cached user. A picked or captured picture is
 * decoded, scaled, written to photoPath and uploaded, and the returned address becomes the cached
 * avatar href.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetCodeParser;
import com.branodex.app.service.parser.UpLoadHeadParser;
import com.branodex.app.service.volley.VolleyController.VolleyCallback;
import com.branodex.app.utils.FileUtil;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.UserPhotoWidget;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;
import com.branodex.com.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the avatar and the rows, and onClick tells the views
 * apart by the ids set in initView.
 */
public class PersonalInfomationActivity extends BaseActivity implements OnClickListener{
	/**
	 * Holds the cached user entity: setDatas reads it to fill the form, and getAndSetDatas and
	 * setHeader write edited values back into it.
	 */
	private HZSApplication app;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
	 * camera result from a gallery result.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 999;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 998;
	private RelativeLayout rootLayout;
	private CircleImageViewLoadView headnameImg;
	private TextView phoneTextView;
	private EditText nicknameEdit;
	private EditText realnameEditText;
	private String gender;
	private EditText sexEditText;
	private TextView wightTextView;
	private EditText wightEditText;
	private EditText highEditText;
	private EditText bornEditText;
	private EditText emailEditText;
	private TextView sexTextView;
	private TextView realnameTextView;
	private TextView nicknameTextView;
	private TextView idTextView;
	private TextView highTextView;
	private TextView bornTextView;
	private TextView emailTextView;
	/**
	 * View ids given with setId. The BELOW rules chain the rows by these ids and onClick switches
	 * on them, so no two views in a layout may share one.
	 */
	private static final int HEADERWIDGET = 200;
	private HeaderWidget headerWidget;
	private static final int PERSONALINFORMATION = 100;
	private static final int HEAD = 201;
	private static final int ID = 202;
	private static final int NICKNAME = 203;
	private static final int REALNAME = 204;
	private static final int SEX = 205;
	private static final int WIDGET = 206;
	private static final int HIGH = 207;
	private static final int JOB = 208;
	private static final int BORN = 209;
	private static final int EMAIL = 300;
	private static final int HEADNAMEIMG = 301;
	/**
	 * Created in initView with no content; showPopupWindow installs userPhotoWidget as its content
	 * before each show.
	 */
	private PopupWindow mPopupWindow;
	private UserPhotoWidget userPhotoWidget;
	/**
	 * The MediaStore row the camera writes into. It is read back in the camera branch of
	 * onActivityResult and kept in the instance state, because that branch never looks at the
	 * result intent.
	 */
	private Uri photoUri;
	/**
	 * One fixed file that every picked or captured picture is written to before upload, so each
	 * new picture overwrites the last.
	 */
	private String photoPath;
	/**
	 * A new picker of each kind is created on every tap, and its listener reads and dismisses
	 * whichever instance these fields hold at that moment.
	 */
	private SelectSexPopupWindow selectSexPopupWindow;
	private SelectWeightPopupWindow selectWeightPopupWindow;
	private SelectHeightPopupWindow selectHeightPopupWindow;
	private SelectYearPopupWindow selectYearPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setDatas reads the user entity through this reference, so it has to be set before
		// initView and setDatas run.
		app = (HZSApplication) this.getApplication();
		super.onCreate(savedInstanceState);
		// The camera may return to an activity recreated while it was open.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		// requestWindowFeature must come before setContentView; Android refuses window features
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.setContentView(rootLayout);
		// initView must run before setDatas, which writes into the text views and fields that
		// initView creates.
		initView();
		setDatas();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so onActivityResult can still query the camera's row
		// after the activity has been recreated.
		outState.putParcelable("photoUri", photoUri);
	}

	private void initView() {
		// The capture path is built from the external storage root plus "/photo.jpg", and
		// savePhoto writes there.
		photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/photo.jpg";
		userPhotoWidget = new UserPhotoWidget(this, userPhotoCallback);
		// The popup is full width, as tall as its content, and focusable, so it takes key and
		// touch focus while it is shown.
		mPopupWindow = new PopupWindow(null,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.PERSONAL_INFORMATION, headercallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The params are read after addView, which is what makes this cast hold: RelativeLayout
		// gives or converts a child's params to its own LayoutParams when the child is added.
		LayoutParams headerWidgetParams = (LayoutParams) headerWidget
				.getLayoutParams();
		headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 头部
		RelativeLayout headLayout = new RelativeLayout(this);
		headLayout.setId(HEAD);
		headLayout.setBackgroundResource(R.drawable.evaluationbackground);
		// The head area sits below the header bar, and its height comes from the base class's
		// resolution helper like every other size here.
		LayoutParams headLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(500));
		headLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		headLayout.setLayoutParams(headLayoutParams);
		rootLayout.addView(headLayout);
		// 头像
		headnameImg = new CircleImageViewLoadView(this);
		headnameImg.setId(HEADNAMEIMG);
		headnameImg.setImageResource(R.drawable.head_name);
		LayoutParams headnameImgParams = new LayoutParams(
				resolution.px2dp2pxWidth(320),
				resolution.px2dp2pxHeight(320));
		// The avatar is centered in the head area, and a tap on it reaches onClick under
		// HEADNAMEIMG, which opens the photo popup.
		headnameImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		headnameImg.setLayoutParams(headnameImgParams);
		headLayout.addView(headnameImg);
		headnameImg.setOnClickListener(this);
		// 个人信息布局
		RelativeLayout informationLayout = new RelativeLayout(this);
		// This container holds the rows and sits below the head area with 30-unit side and bottom
		// margins; each row below is added to it, not to rootLayout.
		informationLayout.setId(PERSONALINFORMATION);
		LayoutParams informationLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		informationLayoutParams.addRule(RelativeLayout.BELOW, HEAD);
		informationLayoutParams.bottomMargin = resolution.px2dp2pxHeight(30);
		informationLayoutParams.leftMargin=resolution.px2dp2pxWidth(30);
		informationLayoutParams.rightMargin=resolution.px2dp2pxWidth(30);
		informationLayout.setLayoutParams(informationLayoutParams);
		rootLayout.addView(informationLayout);

		// 账号布局
		RelativeLayout idLayout = new RelativeLayout(this);
		idLayout.setId(ID);
		idLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams idLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		idLayoutParams.addRule(RelativeLayout.BELOW, HEAD);
		idLayout.setLayoutParams(idLayoutParams);
		informationLayout.addView(idLayout);
		// onClick has no case for ID, NICKNAME, REALNAME or EMAIL, so taps on these rows fall to
		// the default branch, and their fields are edited by typing.
		idLayout.setOnClickListener(this);
		// 账号
		idTextView = new TextView(this);
		idTextView.setText(R.string.id);
		idTextView.setTextSize(resolution.px2sp2px(45));
		idTextView.setTextColor(Color.GRAY);
		LayoutParams idTextViewparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		idTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		idTextView.setLayoutParams(idTextViewparams);
		idLayout.addView(idTextView);
		// 电话
		phoneTextView = new TextView(this);
		// The phone number stays empty until setDatas fills it.
		phoneTextView.setText("");
		phoneTextView.setTextSize(resolution.px2sp2px(45));
		phoneTextView.setTextColor(Color.BLACK);
		LayoutParams phoneTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The number is right-aligned in the row, and the grey label sits at the left.
		phoneTextViewparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneTextViewparams.rightMargin = resolution.px2dp2pxWidth(24);
		phoneTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneTextView.setLayoutParams(phoneTextViewparams);
		idLayout.addView(phoneTextView);
		// id布局下面的线
		ImageView idbottomLine = new ImageView(this);
		idbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams idbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		idbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		idbottomLine.setLayoutParams(idbottomLineParams);
		idLayout.addView(idbottomLine);

		// 昵称布局
		RelativeLayout nicknameLayout = new RelativeLayout(this);
		nicknameLayout.setId(NICKNAME);
		nicknameLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams nicknameLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		// Each row is placed BELOW the id of the row before it, so moving or adding a row means
		// changing the BELOW id of the row that follows.
		nicknameLayoutParams.addRule(RelativeLayout.BELOW, ID);
		nicknameLayout.setLayoutParams(nicknameLayoutParams);
		informationLayout.addView(nicknameLayout);
		nicknameLayout.setOnClickListener(this);
		// 昵称
		nicknameTextView = new TextView(this);
		nicknameTextView.setText(R.string.nickname);
		nicknameTextView.setTextSize(resolution.px2sp2px(45));
		nicknameTextView.setTextColor(Color.GRAY);
		LayoutParams nicknameTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nicknameTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		nicknameTextView.setLayoutParams(nicknameTextViewparams);
		nicknameLayout.addView(nicknameTextView);
		// 编辑昵称
		nicknameEdit = new EditText(this);
		nicknameEdit.setBackgroundColor(Color.TRANSPARENT);
		nicknameEdit.setMaxLines(1);
		nicknameEdit.setHintTextColor(Color.rgb(188, 188, 195));
		// The hint shows only when setDatas leaves the field empty.
		nicknameEdit.setHint("昵称");
		nicknameEdit.setTextSize(resolution.px2sp2px(40));
		nicknameEdit.setTextColor(Color.BLACK);
		nicknameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams nicknameEditParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nicknameEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nicknameEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nicknameEdit.setLayoutParams(nicknameEditParams);
		nicknameLayout.addView(nicknameEdit);
		// 下面的线
		ImageView nicknamebottomLine = new ImageView(this);
		nicknamebottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams nicknamebottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		nicknamebottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nicknamebottomLine.setLayoutParams(nicknamebottomLineParams);
		nicknameLayout.addView(nicknamebottomLine);

		// 姓名布局
		RelativeLayout realnameLayout = new RelativeLayout(this);
		realnameLayout.setId(REALNAME);
		realnameLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams realnameLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		realnameLayoutParams.addRule(RelativeLayout.BELOW, NICKNAME);
		realnameLayout.setLayoutParams(realnameLayoutParams);
		informationLayout.addView(realnameLayout);
		realnameLayout.setOnClickListener(this);
		// 姓名
		realnameTextView = new TextView(this);
		realnameTextView.setText(R.string.realname);
		realnameTextView.setTextSize(resolution.px2sp2px(45));
		realnameTextView.setTextColor(Color.GRAY);
		LayoutParams realnameTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		realnameTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		realnameTextView.setLayoutParams(realnameTextViewparams);
		realnameLayout.addView(realnameTextView);
		// 编辑真实姓名
		realnameEditText = new EditText(this);
		realnameEditText.setBackgroundColor(Color.TRANSPARENT);
		realnameEditText.setMaxLines(1);
		realnameEditText.setHintTextColor(Color.rgb(188, 188, 195));
		realnameEditText.setHint("姓名");
		realnameEditText.setTextSize(resolution.px2sp2px(40));
		realnameEditText.setTextColor(Color.BLACK);
		realnameEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams realnameEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		realnameEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		realnameEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		realnameEditText.setLayoutParams(realnameEditTextParams);
		realnameLayout.addView(realnameEditText);
		// 下面的线
		ImageView realnamebottomLine = new ImageView(this);
		realnamebottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams realnamebottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		realnamebottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		realnamebottomLine.setLayoutParams(realnamebottomLineParams);
		realnameLayout.addView(realnamebottomLine);

		// 性别布局
		RelativeLayout sexLayout = new RelativeLayout(this);
		sexLayout.setId(SEX);
		sexLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams sexLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		sexLayoutParams.addRule(RelativeLayout.BELOW, REALNAME);
		sexLayout.setLayoutParams(sexLayoutParams);
		informationLayout.addView(sexLayout);
		sexLayout.setOnClickListener(this);
		// 性别
		sexTextView = new TextView(this);
		sexTextView.setText(R.string.sex);
		sexTextView.setTextSize(resolution.px2sp2px(45));
		sexTextView.setTextColor(Color.GRAY);
		LayoutParams sexTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sexTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		sexTextView.setLayoutParams(sexTextViewparams);
		sexLayout.addView(sexTextView);
		// 编辑性别
		sexEditText = new EditText(this);
		sexEditText.setBackgroundColor(Color.TRANSPARENT);
		sexEditText.setMaxLines(1);
		sexEditText.setHintTextColor(Color.rgb(188, 188, 195));
		sexEditText.setTextSize(resolution.px2sp2px(40));
		sexEditText.setTextColor(Color.BLACK);
		sexEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams sexEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sexEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sexEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sexEditText.setLayoutParams(sexEditTextParams);
		sexLayout.addView(sexEditText);
		// 下面的线
		ImageView sexbottomLine = new ImageView(this);
		sexbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams sexbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		sexbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sexbottomLine.setLayoutParams(sexbottomLineParams);
		sexLayout.addView(sexbottomLine);

		// 体重布局
		RelativeLayout wightLayout = new RelativeLayout(this);
		wightLayout.setId(WIDGET);
		wightLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams wightLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		wightLayoutParams.addRule(RelativeLayout.BELOW, SEX);
		wightLayout.setLayoutParams(wightLayoutParams);
		informationLayout.addView(wightLayout);
		wightLayout.setOnClickListener(this);
		// 体重
		wightTextView = new TextView(this);
		wightTextView.setText(R.string.wight);
		wightTextView.setTextSize(resolution.px2sp2px(45));
		wightTextView.setTextColor(Color.GRAY);
		LayoutParams wightTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wightTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		wightTextView.setLayoutParams(wightTextViewparams);
		wightLayout.addView(wightTextView);
		// 编辑体重
		wightEditText = new EditText(this);
		wightEditText.setBackgroundColor(Color.TRANSPARENT);
		wightEditText.setMaxLines(1);
		wightEditText.setHintTextColor(Color.rgb(188, 188, 195));
		wightEditText.setTextSize(resolution.px2sp2px(40));
		wightEditText.setTextColor(Color.BLACK);
		wightEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams wightEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wightEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Unlike the other fields, this one is placed with a top margin instead of
		// CENTER_VERTICAL.
		wightEditTextParams.rightMargin = resolution.px2dp2pxWidth(48);
		wightEditTextParams.topMargin = resolution.px2dp2pxHeight(24);
		wightEditText.setLayoutParams(wightEditTextParams);
		wightLayout.addView(wightEditText);
		// kg
		TextView kgTextView = new TextView(this);
		// The unit is a separate label, so the field itself holds only the number that is sent and
		// parsed.
		kgTextView.setText("KG");
		kgTextView.setTextSize(resolution.px2sp2px(30));
		kgTextView.setTextColor(Color.GRAY);
		LayoutParams wightTextparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wightTextparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		wightTextparams.rightMargin = resolution.px2dp2pxWidth(32);
		wightTextparams.addRule(RelativeLayout.CENTER_VERTICAL);
		kgTextView.setLayoutParams(wightTextparams);
		wightLayout.addView(kgTextView);
		// 下面的线
		ImageView widgetbottomLine = new ImageView(this);
		widgetbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams widgetbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		widgetbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		widgetbottomLine.setLayoutParams(widgetbottomLineParams);
		wightLayout.addView(widgetbottomLine);

		// 身高布局
		RelativeLayout highLayout = new RelativeLayout(this);
		highLayout.setId(HIGH);
		highLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams highLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		highLayoutParams.addRule(RelativeLayout.BELOW, WIDGET);
		highLayout.setLayoutParams(highLayoutParams);
		informationLayout.addView(highLayout);
		highLayout.setOnClickListener(this);
		// 身高
		highTextView = new TextView(this);
		highTextView.setText(R.string.high);
		highTextView.setTextSize(resolution.px2sp2px(45));
		highTextView.setTextColor(Color.GRAY);
		LayoutParams highTextViewparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		highTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		highTextView.setLayoutParams(highTextViewparams);
		highLayout.addView(highTextView);
		// 编辑身高
		highEditText = new EditText(this);
		highEditText.setBackgroundColor(Color.TRANSPARENT);
		highEditText.setMaxLines(1);
		highEditText.setHintTextColor(Color.rgb(188, 188, 195));
		highEditText.setTextSize(resolution.px2sp2px(40));
		highEditText.setTextColor(Color.BLACK);
		highEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams highEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		highEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		highEditTextParams.topMargin = resolution.px2dp2pxHeight(24);
		highEditTextParams.rightMargin = resolution.px2dp2pxWidth(48);
		highEditText.setLayoutParams(highEditTextParams);
		highLayout.addView(highEditText);
		// cm
		TextView highTextView = new TextView(this);
		highTextView.setText("CM");
		highTextView.setTextSize(resolution.px2sp2px(30));
		highTextView.setTextColor(Color.GRAY);
		LayoutParams highTextparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		highTextparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		highTextparams.rightMargin = resolution.px2dp2pxWidth(32);
		highTextparams.addRule(RelativeLayout.CENTER_VERTICAL);
		highTextView.setLayoutParams(highTextparams);
		highLayout.addView(highTextView);
		// 下面的线
		ImageView highbottomLine = new ImageView(this);
		highbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams highbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		highbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		highbottomLine.setLayoutParams(highbottomLineParams);
		highLayout.addView(highbottomLine);
		// 生日布局
		RelativeLayout bornLayout = new RelativeLayout(this);
		bornLayout.setId(BORN);
		bornLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams bornLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		bornLayoutParams.addRule(RelativeLayout.BELOW, HIGH);
		bornLayout.setLayoutParams(bornLayoutParams);
		informationLayout.addView(bornLayout);
		bornLayout.setOnClickListener(this);
		// 出生年月
		bornTextView = new TextView(this);
		bornTextView.setText(R.string.born);
		bornTextView.setTextSize(resolution.px2sp2px(45));
		bornTextView.setTextColor(Color.GRAY);
		LayoutParams bornTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bornTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		bornTextView.setLayoutParams(bornTextViewparams);
		bornLayout.addView(bornTextView);
		// 出生年月编辑框
		bornEditText = new EditText(this);
		bornEditText.setBackgroundColor(Color.TRANSPARENT);
		bornEditText.setMaxLines(1);
		bornEditText.setHintTextColor(Color.rgb(188, 188, 195));
		// The year field is filled by setDatas, the year popup or typing, and it is sent as the
		// "year" value.
		bornEditText.setHint("生日");
		bornEditText.setTextSize(resolution.px2sp2px(40));
		bornEditText.setTextColor(Color.BLACK);
		bornEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams bornEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bornEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bornEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bornEditText.setLayoutParams(bornEditTextParams);
		bornLayout.addView(bornEditText);
		// 出生年月下面的线
		ImageView bornbottomLine = new ImageView(this);
		bornbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams bornbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		bornbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bornbottomLine.setLayoutParams(bornbottomLineParams);
		bornLayout.addView(bornbottomLine);

		// 邮箱布局
		RelativeLayout emailLayout = new RelativeLayout(this);
		emailLayout.setId(EMAIL);
		emailLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		LayoutParams emailLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		emailLayoutParams.addRule(RelativeLayout.BELOW, BORN);
		emailLayout.setLayoutParams(emailLayoutParams);
		informationLayout.addView(emailLayout);
		emailLayout.setOnClickListener(this);
		// 邮箱
		emailTextView = new TextView(this);
		emailTextView.setText(R.string.email);
		emailTextView.setTextSize(resolution.px2sp2px(45));
		emailTextView.setTextColor(Color.GRAY);
		LayoutParams emailTextViewparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emailTextViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
		emailTextView.setLayoutParams(emailTextViewparams);
		emailLayout.addView(emailTextView);
		// 编辑邮箱
		emailEditText = new EditText(this);
		emailEditText.setBackgroundColor(Color.TRANSPARENT);
		emailEditText.setMaxLines(1);
		emailEditText.setHintTextColor(Color.rgb(188, 188, 195));
		emailEditText.setHint("邮箱");
		emailEditText.setTextSize(resolution.px2sp2px(40));
		emailEditText.setTextColor(Color.BLACK);
		emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME
				| InputType.TYPE_CLASS_TEXT);
		LayoutParams emailEditTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emailEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		emailEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		emailEditText.setLayoutParams(emailEditTextParams);
		emailLayout.addView(emailEditText);
		// 下面的线
		ImageView emailbottomLine = new ImageView(this);
		emailbottomLine.setBackgroundResource(R.color.line_grey);// 设置颜色
		LayoutParams emailbottomLineParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));// 设置大小
		emailbottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		emailbottomLine.setLayoutParams(emailbottomLineParams);
		emailLayout.addView(emailbottomLine);
	}

	@Override
	public void onClick(View v) {
		// The ids compared here are the ones set with setId in initView.
		switch (v.getId()) {
		case PersonalInfomationActivity.HEADNAMEIMG:
			showPopupWindow();
			break;
		case PersonalInfomationActivity.BORN:
			//设置年月的点击事件
			selectYearPopupWindow = new SelectYearPopupWindow(this, yaerItemsOnClick);
			selectYearPopupWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case PersonalInfomationActivity.HIGH:
			//设置身高的点击事件
			selectHeightPopupWindow = new SelectHeightPopupWindow(this, heightItemsOnClick);
			selectHeightPopupWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case PersonalInfomationActivity.WIDGET:
			//设置体重的点击事件
			selectWeightPopupWindow = new SelectWeightPopupWindow(this, weightItemsOnClick);
			selectWeightPopupWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case PersonalInfomationActivity.SEX:
			//设置性别的点击事件
			selectSexPopupWindow = new SelectSexPopupWindow(this, sexItemsOnClick);
			selectSexPopupWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	private void setDatas() {
		// A new address is loaded only when the cached href is non-empty; otherwise the head_name
		// drawable set in initView stays.
		if(! app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref().equals("")){
			headnameImg.setImageUrl(app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref()+"");
		}
		// 手机号
		phoneTextView.setText(app.getUserEntity().getUserMessageEntity().getPhone()+"");
		// 账号名称
		nicknameEdit.setText(app.getUserEntity().getUserMessageEntity().getUsername()+"");
		// 用户的名字
		realnameEditText.setText(app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getName()+"");
		// A cached gender of 1 shows "男" and any other value shows "女", which mirrors the mapping
		// menuAction sends back.
		if (app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getGender() == 1) {
			sexEditText.setText("男");
		} else {
			sexEditText.setText("女");
		}
		// 体重
		wightEditText.setText(app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getWeight()+"");
		// 身高
		highEditText.setText(app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getHeight()+"");
		// 年
		bornEditText.setText(app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getYear()+"");
		// 邮箱
		emailEditText.setText(app.getUserEntity().getUserMessageEntity().getEmail()+"");
	}

	private HeaderWidget.HeaderCallback headercallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void menuAction() {
			// 监听保存的按钮
			String username = nicknameEdit.getText().toString();
			String name = realnameEditText.getText().toString();
			if (sexEditText.getText().toString().equals("男")) {
				gender = "1";
			} else {
				gender = "0";
			}
			// The job is always sent as "2"; no field on this screen edits it.
			String job = "2";
			String height = highEditText.getText().toString();
			String weight = wightEditText.getText().toString();
			String year = bornEditText.getText().toString();
			String email = emailEditText.getText().toString();
			// changeInfomation only queues the request. getAndSetDatas runs right after it,
			// without waiting for the response, so the cache takes the new values whatever the
			// server replies.
			changeInfomation(username, name, gender, job, height, weight,
					year, email);
			// getAndSetDatas keeps the cached height, weight or year where the field holds no
			// whole number, as the server keeps its own for an empty field and refuses other text.
			getAndSetDatas(username, name, gender, job, height, weight,
					year, email);
		}

		@Override
		public void backAction() {
			// Going back closes the screen without sending or caching any field changes.
			PersonalInfomationActivity.this.finish();
		}
	};

	private VolleyCallback callback = new VolleyCallback() {
		@Override
		public void onResponse(int stateCode, String resultStr) {
			// Closes the progress dialog that changeInfomation opened, before the reply is parsed.
			ProgressDialogUtil.dismiss();
			try {
				GetCodeParser getCodeParser = new GetCodeParser();
				// The reply is parsed only to find errors, and the parsed result is not kept; a
				// ServiceException's message goes to showErrorTitle.
				getCodeParser.executeToObject(resultStr);
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// A network failure also closes the dialog, then shows the base class's text for the
			// error as a short toast.
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(
					PersonalInfomationActivity.this, getVolleyErrorTitle(error));
		}
	};

	private void changeInfomation(String username, String name, String gender,
			String job, String height, String weight, String year, String email) {
		// The progress dialog stays up until one of the two callback methods dismisses it.
		ProgressDialogUtil.showProgress(
				PersonalInfomationActivity.this,
				getString(R.string.result_load_data));
		// Every value goes into the body as the text it had in the form, under the keys below.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("gender", gender);
		bodyMap.put("height", height);
		bodyMap.put("job", job);
		bodyMap.put("name", name);
		bodyMap.put("username", username);
		bodyMap.put("weight", weight);
		bodyMap.put("year", year);
		bodyMap.put("email", email);
		// The user's cached id is appended to the information URL, and the map goes out through
		// the base class's requestPutUrl with a null third argument.
		requestPutUrl(ApiConstant.API_URL_INFORMATION+app.getUserEntity().getUserMessageEntity().getId(), bodyMap, null,
				callback);
		
	}

	private UserPhotoWidget.UserPhotoCallback userPhotoCallback = new UserPhotoWidget.UserPhotoCallback() {

		@Override
		public void takePictureAction() {
			// Each choice closes the popup first, so the camera or gallery screen does not open on
			// top of it.
			mPopupWindow.dismiss();
			// Despite its name, selectedPhotoListTask starts the camera, and selectedPhotoList
			// below opens the gallery.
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
		// The camera is offered only when external storage is mounted; otherwise a toast asks the
		// user to check the storage card.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 照相
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates a new image row, and its Uri is passed as
			// EXTRA_OUTPUT so the camera stores the full picture there.
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			ToastUtil.showShortToast(PersonalInfomationActivity.this,
					getResources().getString(R.string.check_storage_card));
		}
	}

	private void selectedPhotoList() {
		// 选择相册
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		try {
			startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {

		Bitmap newBitmap = null;
		String picPath = null;
		Bitmap bitmap = null;

		// These options apply to both branches. RGB_565 uses two bytes per pixel instead of
		// ARGB_8888's four, so a 4000×3000 picture decodes to 24 MB rather than 48 MB.
		// inTempStorage supplies a 100 KB decode buffer.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		// A cancelled or failed result skips both branches, so the avatar and the file at
		// photoPath stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case SELECT_PIC_BY_PICK_PHOTO:
				Uri selectedImage = data.getData();
				// The gallery returns a content Uri, and its DATA column holds the file path that
				// decodeFile needs. Without a cursor, row or such column, the Uri's own path is tried
				// instead.
				String[] filePathCloum = { MediaStore.Images.Media.DATA };
				// The cursor from managedQuery is managed by the activity, and the close below
				// runs only on releases before API level 14.
				Cursor cursor = managedQuery(selectedImage, filePathCloum, null,
						null, null);
				String photopathString;
				if (cursor != null && cursor.moveToFirst()
						&& cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
					int columnIndex = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					photopathString = cursor.getString(columnIndex);
				} else {
					photopathString = selectedImage.getPath();
				}
				// Build.VERSION.SDK is the release number as a string, so it is parsed before the
				// comparison.
				if (Integer.parseInt(Build.VERSION.SDK) < 14) {
					if (cursor != null) {
						cursor.close();
					}
				}

				// BitmapFactory.decodeFile returns null for a path it cannot decode.
				bitmap = BitmapFactory.decodeFile(photopathString, opts);
				// FileUtil.comp receives the decoded bitmap and two bounds derived from 500 by the
				// resolution helper, and its result is what savePhoto writes.
				newBitmap = FileUtil.comp(bitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));
				savePhoto(newBitmap);
				break;
			case SELECT_PIC_BY_TACK_PHOTO:

				final String[] projection = { MediaStore.Images.Media.DATA };
				// The camera branch looks up the file path through the Uri kept in photoUri, not
				// through the result intent.
				Cursor tack_photoCursor = managedQuery(photoUri, projection, null,
						null, null);
				// With no cursor, picPath stays null, and the decode below then has no path.
				if (tack_photoCursor != null) {
					int columnIndex = tack_photoCursor
							.getColumnIndexOrThrow(projection[0]);
					tack_photoCursor.moveToFirst();
					picPath = tack_photoCursor.getString(columnIndex);
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						tack_photoCursor.close();
					}
				}
				Bitmap tack_photoBitmap = BitmapFactory.decodeFile(picPath,
						opts);
				// FileUtil reports an angle for the saved file. A non-zero angle sends the bitmap
				// through rotaingImageView before comp scales it, so the picture is upright before
				// upload.
				int degree = FileUtil.readPictureDegree(picPath);
				if (degree != 0) {
					tack_photoBitmap = FileUtil.rotaingImageView(degree,
							tack_photoBitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));
				}
				tack_photoBitmap = FileUtil
						.comp(tack_photoBitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));

				savePhoto(tack_photoBitmap);
				break;
			default:
				break;
			}
		}
		// Every result, handled or not, is also passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 将图片保存到 photoPath 后上传
	 */
	private void savePhoto(Bitmap bmp) {
		// A picture that could not be read leaves the avatar as it was.
		if (bmp == null) {
			return;
		}
		// The file at photoPath is overwritten on each call, so only the latest picture exists
		// there.
		File file = new File(photoPath);

		// try-with-resources closes the stream on success and on failure. JPEG quality 100 is the
		// highest setting, so compression loses the least detail here.
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write returns before fileUpLoadAction, so no incomplete file is uploaded.
			return;
		}
		// fileUpLoadAction runs only once the write succeeded, and it sends the file at photoPath.
		fileUpLoadAction(photoPath);
	}

	private VolleyCallback fileUpLoadCallback = new VolleyCallback() {
		@Override
		public void onResponse(int stateCode, String resultStr) {
			// Closes the progress dialog opened by fileUpLoadAction.
			ProgressDialogUtil.dismiss();
			try {
				UpLoadHeadParser parser = new UpLoadHeadParser();
				ApiResult result = parser.executeToObject(resultStr);
				// The message of the parsed result is taken as the new avatar address. It is kept
				// in imageUrlString for setHeader and shown in the avatar view at once.
				imageUrlString = result.getMessage();
				headnameImg.setImageUrl(result.getMessage()+"");
				// Copying the address into the cached user lets setDatas load the new avatar the
				// next time this screen is built.
				setHeader();
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			ToastUtil.testShow(PersonalInfomationActivity.this,
					getVolleyErrorTitle(error));
		}
	};

	private void fileUpLoadAction(String path) {
		ProgressDialogUtil.showProgress(
				PersonalInfomationActivity.this,
				getString(R.string.load_data_str));
		Map<String, File> fileParts = new HashMap<String, File>();
		// The upload's single part is named "avatar" and holds the file written by savePhoto.
		fileParts.put("avatar", new File(path));

		// requestUpLoadFile comes from the base class and is called with two null arguments and
		// this screen's upload callback.
		requestUpLoadFile(ApiConstant.API_URL_AVATAR, fileParts,
				null, null, fileUpLoadCallback);
	}

	private void showPopupWindow() {
		// Setting the content on each show keeps userPhotoWidget as the popup's content.
		mPopupWindow.setContentView(userPhotoWidget);
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				-1, -2);
	}
	
	/**
	 * The avatar address from the last successful upload; it stays null until fileUpLoadCallback
	 * sets it and setHeader reads it.
	 */
	private String imageUrlString;
	/**
	 * Writes the form values into the cached entity held by the application. gender must parse
	 * as an int; a weight, height or year that does not keeps the cached value.
	 */
	private void getAndSetDatas(String username, String name, String gender,
			String job, String height, String weight, String year, String email) {
		// Each value goes into the same cached entity that setDatas reads, so reopening the screen
		// shows these edits.
		app.getUserEntity().getUserMessageEntity().setUsername(username);
		app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().setName(name);
		// menuAction only ever passes "1" or "0" as gender, so this parse succeeds.
		app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().setGender(Integer.parseInt(gender));
		// Example: "65" stores 65, while "" or "65kg" keeps the cached weight. Height and year
		// follow the same rule.
		app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().setWeight(number(weight, app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getWeight()));
		app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().setHeight(number(height, app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getHeight()));
		app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().setYear(number(year, app.getUserEntity().getUserLinksEntity().getUserInfoDetailEntity().getYear()));
		app.getUserEntity().getUserMessageEntity().setEmail(email);
	}

	/**
	 * The text's whole number, or the cached value when it holds none.
	 */
	private static int number(String text, int cached) {
		try {
			// parseInt fails on empty text, on non-digits and on values beyond the int range:
			// "3000000000" throws NumberFormatException and yields the cached value.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return cached;
		}
	}

	private void setHeader() {
		// Copies the uploaded address into the cached user; fileUpLoadCallback sets imageUrlString
		// just before calling this.
		app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().setHref(imageUrlString);
	}
	
	private OnClickListener sexItemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every button closes the picker first; only the two sex buttons then change the
			// field.
			selectSexPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_male:
				// "男" is the exact text menuAction turns into gender "1".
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
			// Any button closes the height picker, but only btn_ok copies its value into the
			// field.
			selectHeightPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_ok:
				// The height picker's value comes from its getYear method and goes into the height
				// field as is.
				String popup_height = selectHeightPopupWindow.getYear();
				highEditText.setText(popup_height);
				break;
			default:
				break;
			}
		}
	};
	private OnClickListener weightItemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			selectWeightPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_ok:
				// The weight picker's getYear value goes into the weight field, which menuAction
				// later sends as "weight".
				String popup_weight = selectWeightPopupWindow.getYear();
				wightEditText.setText(popup_weight);
				break;
			default:
				break;
			}
		}
	};
	
	private OnClickListener yaerItemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			selectYearPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_ok:
				// The chosen year replaces the birth-year field text and is sent as "year" on the
				// next save.
				String popup_year = selectYearPopupWindow.getYear();
				bornEditText.setText(popup_year);
				break;
			default:
				break;
			}
		}
	};
}
