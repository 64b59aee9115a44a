/*
 * Builds the registration screen in code and starts the verification-code request. initView lays
 * out a phone row, a get-code button and a row of third-party icons, each clickable view routed to
 * this activity's onClick by its view id. A get-code click checks that the number is non-empty and
 * passes StringUtils.isMobileNO. getcodeaction then shows a progress dialog and posts the number.
 * getcodeCallback closes the dialog and, if GetCodeParser accepts the reply, opens the next
 * registration step with the number held in phoneString. The QQ, WeChat and Weibo icons only show
 * a toast.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetCodeParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    /**常量*/
    /**头部*/
    private final static int HEADERWIDGET = 200;

    /**根布局*/
    private RelativeLayout rootLayout;

    /**组件*/
    /**导航头*/
    private HeaderWidget headerWidget;

    /**头部回调*/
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
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }

    /**
     * 初始化布局文件
     */
    private void initView(){
        headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.HEADER_REGISTER, headerCallback);
        // Id 200 lets the phone row's BELOW rule anchor to the header.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        // The cast assumes the header holds RelativeLayout.LayoutParams after addView, and the top
        // rule is added to that same object.
        LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
        headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout phonelayout = new RelativeLayout(this);
        // PHONELAYOUT lets the get-code button stack below this row. The id constants are declared
        // further down the class, which Java allows for static fields.
        phonelayout.setId(PHONELAYOUT);
        phonelayout.setBackgroundColor(android.graphics.Color.WHITE);
        // The row is 170 design units tall and scaled by resolution. The centred 56-high icon
        // spans about 57 to 113, so the underline 18 below it (131 to 133) still fits inside the
        // row.
        LayoutParams phoneParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(170));
        phoneParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        phoneParams.topMargin = resolution.px2dp2pxHeight(80);
        phoneParams.leftMargin = resolution.px2dp2pxWidth(20);
        phoneParams.rightMargin = resolution.px2dp2pxWidth(20);
        phonelayout.setLayoutParams(phoneParams);
        rootLayout.addView(phonelayout);

        ImageView phoneimg = new ImageView(this);
        // PHONEICON is the anchor for both the field's RIGHT_OF rule and the underline's BELOW
        // rule.
        phoneimg.setId(PHONEICON);
        phoneimg.setBackgroundResource(R.drawable.icon_phone);
        LayoutParams phoneImgParams = new LayoutParams(resolution.px2dp2pxWidth(35), resolution.px2dp2pxHeight(56));
        phoneImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneImgParams.leftMargin = resolution.px2dp2pxWidth(35);
        phoneimg.setLayoutParams(phoneImgParams);
        phonelayout.addView(phoneimg);

        phoneEdit = new EditText(this);
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        phoneEdit.setMaxLines(1);
        phoneEdit.setHintTextColor(Color.rgb(188, 188, 195));
        phoneEdit.setHint(R.string.registeruser_phone_title);
        phoneEdit.setTextSize(resolution.px2sp2px(40f));
        phoneEdit.setTextColor(Color.BLACK);
        // The number class brings up a numeric keyboard, but the format is still checked in
        // onClick.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // FILL_PARENT combined with RIGHT_OF makes the field run from 28 past the icon's right
        // edge to 50 short of the row's right edge.
        LayoutParams phoneEditParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        phoneEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEditParams.addRule(RelativeLayout.RIGHT_OF,PHONEICON);
        phoneEditParams.leftMargin = resolution.px2dp2pxWidth(28);
        phoneEditParams.rightMargin = resolution.px2dp2pxWidth(50);
        phoneEdit.setLayoutParams(phoneEditParams);
        phonelayout.addView(phoneEdit);

        ImageView lineImg = new ImageView(this);
        lineImg.setBackgroundResource(R.color.line_grey);
        LayoutParams lineImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        // The underline hangs below the icon rather than the field, so its position follows the
        // icon's height.
        lineImgParams.addRule(RelativeLayout.BELOW,PHONEICON);
        lineImgParams.topMargin = resolution.px2dp2pxHeight(18);
        lineImg.setLayoutParams(lineImgParams);
        phonelayout.addView(lineImg);

        RelativeLayout getcodelayout = new RelativeLayout(this);
        // GETCODE is both the anchor for the third-party section's BELOW rule and the case that
        // onClick matches.
        getcodelayout.setId(GETCODE);
        getcodelayout.setBackgroundResource(R.drawable.login_selector);
        LayoutParams getcodelayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
        getcodelayoutParams.addRule(RelativeLayout.BELOW,PHONELAYOUT);
        getcodelayoutParams.topMargin = resolution.px2dp2pxHeight(100);
        getcodelayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
        getcodelayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
        getcodelayout.setLayoutParams(getcodelayoutParams);
        rootLayout.addView(getcodelayout);
        // The listener sits on the whole layout, so a tap anywhere on the button area counts, not
        // just a tap on its text.
        getcodelayout.setOnClickListener(this);

        TextView getcodetv = new TextView(this);
        getcodetv.setText(R.string.registeruser_get_code_title);
        getcodetv.setTextColor(Color.WHITE);
        getcodetv.setTextSize(resolution.px2sp2px(50f));
        LayoutParams getcodetvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getcodetvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        getcodetv.setLayoutParams(getcodetvParams);
        getcodelayout.addView(getcodetv);

        RelativeLayout thirdloginlayout = new RelativeLayout(this);
        thirdloginlayout.setId(THIRDLOGIN);
        LayoutParams thirdloginlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
        thirdloginlayoutParams.addRule(RelativeLayout.BELOW,GETCODE);
        // The 680 top margin pushes the third-party section far below the get-code button.
        thirdloginlayoutParams.topMargin = resolution.px2dp2pxHeight(680);
        thirdloginlayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
        thirdloginlayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        thirdloginlayout.setLayoutParams(thirdloginlayoutParams);
        rootLayout.addView(thirdloginlayout);

        TextView third_login_tv = new TextView(this);
        // THIRDLOGINTV is the anchor for the two divider lines on either side of the label.
        third_login_tv.setId(THIRDLOGINTV);
        third_login_tv.setText(R.string.disanfangzhuce);
        third_login_tv.setTextSize(resolution.px2sp2px(50f));
        third_login_tv.setTextColor(getResources().getColor(R.color.edits_grey));
        LayoutParams third_login_tv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        third_login_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        third_login_tv.setLayoutParams(third_login_tv_params);
        thirdloginlayout.addView(third_login_tv);

        ImageView lineImg2 = new ImageView(this);
        lineImg2.setBackgroundResource(R.color.line_grey);
        // Each divider is 350 wide and placed LEFT_OF or RIGHT_OF the label with an 18 gap, so the
        // label sits between two lines.
        LayoutParams lineImg2Params = new LayoutParams(resolution.px2dp2pxWidth(350), resolution.px2dp2pxHeight(2));
        lineImg2Params.addRule(RelativeLayout.LEFT_OF,THIRDLOGINTV);
        lineImg2Params.addRule(RelativeLayout.CENTER_VERTICAL);
        lineImg2Params.rightMargin = resolution.px2dp2pxWidth(18);
        lineImg2.setLayoutParams(lineImg2Params);
        thirdloginlayout.addView(lineImg2);

        ImageView lineImg3 = new ImageView(this);
        lineImg3.setBackgroundResource(R.color.line_grey);
        LayoutParams lineImg3Params = new LayoutParams(resolution.px2dp2pxWidth(350), resolution.px2dp2pxHeight(2));
        lineImg3Params.addRule(RelativeLayout.RIGHT_OF,THIRDLOGINTV);
        lineImg3Params.addRule(RelativeLayout.CENTER_VERTICAL);
        lineImg3Params.leftMargin = resolution.px2dp2pxWidth(18);
        lineImg3.setLayoutParams(lineImg3Params);
        thirdloginlayout.addView(lineImg3);

        LinearLayout thirdloginimglayout = new LinearLayout(this);
        thirdloginimglayout.setOrientation(LinearLayout.HORIZONTAL);
        // In this horizontal row each 120-wide icon gets a 180 left margin. In design units they
        // therefore start at 180, 480 (180+120+180) and 780.
        LayoutParams thirdloginimglayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
        thirdloginimglayoutParams.addRule(RelativeLayout.BELOW,THIRDLOGIN);
        thirdloginimglayoutParams.topMargin = resolution.px2dp2pxHeight(80);
        thirdloginimglayout.setLayoutParams(thirdloginimglayoutParams);
        rootLayout.addView(thirdloginimglayout);

        ImageView qq_login_Img = new ImageView(this);
        qq_login_Img.setId(QQLOGIN);
        qq_login_Img.setBackgroundResource(R.drawable.icon_qq);
        LinearLayout.LayoutParams qq_login_ImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120), resolution.px2dp2pxHeight(120));
        qq_login_ImgParams.leftMargin = resolution.px2dp2pxWidth(180);
        qq_login_Img.setLayoutParams(qq_login_ImgParams);
        thirdloginimglayout.addView(qq_login_Img);
        // Each icon gets both its own id and this listener so that onClick can tell the three
        // apart.
        qq_login_Img.setOnClickListener(this);

        ImageView weixin_login_Img = new ImageView(this);
        weixin_login_Img.setId(WEIXINLOGIN);
        weixin_login_Img.setBackgroundResource(R.drawable.icon_weixin);
        LinearLayout.LayoutParams weixin_login_ImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120), resolution.px2dp2pxHeight(120));
        weixin_login_ImgParams.leftMargin = resolution.px2dp2pxWidth(180);
        weixin_login_Img.setLayoutParams(weixin_login_ImgParams);
        thirdloginimglayout.addView(weixin_login_Img);
        weixin_login_Img.setOnClickListener(this);

        ImageView weibo_login_Img = new ImageView(this);
        weibo_login_Img.setId(WEIBOLOGIN);
        weibo_login_Img.setBackgroundResource(R.drawable.icon_weibo);
        LinearLayout.LayoutParams weibo_login_ImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120), resolution.px2dp2pxHeight(120));
        weibo_login_ImgParams.leftMargin = resolution.px2dp2pxWidth(180);
        weibo_login_Img.setLayoutParams(weibo_login_ImgParams);
        thirdloginimglayout.addView(weibo_login_Img);
        weibo_login_Img.setOnClickListener(this);
    }

    /**布局常量*/
    private final static int PHONEICON = 201;
    private final static int PHONELAYOUT = 202;
    private final static int GETCODE = 203;
    //第三方登录
    private final static int THIRDLOGIN = 204;
    private final static int THIRDLOGINTV = 205;
    private final static int WEIXINLOGIN = 206;
    private final static int WEIBOLOGIN = 207;
    private final static int QQLOGIN = 208;

    /**布局组件*/
    private EditText phoneEdit;
    /**
     * Written on every get-code click before validation and read later by getcodeCallback when the
     * reply arrives, so it holds whatever was last entered.
     */
    private String phoneString;

    @Override
    public void onClick(View v) {
        // Ids without a case here are ignored.
        switch (v.getId()){
            case GETCODE:
                phoneString = phoneEdit.getText().toString();
                // The empty check runs first, so blank input gets the "enter phone" prompt rather
                // than the format error.
                if (TextUtils.isEmpty(phoneString)) {
                    ToastUtil.showShortToast(this,getString(R.string.input_phone_num_title));
            		return;
                }
            	if (!StringUtils.isMobileNO(phoneString)) {
            		ToastUtil.showShortToast(this,getString(R.string.input_phone_error));
	            	return;
            	}
                // Reached only when both checks pass, so every request carries a non-empty number
                // accepted by isMobileNO.
                getcodeaction(phoneString);
                break;
            case QQLOGIN:
                ToastUtil.showShortToast(RegisterActivity.this,"QQ注册暂未开通");
                break;
            case WEIXINLOGIN:
                ToastUtil.showShortToast(RegisterActivity.this,"微信注册暂未开通");
                break;
            case WEIBOLOGIN:
                ToastUtil.showShortToast(RegisterActivity.this,"微博注册暂未开通");
                break;
        }
    }

    /**
     * Both paths dismiss the progress dialog first, so it closes on success, on parse failure and
     * on network error.
     */
    private VolleyController.VolleyCallback getcodeCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String responseString) {
            ProgressDialogUtil.dismiss();
            try {
                GetCodeParser getCodeParser = new GetCodeParser();
                // The parsed result is not used; the call matters only for the ServiceException it
                // can throw, which skips the navigation below.
                getCodeParser.executeToObject(responseString);
                // Passes the phoneString field as it stands when the response arrives, not a copy
                // taken when the request was sent.
                IntentUtils.jumpRegisterInformationActivity(RegisterActivity.this,phoneString);
            } catch (ServiceException e) {
                // A rejected reply shows the exception message, and the user stays on this screen.
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // On a network error the toast shows the text from getVolleyErrorTitle, and no
            // navigation happens.
            ToastUtil.showShortToast(RegisterActivity.this,getVolleyErrorTitle(error));
        }
    };

    /**
     * 获取验证码的方法
     */

    private void getcodeaction(String phoneString){
        // The dialog goes up before the request is sent and is closed only in getcodeCallback.
        ProgressDialogUtil.showProgress(RegisterActivity.this,getString(R.string.load_data_str));
        Map<String, String> bodyMap = new HashMap<String, String>();
        // The server receives the number under the key "mobile".
        bodyMap.put("mobile", phoneString);
        // The reply is handled asynchronously by getcodeCallback.
        requestPostUrl(ApiConstant.API_URL_GETCODE, bodyMap, null, getcodeCallback);
    }
}
