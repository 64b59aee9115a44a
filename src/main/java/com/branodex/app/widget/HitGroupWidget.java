/*
 * Shows a looping, swipeable carousel of drawable images in a ViewPager inflated from
 * widget_page_group, with a FocusPointLayout (hidden at construction) tracking which real image is
 * current. setSourceData builds one page per resource id and, for more than one image, pads the
 * list with a copy of the last image in front and a copy of the first at the end. The page-change
 * listener maps pager positions back to real indices and silently jumps off the padding pages once
 * scrolling stops. Touch handling keeps horizontal drags away from the parent, turns flings into
 * page steps, and a reflected scroller fixes the slide time.
 */
package com.branodex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.imageloader.ImageLoadView;
import com.branodex.com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"}) public class
HitGroupWidget extends RelativeLayout implements View.OnClickListener{
	private static final int VERTICALMINVELOCITY = 0;
	private static final int HORIZONTALMINDISTANCE = 20;
	// Delay in milliseconds (3000) for the FINISH messages posted by setSourceData and
	// onPageSelected; a drag or a fling removes pending ones.
	private static final int CHANGE_TIME = 3 * 1000;
	private static final int FINISH = 99;

	private ViewPager group_view_pager;
	private FocusPointLayout focus_point;
	private ResolutionUtil resolution;
	
	// GestureDetector使我们能够继承OnGestureListener接口
	private GestureDetector mGesture;
	private ViewPageAdapter pageAdapter;
	private int item;
	// Pager pages in adapter order: for n sources it holds n+2 views when n>1 and a single view
	// when n is 1, and the listener's index arithmetic depends on that layout.
	private ArrayList<View> viewList;

	// Target of the delayed FINISH messages; their timing is managed elsewhere in the class
	// through sendEmptyMessageDelayed, removeMessages and removeCallbacksAndMessages.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};
	
	// 按键事件回调接口
	private BackActionCallback callback;
	public interface BackActionCallback {
		void back();
	}
	// Source list from the last setSourceData call; only its size is read, to pick the last dot
	// when the pager sits on the leading copy.
	private List<Integer> mDataSource;

	public HitGroupWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HitGroupWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// Only constructor that sets callback; instances inflated from XML keep it null, so the back
	// key is still consumed but nothing is called.
	public HitGroupWidget(Context context, BackActionCallback callback) {
		super(context);
		this.callback = callback;
		init();
	}
	
	// The constructors run this, so the pager, the dots and the empty adapter exist before
	// setSourceData is called.
	private void init() {
		resolution = new ResolutionUtil(getContext());
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_page_group, null);
		addView(view);
		initView(view);
	}

	private void initView(View view) {
		group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
		focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);

		// An empty adapter is installed so the pager has one before any data arrives;
		// setSourceData later swaps its list in place.
		pageAdapter = new ViewPageAdapter(new ArrayList<View>());
		group_view_pager.setAdapter(pageAdapter);

		mGesture = new GestureDetector(getContext(), mOnGesture);
		// Must run after group_view_pager is assigned, because the reflected field is set on that
		// instance.
		changeViewPageScroller();
		setListener();
		focus_point.setVisibility(GONE);
	}

	// Null or empty input is ignored and the previous pages stay. Pending handler messages are
	// dropped first so an old timer does not carry over. Example with resources [A,B,C]: viewList
	// becomes [C,A,B,C,A], the pager starts at index 1 (A) and dot 0 is selected.
	@SuppressLint("ResourceAsColor") public void setSourceData (List<Integer> source) {
		if (source == null || source.size() < 1) return;
		mHandler.removeCallbacksAndMessages(null);

		mDataSource = source;
		viewList = new ArrayList<View>();
		focus_point.setSource(source.size());
		for (int i = 0; i < source.size(); i++) {
			viewList.add(drawWidget(source, i));
		}

		// 首尾添加后补充两张图片
		if (source != null && source.size() > 1) {
			// Padding copies come from fresh drawWidget calls because a view instance can have
			// only one parent; with a single source no padding is added.
			viewList.add(0, drawWidget(source, source.size() - 1));
			viewList.add(drawWidget(source, 0));
		}


		if (pageAdapter != null) {
			// Replaces the adapter's contents and notifies it, so the pager rebuilds its pages
			// from the new list.
			pageAdapter.clearAllData();
			pageAdapter.changeList(viewList);
			pageAdapter.notifyDataSetChanged();
		} else {
			pageAdapter = new ViewPageAdapter(viewList);
		}
		focus_point.setSource(source.size());
		// Index 1 is the first real image, because index 0 holds the copy of the last one.
		group_view_pager.setCurrentItem(1);
		// 初始化第一个点为选中状态
		focus_point.setSelctPos(0);
		// 自动切换页面
		mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
	}

	// Builds one page: a RelativeLayout wrapping an ImageLoadView whose background and tag are the
	// resource id at i, with this widget as its click listener.
	private RelativeLayout drawWidget(List<Integer> source, int i) {
		RelativeLayout rootView = new RelativeLayout(getContext());
		ImageLoadView imgLoad = new ImageLoadView(getContext());
		imgLoad.setBackgroundResource(source.get(i));
		imgLoad.setTag(source.get(i));
		imgLoad.setOnClickListener(this);
		rootView.addView(imgLoad);
		// addView gave the image default RelativeLayout.LayoutParams, so the cast holds; both
		// dimensions are then set to fill the page.
		RelativeLayout.LayoutParams imgLoadParam = (LayoutParams) imgLoad.getLayoutParams();
		imgLoadParam.width = LayoutParams.FILL_PARENT;
		imgLoadParam.height = LayoutParams.FILL_PARENT;
		return rootView;
	}

	/** 设置监听 */
	private void setListener() {
		/** 选项页面事件监听 */
		this.group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Real pages p in 1..n map to dot p-1, the leading copy maps to the last dot and
				// the trailing copy to the first. With n=3 and viewList size 5, position 4 selects
				// dot 0.
				if (position > 0 && position < viewList.size() - 1) {
					focus_point.setSelctPos(position - 1);
				} else if (position == 0) {
					focus_point.setSelctPos(mDataSource.size() - 1);
				} else if (position == viewList.size() - 1) {
					focus_point.setSelctPos(0);
				}
				// 重新发送
				mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@SuppressWarnings("incomplete-switch")
			@Override
			public void onPageScrollStateChanged(int state) {
				// The jump waits for the idle state so the animated slide onto the copy finishes
				// first, and it passes false so the switch to the identical real page is not
				// animated. For viewList size 5, index 0 goes to 3 and index 4 goes to 1.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// 当前所在页面
					int currentIndex = group_view_pager.getCurrentItem();
					if (currentIndex == 0) {
						group_view_pager.setCurrentItem(viewList.size() - 2, false);
						focus_point.setSelctPos(mDataSource.size() - 1);
					} else if (currentIndex == viewList.size() - 1) {
						group_view_pager.setCurrentItem(1, false);
						focus_point.setSelctPos(0);
					}
				}
				// Starting a drag cancels pending FINISH messages; onPageSelected posts a new one
				// once the page changes.
				switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						mHandler.removeMessages(FINISH);
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	// 必须继承SimpleOnGestureListener此接口才能处理
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A leftward fling (start x more than 20 px right of end x) moves to the next index,
			// and a rightward one to the previous. VERTICALMINVELOCITY of 0 only rules out zero
			// horizontal velocity. Both branches cancel FINISH, and true is returned either way.
			if (e1.getX() - e2.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() + 1);
				mHandler.removeMessages(FINISH);
			} else if (e2.getX() - e1.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() - 1);
				mHandler.removeMessages(FINISH);
			}
			return true;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events that reach this layout's own onTouchEvent go through the detector, and its result
		// decides whether the rest of the gesture keeps coming here.
		return mGesture.onTouchEvent(event);
	}

	/**
	 * 拦截事件分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				// 由父控件来通知子类事件是否被拦截
				getParent().requestDisallowInterceptTouchEvent(true);
				mLastMotionX = x;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Distances are measured from the down point, not from the previous move. When
				// vertical travel exceeds horizontal travel the parent may intercept again; equal
				// or mostly horizontal travel keeps the gesture here.
				if(Math.abs(x - mLastMotionX) < Math.abs(y - mLastMotionY)){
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
		// The children, including the pager, still receive every event whatever flags were set
		// above.
		return super.dispatchTouchEvent(ev);
	}

	private float    mLastMotionX;
	private float    mLastMotionY;

	/** 点击事件回调接口 */
	public interface PageGroupWidgetListener {
		void onImageClick(int index, View view);
	}

	/**
	 * 控制ViewPager滑动
	 */
	@SuppressLint("NewApi") private void changeViewPageScroller() {
		// Replaces ViewPager's private mScroller with a FixedSpeedScroller so page slides use its
		// fixed duration. If the field is missing or cannot be set, the exception is printed and
		// the default scroller remains.
		try {
			// 获得ViewPage的scroller属性
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			// 构造方法的参数
			FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
			mField.set(group_view_pager, mScroller); // 设置mScroller属性值为mScroller
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Scroller为滑动辅助类，因为其不具备触发的能力，所以我们使用重写控制类
	class FixedSpeedScroller extends Scroller {
		// 滑动需要的时间
		private int mDuration = 400;
		/**
		 * Both startScroll overloads ignore any requested duration and use mDuration (400 ms
		 * unless setmDuration changes it), so every slide the pager starts through this scroller
		 * takes the same time.
		 */
		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		// 重写设置需要的状态属性
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// 滑动属性
			super.startScroll(startX, startY, dx, dy, mDuration); // 设置滑动方式为mDuration
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// 滑动属性
			super.startScroll(startX, startY, dx, dy, mDuration);// 设置滑动方式为mDuration
		}

		/** 设置滑动的时间 */
		public void setmDuration(int time) {
			mDuration = time;
		}

		/** 获取滑动的时间 */
		public int getmDuration() {
			return mDuration;
		}
	}

	/**
	 * 按键处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is handled on ACTION_DOWN and returns true even when callback is null, so
		// it never reaches super; ACTION_UP and all other keys go to super.
		switch(event.getAction()){
			case KeyEvent.ACTION_UP:
				break;
			case KeyEvent.ACTION_DOWN:
				switch(event.getKeyCode()){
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
