/*
 * Auto-playing image carousel. setSourceData builds one page per entity, plus a copy of the last
 * item in front and a copy of the first item at the end, so the pager can wrap around. A Handler
 * message (FINISH) advances one page every CHANGE_TIME ms. The page-change listener re-arms that
 * message on each selection, and when a scroll settles on a copy page it jumps silently to the
 * matching real page. Touch dispatch lets the parent take vertical drags, a gesture detector turns
 * horizontal flings into page steps, and a reflected Scroller fixes the slide duration.
 */
package com.branodex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.service.entity.WikiHealthEntity;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.widget.imageloader.ImageLoadView;
import com.branodex.com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播控件
 */
@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class PageGroupWidget extends RelativeLayout implements View.OnClickListener {
    // Entities last passed to setSourceData. It stays null until then, which is what
    // onAttachedToWindow checks before restarting auto-play; the page listener uses its size to
    // map copy pages to entity indexes.
    private List<WikiHealthEntity> mDataSource;

    private ViewPager group_view_pager;
    private FocusPointLayout focus_point;
    // Pages given to the adapter. With n > 1 entities it holds n + 2 views: index 0 shows item
    // n-1, indexes 1..n are the real items, and index n+1 shows item 0.
    private ArrayList<View> viewList;
    private ViewPageAdapter pageAdapter;

    private GestureDetector mGesture;

    private float mLastMotionX;
    private float mLastMotionY;

    // Target index of the last auto-advance, written only by the handler.
    private int item;

    private static final int CHANGE_TIME = 3000;

    // A fling counts only if the finger travelled more than 20 px horizontally; the velocity limit
    // of 0 just requires some horizontal speed.
    private static final int HORIZONTALMINDISTANCE = 20;
    private static final int VERTICALMINVELOCITY = 0;
    private static final int FINISH = 99;

    // Handler bound to the creating thread's looper, which here is the thread that builds the
    // widget. Each FINISH message moves the pager forward one page.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH:
                    // For example, on page 2 of a five-page pager the target is 3. Reaching the
                    // trailing copy is resolved later by the idle-state jump in the page listener.
                    item = group_view_pager.getCurrentItem() + 1;
                    // Drops any other queued tick, so that only the one posted by onPageSelected
                    // after this move stays pending.
                    mHandler.removeMessages(FINISH);
                    group_view_pager.setCurrentItem(item);
                    break;
            }
        }
    };

    // Fed by onTouchEvent. A right-to-left fling goes forward and a left-to-right fling goes back,
    // each time dropping the pending tick; onPageSelected posts a fresh one. It returns true even
    // when neither branch moved the pager.
    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // For example, down at x=300 and up at x=250 gives 300 - 250 = 50, which is more than
            // 20, so the pager goes to the next page.
            if (e1.getX() - e2.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
                mHandler.removeMessages(FINISH);
                group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() + 1);
            } else if (e2.getX() - e1.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
                mHandler.removeMessages(FINISH);
                group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() - 1);
            }
            return true;
        }
    };

    public PageGroupWidget(Context context) {
        super(context);
        init();
    }

    public PageGroupWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageGroupWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_page_group, null);

        addView(view);
        initView(view);
    }

    private void initView(View view) {
        group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
        focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);

        // The pager gets an empty adapter up front so it is valid before setSourceData supplies
        // pages.
        pageAdapter = new ViewPageAdapter(new ArrayList<View>());
        group_view_pager.setAdapter(pageAdapter);
        mGesture = new GestureDetector(getContext(), mOnGesture);

        // The scroller is replaced once here, so every later animated page change, including
        // auto-advance, uses its fixed duration.
        changeViewPageScroller();
        setListener();
    }

    public interface PageGroupWidgetListener {
        public void onImageClick(int position, View object);
    }

    @SuppressLint("ResourceAsColor")
    public void setSourceData(List<WikiHealthEntity> source) {
        // Null or empty input returns at once, leaving the current pages, dots and timer as they
        // were.
        if (source == null || source.size() < 1)
            return;

        // Cancels every pending tick so the old schedule cannot move the new pages; one fresh tick
        // is posted at the end.
        mHandler.removeCallbacksAndMessages(null);
        mDataSource = source;
        viewList = new ArrayList<View>();
        focus_point.setSource(source.size());
        for (int i = 0; i < source.size(); i++) {
            viewList.add(drawWidget(source, i));
        }

        // 首尾各加一页，用于无限循环
        if (source != null && source.size() > 1) {
            // For n = 3 items A, B, C the list becomes C, A, B, C, A: the leading copy shows the
            // last item and the trailing copy shows the first.
            viewList.add(0, drawWidget(source, source.size() - 1));
            viewList.add(drawWidget(source, 0));
        }

        if (pageAdapter != null) {
            pageAdapter.clearAllData();
            // The adapter's list is replaced, and notifyDataSetChanged makes the pager rebuild its
            // pages from it.
            pageAdapter.changeList(viewList);
            pageAdapter.notifyDataSetChanged();
        } else {
            pageAdapter = new ViewPageAdapter(viewList);
        }

        focus_point.setSource(source.size());
        // Index 1 is the first real item when copies exist, so the focus dots start at entity 0 to
        // match.
        group_view_pager.setCurrentItem(1);
        focus_point.setSelctPos(0);

        mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
    }

    // Builds one page: an ImageLoadView filling a new RelativeLayout, loading the entity's image
    // URL. The entity is stored as its tag so that onClick can read it back.
    private RelativeLayout drawWidget(List<WikiHealthEntity> source, int i) {
        RelativeLayout rootView = new RelativeLayout(getContext());

        ImageLoadView imgLoad = new ImageLoadView(getContext());
        imgLoad.setImageUrl(source.get(i).getImage());
        imgLoad.setTag(source.get(i));
        imgLoad.setOnClickListener(this);
        rootView.addView(imgLoad);
        // The params are read after addView because addView gives the child its default params
        // object; they are then widened to fill the page.
        LayoutParams imgLoadParam = (LayoutParams) imgLoad.getLayoutParams();
        imgLoadParam.width = LayoutParams.MATCH_PARENT;
        imgLoadParam.height = LayoutParams.MATCH_PARENT;

        return rootView;
    }

    private void setListener() {
        // 监听图片切换时的事件
        group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                // Once the scroll settles on a copy page, jump
                // without animation to the real page showing the same item: index 0 goes to
                // size-2, and size-1 goes to 1. Waiting for idle keeps the visible slide from
                // being cut short.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentIndex = group_view_pager.getCurrentItem();
                    if (currentIndex == 0) {
                        // For n = 3 the list has 5 pages, so leaving page 0 lands on page 3, the
                        // real copy of the last item.
                        group_view_pager.setCurrentItem(viewList.size() - 2, false);
                        focus_point.setSelctPos(mDataSource.size() - 1);
                    } else if (currentIndex == viewList.size() - 1) {
                        group_view_pager.setCurrentItem(1, false);
                        focus_point.setSelctPos(0);
                    }
                }

                // A user drag cancels the pending tick; onPageSelected posts the next one once a
                // page is selected.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mHandler.removeMessages(FINISH);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager index to an entity index. Real pages subtract the leading copy
                // (page 1 gives entity 0), the leading copy shows the last entity, and the
                // trailing copy shows entity 0.
                if (position > 0 && position < viewList.size() - 1)
                    focus_point.setSelctPos(position - 1);
                else if (position == 0) {
                    focus_point.setSelctPos(mDataSource.size() - 1);
                } else if (position == viewList.size() - 1) {
                    focus_point.setSelctPos(0);
                }

                // Every selection schedules a tick, including the silent jump away from a copy
                // page. The handler's removeMessages then drops the extra ticks queued by such
                // back-to-back selections.
                mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag set in drawWidget holds the entity; its getData value is turned into a string
        // and passed to the detail screen.
        WikiHealthEntity item = (WikiHealthEntity) v.getTag();
        IntentUtils.jumpWikiDetailActivity(getContext(), item.getData() + "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this widget's own onTouchEvent go to the fling detector.
        return mGesture.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-play stops while the widget is off the window and starts again when it comes back.
        if (mDataSource != null)
            mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels all pending ticks, so nothing moves the pager while it is detached.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //通过判断上下滑动的距离和左右滑动的距离的大小判断用户是上下还是左右滑动
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获得ViewPager的父布局申请不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //上下滑动的时候让父布局拦截触摸
                if (Math.abs(x - mLastMotionX) < Math.abs(y - mLastMotionY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //做左右滑动的时候让父布局别拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling the touch hands interception back to the parent for the
                // next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The branch above only changes whether the parent may intercept; the event itself is
        // always dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置ViewPage滑动速率
     */
    private void changeViewPageScroller() {
        // Swaps ViewPager's private mScroller field, by reflection, for a FixedSpeedScroller so
        // that page slides take a fixed time. If the lookup or the assignment throws, the stack
        // trace is printed and the pager keeps its own scroller.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(),
                    new AccelerateDecelerateInterpolator());
            mField.set(group_view_pager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Scroller that ignores the duration its caller requests. Both startScroll overloads use
    // mDuration instead, which is 400 ms unless setmDuration changes it.
    class FixedSpeedScroller extends Scroller {

        private int mDuration = 400;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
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
}
