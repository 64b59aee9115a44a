/*
 * Builds a password-reset screen in code and drives the reset over HTTP. initView lays out nested
 * RelativeLayouts whose children are positioned by the integer ids declared as constants, and it
 * prefills the phone field from the application's user entity. Tapping the get-code button starts
 * a 60-second countdown on mHandler and sends a GET through requestGetUrl. Tapping submit posts
 * the code and new password through requestPostUrl. Each request shows a progress dialog that its
 * VolleyCallback dismisses, and a successful reset saves the new password to LoginPreference and
 * opens the login screen.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetCodeParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.LoginPreference;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cast from getApplication in onCreate. initView reads the user's phone from it, so it must be
	 * set before initView runs.
	 */
	private HZSApplication app;
	/**
	 * Content view built in onCreate. Every top-level row is added to it and placed by id rules.
	 */
	private RelativeLayout rootLayout;

	/**
	 * View ids for RelativeLayout rules such as BELOW and RIGHT_OF. Each rule finds its anchor
	 * among the siblings of one parent by these values, so ids sharing a parent must differ.
	 * GETCODE and REGISTERLAYOUT also serve as the case labels in onClick.
	 */
	private static final int HEADERWIDGET = 201;
	private static final int PHONELAYOUT = 202;
	private static final int PHONEICON = 203;
	private static final int PASSICON = 204;

	private static final int EDITPASSLAYOUT = 207;
	private static final int PASSLAYOUT = 208;

	private static final int CODELAYOUT = 209;
	private static final int CODEICON = 301;
	private static final int GETCODE = 302;
	private static final int REGISTERLAYOUT = 300;

	/**
	 * Input fields read by onClick and resetCallback. They are null until initView runs.
	 */
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText onePassEdit;

	private HeaderWidget headerWidget;
	/**
	 * Message code for a countdown tick. onClick sends it to start the countdown.
	 */
	private static final int TIMEWHAT = 999;

	/**
	 * The get-code button and its label. During the countdown, mHandler disables the button and
	 * rewrites the label once per second.
	 */
	private RelativeLayout codebtLayout;
	private TextView tvGetDynamicPass;
	/**
	 * Seconds left in the countdown. mHandler shows it, decrements it, and resets it to 60 when it
	 * reaches zero, so the next countdown starts fresh.
	 */
	private int timeValue = 60;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMEWHAT:
				// Drops any tick already queued, so a second TIMEWHAT sent while counting does not
				// start a second chain running alongside the first.
				removeCallbacksAndMessages(null);
				codebtLayout.setEnabled(false);
				// The label is set before the decrement. Starting at 60, the first tick shows 60S
				// and leaves 59. The tick that shows 1S drops the value to 0, and the branch below
				// replaces the label in the same call. The visible sequence is therefore 60S down
				// to 2S, and the button comes back about 59 seconds after the first tick.
				tvGetDynamicPass.setText(timeValue + "S");
				timeValue--;
				if (timeValue <= 0) {
					codebtLayout.setEnabled(true);
					tvGetDynamicPass.setText("重新获取验证码");
					timeValue = 60;
				} else {
					// Queues the next tick one second later. This self-rescheduling is what keeps
					// the countdown going.
					sendEmptyMessageDelayed(TIMEWHAT, 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored before super.onCreate. initView, which needs it, is called only after the root
		// view is set below.
		app = ((HZSApplication) getApplication());
		super.onCreate(savedInstanceState);
		// 创建RelativeLayout布局
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		// 创建RelativeLayout.LayoutParams,设置UI控件的布局属性
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending countdown ticks so the handler does not touch this activity's views after
		// it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Header actions: back closes this screen, and the menu action does nothing.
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

	private void initView() {
		// Throws NullPointerException if the application holds no user entity or no message
		// entity, so this screen expects a loaded user.
		String phone = app.getUserEntity().getUserMessageEntity().getPhone();
		// 创建标题
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.FORGETPASSWORD, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// 创建电话布局
		RelativeLayout phoneLayout = new RelativeLayout(this);
		phoneLayout.setId(PHONELAYOUT);
		phoneLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(170));
		layoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		layoutParams.topMargin = resolution.px2dp2pxHeight(80);
		layoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		layoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		phoneLayout.setLayoutParams(layoutParams);
		rootLayout.addView(phoneLayout);

		// 创建电话图标
		ImageView phoneIcon = new ImageView(this);
		phoneIcon.setId(PHONEICON);
		phoneIcon.setBackgroundResource(R.drawable.icon_phone);
		RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(35),
				resolution.px2dp2pxHeight(56));
		phoneIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		phoneIconParams.leftMargin = resolution.px2dp2pxWidth(35);
		phoneIcon.setLayoutParams(phoneIconParams);
		phoneLayout.addView(phoneIcon);

		// 创建电话输入框
		phoneEdit = new EditText(this);
		phoneEdit.setBackgroundColor(Color.TRANSPARENT);
		phoneEdit.setMaxLines(1);
		phoneEdit.setHintTextColor(Color.rgb(188, 188, 195));
		phoneEdit.setText(phone);
		phoneEdit.setTextSize(resolution.px2sp2px(40));
		phoneEdit.setTextColor(Color.BLACK);
		// Numeric input only. The field is prefilled with the stored phone but stays editable.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		phoneEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneEditParams.addRule(RelativeLayout.RIGHT_OF, PHONEICON);
		phoneEditParams.leftMargin = resolution.px2dp2pxWidth(28);
		phoneEditParams.rightMargin = resolution.px2dp2pxWidth(50);
		phoneEdit.setLayoutParams(phoneEditParams);
		phoneLayout.addView(phoneEdit);

		// 创建下划线
		ImageView lineImg = new ImageView(this);
		lineImg.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));
		// The underline is anchored below the icon rather than the input, so its position follows
		// the icon's height plus the top margin.
		lineImgParams.addRule(RelativeLayout.BELOW, PHONEICON);
		lineImgParams.topMargin = resolution.px2dp2pxHeight(18);
		lineImgParams.leftMargin = resolution.px2dp2pxWidth(20);
		lineImgParams.rightMargin = resolution.px2dp2pxWidth(20);
		lineImg.setLayoutParams(lineImgParams);
		phoneLayout.addView(lineImg);

		// 创建验证码布局
		RelativeLayout codeLayout = new RelativeLayout(this);
		codeLayout.setId(CODELAYOUT);
		RelativeLayout.LayoutParams codeLayoutLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(600),
				resolution.px2dp2pxWidth(140));
		codeLayoutLayoutParams.addRule(RelativeLayout.BELOW, PHONELAYOUT);
		codeLayoutLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		codeLayout.setLayoutParams(codeLayoutLayoutParams);
		rootLayout.addView(codeLayout);

		// 创建验证码图标
		ImageView codeIcon = new ImageView(this);
		codeIcon.setId(CODEICON);
		codeIcon.setBackgroundResource(R.drawable.icon_code);
		RelativeLayout.LayoutParams codeIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50),
				resolution.px2dp2pxHeight(30));
		codeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeIconParams.leftMargin = resolution.px2dp2pxWidth(35);
		codeIcon.setLayoutParams(codeIconParams);
		codeLayout.addView(codeIcon);

		// 创建验证码输入框
		codeEdit = new EditText(this);
		codeEdit.setBackgroundColor(Color.TRANSPARENT);
		codeEdit.setMaxLines(1);
		codeEdit.setHintTextColor(Color.rgb(188, 188, 195));
		codeEdit.setHint("输入验证码");
		codeEdit.setTextSize(resolution.px2sp2px(40));
		codeEdit.setTextColor(Color.BLACK);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeEditParams.addRule(RelativeLayout.RIGHT_OF, CODEICON);
		codeEditParams.leftMargin = resolution.px2dp2pxWidth(20);
		codeEditParams.rightMargin = resolution.px2dp2pxWidth(20);
		codeEdit.setLayoutParams(codeEditParams);
		codeLayout.addView(codeEdit);

		// 创建下划线
		ImageView bottomLine = new ImageView(this);
		bottomLine.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));
		bottomLineParams.addRule(RelativeLayout.BELOW, CODEICON);
		bottomLineParams.topMargin = resolution.px2dp2pxWidth(18);
		bottomLineParams.leftMargin = resolution.px2dp2pxWidth(20);
		bottomLineParams.rightMargin = resolution.px2dp2pxWidth(20);
		bottomLine.setLayoutParams(bottomLineParams);
		codeLayout.addView(bottomLine);

		// 获取验证码
		codebtLayout = new RelativeLayout(this);
		codebtLayout.setId(GETCODE);
		codebtLayout.setBackgroundResource(R.drawable.get_code);
		RelativeLayout.LayoutParams codebtLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(260),
				resolution.px2dp2pxHeight(100));
		// RIGHT_OF the code row plus ALIGN_PARENT_RIGHT places the button in the space right of
		// the fixed-width code row, pinned to the right edge. BELOW the phone row puts it on the
		// same row as the code input.
		codebtLayoutParams.addRule(RelativeLayout.RIGHT_OF, CODELAYOUT);
		codebtLayoutParams.addRule(RelativeLayout.BELOW, PHONELAYOUT);
		codebtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codebtLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		codebtLayout.setLayoutParams(codebtLayoutParams);
		rootLayout.addView(codebtLayout);

		// 添加onclick事件
		codebtLayout.setOnClickListener(this);

		// This label is what mHandler overwrites with the countdown and later replaces with the
		// retry text.
		tvGetDynamicPass = new TextView(this);
		tvGetDynamicPass.setText("获取验证码");
		tvGetDynamicPass.setTextColor(Color.WHITE);
		tvGetDynamicPass.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams tvGetDynamicPassParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvGetDynamicPassParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvGetDynamicPass.setLayoutParams(tvGetDynamicPassParams);
		codebtLayout.addView(tvGetDynamicPass);

		// 创建密码布局
		RelativeLayout passLayout = new RelativeLayout(this);
		passLayout.setId(PASSLAYOUT);
		RelativeLayout.LayoutParams passLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(140));
		passLayoutParams.addRule(RelativeLayout.BELOW, CODELAYOUT);
		passLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		passLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		passLayout.setLayoutParams(passLayoutParams);
		rootLayout.addView(passLayout);

		// 创建密码图标
		ImageView passIcon = new ImageView(this);
		passIcon.setId(PASSICON);
		passIcon.setBackgroundResource(R.drawable.icon_password);
		RelativeLayout.LayoutParams passIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(40),
				resolution.px2dp2pxHeight(50));
		passIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		passIconParams.leftMargin = resolution.px2dp2pxWidth(35);
		passIcon.setLayoutParams(passIconParams);
		passLayout.addView(passIcon);

		// 创建编辑框布局
		RelativeLayout editPassLayout = new RelativeLayout(this);
		editPassLayout.setId(EDITPASSLAYOUT);
		RelativeLayout.LayoutParams editPassLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(141));
		editPassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Places the input container to the right of the password icon inside passLayout. The
		// input itself is centered vertically within it.
		editPassLayoutParams.addRule(RelativeLayout.RIGHT_OF, PASSICON);
		editPassLayoutParams.leftMargin = resolution.px2dp2pxWidth(25);
		editPassLayout.setLayoutParams(editPassLayoutParams);
		passLayout.addView(editPassLayout);

		// 创建新密码输入框
		onePassEdit = new EditText(this);
		onePassEdit.setBackgroundColor(Color.TRANSPARENT);
		onePassEdit.setMaxLines(1);
		onePassEdit.setHintTextColor(Color.rgb(188, 188, 195));
		onePassEdit.setHint("请设置新密码");
		onePassEdit.setTextSize(resolution.px2sp2px(40));
		onePassEdit.setTextColor(Color.BLACK);
		// TYPE_CLASS_TEXT combined with the password variation masks the typed characters.
		onePassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 输入为密文
		RelativeLayout.LayoutParams onePassEditEditParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		onePassEditEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		onePassEdit.setLayoutParams(onePassEditEditParams);
		editPassLayout.addView(onePassEdit);

		// 创建下划线
		ImageView bottomLine1 = new ImageView(this);
		bottomLine1.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams bottomLine1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));
		bottomLine1Params.addRule(RelativeLayout.BELOW, PASSICON);
		bottomLine1Params.topMargin = resolution.px2dp2pxWidth(18);
		bottomLine1Params.leftMargin = resolution.px2dp2pxWidth(20);
		bottomLine1Params.rightMargin = resolution.px2dp2pxWidth(20);
		bottomLine1.setLayoutParams(bottomLine1Params);
		passLayout.addView(bottomLine1);

		// Submit button. Its id REGISTERLAYOUT is the case onClick uses to send the reset request.
		RelativeLayout registerLayout = new RelativeLayout(this);
		registerLayout.setId(REGISTERLAYOUT);
		registerLayout.setBackgroundResource(R.drawable.login_selector);

		RelativeLayout.LayoutParams registerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(150));
		registerLayoutParams.addRule(RelativeLayout.BELOW, PASSLAYOUT);
		registerLayoutParams.topMargin = resolution.px2dp2pxHeight(160);
		registerLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		registerLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
		registerLayout.setLayoutParams(registerLayoutParams);
		rootLayout.addView(registerLayout);

		// 添加onclick事件
		registerLayout.setOnClickListener(this);

		TextView tvRegister = new TextView(this);
		tvRegister.setText("提交");
		tvRegister.setTextColor(Color.WHITE);
		tvRegister.setTextSize(resolution.px2sp2px(45));
		RelativeLayout.LayoutParams tvRegisterParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvRegisterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvRegister.setLayoutParams(tvRegisterParams);
		registerLayout.addView(tvRegister);

	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id set in initView. Only the get-code and submit buttons have
		// this activity as their listener.
		switch (view.getId()) {
		case REGISTERLAYOUT:
			String verification = codeEdit.getText().toString();
			String password = onePassEdit.getText().toString();
			// Both password and confirm_password are read from the single new-password field, so
			// the request always sends them equal.
			String confirm_password = onePassEdit.getText().toString();
			registeraction(verification, password, confirm_password);
			break;
		case GETCODE:
			// The countdown starts at the tap, before the request returns, and keeps running
			// whatever the reply. Once the first tick has run, the disabled button ignores further
			// taps until the countdown ends.
			mHandler.sendEmptyMessage(TIMEWHAT);
			getcodeaction();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getcodeaction() {
		// The dialog stays up until callback dismisses it in either of its branches.
		ProgressDialogUtil.showProgress(this, getString(R.string.load_data_str));
		// A GET with no parameters added by this activity. The reply goes to callback.
		requestGetUrl(ApiConstant.API_URL_CHANGE_PASSWORD, callback);
	}

	/**
	 * 提交新密码
	 */
	private void registeraction(String verification, String password, String confirm_password) {

		ProgressDialogUtil.showProgress(this, getString(R.string.load_data_str));
		// Form body for the POST. The keys are the field names sent to the reset endpoint. Empty
		// fields are sent as empty strings, with no local check before sending.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("password", password);
		bodyMap.put("confirm_password", confirm_password);
		bodyMap.put("verification", verification);
		// The reply to this POST is handled by resetCallback.
		requestPostUrl(ApiConstant.API_URL_RESET_PASSWORD, bodyMap, null, resetCallback);
	}

	/**
	 * Handles the get-code reply. The parsed result is not kept: the parser is run so that any
	 * ServiceException it throws is shown through showErrorTitle. On success nothing further
	 * happens, since the countdown is already running.
	 */
	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(int statusCode, String response) {
			ProgressDialogUtil.dismiss();
			try {
				GetCodeParser getCodeParser = new GetCodeParser();
				getCodeParser.executeToObject(response);
			} catch (ServiceException errCode) {
				showErrorTitle(errCode.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Transport failures surface as a short toast whose text comes from
			// getVolleyErrorTitle.
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(ChangePasswordActivity.this, getVolleyErrorTitle(error));
		}
	};
	/**
	 * Handles the reset reply, following the same dismiss-then-parse pattern as callback.
	 */
	private VolleyController.VolleyCallback resetCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(int statusCode, String response) {
			ProgressDialogUtil.dismiss();
			try {
				GetCodeParser getCodeParser = new GetCodeParser();
				// Parsing comes first so that a ServiceException skips the three steps below. The
				// password is stored and login is opened only when the reply parses without error.
				getCodeParser.executeToObject(response);
				// Reads the field again at reply time, so it saves whatever the field holds then.
				// This matches what was sent unless the user edited it while waiting.
				LoginPreference.getInstance(ChangePasswordActivity.this).setUserPass(onePassEdit.getText().toString());
				ToastUtil.showShortToast(ChangePasswordActivity.this, "密码修改成功");
				// Sends the user to the login screen after the new password is saved.
				IntentUtils.jumpLoginActivity(ChangePasswordActivity.this);
			} catch (ServiceException errCode) {
				showErrorTitle(errCode.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Same handling as the get-code error path: close the dialog and toast the error text.
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(ChangePasswordActivity.this, getVolleyErrorTitle(error));
		}
	};
}
