/*
 * Shows a first-run guide of four swipeable pages, with page dots and three buttons over them,
 * unless the stored login state says the user is already signed in; a signed-in user goes straight
 * to the home screen instead. All views are built in code inside one RelativeLayout. initView
 * creates the pager, buttons, dots and pages, and attaches the page-change listener that keeps the
 * dots in step with the pager. Button taps come back to onClick, which tells them apart by the
 * fixed view ids declared as constants.
 */
package com.branodex.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.LoginPreference;
import com.branodex.app.widget.FocusPointLayout;
import com.branodex.app.widget.guidewidget.GuideOneWidget;
import com.branodex.app.widget.guidewidget.GuideThreeWidget;
import com.branodex.app.widget.guidewidget.GuideTwoWidget;
import com.branodex.app.widget.guidewidget.GuideZeroWidget;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Created in initView; the page-change listener is attached only after this is set, so the
	 * callback never sees it unset.
	 */
	private FocusPointLayout mFocusPointLayout;
	/**
	 * Fixed ids given with setId so onClick can tell taps apart by getId; LOGINREGISTERLAYOUT
	 * marks the row holding the two buttons.
	 */
	public static final int LOGINREGISTERLAYOUT = 200;
	public static final int LOGINBT = 201;
	public static final int REGISTERBT = 202;
	public static final int USEBT = 203;
	
	private ViewPageAdapter adapter;
	/**
	 * Moves the highlighted dot to the page index the pager reports, 0 to 3 for the four pages;
	 * scroll events are ignored.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mFocusPointLayout.setSelctPos(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};
	private RelativeLayout rootLayout;
	private ViewPager mViewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new RelativeLayout(this);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// Called for its effect, with its return value dropped, before the static login-state read
		// below.
		LoginPreference.getInstance(this);
		// A signed-in user skips the guide and initView never runs, so the root layout stays
		// empty.
		if(LoginPreference.getUserLoginState()){
			IntentUtils.jumpHomeActivity(this);
		}else{
			initView();
		}
		
	}
	
	private void initView(){
		mViewPager = new ViewPager(this);
		LayoutParams mViewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mViewPager.setLayoutParams(mViewPagerParams);
		// The pager is added first, so the button row, image and dots added later are drawn over
		// the pages.
		rootLayout.addView(mViewPager);
		LinearLayout loginregister= new LinearLayout(this);
		loginregister.setId(LOGINREGISTERLAYOUT);
		loginregister.setOrientation(LinearLayout.HORIZONTAL);
		// The button row is pinned to the bottom, 145 units high with a 40-unit bottom margin, so
		// its top sits 185 units up, below the dots at 300 and the image at 375.
		LayoutParams loginregisterLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(145));
		loginregisterLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loginregisterLayoutParams.bottomMargin = resolution.px2dp2pxWidth(40);
		loginregisterLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
		loginregisterLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		loginregister.setLayoutParams(loginregisterLayoutParams);
		rootLayout.addView(loginregister);
		RelativeLayout loginBT = new RelativeLayout(this);
		loginBT.setId(LOGINBT);
		loginBT.setBackgroundResource(R.drawable.guide_login_selector);
		LinearLayout.LayoutParams loginBTParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Both buttons take weight 1 from the same wrap-content start, so they share the row
		// equally, less the 20-unit gap on the login button's right.
		loginBTParams.weight = 1;
		loginBTParams.rightMargin = resolution.px2dp2pxWidth(20);
		loginBT.setLayoutParams(loginBTParams);
		loginregister.addView(loginBT);
		loginBT.setOnClickListener(this);
		RelativeLayout registerBT = new RelativeLayout(this);
		registerBT.setId(REGISTERBT);
		registerBT.setBackgroundResource(R.drawable.guide_register_selector);
		LinearLayout.LayoutParams registerBTParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		registerBTParams.weight = 1;
		registerBT.setLayoutParams(registerBTParams);
		registerBT.setOnClickListener(this);
		loginregister.addView(registerBT);
		ImageView guideuse  = new ImageView(this);
		guideuse.setId(USEBT);
		guideuse.setBackgroundResource(R.drawable.guide_user);
		// The width conversion is used for both sides so the image stays square.
		LayoutParams guideuseParams = new LayoutParams(resolution.px2dp2pxWidth(333), resolution.px2dp2pxWidth(333));
		guideuseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		guideuseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		guideuseParams.bottomMargin = resolution.px2dp2pxHeight(375);
		guideuse.setLayoutParams(guideuseParams);
		guideuse.setOnClickListener(this);
		rootLayout.addView(guideuse);
		List<View> viewList = new ArrayList<View>();
		GuideZeroWidget splashZero = new GuideZeroWidget(this);
		GuideOneWidget splashOne = new GuideOneWidget(this);
		GuideTwoWidget splashTwo = new GuideTwoWidget(this);
		GuideThreeWidget splashThree = new GuideThreeWidget(this);
		viewList.add(splashZero);
		viewList.add(splashOne);
		viewList.add(splashTwo);
		viewList.add(splashThree);
		adapter = new ViewPageAdapter(viewList);
		mViewPager.setAdapter(adapter);
		mFocusPointLayout = new FocusPointLayout(this);
		LayoutParams mFocusPointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFocusPointParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mFocusPointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mFocusPointParams.bottomMargin = resolution.px2dp2pxHeight(300);
		mFocusPointLayout.setLayoutParams(mFocusPointParams);
		rootLayout.addView(mFocusPointLayout);
		// Page 0, dot 0 and a dot count equal to the list size (4) are set by hand before the
		// listener is attached, so the dots start in step even though no page-change event reaches
		// the listener for the first page.
		mViewPager.setCurrentItem(0);
		mFocusPointLayout.setSource(viewList.size());
		mFocusPointLayout.setSelctPos(0);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
	}

	@Override
	public void onClick(View v) {
		// Only the three ids set in initView reach a branch; the row itself has no click listener.
		switch (v.getId()) {
		case LOGINBT:
			//登录
			IntentUtils.jumpLoginActivity(this);
			break;
		case REGISTERBT:
			//注册
			IntentUtils.jumpRegisterActivity(this);
			break;
		case USEBT:
			//随便看看
			IntentUtils.jumpHomeActivity(this);
			break;

		default:
			break;
		}
	}
	
	
}
