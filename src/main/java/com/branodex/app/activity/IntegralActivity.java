/*
 * Builds a points screen entirely in code: a header widget pinned to the top, a fixed-height
 * banner under it holding an avatar, a name label and a points label in one row, and a
 * pull-to-refresh list filling the rest. onCreate installs an empty RelativeLayout as the content
 * view, and initView then adds every child to it. Children are placed by RelativeLayout rules that
 * refer to sibling ids, so each anchor view gets its id before another view's rule names it. The
 * labels show fixed string resources, and nothing here loads data into them or into the list.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;
import com.branodex.com.R;

import java.util.List;

/**
 *我的积分
 *
 */
public class IntegralActivity extends BaseActivity{
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	
	private List<String> sourData;
	private ViewPageAdapter adapter;
	private ViewPager mViewPager;
	
	private PullToRefreshListView mPullToRefreshListView;
	
	private TextView integralnameTv;
	private ImageView headnameImg;
	private TextView integralTv;
	
	/**
	 * Hand-picked view ids used only as RelativeLayout anchors: the banner is placed below 200 and
	 * the list below 201. They must differ within rootLayout, because rules look siblings up by
	 * id.
	 */
	private static final int HEADERWIDGET = 200;
	
	private static final int HEADERLAYOUT = 201;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		this.setContentView(rootLayout);
		// Runs after setContentView, so rootLayout already exists as the parent that every view in
		// initView is added to.
		initView();
	}

	private void initView(){
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.INTEGRAL_TYPE, null);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// The params are read back after addView, when the widget holds params from rootLayout.
		// The cast assumes they are RelativeLayout params, which the top rule needs.
		LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
		headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout headerLayout=new RelativeLayout(this);
		headerLayout.setId(HEADERLAYOUT);
		headerLayout.setBackgroundResource(R.drawable.user_header_bg);
		LayoutParams headerparams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(450f));
		headerparams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		headerLayout.setLayoutParams(headerparams);
		rootLayout.addView(headerLayout);
		
		LinearLayout hearadnameBodyLayout=new LinearLayout(this);
		hearadnameBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		hearadnameBodyLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams hearadnameBodyparams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margins below are set on this params object after it is attached. That still works
		// because the view keeps this same reference and reads the margins at layout time.
		hearadnameBodyLayout.setLayoutParams(hearadnameBodyparams);
		hearadnameBodyparams.topMargin=resolution.px2dp2pxHeight(105f);
		hearadnameBodyparams.leftMargin=resolution.px2dp2pxWidth(105f);
		headerLayout.addView(hearadnameBodyLayout);
		
		// Sized 240 by 240 in the same scaled units as the rest of the screen; it shows the
		// default headname drawable, and nothing here replaces it.
		headnameImg=new CircleImageViewLoadView(this);
		headnameImg.setImageResource(R.drawable.headname);
		LinearLayout.LayoutParams headnameImgparams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(240f), resolution.px2dp2pxHeight(240f));
		headnameImg.setLayoutParams(headnameImgparams);
		hearadnameBodyLayout.addView(headnameImg);
		
		integralnameTv=new TextView(this);
		integralnameTv.setText(getString(R.string.nickname));
		integralnameTv.setTextColor(Color.rgb(255, 255, 255));
		integralnameTv.setTextSize(resolution.px2sp2px(50f));
		LinearLayout.LayoutParams integralnameTvParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		integralnameTvParams.leftMargin=resolution.px2dp2pxWidth(50f);
		integralnameTv.setLayoutParams(integralnameTvParams);
		hearadnameBodyLayout.addView(integralnameTv);
		
		integralTv=new TextView(this);
		integralTv.setText(getString(R.string.integral));
		integralTv.setTextColor(Color.rgb(255, 255, 255));
		integralTv.setTextSize(resolution.px2sp2px(50f));
		LinearLayout.LayoutParams integralTvParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		integralTvParams.leftMargin=resolution.px2dp2pxWidth(50f);
		integralTv.setLayoutParams(integralTvParams);
		hearadnameBodyLayout.addView(integralTv);
		
		mPullToRefreshListView=new PullToRefreshListView(this);
		// Order matters: setDivider(null) resets the divider height, so the height is set
		// afterwards. This leaves a 4-unit gap between rows with no line drawn.
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(4f));
		mPullToRefreshListView.getRefreshableView().setSelector(R.drawable.zrc_listview_bg);
		RelativeLayout.LayoutParams mPullRefreshListViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Anchored below the banner rather than the header widget, so the list starts under both.
		// With MATCH_PARENT height it takes whatever vertical space remains after the 30-unit top
		// margin.
		mPullRefreshListViewParams.addRule(RelativeLayout.BELOW, HEADERLAYOUT);
		mPullRefreshListViewParams.topMargin=resolution.px2dp2pxHeight(30f);
		mPullToRefreshListView.setLayoutParams(mPullRefreshListViewParams);
		rootLayout.addView(mPullToRefreshListView);
	}
	
	
}
