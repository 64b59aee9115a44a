/*
 * Shows posture results as swipeable pages in a ViewPager from the widget_page_group layout, with
 * focus_point marking the current page. setSourceData builds one ResultGroupItemWidget per page,
 * swaps the new list into the adapter and returns to page 0. Page 0 shows the evaluation entry for
 * the chosen facing, and each later page shows one skeleton entry. A page-change listener keeps
 * focus_point in step with swipes. The pager's scroller is replaced by reflection with
 * FixedSpeedScroller, so page animations run for a fixed duration.
 */
package com.branodex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.constants.AppConstant.FontOrRightValue;
import com.branodex.app.service.entity.EvaluateDescribEntity;
import com.branodex.app.service.entity.PostAngleGetResultEntity;
import com.branodex.com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak","ClickableViewAccessibility"})
public class ResultGroupWidget extends RelativeLayout implements View.OnClickListener {

	// Delay in milliseconds for the FINISH message posted at the end of setSourceData.
	private static final int CHANGE_TIME = 3000;
	private static final int FINISH = 99;

	private ViewPager group_view_pager;
	private FocusPointLayout focus_point;
	
	private PostAngleGetResultEntity mPostAngleGetResultEntity;

	private ViewPageAdapter pageAdapter;
	
	private ArrayList<View> viewList;
	
	// Only the (Context, View) constructor sets this. With the XML constructors it stays null, and
	// each page gets null as its popup anchor.
	private View rootLayout;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	public ResultGroupWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ResultGroupWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ResultGroupWidget(Context context,View inRootLayout) {
		super(context);
		rootLayout = inRootLayout;
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null root, so its own root params are dropped and addView
		// gives it default ones.
		View view = layoutInflater.inflate(R.layout.widget_page_group, null);
		addView(view);
		initView(view);
	}

	private void initView(View view) {
		group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
		focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);
		
		// The adapter starts with an empty list, so the pager has one before any data arrives;
		// setSourceData fills it later.
		pageAdapter = new ViewPageAdapter(new ArrayList<View>());
		group_view_pager.setAdapter(pageAdapter);
		// Must run after group_view_pager is found, because it writes into that pager.
		changeViewPageScroller();
		setListener();
	}

	@SuppressLint("ResourceAsColor")
	public void setSourceData(PostAngleGetResultEntity item,int type) {
		if (item == null ) {
			return;
		}
		mPostAngleGetResultEntity = item;
		// Drops any FINISH still pending from an earlier call, so repeated calls leave at most one
		// queued.
		mHandler.removeCallbacksAndMessages(null);
		// One description page plus one page per skeleton entry, e.g. 3 entries give 4 pages.
		// getSkeletonList must not be null.
		int count = mPostAngleGetResultEntity.getSkeletonList().size()+1;
		viewList = new ArrayList<View>();
		focus_point.setSource(count);
		
		for (int i = 0; i < count; i++) {
			viewList.add(drawWidget(mPostAngleGetResultEntity, i,type));
		}

		// The adapter made in initView is reused: it is cleared, given the new list, then notified
		// so the pager rebuilds its pages.
		if (pageAdapter != null) {
			pageAdapter.clearAllData();
			pageAdapter.changeList(viewList);
			pageAdapter.notifyDataSetChanged();
		} else {
			pageAdapter = new ViewPageAdapter(viewList);
		}
		
		focus_point.setSource(count);
		// The pager and the indicator both return to the first page for the new data.
		group_view_pager.setCurrentItem(0);
		focus_point.setSelctPos(0);
		mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
	}
	
	private RelativeLayout drawWidget(PostAngleGetResultEntity mPostAngleGetResultEntity,int i,int type){
		// Each page gets rootLayout so its details popup can be shown over this screen.
		ResultGroupItemWidget item = new ResultGroupItemWidget(getContext(),rootLayout);
		
		// Page 0 takes the first evaluate entry whose getPositive equals type. If none matches, or
		// type is neither FONT nor RIGHT, setDataOne gets null and shows its no-feedback message.
		// getEvaluateList must not be null when type is FONT or RIGHT.
		if(i==0){
			item.showOneType();
			List<EvaluateDescribEntity> evaluateList = mPostAngleGetResultEntity.getEvaluateList();
			EvaluateDescribEntity mEvaluateDescribEntity = null;
			// 按类型取对应朝向的评估描述
			if(type==FontOrRightValue.FONT){
				for (int k = 0; k < evaluateList.size(); k++) {
					if(evaluateList.get(k).getPositive()==FontOrRightValue.FONT){
						mEvaluateDescribEntity=evaluateList.get(k);
						break;
					}
				}
			}else if(type==FontOrRightValue.RIGHT){
				for (int k = 0; k < evaluateList.size(); k++) {
					if(evaluateList.get(k).getPositive()==FontOrRightValue.RIGHT){
						mEvaluateDescribEntity=evaluateList.get(k);
						break;
					}
				}
			}
			item.setDataOne(mEvaluateDescribEntity);
		}else{
			item.showTwoType();
			
			// Page i shows entry i-1, because page 0 is taken by the description.
			item.setDatTwo(mPostAngleGetResultEntity.getSkeletonList().get(i-1),type);
		}
		return item;
	} 
	
	private void setListener() {
		/** 当页面发生变化时，判断要把小圆点设置到那一个位置 */
		group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				focus_point.setSelctPos(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	// Both startScroll overloads replace the requested duration with mDuration, 400 ms unless
	// setmDuration changes it, so swipes and setCurrentItem animate at one speed.
	class FixedSpeedScroller extends Scroller {

		private int mDuration = 400;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}
	}

	private void changeViewPageScroller() {
		try {
			// mScroller is a private ViewPager field, so it is reached by reflection and made
			// accessible. If the field is missing or cannot be set, the exception is printed and
			// the pager keeps its own scroller.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
			mField.set(group_view_pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Callback for a click on a page, given the page position and the clicked view.
	public interface PageGroupWidgetListener {
		void onImageClick(int position, View view);
	}
}
