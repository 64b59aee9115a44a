/*
 * Shows a looping, swipeable carousel of ResultWikiDetailWidget pages, one per
 * EvaluateDescribWikiIDEntity, in a ViewPager inflated from widget_page_group with a red
 * background and top and bottom margins. setSourceData builds the pages and, for more than one
 * entity, pads them with a copy of the last page in front and a copy of the first at the end. The
 * page-change listener maps pager positions to the FocusPointLayout, which is hidden at
 * construction, and jumps off the padding pages once scrolling stops. Touch dispatch keeps
 * horizontal drags from the parent, flings step pages, and a reflected scroller fixes the slide
 * time.
 */
package com.branodex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.service.entity.EvaluateDescribWikiIDEntity;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"}) public class
InfoGroupWidget extends RelativeLayout implements View.OnClickListener{
	private static final int VERTICALMINVELOCITY = 0;
	private static final int HORIZONTALMINDISTANCE = 20;
	// Delay in milliseconds (3000) for FINISH messages posted after setSourceData and after each
	// page selection; dragging or flinging removes pending ones.
	private static final int CHANGE_TIME = 3 * 1000;
	private static final int FINISH = 99;

	private ViewPager group_view_pager;
	private FocusPointLayout focus_point;
	private ResolutionUtil resolution;

	// GestureDetector使我们能够继承OnGestureListener接口
	private GestureDetector mGesture;
	private ViewPageAdapter pageAdapter;
	private int item;
	// Pager pages in adapter order; for n entities it holds n+2 views when n>1 and one view when n
	// is 1, which the position arithmetic in the listener relies on.
	private ArrayList<View> viewList;

	// Holds the delayed FINISH messages; they are scheduled and cancelled with
	// sendEmptyMessageDelayed, removeMessages and removeCallbacksAndMessages elsewhere in the
	// class.
	private Handler mHandler = new Handler() {
		public void handleMessage (Message msg) {
		}
		;
	};

	// 按键事件回调接口
	private BackActionCallback callback;

	public interface BackActionCallback {
		void back ();
	}

	// Entities from the last setSourceData call; only their count is read, to choose the last dot
	// when the pager is on the leading copy.
	private List<EvaluateDescribWikiIDEntity> mDataSource;

	public InfoGroupWidget (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InfoGroupWidget (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// Only constructor that sets callback; XML-inflated instances keep it null, so the back key is
	// consumed with no call.
	public InfoGroupWidget (Context context, BackActionCallback callback) {
		super(context);
		this.callback = callback;
		init();
	}

	// The constructors run this, so the pager, the dots and an empty adapter exist before
	// setSourceData.
	private void init () {
		resolution = new ResolutionUtil(getContext());
		View view = ((LayoutInflater) getContext().getSystemService(Context
				.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_page_group, null);
		addView(view);
		initView(view);
	}

	private void initView (View view) {
		group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
		focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);
		group_view_pager.setBackgroundColor(Color.RED);
		focus_point.setVisibility(GONE);
		// The pager's layout params come from the inflated widget_page_group layout; its top and
		// bottom margins become resolution.px2dp2pxHeight of 160 and 50, set before any page
		// exists.
		RelativeLayout.LayoutParams group_view_pagerParams = (LayoutParams) group_view_pager
				.getLayoutParams();
		group_view_pagerParams.topMargin = resolution.px2dp2pxHeight(160);
		group_view_pagerParams.bottomMargin = resolution.px2dp2pxHeight(50);

		// An empty adapter lets the pager exist before data arrives; setSourceData replaces its
		// list in place.
		pageAdapter = new ViewPageAdapter(new ArrayList<View>());
		group_view_pager.setAdapter(pageAdapter);

		mGesture = new GestureDetector(getContext(), mOnGesture);
		// Needs group_view_pager to be assigned first, since the reflected field is set on that
		// instance.
		changeViewPageScroller();
		setListener();
	}

	// Null or empty input leaves the current pages unchanged. Pending messages are cleared before
	// rebuilding. Example with entities [A,B,C]: viewList is [C,A,B,C,A], the pager starts at
	// index 1 (A) and dot 0 is selected.
	@SuppressLint("ResourceAsColor") public void setSourceData (List<EvaluateDescribWikiIDEntity> source) {
		if(source == null || source.size() < 1)
			return;
		mHandler.removeCallbacksAndMessages(null);

		mDataSource = source;
		viewList = new ArrayList<View>();
		focus_point.setSource(source.size());
		for(int i = 0; i < source.size(); i++) {
			viewList.add(drawWidget(source, i));
		}

		// 首尾添加后补充两张图片
		if(source != null && source.size() > 1) {
			// Each padding copy is a new widget built by drawWidget, because one view cannot have
			// two parents; a single entity gets no padding.
			viewList.add(0, drawWidget(source, source.size() - 1));
			viewList.add(drawWidget(source, 0));
		}

		if(pageAdapter != null) {
			// Clears the adapter, hands it the new list and notifies it so the pager rebuilds its
			// pages.
			pageAdapter.clearAllData();
			pageAdapter.changeList(viewList);
			pageAdapter.notifyDataSetChanged();
		} else {
			pageAdapter = new ViewPageAdapter(viewList);
		}
		focus_point.setSource(source.size());
		// Index 1 is the first real page because index 0 holds the copy of the last.
		group_view_pager.setCurrentItem(1);
		// 初始化第一个点为选中状态
		focus_point.setSelctPos(0);
		// 自动切换页面
		mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
	}

	// Each call builds a separate ResultWikiDetailWidget for entity i, so the wrap-around copies
	// are distinct views showing the same entity.
	private RelativeLayout drawWidget (List<EvaluateDescribWikiIDEntity> source, int i) {
		return new ResultWikiDetailWidget(getContext(), source.get(i));
	}

	/**
	 * 设置监听
	 */
	private void setListener () {
		/** 选项页面事件监听 */
		this.group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override public void onPageSelected (int position) {
				// Pager positions 1..n map to dots 0..n-1, position 0 maps to the last dot and the
				// last position maps to dot 0. With three entities (size 5), position 3 selects
				// dot 2.
				if(position > 0 && position < viewList.size() - 1) {
					focus_point.setSelctPos(position - 1);
				} else if (position == 0) {
					focus_point.setSelctPos(mDataSource.size() - 1);
				} else if (position == viewList.size()-1) {
					focus_point.setSelctPos(0);
				}
				// 重新发送
				mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
			}

			@Override
			public void onPageScrolled (int arg0, float arg1, int arg2) {

			}

			@SuppressWarnings("incomplete-switch") @Override public void onPageScrollStateChanged (int state) {
				// The jump runs only when scrolling is idle, after the slide onto a copy has
				// ended, and without animation, so the identical real page replaces it unseen. For
				// size 5, index 0 moves to 3 and index 4 moves to 1.
				if(state == ViewPager.SCROLL_STATE_IDLE) {
					// 当前所在页面
					int currentIndex = group_view_pager.getCurrentItem();
					if(currentIndex == 0) {
						group_view_pager.setCurrentItem(viewList.size() - 2, false);
						focus_point.setSelctPos(mDataSource.size()-1);
					} else if(currentIndex == viewList.size() - 1) {
						group_view_pager.setCurrentItem(1, false);
						focus_point.setSelctPos(0);
					}
				}
				// A new drag removes pending FINISH messages; onPageSelected posts another after
				// the page changes.
				switch(state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						mHandler.removeMessages(FINISH);
						break;
				}
			}
		});
	}

	@Override public void onClick (View v) {
	}

	// 必须继承SimpleOnGestureListener此接口才能处理
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override public boolean onFling (MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A leftward fling of more than 20 px steps to the next index and a rightward one to
			// the previous; with VERTICALMINVELOCITY at 0, any nonzero horizontal velocity
			// qualifies. Both branches cancel FINISH, and the fling is reported consumed either
			// way.
			if(e1.getX() - e2.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() + 1);
				mHandler.removeMessages(FINISH);
			} else if(e2.getX() - e1.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() - 1);
				mHandler.removeMessages(FINISH);
			}
			return true;
		}
	};

	@Override public boolean onTouchEvent (MotionEvent event) {
		// Only events that reach this layout's own onTouchEvent go through the detector, and its
		// result decides whether the rest of the gesture is delivered here.
		return mGesture.onTouchEvent(event);
	}

	/**
	 * 拦截事件分发
	 */
	@Override public boolean dispatchTouchEvent (MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 由父控件来通知子类事件是否被拦截
				getParent().requestDisallowInterceptTouchEvent(true);
				mLastMotionX = x;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Travel is measured from the down point. Mostly vertical travel lets the parent
				// intercept again, while equal or horizontal travel keeps blocking it.
				if(Math.abs(x - mLastMotionX) < Math.abs(y - mLastMotionY)) {
					// 父级捕获
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// 子view捕获
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
		}
		// Normal child dispatch still runs, so the pager sees every event whatever interception
		// flag was set.
		return super.dispatchTouchEvent(ev);
	}

	private float mLastMotionX;
	private float mLastMotionY;

	/**
	 * 点击事件回调接口
	 */
	public interface PageGroupWidgetListener {
		void onImageClick (int index, View view);
	}

	/**
	 * 控制ViewPager滑动
	 */
	@SuppressLint("NewApi") private void changeViewPageScroller () {
		// Swaps ViewPager's private mScroller for a FixedSpeedScroller via reflection; if that
		// fails, the stack trace is printed and the pager keeps its default scroller.
		try {
			// 获得ViewPage的scroller属性
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			// 构造方法的参数
			FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new
					AccelerateDecelerateInterpolator());
			mField.set(group_view_pager, mScroller); // 设置mScroller属性值为mScroller
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Scroller为滑动辅助类，因为其不具备触发的能力，所以我们使用重写控制类
	class FixedSpeedScroller extends Scroller {
		// 滑动需要的时间
		private int mDuration = 400;

		/**
		 * Both startScroll overrides replace the requested duration with mDuration (400 ms unless
		 * setmDuration changes it), so every slide the pager starts through this scroller lasts
		 * the same.
		 */
		public FixedSpeedScroller (Context context) {
			super(context);
		}

		public FixedSpeedScroller (Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		// 重写设置需要的状态属性
		@Override public void startScroll (int startX, int startY, int dx, int dy, int duration) {
			// 滑动属性
			super.startScroll(startX, startY, dx, dy, mDuration); // 设置滑动方式为mDuration
		}

		@Override public void startScroll (int startX, int startY, int dx, int dy) {
			// 滑动属性
			super.startScroll(startX, startY, dx, dy, mDuration);// 设置滑动方式为mDuration
		}

		/**
		 * 设置滑动的时间
		 */
		public void setmDuration (int time) {
			mDuration = time;
		}

		/**
		 * 获取滑动的时间
		 */
		public int getmDuration () {
			return mDuration;
		}
	}

	/**
	 * 按键处理
	 */
	@Override public boolean dispatchKeyEvent (KeyEvent event) {
		// The back key is handled on ACTION_DOWN and returns true even when callback is null, so
		// super never sees it; ACTION_UP and all other keys pass to super.
		switch(event.getAction()) {
			case KeyEvent.ACTION_UP:
				break;
			case KeyEvent.ACTION_DOWN:
				switch(event.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK:
						if(null != callback) {
							callback.back();
						}
						return true;
				}
				break;
		}
		return super.dispatchKeyEvent(event);
	}

}
