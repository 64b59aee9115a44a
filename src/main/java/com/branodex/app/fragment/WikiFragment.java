/*
 * Builds a three-tab encyclopedia screen (health, posture, sport) in code and fills each tab's
 * list page from the server. Once the views exist, a chain of six GET requests runs in order:
 * header images for the three types, then page 1 of each type's list. Each response triggers the
 * next request, and the last one dismisses the progress dialog. The field defaultType holds the
 * type the pending chained request is for; it is set just before each request and read by the
 * shared callbacks to route the result. Tab clicks and page swipes both move the pager and slide
 * an indicator line under the tabs.
 */
package com.branodex.app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.PageEntity;
import com.branodex.app.service.entity.WikiHealthEntity;
import com.branodex.app.service.entity.WikiListsItemEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.WikiHealthParser;
import com.branodex.app.service.parser.WikiListsParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.WikiListWidget;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the three tab areas. The IDs 200 to 205 set in onCreateView act both as
 * anchors for RelativeLayout BELOW rules and as keys in onClick and animateAction, so they must
 * stay distinct within this view tree.
 */
@SuppressLint("NewApi")
public class WikiFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * HeaderWidget的ID
	 */
	private static final int HEADERWIDGET = 200;
	/**
	 * baikeMenuLayout（百科菜单布局）的ID
	 */
	private static final int BAIKEMANULAYOUT = 201;
	/**
	 * healthLayout（健康按钮区域）的ID
	 */
	private static final int HEALTHLAYOUT = 202;
	/**
	 * pustureLayout（姿势按钮区域）的ID
	 */
	private static final int PUSTURELAYOUT = 203;
	/**
	 * sportLayout（运动按钮区域）的ID
	 */
	private static final int SPORTLAYOUT = 204;
	/**
	 * 线条区域
	 */
	private static final int LINELAYOUT = 205;
	
	/**
	 * 指示线条的滑动动画执行时间
	 */
	private static final int ANIMATION_TIME = 300;
	
	//页面部件
	private ViewPager mViewPager;
	private HeaderWidget headerWidget;
	/**
	 * Tab labels; onPageSelected recolours them so only the selected one shows in blue.
	 */
	private TextView healthView;
	private TextView postureView;
	private TextView sportView;
	/**
	 * Coloured bar inside the white line strip; animateAction slides it under the selected tab.
	 */
	private ImageView lineimg;
	/**
	 * Tab containers. Their x position is the target for the indicator line, and their IDs pick
	 * the branch in onClick.
	 */
	private RelativeLayout healthLayout;
	private RelativeLayout pustureLayout;
	private RelativeLayout sportLayout;
	
	/**
	 * Root of the tree built in onCreateView; onActivityCreated sets its background, so
	 * onCreateView must have run first.
	 */
	private RelativeLayout rootLayout;
	
	/**
	 * 百科页面主控制页面
	 */
	private WikiListWidget mHealthPageItem;
	/**
	 * One list page per type, created in onActivityCreated; the callbacks look them up by type,
	 * not by pager position.
	 */
	private WikiListWidget mPosturePageItem;
	private WikiListWidget mSportPageItem;
	
	//ViewPager适配
	private ViewPageAdapter adapter;
	
	/**
	 * 默认健康页
	 */
	private int defaultType = AppConstant.WikiValue.HEALTH_TYPE;
	
	// ///////////////接口实现回调/////////////////////////
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// The position follows the order of views given to the adapter in onActivityCreated: 0
			// health, 1 posture, 2 sport. Any other position leaves the colours and the line
			// unchanged.
			switch (position) {
			case 0:
				animateAction(HEALTHLAYOUT);
				healthView.setTextColor(Color.rgb(0, 160, 227));
				postureView.setTextColor(Color.rgb(97, 97, 97));
				sportView.setTextColor(Color.rgb(97, 97, 97));
				break;
			case 1:
				animateAction(PUSTURELAYOUT);
				healthView.setTextColor(Color.rgb(97, 97, 97));
				postureView.setTextColor(Color.rgb(0, 160, 227));
				sportView.setTextColor(Color.rgb(97, 97, 97));
				break;
			case 2:
				animateAction(SPORTLAYOUT);
				healthView.setTextColor(Color.rgb(97, 97, 97));
				postureView.setTextColor(Color.rgb(97, 97, 97));
				sportView.setTextColor(Color.rgb(0, 160, 227));
				break;
			}
		}
		
		// Drag progress is ignored, so the line moves only once a page is selected, not while the
		// user is dragging.
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	/**
	 * Handles header-image responses of the chained load. The receiving page is chosen by
	 * defaultType when the response arrives; this holds because the chain issues the next request
	 * only after this response is handled.
	 */
	private VolleyController.VolleyCallback healthImgCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(int actionId, String response) {
			try {
				WikiHealthParser parser = new WikiHealthParser();
				//结果
				ApiResult result = parser.executeToObject(response);
				//解析结果（说明：如果没有数据，则销毁进度条）
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					// An empty or missing list ends the chain here. The dialog is dismissed and no
					// further request is made, so the later steps never run.
					ProgressDialogUtil.dismiss();
				} else {
					// setImageDatas hands these to the page chosen by defaultType and fires the
					// next request of the chain.
					final List<WikiHealthEntity> dataLists = StringUtils.parserResultList(result, new WikiHealthEntity());
					//加载数据
					setImageDatas(dataLists);
				}
			} catch (ServiceException e) {
				// On a parse failure only the error title is shown, and no further chained request
				// is issued.
				showErrorTitle(e.getMessage());
			}
		}
		
		// Network failure: the dialog is dismissed and a toast is shown. The chain stops at this
		// step because no next request is made.
		@Override
		public void onErrorResponse(VolleyError error) {
			//销毁进度条
			ProgressDialogUtil.dismiss();
			//显示错误提示
			ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
		}
	};
	
	/**
	 * Handles first-page list responses of the chained load and routes them by defaultType through
	 * setDatas.
	 */
	private VolleyController.VolleyCallback healthListsCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(int actionId, String response) {
			try {
				WikiListsParser parser = new WikiListsParser();
				//结果
				ApiResult result = parser.executeToObject(response);
				//解析结果（说明：如果没有数据，则销毁进度条）
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					// An empty list here stops the chain too, so the types after this one get no
					// list.
					ProgressDialogUtil.dismiss();
				} else {
					final List<WikiListsItemEntity> dataLists = StringUtils.parserResultList(result, new WikiListsItemEntity());
					//加载数据
					setDatas(result.getPageEntity(), dataLists);
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		// Same failure handling as the image callback; the chain stops at this step.
		@Override
		public void onErrorResponse(VolleyError error) {
			//销毁进度条
			ProgressDialogUtil.dismiss();
			//显示错误提示
			ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
		}
	};
	
	/**
	 * Paging requests from a single page. The response goes to the page of the type the request
	 * was made for, and nothing is chained after it.
	 */
	private VolleyController.VolleyCallback healthListsMoreCallback(final int type) { return new VolleyController.VolleyCallback() {
		
		// Unlike the chained callbacks, this reads the type captured when healthListsMoreCallback
		// was called. getWikiMoreListData also never sets defaultType, so a paging request neither
		// depends on nor changes the chain's routing.
		@Override
		public void onResponse(int actionId, String response) {
			try {
				WikiListsParser parser = new WikiListsParser();
				//结果
				ApiResult result = parser.executeToObject(response);
				//解析结果（说明：如果没有数据，则销毁进度条）
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					// Empty page: only the dialog is dismissed, and no widget receives data.
					ProgressDialogUtil.dismiss();
				} else {
					final List<WikiListsItemEntity> dataLists = StringUtils.parserResultList(result, new WikiListsItemEntity());
					// Example: onRefresh(POSTURE_TYPE, 3) requests page 3 of posture, and its
					// response goes to mPosturePageItem. A type outside the three is dropped.
					switch (type) {
					case AppConstant.WikiValue.HEALTH_TYPE:
						mHealthPageItem.setDataSource(result.getPageEntity(), dataLists);
						break;
					case AppConstant.WikiValue.POSTURE_TYPE:
						mPosturePageItem.setDataSource(result.getPageEntity(), dataLists);
						break;
					case AppConstant.WikiValue.SPORT_TYPE:
						mSportPageItem.setDataSource(result.getPageEntity(), dataLists);
						break;
					default:
						break;
					}
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			//销毁进度条
			ProgressDialogUtil.dismiss();
			//显示错误提示
			ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
		}
	}; }
	
	/**
	 * Shared by all three list widgets created in onActivityCreated.
	 */
	private WikiListWidget.RefreshCallback refreshCallback = new WikiListWidget.RefreshCallback() {
		
		@Override
		public void onRefresh(int actionType, int nextPage) {
			// actionType selects which list gets the next-page request. Values other than the
			// three types do nothing.
			switch (actionType) {
			case AppConstant.WikiValue.HEALTH_TYPE:
				getWikiMoreListData(AppConstant.WikiValue.HEALTH_TYPE, nextPage);
				break;
			case AppConstant.WikiValue.POSTURE_TYPE:
				getWikiMoreListData(AppConstant.WikiValue.POSTURE_TYPE, nextPage);
				break;
			case AppConstant.WikiValue.SPORT_TYPE:
				getWikiMoreListData(AppConstant.WikiValue.SPORT_TYPE, nextPage);
				break;
			default:
				break;
			}
		}
		
		// Restarts the whole six-step chain from the health images, no matter which page asked for
		// it.
		@Override
		public void onLoadRefresh() {
			//重新获取数据
			getWikiHealthData(AppConstant.WikiValue.HEALTH_TYPE);
		}
	};

	/**
	 * Builds the view tree without XML: the header at the top, a fixed-height menu row below it, a
	 * thin strip holding the moving line below that, and the pager filling the rest. Each ID is
	 * set before any BELOW rule refers to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, 
			@Nullable Bundle savedInstanceState) {
		//根布局
		rootLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams rootLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		//头部
		headerWidget = new HeaderWidget(getActivity(), AppConstant.HeaderTypes.HEADER_BAIKE, null);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		
		//百科菜单布局（包括健康，姿势，运动三块）
		LinearLayout baikeMenuLayout = new LinearLayout(getActivity());
		baikeMenuLayout.setId(BAIKEMANULAYOUT);
		baikeMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		baikeMenuLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams baikeMenuLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		// This rule needs the header's ID, which is set before the header is added.
		baikeMenuLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		baikeMenuLayout.setLayoutParams(baikeMenuLayoutParams);
		rootLayout.addView(baikeMenuLayout);
		
		//健康菜单布局
		healthLayout = new RelativeLayout(getActivity());
		healthLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		healthLayout.setId(HEALTHLAYOUT);
		// All three tabs use width WRAP_CONTENT with weight 1. The row's leftover width is split
		// equally among them, so tab widths differ only by their label widths.
		LinearLayout.LayoutParams healthLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		healthLayoutParams.weight = 1f;
		healthLayout.setLayoutParams(healthLayoutParams);
		baikeMenuLayout.addView(healthLayout);
		// Clicks go to onClick, which uses HEALTHLAYOUT to select this tab.
		healthLayout.setOnClickListener(this);
		//健康目录
		LinearLayout healthBodyLayout = new LinearLayout(getActivity());
		healthBodyLayout.setOrientation(LinearLayout.VERTICAL);
		healthBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams healthBodyLayoutParams = 
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		healthBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		healthBodyLayout.setLayoutParams(healthBodyLayoutParams);
		healthLayout.addView(healthBodyLayout);
		//健康内容TextView
		healthView = new TextView(getActivity());
		healthView.setText(getString(R.string.baike_health));
		// Health starts in blue because the pager opens at position 0; the other two labels start
		// in grey.
		healthView.setTextColor(Color.rgb(0, 160, 227));
		healthView.setTextSize(resolution.px2sp2px(50));
		LinearLayout.LayoutParams healthViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		healthViewParams.topMargin = resolution.px2dp2pxHeight(8);
		healthView.setLayoutParams(healthViewParams);
		healthBodyLayout.addView(healthView);
		
		//姿势基本布局
		pustureLayout = new RelativeLayout(getActivity());
		pustureLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		pustureLayout.setId(PUSTURELAYOUT);
		LinearLayout.LayoutParams pustureLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pustureLayoutParams.weight = 1f;
		pustureLayout.setLayoutParams(pustureLayoutParams);
		baikeMenuLayout.addView(pustureLayout);
		pustureLayout.setOnClickListener(this);
		//姿势目录
		LinearLayout postureBodyLayout = new LinearLayout(getActivity());
		postureBodyLayout.setOrientation(LinearLayout.VERTICAL);
		postureBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams postureBodyLayoutParams = 
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		postureBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		postureBodyLayout.setLayoutParams(postureBodyLayoutParams);
		pustureLayout.addView(postureBodyLayout);
		//姿势内容TextView
		postureView = new TextView(getActivity());
		postureView.setText(getString(R.string.baike_pusture));
		postureView.setTextColor(Color.rgb(134, 134, 134));
		postureView.setTextSize(resolution.px2sp2px(50));
		LinearLayout.LayoutParams postureViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		postureViewParams.topMargin = resolution.px2dp2pxHeight(8);
		postureView.setLayoutParams(postureViewParams);
		postureBodyLayout.addView(postureView);
		
		//运动基本布局
		sportLayout = new RelativeLayout(getActivity());
		sportLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		sportLayout.setId(SPORTLAYOUT);
		LinearLayout.LayoutParams sportLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sportLayoutParams.weight = 1f;
		sportLayout.setLayoutParams(sportLayoutParams);
		baikeMenuLayout.addView(sportLayout);
		sportLayout.setOnClickListener(this);
		//运动目录
		LinearLayout sportBodyLayout = new LinearLayout(getActivity());
		sportBodyLayout.setOrientation(LinearLayout.VERTICAL);
		sportBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams sportBodyLayoutParams = 
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sportBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		sportBodyLayout.setLayoutParams(sportBodyLayoutParams);
		sportLayout.addView(sportBodyLayout);
		//运动内容TextView
		sportView = new TextView(getActivity());
		sportView.setText(getString(R.string.baike_sport));
		sportView.setTextColor(Color.rgb(134, 134, 134));
		sportView.setTextSize(resolution.px2sp2px(50));
		LinearLayout.LayoutParams sportViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sportViewParams.topMargin = resolution.px2dp2pxHeight(8);
		sportView.setLayoutParams(sportViewParams);
		sportBodyLayout.addView(sportView);
		
		//线条
		RelativeLayout lineLayout = new RelativeLayout(getActivity());
		lineLayout.setId(LINELAYOUT);
		lineLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lineLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
		lineLayoutParams.addRule(RelativeLayout.BELOW, BAIKEMANULAYOUT);
		lineLayout.setLayoutParams(lineLayoutParams);
		rootLayout.addView(lineLayout);
		
		//真正的移动线条
		lineimg = new ImageView(getActivity());
		lineimg.setBackgroundColor(Color.rgb(45, 96, 189));
		RelativeLayout.LayoutParams imgParams = 
				new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(360), LayoutParams.MATCH_PARENT);
		lineimg.setLayoutParams(imgParams);
		lineLayout.addView(lineimg);
		
		//ViewPager
		mViewPager = new ViewPager(getActivity());
		RelativeLayout.LayoutParams mViewParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// No pages are attached yet; the adapter is set in onActivityCreated.
		mViewParams.addRule(RelativeLayout.BELOW, LINELAYOUT);
		mViewPager.setLayoutParams(mViewParams);
		rootLayout.addView(mViewPager);
		return rootLayout;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//设置背景
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		//实例化相关页面
		mHealthPageItem = new WikiListWidget(getActivity(), AppConstant.WikiValue.HEALTH_TYPE, refreshCallback);
		mPosturePageItem = new WikiListWidget(getActivity(), AppConstant.WikiValue.POSTURE_TYPE, refreshCallback);
		mSportPageItem = new WikiListWidget(getActivity(), AppConstant.WikiValue.SPORT_TYPE, refreshCallback);
		//页面
		List<View> views = new ArrayList<View>();
		views.add(mHealthPageItem);
		views.add(mPosturePageItem);
		views.add(mSportPageItem);
		//Adapter适配
		adapter = new ViewPageAdapter(views);
		mViewPager.setAdapter(adapter);
		// The progress dialog shown next stays up until the sport list step, an empty result or a
		// network error dismisses it.
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		//显示加载框
		ProgressDialogUtil.showProgress(getActivity(), getString(R.string.load_data_str));
		//获取健康百科数据
		getWikiHealthData(AppConstant.WikiValue.HEALTH_TYPE);
	}
	
	/**
	 * 加载健康页
	 * @param dataLists
	 */
	private void setmHealthPageData(List<WikiHealthEntity> dataLists) {
		//附带图片
		mHealthPageItem.setHeaderImg(dataLists);
	}
	
	/**
	 * 加载姿势页
	 * @param dataLists
	 */
	private void setmPosturePageData(List<WikiHealthEntity> dataLists) {
		//附带图片
		mPosturePageItem.setHeaderImg(dataLists);
	}
	
	/**
	 * 加载运动页
	 * @param dataLists
	 */
	private void setmSportPageData(List<WikiHealthEntity> dataLists) {
		//附带图片
		mSportPageItem.setHeaderImg(dataLists);
	}
	
	/**
	 * 加载显示图片信息
	 * @param dataLists
	 */
	private void setImageDatas(List<WikiHealthEntity> dataLists) {
		// defaultType still holds the type of the request this response belongs to, as set by
		// getWikiHealthData. Each branch fills one page and then starts the next step, which
		// overwrites defaultType: health images lead to posture images, then sport images, then
		// list page 1 of health.
		switch (defaultType) {
		//默认健康板块、
		case AppConstant.WikiValue.HEALTH_TYPE:
			//加载健康页图片
			setmHealthPageData(dataLists);
			//开始加载姿势类型图片数据
			getWikiHealthData(AppConstant.WikiValue.POSTURE_TYPE);
			break;
		case AppConstant.WikiValue.POSTURE_TYPE:
			//加载姿势页图片
			setmPosturePageData(dataLists);
			//开始加载运动类型图片数据
			getWikiHealthData(AppConstant.WikiValue.SPORT_TYPE);
			break;
		case AppConstant.WikiValue.SPORT_TYPE:
			//加载运动页图片
			setmSportPageData(dataLists);
			//开始加载健康类型目录数据
			getWikiListData(AppConstant.WikiValue.HEALTH_TYPE, 1);
			// The chain moves from images to lists here, and getWikiListData starts it at page 1.
			break;

		default:
			break;
		}
	}
	
	/**
	 * 加载页面数据
	 * @param pageEntity
	 * @param dataLists
	 */
	private void setDatas(PageEntity pageEntity, List<WikiListsItemEntity> dataLists) {
		// Second half of the chain: health list, then posture list, then sport list, each at page
		// 1. The sport branch ends the chain by dismissing the dialog instead of issuing a
		// request.
		switch (defaultType) {
		//默认健康板块、
		case AppConstant.WikiValue.HEALTH_TYPE:
			//加载健康的列表页
			mHealthPageItem.setDataSource(pageEntity, dataLists);
			//开始加载姿势类型目录数据
			getWikiListData(AppConstant.WikiValue.POSTURE_TYPE, 1);
			break;
		case AppConstant.WikiValue.POSTURE_TYPE:
			//加载姿势的列表页
			mPosturePageItem.setDataSource(pageEntity, dataLists);
			//开始加载运动类型目录数据
			getWikiListData(AppConstant.WikiValue.SPORT_TYPE, 1);
			break;
		case AppConstant.WikiValue.SPORT_TYPE:
			//加载运动的列表页
			mSportPageItem.setDataSource(pageEntity, dataLists);
			//销毁进度条
			ProgressDialogUtil.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 带动画效果的滑动
	 * @param option
	 */
	private void animateAction(int option) {
		// toX is the horizontal distance from the line's current position to the chosen tab's left
		// edge. For example, a line at x 0 and the posture tab at x 360 give toX 360. An unknown
		// option leaves toX at 0 and does not change the page.
		float toX = (float) 0.0;
		switch (option) {
		case HEALTHLAYOUT:
			// Moving the pager fires onPageSelected when the page actually changes, and that
			// handler recolours the labels.
			mViewPager.setCurrentItem(0);
			toX = healthLayout.getX() - lineimg.getX();
			break;
		case PUSTURELAYOUT:
			mViewPager.setCurrentItem(1);
			toX = pustureLayout.getX() - lineimg.getX();
			break;
		case SPORTLAYOUT:
			mViewPager.setCurrentItem(2);
			toX = sportLayout.getX() - lineimg.getX();
			break;
		default:
			break;
		}
		// The slide lasts ANIMATION_TIME milliseconds.
		lineimg.animate().translationX(lineimg.getX()).translationXBy(toX).setDuration(WikiFragment.ANIMATION_TIME).start();
	}

	/**
	 * A tab click only moves the pager and the line; the label colours follow through
	 * onPageSelected.
	 */
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void onClick(View v) {
		// The IDs come from onCreateView; clicks on any other view are ignored.
		switch (v.getId()) {
		case HEALTHLAYOUT:
			animateAction(HEALTHLAYOUT);
			break;
		case PUSTURELAYOUT:
			animateAction(PUSTURELAYOUT);
			break;
		case SPORTLAYOUT:
			animateAction(SPORTLAYOUT);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取百科图片
	 */
	private void getWikiHealthData(int type) {
		//定义相关类型
		this.defaultType = type;
		//请求图片数据
		requestGetUrl(String.format(ApiConstant.API_WIKI_HEALTHIMG, String.valueOf(type)), 
				healthImgCallback);
	}
	
	/**
	 * 获取百科列表类型
	 * @param type
	 */
	private void getWikiListData(int type, int pageNum) {
		//定义相关类型
		this.defaultType = type;
		//请求列表数据
		requestGetUrl(String.format(ApiConstant.API_WIKI_LIST_STRING, String.valueOf(type), String.valueOf(pageNum)), 
				healthListsCallback);
	}
	
	/**
	 * 获取百科列表类型
	 * @param type
	 */
	private void getWikiMoreListData(int type, int pageNum) {
		//请求列表数据
		requestGetUrl(String.format(ApiConstant.API_WIKI_LIST_STRING, String.valueOf(type), String.valueOf(pageNum)), 
				healthListsMoreCallback(type));
	}

}
