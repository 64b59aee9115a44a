/*
 * Builds a password-reset screen entirely in code, with a phone field, a verification-code field
 * and its request button, two new-password fields and a submit button, all placed in one
 * RelativeLayout by sibling id rules. Clicks arrive in onClick, which checks the typed values and
 * then either requests a code through getcodeaction or submits the reset through registeraction.
 * Each request hands its reply to its own Volley callback, which runs the reply through
 * GetCodeParser. Requesting a code also starts a one-second countdown on mHandler that disables
 * the code button and rewrites its label from the shared timeValue counter. initView must have run
 * in onCreate before any click, tick or reply touches the views, and onDestroy clears pending
 * ticks.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetCodeParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码的选项的activity
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each constant from here down to GETCODE is a view id given with setId, so that
     * RelativeLayout rules such as BELOW and RIGHT_OF can name a sibling and onClick can tell the
     * clickable views apart; the values must stay distinct within a parent, or a rule would
     * resolve to the wrong view.
     */
    private static final int HEADERWIDGET = 201;

    private static final int PHONELAYOUT = 202;

    private static final int PHONEICON = 203;

    private static final int PASSICON = 204;

    private static final int SECONDIMG = 205;

    private static final int SECONDPASSLAYOUT = 206;

    private static final int EDITPASSLAYOUT = 207;

    private static final int PASSLAYOUT = 208;

    private static final int CODELAYOUT = 209;

    private static final int REGISTERLAYOUT = 300;

    private static final int CODEICON = 301;

    private static final int GETCODE = 302;

    /**
     * Message code for one countdown tick; it is a what value for mHandler rather than a view id,
     * so it only needs to differ from other messages sent to that handler.
     */
    private static final int TIMEWHAT = 999;

    /** 跟布局 */
    private RelativeLayout rootLayout;

    /** 用户头部 */
    private HeaderWidget headerWidget;

    /** 输入手机号的布局 */
    private EditText phoneEdit;

    /** 输入验证码的布局 */
    private EditText codeEdit;

    /** 输入密码的布局 */
    private EditText onePassEdit;

    /** 重新输入密码的布局 */
    private EditText secondPassEdit;

    /** 获取验证码布局 */
    private RelativeLayout codebtLayout;

    /** 获取验证码字体布局 */
    private TextView tvGetDynamicPass;

    /**
     * Seconds shown on the code button. handleMessage displays this value and then decrements it.
     * When it reaches 0 it is reset to 60, so the next accepted code request starts counting from
     * 60 again.
     */
    private int timeValue = 60;

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity, the
     * main thread, so every tick runs on the UI thread and may change views directly; it holds the
     * activity, which is why onDestroy empties its queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEWHAT:
                    // Drops any tick still queued before the next one is scheduled, so only one
                    // delayed chain is alive; a second TIMEWHAT posted while one was pending would
                    // otherwise make the count fall twice per second.
                    removeCallbacksAndMessages(null);
                    codebtLayout.setEnabled(false);
                    tvGetDynamicPass.setText(timeValue + "s后重新发送");
                    // The label shows the value before this decrement. Trace: the first tick shows
                    // 60 and leaves 59; the tick that shows 1 leaves 0 and goes straight into the
                    // reset branch, which replaces that label with the re-get title and enables
                    // the button, so the button stays disabled across 59 one-second delays.
                    timeValue--;
                    if (timeValue <= 0) {
                        codebtLayout.setEnabled(true);
                        tvGetDynamicPass.setText(R.string.registeruser_reget_code_title);
                        timeValue = 60;
                    } else {
                        // Schedules the next tick one second later; the chain ends only when the
                        // reset branch skips this call or onDestroy clears the queue.
                        sendEmptyMessageDelayed(TIMEWHAT, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Back in the header closes this activity through finish.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void backAction() {
            finish();
        }

        @Override
        public void menuAction() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen has no layout resource: rootLayout is created here, set as the content view,
        // and then filled by initView, which adds every row to rootLayout, so this assignment must
        // happen before that call.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending countdown tick, so a user leaving in the middle of a countdown
        // leaves no message that would later run handleMessage against the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Rows are stacked with BELOW rules that name the previous row's id: header, phone row, code
     * row with the code button beside it, password row, repeat-password row, then the submit
     * button. Every size and margin passes through the resolution helper's px2dp2px methods, so
     * the numbers here are inputs to that conversion, not final pixels.
     */
    private void initView() {
        // 布局初始化
        // 头部
        headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.FORGETPASSWORD, headerCallback);
        // The id lets the phone row use BELOW HEADERWIDGET to sit under the header.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        // 手机号的布局
        RelativeLayout phoneLayout = new RelativeLayout(this);
        phoneLayout.setId(PHONELAYOUT);
        phoneLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams phoneParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(170));
        phoneParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        phoneParams.topMargin = resolution.px2dp2pxHeight(80);
        phoneParams.leftMargin = resolution.px2dp2pxWidth(20);
        phoneParams.rightMargin = resolution.px2dp2pxWidth(20);
        phoneLayout.setLayoutParams(phoneParams);
        rootLayout.addView(phoneLayout);
        // 手机号的布局的子View
        // 输入手机号的图标
        ImageView phoneIcon = new ImageView(this);
        phoneIcon.setId(PHONEICON);
        phoneIcon.setBackgroundResource(R.drawable.icon_phone);
        RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(35), resolution.px2dp2pxHeight(56));
        phoneIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneIconParams.leftMargin = resolution.px2dp2pxWidth(35);
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneLayout.addView(phoneIcon);
        // 输入手机号
        phoneEdit = new EditText(this);
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        // setMaxLines(1) keeps each field to one visible line so the row heights fixed below are
        // not exceeded by wrapping text.
        phoneEdit.setMaxLines(1);
        phoneEdit.setHintTextColor(Color.rgb(188, 188, 195));
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setTextSize(resolution.px2sp2px(40));
        phoneEdit.setTextColor(Color.BLACK);
        // TYPE_CLASS_NUMBER brings up a digit keyboard; the number is still checked with
        // StringUtils.isMobileNO before any code is requested.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEditParams.addRule(RelativeLayout.RIGHT_OF, PHONEICON);
        phoneEditParams.leftMargin = resolution.px2dp2pxWidth(28);
        phoneEditParams.rightMargin = resolution.px2dp2pxWidth(50);
        phoneEdit.setLayoutParams(phoneEditParams);
        phoneLayout.addView(phoneEdit);
        // 下划线
        ImageView lineImg = new ImageView(this);
        lineImg.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        // The underline is placed relative to the icon, not the EditText, so its distance from the
        // row top is the icon's height plus the 18 margin.
        lineImgParams.addRule(RelativeLayout.BELOW, PHONEICON);
        lineImgParams.topMargin = resolution.px2dp2pxHeight(18);
        lineImgParams.leftMargin = resolution.px2dp2pxWidth(20);
        lineImgParams.rightMargin = resolution.px2dp2pxWidth(20);
        lineImg.setLayoutParams(lineImgParams);
        phoneLayout.addView(lineImg);

        // 输入验证码的布局
        RelativeLayout codeLayout = new RelativeLayout(this);
        codeLayout.setId(CODELAYOUT);
        RelativeLayout.LayoutParams codeLayoutLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(600), resolution.px2dp2pxWidth(140));
        codeLayoutLayoutParams.addRule(RelativeLayout.BELOW, PHONELAYOUT);
        codeLayoutLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
        codeLayout.setLayoutParams(codeLayoutLayoutParams);
        rootLayout.addView(codeLayout);
        // 输入验证码布局的子View
        // 输入验证码的图标
        ImageView codeIcon = new ImageView(this);
        codeIcon.setId(CODEICON);
        codeIcon.setBackgroundResource(R.drawable.icon_code);
        RelativeLayout.LayoutParams codeIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(30));
        codeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        codeIconParams.leftMargin = resolution.px2dp2pxWidth(35);
        codeIcon.setLayoutParams(codeIconParams);
        codeLayout.addView(codeIcon);
        // 输入验证码
        codeEdit = new EditText(this);
        codeEdit.setBackgroundColor(Color.TRANSPARENT);
        codeEdit.setMaxLines(1);
        codeEdit.setHintTextColor(Color.rgb(188, 188, 195));
        codeEdit.setHint("输入验证码");
        codeEdit.setTextSize(resolution.px2sp2px(40));
        codeEdit.setTextColor(Color.BLACK);
        // The code field also takes digits only; its text is sent unchanged in the reset request.
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeEditParams.addRule(RelativeLayout.RIGHT_OF, CODEICON);
        codeEditParams.leftMargin = resolution.px2dp2pxWidth(20);
        codeEditParams.rightMargin = resolution.px2dp2pxWidth(20);
        codeEdit.setLayoutParams(codeEditParams);
        codeLayout.addView(codeEdit);
        // 下划线
        ImageView bottomLine = new ImageView(this);
        bottomLine.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        bottomLineParams.addRule(RelativeLayout.BELOW, CODEICON);
        bottomLineParams.topMargin = resolution.px2dp2pxWidth(18);
        bottomLineParams.leftMargin = resolution.px2dp2pxWidth(20);
        bottomLineParams.rightMargin = resolution.px2dp2pxWidth(20);
        bottomLine.setLayoutParams(bottomLineParams);
        codeLayout.addView(bottomLine);

        // 获取验证码的按钮
        codebtLayout = new RelativeLayout(this);
        codebtLayout.setId(GETCODE);
        codebtLayout.setBackgroundResource(R.drawable.get_code);
        RelativeLayout.LayoutParams codebtLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(260), resolution.px2dp2pxHeight(100));
        // With both RIGHT_OF CODELAYOUT and ALIGN_PARENT_RIGHT, the button fills the space between
        // the code row's right edge and the screen's right edge, sharing the line under the phone
        // row with the code input.
        codebtLayoutParams.addRule(RelativeLayout.RIGHT_OF, CODELAYOUT);
        codebtLayoutParams.addRule(RelativeLayout.BELOW, PHONELAYOUT);
        codebtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codebtLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        codebtLayout.setLayoutParams(codebtLayoutParams);
        rootLayout.addView(codebtLayout);
        // Both clickable views send clicks to onClick, which picks the branch by the ids GETCODE
        // and REGISTERLAYOUT.
        codebtLayout.setOnClickListener(this);
        // 设置按钮上的文字
        tvGetDynamicPass = new TextView(this);
        tvGetDynamicPass.setText("获取验证码");
        tvGetDynamicPass.setTextColor(Color.WHITE);
        tvGetDynamicPass.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams tvGetDynamicPassParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvGetDynamicPassParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvGetDynamicPass.setLayoutParams(tvGetDynamicPassParams);
        codebtLayout.addView(tvGetDynamicPass);

        // 输入密码的布局
        RelativeLayout passLayout = new RelativeLayout(this);
        passLayout.setId(PASSLAYOUT);
        RelativeLayout.LayoutParams passLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
        passLayoutParams.addRule(RelativeLayout.BELOW, CODELAYOUT);
        passLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
        passLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        passLayout.setLayoutParams(passLayoutParams);
        rootLayout.addView(passLayout);
        // 输入密码布局的子View
        // 输入密码的图标
        ImageView passIcon = new ImageView(this);
        passIcon.setId(PASSICON);
        passIcon.setBackgroundResource(R.drawable.icon_password);
        RelativeLayout.LayoutParams passIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(50));
        passIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        passIconParams.leftMargin = resolution.px2dp2pxWidth(35);
        passIcon.setLayoutParams(passIconParams);
        passLayout.addView(passIcon);
        // 输入密码的布局
        RelativeLayout editPassLayout = new RelativeLayout(this);
        editPassLayout.setId(EDITPASSLAYOUT);
        RelativeLayout.LayoutParams editPassLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(141));
        // The first password field sits inside this inner layout, which lies to the right of the
        // icon; the repeat row instead puts its EditText directly right of its icon.
        editPassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        editPassLayoutParams.addRule(RelativeLayout.RIGHT_OF, PASSICON);
        editPassLayoutParams.leftMargin = resolution.px2dp2pxWidth(25);
        editPassLayout.setLayoutParams(editPassLayoutParams);
        passLayout.addView(editPassLayout);
        // 输入新密码
        onePassEdit = new EditText(this);
        onePassEdit.setBackgroundColor(Color.TRANSPARENT);
        onePassEdit.setMaxLines(1);
        onePassEdit.setHintTextColor(Color.rgb(188, 188, 195));
        onePassEdit.setHint("请设置新密码");
        onePassEdit.setTextSize(resolution.px2sp2px(40));
        onePassEdit.setTextColor(Color.BLACK);
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the field mask typed
        // characters; a variation flag without a class would not select a text keyboard.
        onePassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        RelativeLayout.LayoutParams onePassEditEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        onePassEditEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        onePassEdit.setLayoutParams(onePassEditEditParams);
        editPassLayout.addView(onePassEdit);

        // 下划线
        ImageView bottomLine1 = new ImageView(this);
        bottomLine1.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams bottomLine1Params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        bottomLine1Params.addRule(RelativeLayout.BELOW, PASSICON);
        bottomLine1Params.topMargin = resolution.px2dp2pxWidth(18);
        bottomLine1Params.leftMargin = resolution.px2dp2pxWidth(20);
        bottomLine1Params.rightMargin = resolution.px2dp2pxWidth(20);
        bottomLine1.setLayoutParams(bottomLine1Params);
        passLayout.addView(bottomLine1);

        // 重新输入密码
        RelativeLayout secondPassLayout = new RelativeLayout(this);
        secondPassLayout.setId(SECONDPASSLAYOUT);
        RelativeLayout.LayoutParams secondPassLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
        // The repeat-password row goes under PASSLAYOUT, which in turn sits under CODELAYOUT,
        // keeping the vertical order fixed by ids.
        secondPassLayoutParams.addRule(RelativeLayout.BELOW, PASSLAYOUT);
        secondPassLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
        secondPassLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        secondPassLayout.setLayoutParams(secondPassLayoutParams);
        rootLayout.addView(secondPassLayout);
        // 重新输入密码布局的子View
        // 重新输入密码的图标
        ImageView secondPassIcon = new ImageView(this);
        secondPassIcon.setId(SECONDIMG);
        secondPassIcon.setBackgroundResource(R.drawable.icon_second_password);
        RelativeLayout.LayoutParams secondPassIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        secondPassIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        secondPassIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        secondPassIconParams.leftMargin = resolution.px2dp2pxWidth(35);
        secondPassIcon.setLayoutParams(secondPassIconParams);
        secondPassLayout.addView(secondPassIcon);
        // 重新输入密码
        secondPassEdit = new EditText(this);
        secondPassEdit.setBackgroundColor(Color.TRANSPARENT);
        secondPassEdit.setMaxLines(1);
        secondPassEdit.setHintTextColor(Color.rgb(188, 188, 195));
        secondPassEdit.setHint("再次输入密码");
        secondPassEdit.setTextSize(resolution.px2sp2px(40));
        secondPassEdit.setTextColor(Color.BLACK);
        secondPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        RelativeLayout.LayoutParams secondPassEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        secondPassEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        secondPassEditParams.addRule(RelativeLayout.RIGHT_OF, SECONDIMG);
        secondPassEditParams.leftMargin = resolution.px2dp2pxWidth(20);
        secondPassEditParams.rightMargin = resolution.px2dp2pxWidth(50);
        secondPassEdit.setLayoutParams(secondPassEditParams);
        secondPassLayout.addView(secondPassEdit);
        // 下划线
        ImageView bottomLine2 = new ImageView(this);
        bottomLine2.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams bottomLine2Params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        bottomLine2Params.addRule(RelativeLayout.BELOW, SECONDIMG);
        bottomLine2Params.topMargin = resolution.px2dp2pxWidth(28);
        bottomLine2Params.leftMargin = resolution.px2dp2pxWidth(20);
        bottomLine2Params.rightMargin = resolution.px2dp2pxWidth(20);
        bottomLine2.setLayoutParams(bottomLine2Params);
        secondPassLayout.addView(bottomLine2);

        // 提交的按钮
        RelativeLayout registerLayout = new RelativeLayout(this);
        registerLayout.setId(REGISTERLAYOUT);
        registerLayout.setBackgroundResource(R.drawable.login_selector);
        RelativeLayout.LayoutParams registerLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        // The submit button stacks below the repeat-password row with a 160 top margin separating
        // it from the fields.
        registerLayoutParams.addRule(RelativeLayout.BELOW, SECONDPASSLAYOUT);
        registerLayoutParams.topMargin = resolution.px2dp2pxHeight(160);
        registerLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
        registerLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
        registerLayout.setLayoutParams(registerLayoutParams);
        rootLayout.addView(registerLayout);
        registerLayout.setOnClickListener(this);
        // 提交按钮上的文字
        TextView tvRegister = new TextView(this);
        tvRegister.setText("提交");
        tvRegister.setTextColor(Color.WHITE);
        tvRegister.setTextSize(resolution.px2sp2px(45));
        RelativeLayout.LayoutParams tvRegisterParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvRegisterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvRegister.setLayoutParams(tvRegisterParams);
        registerLayout.addView(tvRegister);

    }

    @Override
    public void onClick(View v) {
        // The view id decides the action; any other id falls to default and does nothing.
        switch (v.getId()) {
            // The countdown starts only once the phone number is accepted and the code requested.
            case GETCODE:// 获取验证码
                String phoneString = phoneEdit.getText().toString();
                // Checks run in order: an empty number shows the input prompt, a non-empty number
                // rejected by StringUtils.isMobileNO shows the format error, and only a number
                // passing both reaches the countdown and the request.
                if(TextUtils.isEmpty(phoneString)){
                    ToastUtil.showShortToast(this, getString(R.string.input_phone_num_title));
                }else if(!StringUtils.isMobileNO(phoneString)){
                    ToastUtil.showShortToast(this, getString(R.string.input_phone_error));
                }else{
                    // sendEmptyMessage only queues the first tick, so the label changes after
                    // onClick returns; the countdown then runs on its own whatever the server
                    // replies, since neither callback touches mHandler.
                    mHandler.sendEmptyMessage(TIMEWHAT);
                    getcodeaction(phoneString);
                }
                
                break;
            case REGISTERLAYOUT:// 提交按钮
                // 输入的手机号
                String phone = phoneEdit.getText().toString();

                // 输入的密码
                String password = onePassEdit.getText().toString();

                // 再次输入的密码
                String secondpassword = secondPassEdit.getText().toString();

                // 输入的验证码
                String verification = codeEdit.getText().toString();
                // Only the phone and password fields are checked for emptiness here. The code
                // field is sent exactly as entered.
                if (TextUtils.isEmpty(phone)) {
                    // The phone check comes first, so with every field empty only this toast
                    // appears and the method returns before reading further checks.
                    ToastUtil.showShortToast(this, "手机号为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShortToast(this, getString(R.string.input_pass_num_title));
                    return;
                }

                // Because password is already known to be non-empty, equals also covers an empty
                // repeat field: password "abc" with a repeat of "" or "abd" shows the mismatch
                // toast and nothing is sent.
                if (!password.equals(secondpassword) || password == null) {
                    ToastUtil.showShortToast(this, "两次输入密码不一致");
                    return;
                }
                // All checks passed; the raw field text is handed on, and the outcome arrives
                // later in callback.
                registeraction(phone, password, secondpassword, verification);
                break;

            default:
                break;
        }
    }

    /**
     * Reply handler for the code request. If GetCodeParser accepts the reply nothing further
     * happens, since the countdown was already started in onClick; a ServiceException from parsing
     * shows its message through showErrorTitle; a transport failure shows a toast with the text
     * from getVolleyErrorTitle.
     */
    private VolleyController.VolleyCallback Smscallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            try {
                GetCodeParser getCodeParser = new GetCodeParser();
                // The parsed result is not kept; the call is made only so that a reply the parser
                // rejects surfaces as a ServiceException.
                getCodeParser.executeToObject(response);
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showShortToast(ForgetPasswordActivity.this, getVolleyErrorTitle(error));
        }
    };

    /**
     * Reply handler for the reset request. The success toast and the IntentUtils.jumpLoginActivity
     * call run only when executeToObject returns without throwing; on a ServiceException the
     * message is shown and the user stays on this screen with the fields still filled, able to
     * submit again.
     */
    private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            try {
                GetCodeParser getCodeParser = new GetCodeParser();
                getCodeParser.executeToObject(response);
                ToastUtil.showShortToast(ForgetPasswordActivity.this, "找回密码成功");
                IntentUtils.jumpLoginActivity(ForgetPasswordActivity.this);
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or HTTP failures land here rather than in onResponse, so no parsing runs and
            // the screen stays open.
            ToastUtil.showShortToast(ForgetPasswordActivity.this, getVolleyErrorTitle(error));
        }
    };

    /**
     * 获取验证码
     */
    private void getcodeaction(String phoneString) {
        // Builds the request body with the number under the key "mobile", posts it to
        // API_URL_FORGET_PASSWORD with null as the third argument, and routes the reply to
        // Smscallback.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", phoneString);
        requestPostUrl(ApiConstant.API_URL_FORGET_PASSWORD,
                bodyMap, null, Smscallback);
    }

    private void registeraction(String phone, String password, String secondpassword,
            String verification) {
        // Sends a PUT to API_URL_FORGOT_PASSWORD, a different constant from the one the code
        // request uses, with a body holding the keys phone, password and verification; the reply
        // goes to callback.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("phone", phone);
        bodyMap.put("password", password);
        bodyMap.put("verification", verification);
        requestPutUrl(ApiConstant.API_URL_FORGOT_PASSWORD, bodyMap, null,
                callback);
    }
}
