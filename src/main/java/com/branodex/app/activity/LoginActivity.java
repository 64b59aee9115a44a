/*
 * Shows a phone-and-password sign-in form built in code and carries a login from the button press
 * to a stored session. initView lays out views on a RelativeLayout, using fixed ids as anchors,
 * and registers this activity as the click listener for the ids that onClick switches on. A valid
 * tap saves the credentials to fields, shows a progress dialog and posts them. loginCallback
 * dismisses the dialog, parses the reply into a UserInfoEntity and adds the saved credentials.
 * setUserLoginSuccess then stores the entity in LoginPreference and the application object and
 * opens the home screen.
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
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.UserInfoEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.LoginParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.LoginPreference;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener  {
	
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	
	/**
	 * Kept as fields because onClick reads their text when the login button is tapped.
	 */
	private EditText phoneEdit,passEdit;
	
	/**
	 * Copies of the last submitted credentials. loginCallback receives only the response text, so
	 * it reads these to fill in the parsed user's account and password. They are written just
	 * before each request, so a later tap overwrites them.
	 */
	private String account,password;
	
	/**
	 * These ids serve as anchors for RelativeLayout rules and as values for onClick to switch on.
	 * Each one must be set on its view in initView. Otherwise a rule naming it is ignored, and a
	 * click on that view matches no case.
	 */
	private static final int HEADERWIDGET = 200;//头布局WGT
	private static final int PHONEICON = 201;//手机输入Icon
	private static final int PHONELAYOUT = 202;//手机输入框布局
	private static final int PASSLAYOUT = 203;//密码输入框布局
	private static final int PASSICON = 204;//密码Icon
	private static final int FORGETTINGPASSTV = 205;//忘记密码
	private static final int REGISTERTV = 206;//注册
	private static final int LOGINLAYOUT = 207;//登录Layout
	private static final int THIRDLOGIN = 208;//第三方登录Layout
	private static final int THIRDLOGINTV = 209;//其它方式登录
	
	/**
	 * The third-party icon ids serve only click dispatch: the icons sit in a LinearLayout, which
	 * applies no RelativeLayout rules.
	 */
	private static final int WEIXINLOGIN = 301;//微信登录
	private static final int WEIBOLOGIN = 302;//微博登录
	private static final int QQLOGIN = 303;//QQ登录
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		this.setContentView(rootLayout);
		initView();
	}
	
	@Override
	protected void onResume() {
		// Sets the inherited isLogin flag, which is true from each resume until the next onStop
		// clears it.
		isLogin=true;
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		isLogin=false;
		super.onStop();
	}
	
	private void initView(){
		// headerCallback is declared further down, but field initializers run when the activity is
		// constructed, so it is already non-null when onCreate reaches this line.
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.HEADER_LOGIN, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
		headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout phoneLayout=new RelativeLayout(this);
		phoneLayout.setId(PHONELAYOUT);
		phoneLayout.setBackgroundColor(Color.WHITE);
		// A white row 170 units tall, 80 units under the header and inset 20 units on each side.
		// The password row below has no top margin, so the two rows sit flush.
		LayoutParams phoneparams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(170f));
		phoneparams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		phoneparams.topMargin=resolution.px2dp2pxHeight(80f);
		phoneparams.leftMargin=resolution.px2dp2pxWidth(20f);
		phoneparams.rightMargin=resolution.px2dp2pxWidth(20f);
		phoneLayout.setLayoutParams(phoneparams);
		rootLayout.addView(phoneLayout);
		
		ImageView phoneicon=new ImageView(this);
		phoneicon.setId(PHONEICON);
		phoneicon.setBackgroundResource(R.drawable.icon_phone);
		LayoutParams phoneiconparams=new LayoutParams(resolution.px2dp2pxWidth(35f), resolution.px2dp2pxHeight(56f));
		phoneiconparams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneiconparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		phoneiconparams.leftMargin=resolution.px2dp2pxWidth(35f);
		phoneicon.setLayoutParams(phoneiconparams);
		phoneLayout.addView(phoneicon);
		
	    phoneEdit = new EditText(this);
	    phoneEdit.setBackgroundColor(Color.TRANSPARENT);
	    phoneEdit.setMaxLines(1);
	    phoneEdit.setHintTextColor(Color.rgb(188, 188, 195));
	    phoneEdit.setHint(R.string.login_user_title);
	    phoneEdit.setTextSize(resolution.px2sp2px(40f));
	    phoneEdit.setTextColor(Color.BLACK);
	    // Numeric input brings up a number keyboard. Nothing here checks length or format, so any
	    // non-empty digit string reaches the request.
	    phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	    RelativeLayout.LayoutParams phoneEditparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneEditparams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF PHONEICON keeps the text clear of the icon. MATCH_PARENT width then fills the
        // rest of the row up to the 50-unit right margin.
        phoneEditparams.addRule(RelativeLayout.RIGHT_OF,PHONEICON);
        phoneEditparams.leftMargin=resolution.px2dp2pxWidth(28f);
        phoneEditparams.rightMargin=resolution.px2dp2pxWidth(50f);
        phoneEdit.setLayoutParams(phoneEditparams);
        phoneLayout.addView(phoneEdit);

        ImageView lineImg=new ImageView(this);
        lineImg.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams lineImgparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2f));
        // The underline hangs 18 units below the vertically centred icon rather than at the row's
        // bottom edge. Its position therefore depends on both the icon height (56) and the row
        // height (170).
        lineImgparams.addRule(RelativeLayout.BELOW, PHONEICON);
        lineImgparams.topMargin=resolution.px2dp2pxHeight(18f);
        lineImg.setLayoutParams(lineImgparams);
        phoneLayout.addView(lineImg);
        
		RelativeLayout passlayout=new RelativeLayout(this);
	    passlayout.setId(PASSLAYOUT);
	    passlayout.setBackgroundColor(Color.WHITE);
		LayoutParams passlayoutparams=new LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(168f));
		passlayoutparams.addRule(RelativeLayout.BELOW,PHONELAYOUT);
		passlayoutparams.leftMargin=resolution.px2dp2pxWidth(20f);
		passlayoutparams.rightMargin=resolution.px2dp2pxWidth(20f);
		passlayout.setLayoutParams(passlayoutparams);
		rootLayout.addView(passlayout);
		
		ImageView passicon=new ImageView(this);
		passicon.setId(PASSICON);
		passicon.setBackgroundResource(R.drawable.icon_password);
		LayoutParams passiconparams=new LayoutParams(resolution.px2dp2pxWidth(40f), resolution.px2dp2pxHeight(50f));
		passiconparams.addRule(RelativeLayout.CENTER_VERTICAL);
		passiconparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		passiconparams.leftMargin=resolution.px2dp2pxWidth(35f);
		passicon.setLayoutParams(passiconparams);
		passlayout.addView(passicon);
		
		passEdit = new EditText(this);
		passEdit.setBackgroundColor(Color.TRANSPARENT);
		passEdit.setMaxLines(1);
		passEdit.setHintTextColor(Color.rgb(188, 188, 195));
		passEdit.setHint(R.string.login_pass_title);
		passEdit.setTextSize(resolution.px2sp2px(40f));
		passEdit.setTextColor(Color.BLACK);
		// Combining the text class with the password variation masks the characters as they are
		// typed.
		passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		RelativeLayout.LayoutParams passEditparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passEditparams.addRule(RelativeLayout.CENTER_VERTICAL);
		passEditparams.addRule(RelativeLayout.RIGHT_OF,PASSICON);
		passEditparams.leftMargin=resolution.px2dp2pxWidth(28f);
		passEditparams.rightMargin=resolution.px2dp2pxWidth(50f);
		passEdit.setLayoutParams(passEditparams);
		passlayout.addView(passEdit);

		ImageView lineImg1=new ImageView(this);
		lineImg1.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams lineImg1params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2f));
		lineImg1params.addRule(RelativeLayout.BELOW, PASSICON);
		lineImg1params.topMargin=resolution.px2dp2pxHeight(18f);
		lineImg1.setLayoutParams(lineImg1params);
		passlayout.addView(lineImg1);
		
		RelativeLayout loginLayout=new RelativeLayout(this);
		loginLayout.setId(LOGINLAYOUT);
		// The whole layout, not the label inside it, is the click target and carries the selector
		// background. The centred label has no listener, so a tap on it reaches the layout.
		loginLayout.setBackgroundResource(R.drawable.login_selector);
		RelativeLayout.LayoutParams loginLayoutparams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140f));
		loginLayoutparams.addRule(RelativeLayout.BELOW,PASSLAYOUT);
		loginLayoutparams.topMargin=resolution.px2dp2pxHeight(100f);
		loginLayoutparams.leftMargin=resolution.px2dp2pxWidth(40f);
		loginLayoutparams.rightMargin=resolution.px2dp2pxWidth(40f);
		loginLayout.setLayoutParams(loginLayoutparams);
		rootLayout.addView(loginLayout);
		loginLayout.setOnClickListener(this);
		
		TextView loginTv=new TextView(this);
		loginTv.setText(R.string.login_title);
		loginTv.setTextColor(Color.WHITE);
		loginTv.setTextSize(resolution.px2sp2px(50f));
		RelativeLayout.LayoutParams loginTvparams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loginTvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loginTv.setLayoutParams(loginTvparams);
		loginLayout.addView(loginTv);
		
		TextView registerTv=new TextView(this);
		registerTv.setId(REGISTERTV);
		registerTv.setText(R.string.user_register_title);
		registerTv.setTextColor(getResources().getColor(R.color.line_grey));
		registerTv.setTextSize(resolution.px2sp2px(36f));
		RelativeLayout.LayoutParams registerTvparams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		registerTvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Register and forgot-password both hang below the login button, one pinned left and one
		// pinned right. Both use the same 32-unit top margin, so they share a line.
		registerTvparams.addRule(RelativeLayout.BELOW,LOGINLAYOUT);
		registerTvparams.leftMargin=resolution.px2dp2pxWidth(40f);
		registerTvparams.topMargin=resolution.px2dp2pxHeight(32f);
		registerTv.setLayoutParams(registerTvparams);
		rootLayout.addView(registerTv);
		registerTv.setOnClickListener(this);
		
		TextView forgettingPassTv=new TextView(this);
		forgettingPassTv.setId(FORGETTINGPASSTV);
		forgettingPassTv.setText(R.string.forget_password_title);
		forgettingPassTv.setTextColor(getResources().getColor(R.color.line_grey));
		forgettingPassTv.setTextSize(resolution.px2sp2px(36f));
		RelativeLayout.LayoutParams forgettingPassTvparams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgettingPassTvparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgettingPassTvparams.addRule(RelativeLayout.BELOW,LOGINLAYOUT);
		forgettingPassTvparams.rightMargin=resolution.px2dp2pxWidth(40f);
		forgettingPassTvparams.topMargin=resolution.px2dp2pxHeight(32f);
		forgettingPassTv.setLayoutParams(forgettingPassTvparams);
		rootLayout.addView(forgettingPassTv);
		forgettingPassTv.setOnClickListener(this);
		
		RelativeLayout thirdloginLayout=new RelativeLayout(this);
		thirdloginLayout.setId(THIRDLOGIN);
		RelativeLayout.LayoutParams thirdloginLayoutparams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(100f));
		thirdloginLayoutparams.addRule(RelativeLayout.BELOW,LOGINLAYOUT);
		// This row is also anchored below the login button. The 500-unit top margin is what keeps
		// it clear of the register and forgot-password links, which sit 32 units under the same
		// anchor.
		thirdloginLayoutparams.topMargin=resolution.px2dp2pxHeight(500f);
		thirdloginLayoutparams.leftMargin=resolution.px2dp2pxWidth(20f);
		thirdloginLayoutparams.rightMargin=resolution.px2dp2pxWidth(20f);
		thirdloginLayout.setLayoutParams(thirdloginLayoutparams);
		rootLayout.addView(thirdloginLayout);
		
		TextView third_login_tv=new TextView(this);
		third_login_tv.setId(THIRDLOGINTV);
		third_login_tv.setText(R.string.disanfangdenglu);
		third_login_tv.setTextSize(resolution.px2sp2px(50f));
		third_login_tv.setTextColor(getResources().getColor(R.color.edits_grey));
		RelativeLayout.LayoutParams third_login_tv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		third_login_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		third_login_tv.setLayoutParams(third_login_tv_params);
		thirdloginLayout.addView(third_login_tv);
		
		ImageView lineImg2=new ImageView(this);
		lineImg2.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams lineImg2params = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(350f),resolution.px2dp2pxHeight(2f));
		// The two 350-unit lines flank the centred caption, one LEFT_OF it and one RIGHT_OF it,
		// each 18 units away. They therefore reach outward from the caption's edges, whatever its
		// text width.
		lineImg2params.addRule(RelativeLayout.LEFT_OF,THIRDLOGINTV);
		lineImg2params.addRule(RelativeLayout.CENTER_VERTICAL);
		lineImg2params.rightMargin=resolution.px2dp2pxWidth(18f);
		lineImg2.setLayoutParams(lineImg2params);
		thirdloginLayout.addView(lineImg2);
		
		ImageView lineImg3=new ImageView(this);
		lineImg3.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams lineImg3params = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(350f),resolution.px2dp2pxHeight(2f));
		lineImg3params.addRule(RelativeLayout.RIGHT_OF,THIRDLOGINTV);
		lineImg3params.addRule(RelativeLayout.CENTER_VERTICAL);
		lineImg3params.leftMargin=resolution.px2dp2pxWidth(18f);
		lineImg3.setLayoutParams(lineImg3params);
		thirdloginLayout.addView(lineImg3);
		/**第三方登录*/
		LinearLayout thirdloginimgLayout=new LinearLayout(this);
		thirdloginimgLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams thirdloginimgLayoutparams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(200f));
		thirdloginimgLayoutparams.addRule(RelativeLayout.BELOW,THIRDLOGIN);
		thirdloginimgLayoutparams.topMargin=resolution.px2dp2pxHeight(80f);
		thirdloginimgLayout.setLayoutParams(thirdloginimgLayoutparams);
		rootLayout.addView(thirdloginimgLayout);
		
		// The order of the addView calls sets the left-to-right order of the three icons.
		ImageView qq_login_Img=new ImageView(this);
		qq_login_Img.setId(QQLOGIN);
		qq_login_Img.setBackgroundResource(R.drawable.icon_qq);
		LinearLayout.LayoutParams qq_login_ImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120f), resolution.px2dp2pxHeight(120f));
		qq_login_ImgParams.leftMargin=resolution.px2dp2pxWidth(180f);
		qq_login_Img.setLayoutParams(qq_login_ImgParams);
		thirdloginimgLayout.addView(qq_login_Img);
		qq_login_Img.setOnClickListener(this);
		
		ImageView weixin_login_Img=new ImageView(this);
		weixin_login_Img.setId(WEIXINLOGIN);
		weixin_login_Img.setBackgroundResource(R.drawable.icon_weixin);
		LinearLayout.LayoutParams weixin_login_ImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120f), resolution.px2dp2pxHeight(120f));
		weixin_login_ImgParams.leftMargin=resolution.px2dp2pxWidth(180f);
		weixin_login_Img.setLayoutParams(weixin_login_ImgParams);
		thirdloginimgLayout.addView(weixin_login_Img);
		weixin_login_Img.setOnClickListener(this);
		
		ImageView weibo_login_Img=new ImageView(this);
		weibo_login_Img.setId(WEIBOLOGIN);
		weibo_login_Img.setBackgroundResource(R.drawable.icon_weibo);
		LinearLayout.LayoutParams weibo_login_ImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120f), resolution.px2dp2pxHeight(120f));
		weibo_login_ImgParams.leftMargin=resolution.px2dp2pxWidth(180f);
		weibo_login_Img.setLayoutParams(weibo_login_ImgParams);
		thirdloginimgLayout.addView(weibo_login_Img);
		weibo_login_Img.setOnClickListener(this);
	}
	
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
    public void onClick(View v) { 
	    // Dispatch relies on the ids set in initView; a click whose id matches no case does
	    // nothing.
	    switch (v.getId()) {
			case FORGETTINGPASSTV://忘记密码
				IntentUtils.jumpForgetPasswordActivity(this);
				break;
			case REGISTERTV://立即注册
				IntentUtils.jumpRegisterActivity(this);
	            break;
			// Only empty strings are rejected. A toast names the empty field and the method
			// returns before any dialog or request. The phone is checked first, so when both are
			// empty only the phone message shows. Whitespace-only input passes, because
			// TextUtils.isEmpty checks length only.
			case LOGINLAYOUT://登录
				String phone = phoneEdit.getText().toString();
                String password = passEdit.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.showShortToast(this, "手机不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)){
                	ToastUtil.showShortToast(this, "密码不能为空");
                	return;
                }

                account = phone;
                // The local password shadows the field, so the field is written through this. Both
                // fields must be set before the request, because the callback reads them when the
                // response arrives.
                this.password = password;
                
                startLoginAction(phone,password);
				break;
			// The three third-party icons only show a toast; no sign-in starts from them.
			case WEIXINLOGIN://微信登录
				ToastUtil.showShortToast(this, "微信登录暂未开通");
				break;
			case WEIBOLOGIN://微博登录
				ToastUtil.showShortToast(this, "微博登录暂未开通");
				break;
			case QQLOGIN://QQ登录
				ToastUtil.showShortToast(this, "QQ登录暂未开通");
				break;
		}
	}
	
	private void startLoginAction(String account, String password){
		// The dialog is shown before the request and dismissed first thing in both callback
		// branches, so any response or error clears it.
		ProgressDialogUtil.showProgress(this, getString(R.string.result_load_data));
        // Posts the form built by initLoginProtocol to the login endpoint. The outcome arrives in
        // loginCallback, through onResponse or onErrorResponse.
        requestPostUrl(ApiConstant.API_URL_LOGIN, initLoginProtocol(account, password), null, loginCallback);
    }
	
	/**
	 * The body has exactly two keys, username and password, holding the raw typed values. The
	 * username key carries the phone number.
	 */
	private Map<String,String> initLoginProtocol(String account, String password){
        Map<String,String> body = new HashMap<String, String>();
        body.put("username", account);
        body.put("password", password);
        return body;
    }
	
    private VolleyController.VolleyCallback loginCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(int requestCode, String response) {
        	ProgressDialogUtil.dismiss();
            try {
                LoginParser parser = new LoginParser();
                ApiResult result = parser.executeToObject(response);
                // Takes the first entry of the parsed list as the signed-in user. It then adds the
                // account and password saved at click time, which are not read from the response.
                UserInfoEntity userEntity = StringUtils.parserResultList(result, new UserInfoEntity()).get(0);
                userEntity.setAccount(account);
                userEntity.setPassword(password);
                setUserLoginSuccess(userEntity);
            } catch (ServiceException e) {
            	showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        	ProgressDialogUtil.dismiss();
        	// Network-level failures appear as a short toast whose text comes from
        	// getVolleyErrorTitle, rather than through showErrorTitle.
        	ToastUtil.showShortToast(LoginActivity.this, getVolleyErrorTitle(error));
        }
    };
	
    private void setUserLoginSuccess(UserInfoEntity userEntity){
        // The instance is requested with this context before the static setter is called; the
        // returned instance itself is not kept.
        LoginPreference.getInstance(this);
        LoginPreference.setUserEntity(userEntity);
        // The same entity is stored both in preferences and in the application object, and the
        // home screen is then opened. This screen is not finished here.
        HZSApplication app = (HZSApplication) getApplication();
        app.setUserEntity(userEntity);
        IntentUtils.jumpHomeActivity(this);
    }
}
