/*
 * Collects the remaining registration details for a phone number passed in by the starting intent,
 * on a form built entirely in code inside one RelativeLayout whose children are placed by the
 * integer ids declared below. A Handler runs a one-second countdown that disables the resend-code
 * button; it starts once when the form is built and again on each resend tap. Tapping the avatar
 * opens a popup; a camera shot or gallery pick comes back through onActivityResult, is decoded,
 * shrunk, written to photoPath and uploaded, and the returned link is stored in headerString. The
 * register tap checks the fields and posts them, adding headerString as the avatar once an upload
 * has succeeded.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.UpLoadHeadEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetCodeParser;
import com.branodex.app.service.parser.RegisterInformationParser;
import com.branodex.app.service.parser.UpLoadHeadParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.FileUtil;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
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
 * @功能：完善注册资料页面
 */
@SuppressLint("HandlerLeak")
public class RegisterInformationActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * View ids for the hand-built layout. RelativeLayout rules such as BELOW and RIGHT_OF look up
	 * siblings by these values, and onClick dispatches on CODEBT, REGISTERLAYOUT and SETTINGHEAD,
	 * so every id here must stay distinct from the others.
	 */
	private static final int HEADERWIDGET = 300;
	private static final int HEADER = 200;
	private static final int USERLAYOUT = 400;
	private static final int USERIMG = 401;
	private static final int PASSICON = 303;
	private static final int PASSLAYOUT = 305;
	private static final int EDITPASSLAYOUT = 304;
	private static final int CODELAYOUT = 306;
	private static final int REGISTERLAYOUT = 307;
		
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	// 编辑框
	private EditText onePassEdit,userEdit,codeEdit;
	/**
	 * Phone number read from the starting intent's "phoneString" extra. It is sent as "mobile"
	 * when a code is requested and as "phone" on registration.
	 */
	private String phoneString;
	private TextView tvGetDynamicPass;
	private static final int CODEBT = 201;
	private static final int CODEICON = 308;
	private RelativeLayout codebtLayout;
	/**
	 * Seconds still to show on the resend button, shared with mHandler. The handler counts it down
	 * and puts it back to 60 when the count runs out.
	 */
	private int timeValue = 60;
	//获取验证码定时
	private static final int TIMEWHAT = 999;
	/**
	 * Drives the resend countdown on the main thread, one TIMEWHAT message per second, with each
	 * tick scheduling the next.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMEWHAT:
				// Every pending message is dropped first, so an extra send while a tick is queued
				// does not start a second chain running in parallel.
				removeCallbacksAndMessages(null);
				// A disabled view does not deliver clicks, so no resend can be requested while the
				// count runs.
				codebtLayout.setEnabled(false);
				tvGetDynamicPass.setText(timeValue + "s后重新发送");
				timeValue--;
				// Trace: at 60 the label shows "60s…", the value becomes 59 and the next tick is
				// queued a second later. When 1 is shown it becomes 0, which is below 1, so the
				// button is enabled, its label is restored and the counter is reset to 60 with no
				// further tick.
				if (timeValue < 1) {
					codebtLayout.setEnabled(true);
					tvGetDynamicPass
							.setText(R.string.registeruser_reget_code_title);
					timeValue = 60;
				} else {
					mHandler.sendEmptyMessageDelayed(TIMEWHAT, 1000);
				}
				break;
			}
		};
	};
	/**
	 * The menu action does nothing; back closes this screen.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		
		@Override
		public void menuAction() {
		}
		
		@Override
		public void backAction() {
			finish();
		}
	};
	
	private static final int SETTINGHEAD = 309;
	/**
	 * Link of the uploaded avatar. It stays null until fileUpLoadCallback stores one, a later
	 * successful upload replaces it, and registerAction sends it as "avatar" only when it is set.
	 */
	private String headerString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may return to an activity recreated while it was open.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		phoneString=getIntent().getStringExtra("phoneString");
		// 主布局
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output URI across recreation; onCreate reads it back before
		// onActivityResult needs it.
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	protected void onDestroy() {
		// A countdown tick still pending must not reach the views of a closed screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initView() {
		// One fixed file at the root of external storage. Each chosen picture is rewritten here
		// before it is uploaded.
		photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo.jpg";
		// 选择头像
		userPhotoWidget = new UserPhotoWidget(this, userPhotoCallback);
		
		// Created with no content view; showPopupWindow attaches the photo chooser each time it
		// opens. The true argument makes the popup focusable.
		mPopupWindow = new PopupWindow(null, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		// 标题
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.HEADER_REGISTER, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The cast holds because a RelativeLayout gives every child it adds
		// RelativeLayout.LayoutParams, converting other kinds if needed.
		LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
		headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		//头像布局
		LinearLayout headLayout=new LinearLayout(this);
		headLayout.setId(HEADER);
		LayoutParams headLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
		headLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		headLayoutParams.topMargin=resolution.px2dp2pxHeight(80);
		headLayout.setLayoutParams(headLayoutParams);
		rootLayout.addView(headLayout);
		//用户的头像
		headnameImg=new CircleImageViewLoadView(this);
		// The SETTINGHEAD id routes taps on the avatar to the photo popup in onClick.
		headnameImg.setId(SETTINGHEAD);
		headnameImg.setImageResource(R.drawable.icon_header);
		LinearLayout.LayoutParams headnameImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxWidth(300));
		headnameImgParams.leftMargin=resolution.px2dp2pxWidth(390);
		headnameImg.setLayoutParams(headnameImgParams);
		headLayout.addView(headnameImg);
		headnameImg.setOnClickListener(this);
		//更换
		TextView headTv=new TextView(this);
		headTv.setText(R.string.change_headerimg);
		headTv.setTextColor(getResources().getColor(R.color.line_grey));
		headTv.setTextSize(resolution.px2sp2px(30));
		LayoutParams headTvParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placed in rootLayout below the avatar row; BELOW resolves only sibling ids within the
		// same parent.
		headTvParams.addRule(RelativeLayout.BELOW, HEADER);
		headTvParams.topMargin=resolution.px2dp2pxHeight(20);
		headTv.setLayoutParams(headTvParams);
		rootLayout.addView(headTv);
		
		//验证码布局
		RelativeLayout codeLayout=new RelativeLayout(this);
		codeLayout.setId(CODELAYOUT);
		LayoutParams codeLayoutLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(600),resolution.px2dp2pxWidth(140));
		// The code row and the resend button both sit below the avatar row with the same 160 top
		// margin. The row is 600 wide on the left, and the button lies to its right, against the
		// parent's right edge.
		codeLayoutLayoutParams.addRule(RelativeLayout.BELOW, HEADER);
		codeLayoutLayoutParams.leftMargin=resolution.px2dp2pxWidth(20);
		codeLayoutLayoutParams.topMargin=resolution.px2dp2pxHeight(160);
		codeLayout.setLayoutParams(codeLayoutLayoutParams);
		rootLayout.addView(codeLayout);
		//验证码ICON
		ImageView codeIcon=new ImageView(this);
		codeIcon.setId(CODEICON);
		codeIcon.setBackgroundResource(R.drawable.icon_code);
		LayoutParams codeIconParams=new LayoutParams(resolution.px2dp2pxWidth(50),resolution.px2dp2pxHeight(30));
		codeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeIconParams.leftMargin=resolution.px2dp2pxWidth(35);
		codeIcon.setLayoutParams(codeIconParams);
		codeLayout.addView(codeIcon);
		//验证码
		codeEdit=new EditText(this);
		codeEdit.setBackgroundColor(Color.TRANSPARENT);
		codeEdit.setMaxLines(1);
		codeEdit.setHintTextColor(Color.rgb(188, 188, 195));
		codeEdit.setHint(R.string.registeruser_code_title);
		codeEdit.setTextSize(resolution.px2sp2px(40));
		codeEdit.setTextColor(Color.BLACK);
		// Only a numeric keyboard is offered for the verification code.
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		LayoutParams codeEditParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeEditParams.addRule(RelativeLayout.RIGHT_OF, CODEICON);
		codeEditParams.leftMargin=resolution.px2dp2pxWidth(20);
		codeEditParams.rightMargin=resolution.px2dp2pxWidth(20);
		codeEdit.setLayoutParams(codeEditParams);
		codeLayout.addView(codeEdit);
		//分割线ICON
		ImageView bottomLine=new ImageView(this);
		bottomLine.setBackgroundResource(R.color.line_grey);
		LayoutParams bottomLineParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		// Anchored below the icon, not the edit text, so the divider's position follows the icon's
		// height plus the 18 margin.
		bottomLineParams.addRule(RelativeLayout.BELOW, CODEICON);
		bottomLineParams.topMargin=resolution.px2dp2pxWidth(18);
		bottomLineParams.leftMargin=resolution.px2dp2pxWidth(20);
		bottomLineParams.rightMargin=resolution.px2dp2pxWidth(20);
		bottomLine.setLayoutParams(bottomLineParams);
		codeLayout.addView(bottomLine);
		
		//获取验证码
		codebtLayout = new RelativeLayout(this);
		codebtLayout.setId(CODEBT);
		codebtLayout.setBackgroundResource(R.drawable.get_code);
		LayoutParams codebtLayoutParams = new LayoutParams(
				resolution.px2dp2pxWidth(260), resolution.px2dp2pxHeight(100));
		codebtLayoutParams.addRule(RelativeLayout.RIGHT_OF, CODELAYOUT);
		codebtLayoutParams.addRule(RelativeLayout.BELOW, HEADER);
		codebtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codebtLayoutParams.rightMargin=resolution.px2dp2pxWidth(20);
		codebtLayoutParams.topMargin=resolution.px2dp2pxHeight(160);
		codebtLayout.setLayoutParams(codebtLayoutParams);
		rootLayout.addView(codebtLayout);
		// This button, the register button and the avatar share the activity as their listener and
		// are told apart by id.
		codebtLayout.setOnClickListener(this);
		tvGetDynamicPass = new TextView(this);
		// The countdown overwrites this label at once, because initView ends by sending the first
		// tick.
		tvGetDynamicPass.setText(R.string.registeruser_reget_code_title);
		tvGetDynamicPass.setTextColor(Color.WHITE);
		tvGetDynamicPass.setTextSize(resolution.px2sp2px(40));
		LayoutParams tvGetDynamicPassParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvGetDynamicPassParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvGetDynamicPass.setLayoutParams(tvGetDynamicPassParams);
		codebtLayout.addView(tvGetDynamicPass);
		
		//密码第一个输入框布局
		RelativeLayout passLayout = new RelativeLayout(this);
		passLayout.setId(PASSLAYOUT);
		LayoutParams passLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(140));
		// Stacked under the code row. The nickname row below it and the register button below that
		// keep the form in one column.
		passLayoutParams.addRule(RelativeLayout.BELOW, CODELAYOUT);
		passLayoutParams.leftMargin=resolution.px2dp2pxWidth(20);
		passLayoutParams.rightMargin=resolution.px2dp2pxWidth(20);
		passLayout.setLayoutParams(passLayoutParams);
		rootLayout.addView(passLayout);
		//密码icon
		ImageView passIcon = new ImageView(this);
		passIcon.setId(PASSICON);
		passIcon.setBackgroundResource(R.drawable.icon_password);
		LayoutParams passIconParams = new LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(50));
		passIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		passIconParams.leftMargin=resolution.px2dp2pxWidth(35);
		passIcon.setLayoutParams(passIconParams);
		passLayout.addView(passIcon);
		//密码输入框布局
		RelativeLayout editPassLayout = new RelativeLayout(this);
		editPassLayout.setId(EDITPASSLAYOUT);
		LayoutParams editPassLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(141));
		editPassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		editPassLayoutParams.addRule(RelativeLayout.RIGHT_OF, PASSICON);
		editPassLayoutParams.leftMargin = resolution.px2dp2pxWidth(25);
		editPassLayout.setLayoutParams(editPassLayoutParams);
		passLayout.addView(editPassLayout);
		//密码输入框(密码)
		onePassEdit = new EditText(this);
		onePassEdit.setBackgroundColor(Color.TRANSPARENT);
		onePassEdit.setMaxLines(1);
		onePassEdit.setHintTextColor(Color.rgb(188, 188, 195));
		onePassEdit.setHint(R.string.login_pass_title);
		onePassEdit.setTextSize(resolution.px2sp2px(40));
		onePassEdit.setTextColor(Color.BLACK);
		// Combining the text class with the password variation masks the typed characters.
		onePassEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LayoutParams onePassEditEditParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		onePassEditEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		onePassEdit.setLayoutParams(onePassEditEditParams);
		editPassLayout.addView(onePassEdit);
		//分割线icon
		ImageView bottomLine1=new ImageView(this);
		bottomLine1.setBackgroundResource(R.color.line_grey);
		LayoutParams bottomLine1Params=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		bottomLine1Params.addRule(RelativeLayout.BELOW, PASSICON);
		bottomLine1Params.topMargin=resolution.px2dp2pxWidth(18);
		bottomLine1Params.leftMargin=resolution.px2dp2pxWidth(20);
		bottomLine1Params.rightMargin=resolution.px2dp2pxWidth(20);
		bottomLine1.setLayoutParams(bottomLine1Params);
		passLayout.addView(bottomLine1);
		
		RelativeLayout userLayout=new RelativeLayout(this);
		userLayout.setId(USERLAYOUT);
		LayoutParams userLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
		userLayoutParams.addRule(RelativeLayout.BELOW, PASSLAYOUT);
		userLayoutParams.leftMargin=resolution.px2dp2pxWidth(20);
		userLayoutParams.rightMargin=resolution.px2dp2pxWidth(20);
		userLayout.setLayoutParams(userLayoutParams);
		rootLayout.addView(userLayout);
		//用户icon
		ImageView userIcon = new ImageView(this);
		userIcon.setId(USERIMG);
		userIcon.setBackgroundResource(R.drawable.icon_user);
		LayoutParams userIconParams = new LayoutParams(resolution.px2dp2pxWidth(50),resolution.px2dp2pxHeight(50));
		userIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		userIconParams.leftMargin=resolution.px2dp2pxWidth(35);
		userIcon.setLayoutParams(userIconParams);
		userLayout.addView(userIcon);
		userEdit=new EditText(this);
		userEdit.setBackgroundColor(Color.TRANSPARENT);
		userEdit.setMaxLines(1);
		userEdit.setHintTextColor(Color.rgb(188, 188, 195));
		userEdit.setHint(R.string.login_nick_title);
		userEdit.setTextSize(resolution.px2sp2px(40));
		userEdit.setTextColor(Color.BLACK);
		userEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		LayoutParams userEditParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userEditParams.addRule(RelativeLayout.RIGHT_OF, USERIMG);
		userEditParams.leftMargin=resolution.px2dp2pxWidth(20);
		userEditParams.rightMargin=resolution.px2dp2pxWidth(50);
		userEdit.setLayoutParams(userEditParams);
		userLayout.addView(userEdit);
		//分割线icon
		ImageView bottomLine2=new ImageView(this);
		bottomLine2.setBackgroundResource(R.color.line_grey);
		LayoutParams bottomLine2Params=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		bottomLine2Params.addRule(RelativeLayout.BELOW, USERIMG);
		bottomLine2Params.topMargin=resolution.px2dp2pxWidth(28);
		bottomLine2Params.leftMargin=resolution.px2dp2pxWidth(20);
		bottomLine2Params.rightMargin=resolution.px2dp2pxWidth(20);
		bottomLine2.setLayoutParams(bottomLine2Params);
		userLayout.addView(bottomLine2);
		
		//定义注册按钮布局
		RelativeLayout registerLayout = new RelativeLayout(this);
		registerLayout.setId(REGISTERLAYOUT);
		registerLayout.setBackgroundResource(R.drawable.login_selector);
		LayoutParams registerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(150));
		registerLayoutParams.addRule(RelativeLayout.BELOW, USERLAYOUT);
		registerLayoutParams.topMargin=resolution.px2dp2pxHeight(160);
		registerLayoutParams.leftMargin=resolution.px2dp2pxWidth(40);
		registerLayoutParams.rightMargin=resolution.px2dp2pxWidth(40);
		registerLayout.setLayoutParams(registerLayoutParams);
		rootLayout.addView(registerLayout);
		registerLayout.setOnClickListener(this);
		TextView tvRegister = new TextView(this);
		tvRegister.setText(R.string.register_title);
		tvRegister.setTextColor(Color.WHITE);
		tvRegister.setTextSize(resolution.px2sp2px(45));
		LayoutParams tvRegisterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvRegisterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvRegister.setLayoutParams(tvRegisterParams);
		registerLayout.addView(tvRegister);
		// Starts the countdown as soon as the form exists, so the resend button is disabled for
		// about a minute after the screen opens.
		mHandler.sendEmptyMessage(TIMEWHAT);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other id falls through with no effect.
		switch (v.getId()) {
		case CODEBT:
			// The countdown starts before the request is sent and runs whatever the request's
			// outcome.
			mHandler.sendEmptyMessage(TIMEWHAT);
			getcodeaction();
			break;
		case REGISTERLAYOUT:
			//注册
			String username = userEdit.getText().toString().trim();
			String password = onePassEdit.getText().toString().trim();
			String phone = phoneString;
			String verification = codeEdit.getText().toString().trim();
			
			// Checks run in this order: nickname, code, password present, password length. The
			// first failure shows its toast and returns, so only one message appears per tap.
			if (TextUtils.isEmpty(username)) {
				ToastUtil.showShortToast(RegisterInformationActivity.this,
						getString(R.string.input_username_num_title));
				return;
			}
			if (TextUtils.isEmpty(verification)) {
				ToastUtil.showShortToast(RegisterInformationActivity.this,
						getString(R.string.input_code_num_title));
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showShortToast(RegisterInformationActivity.this,
						getString(R.string.input_pass_num_title));
				return;
			}
			// The limits are inclusive after trimming: passwords of 6 and 20 characters pass,
			// while "abc12" (5 characters) and a 21-character password are rejected.
			if (password.length() < 6 || password.length() > 20) {
				ToastUtil.showShortToast(RegisterInformationActivity.this,
						getString(R.string.input_pass_error_title));
				return;
			}
			// headerString is still null at this point if no avatar upload has succeeded.
			registerAction(username, phone, password, verification,headerString);
			break;
		case SETTINGHEAD:
			showPopupWindow();
			break;
		}
	}
	/**
	 * 注册
	 */
	private void registerAction(String username, String phoneString, String password, String verification,String headString) {
		// The progress dialog stays up until registerCallback dismisses it on either outcome.
		ProgressDialogUtil.showProgress(RegisterInformationActivity.this,
				getString(R.string.result_load_data));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("username", username);
		bodyMap.put("password", password);
		bodyMap.put("phone", phoneString);
		bodyMap.put("verification", verification);
		// The avatar key is left out, not sent empty, while no upload has succeeded; the check
		// reads the field headerString.
		if(headerString!=null){
			bodyMap.put("avatar", headerString);
		}
		requestPostUrl(ApiConstant.API_URL_REGISTER, bodyMap,
				null, registerCallback);
	}
	
	private VolleyController.VolleyCallback registerCallback = new VolleyController.VolleyCallback() {

			@Override
			public void onResponse(int requestCode, String response) {
				// The dialog is dismissed first so it closes on every path, including a parse
				// failure.
				ProgressDialogUtil.dismiss();
				try {
					RegisterInformationParser parser = new RegisterInformationParser();
					// The parser reports a rejected or malformed response by throwing
					// ServiceException. Reaching the next line means registration succeeded, so
					// the login screen is opened.
					parser.executeToObject(response);
					IntentUtils.jumpLoginActivity(RegisterInformationActivity.this);
					
				} catch (ServiceException e) {
					// On failure the message is shown and the form stays filled in for another
					// try.
					showErrorTitle(e.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressDialogUtil.dismiss();
				ToastUtil.showShortToast(
						RegisterInformationActivity.this,
						getVolleyErrorTitle(error));
			}
		};
	
	/**
	 *  获取验证码
	 */
	private void getcodeaction() {
		ProgressDialogUtil.showProgress(RegisterInformationActivity.this,
				getString(R.string.load_data_str));
		Map<String, String> bodyMap = new HashMap<String, String>();
		// The code request carries only the phone number, under the key "mobile".
		bodyMap.put("mobile", phoneString);
		requestPostUrl(ApiConstant.API_URL_GETCODE, bodyMap, null,
				getcodeCallback);
	}
	
	private VolleyController.VolleyCallback getcodeCallback = new VolleyController.VolleyCallback() {

			@Override
			public void onResponse(int requestCode, String response) {
				ProgressDialogUtil.dismiss();
				try {
					GetCodeParser getCodeParser = new GetCodeParser();
					// The parsed result is not used. Parsing only turns a server-side error into a
					// ServiceException, and success leaves the screen as it is.
					getCodeParser.executeToObject(response);
				} catch (ServiceException e) {
					showErrorTitle(e.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressDialogUtil.dismiss();
				ToastUtil.showShortToast(
						RegisterInformationActivity.this,
						getVolleyErrorTitle(error));
			}
		};
		
	private PopupWindow mPopupWindow;
	private UserPhotoWidget userPhotoWidget;
	private CircleImageViewLoadView headnameImg;
		/**
		 * 弹出选择图片框
		 */
		private void showPopupWindow() {
			// The same chooser widget is set as the content on every opening.
			mPopupWindow.setContentView(userPhotoWidget);
			// Shown over this window's decor view and pinned to the bottom of the screen.
			mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		
		private UserPhotoWidget.UserPhotoCallback userPhotoCallback = new UserPhotoWidget.UserPhotoCallback() {

			@Override
			public void takePictureAction() {
				// Each choice closes the popup before launching its activity; cancel only closes
				// it.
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

		// 选择的意图编号
		public static final int SELECT_PIC_BY_TACK_PHOTO = 998;
		/**
		 * Request codes for startActivityForResult, told apart in onActivityResult: 998 for the
		 * camera and 997 for the gallery.
		 */
		public static final int SELECT_PIC_BY_PICK_PHOTO = 997;
		private String photoPath;
		/**
		 * Content URI the camera writes into. It is saved in onSaveInstanceState because this
		 * activity may be recreated while the camera is in front.
		 */
		private Uri photoUri;

		/**
		 * 获取拍照任务
		 */
		private void selectedPhotoListTask(){
			// The camera target and photoPath both live on external storage, so without mounted
			// storage only a toast is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				ContentValues values = new ContentValues();
				// Inserting an empty MediaStore row yields the content URI the camera writes into.
				// photoUri is kept in this field and the saved state, and is read back in
				// onActivityResult.
				photoUri = this
						.getContentResolver()
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
				// With EXTRA_OUTPUT set, the picture goes to photoUri, and the result is later
				// read from there rather than from the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
			} else {
				ToastUtil.showShortToast(this, getResources().getString(R.string.check_storage_card));
			}
		}
		
		/**
		 * 查找选择图片列表
		 */
		private void selectedPhotoList() {
			Intent intent = new Intent(Intent.ACTION_PICK,null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			try {
				// If no app can handle the pick intent, the exception is only logged. The popup is
				// already closed, so nothing else happens.
				startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			String photopathString = null;
			Bitmap bitmap = null;
			// Decode options shared by both branches. RGB_565 stores two bytes per pixel instead
			// of four, halving bitmap memory, and inTempStorage gives the decoder a 100 KB scratch
			// buffer.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inTempStorage = new byte[100 * 1024];
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			// 任务完成
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case SELECT_PIC_BY_PICK_PHOTO:
					Uri selectedImage = data.getData();
					// The picked URI is resolved to a file path through the DATA column so
					// BitmapFactory can read it as a file.
					String[] filePathCloum = { MediaStore.Images.Media.DATA };
					Cursor cursor = this.managedQuery(selectedImage,
							filePathCloum, null, null, null);
					if (cursor != null && cursor.moveToFirst()
							&& cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
						photopathString = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
					} else {
						// With no cursor, row or path column, the URI's own path is taken as the file
						// path, which fits file-scheme URIs.
						photopathString = selectedImage.getPath();
					}
					// Build.VERSION.SDK holds the API level as a string. For example, "10" parses
					// to 10 and the cursor is closed here; at 14 or above, the managed cursor is
					// left to the activity.
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						if(cursor!=null){
							cursor.close();
						}
					}
					// 根据图片路径加载bitmap
					bitmap = BitmapFactory.decodeFile(photopathString, opts);
					// 压缩图片
					bitmap = FileUtil.comp(bitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));
					// decodeFile yields null when the file cannot be read or decoded; a null
					// bitmap reaching savePhoto stops there.
					savePhoto(bitmap);
					break;
				// 从拍照
				case SELECT_PIC_BY_TACK_PHOTO:
	
					// 1.得到地址
					String[] projection = { MediaStore.Images.Media.DATA };
					// Queries the MediaStore row inserted before the capture for the file path the
					// camera filled.
					Cursor tack_photoCursor = this.managedQuery(photoUri, projection,
							null, null, null);
					if (tack_photoCursor != null) {
						int columnIndex = tack_photoCursor
								.getColumnIndexOrThrow(projection[0]);
						tack_photoCursor.moveToFirst();
						photopathString = tack_photoCursor
								.getString(columnIndex);
						if (Integer.parseInt(Build.VERSION.SDK) < 14) {
							tack_photoCursor.close();
						}
					}
					// 2.地址转为位图
					Bitmap tack_photoBitmap = BitmapFactory.decodeFile(photopathString,opts);
					// 读取图片的旋转角度
					int degree = FileUtil.readPictureDegree(photopathString);
					// 3.处理相片的角度
					if (degree != 0) {
						// Only a nonzero rotation from FileUtil.readPictureDegree is applied; the
						// photo is turned by that many degrees before it is shrunk.
						tack_photoBitmap = FileUtil.rotaingImageView(degree,
								tack_photoBitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));
					}
					// Both branches end the same way: the bitmap is shrunk toward a 500 by 500
					// target through FileUtil.comp, then saved and uploaded.
					tack_photoBitmap = FileUtil.comp(tack_photoBitmap,resolution.px2dp2pxWidth(500),resolution.px2dp2pxHeight(500));
					savePhoto(tack_photoBitmap);
					break;
				}
			}
			// super runs for every result, including request codes this screen does not handle.
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * 保存图片
		 */
		private void savePhoto(Bitmap bmp) {
			// Every pick writes to the same photoPath, so each new photo overwrites the previous
			// file before it is uploaded.
			// A picture that could not be read leaves the avatar as it was.
			if (bmp == null) {
				return;
			}
			File f = new File(photoPath);
			try (BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(f))) {
				// Quality 100 is the highest JPEG setting, so any size reduction comes from the
				// earlier shrink. The try-with-resources block closes the stream even if writing
				// fails.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				// A write failure is logged and the upload is skipped, so the previous avatar link
				// stays in place.
				return;
			}
			// The upload reads the file just written at photoPath.
			fileUpLoadAction(photoPath);
		}

		/**
		 * 上传用户头像
		 */
		private void fileUpLoadAction(String path) {
			ProgressDialogUtil.showProgress(RegisterInformationActivity.this,
					getString(R.string.load_data_str));
			Map<String, File> fileParts = new HashMap<String, File>();
			// The file goes up as a part named "image"; its path is the same photoPath for every
			// upload.
			fileParts.put("image", new File(path));
			requestUpLoadFile(ApiConstant.API_URL_FILE_UPLOAD,
					fileParts,null, null, fileUpLoadCallback);
		}
		
		/**
		 * 文件上传回调
		 */
		private VolleyController.VolleyCallback fileUpLoadCallback = new VolleyController.VolleyCallback() {

			@Override
			public void onResponse(int requestCode, String response) {
				ProgressDialogUtil.dismiss();
				try {
					UpLoadHeadParser parser = new UpLoadHeadParser();
					ApiResult result = parser.executeToObject(response);
					// A missing or empty data list counts as no result: the method returns
					// silently and headerString keeps its previous value.
					if (result.getDataList() == null
							|| result.getDataList().size() == 0)
						return;
					// Only the first entity is used. Its link becomes the avatar both on screen
					// and in the next registration request.
					UpLoadHeadEntity entity = StringUtils
							.parserResultList(result, new UpLoadHeadEntity()).get(0);
					headerString=entity.getLink();
					headnameImg.setImageUrl(headerString);
				} catch (ServiceException e) {
					showErrorTitle(e.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressDialogUtil.dismiss();
				// A network error shows a toast through ToastUtil.testShow and leaves headerString
				// unchanged.
				ToastUtil.testShow(RegisterInformationActivity.this,
						getVolleyErrorTitle(error));
			}
		};
}
