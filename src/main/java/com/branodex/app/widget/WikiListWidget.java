/*
 * Shows a pull-to-refresh list of wiki entries under a header widget, and passes pull gestures to
 * a caller-supplied RefreshCallback. A pull down resets the page counter and asks the caller to
 * reload. A pull up raises the counter and asks for that page. The caller answers through
 * setDataSource, which stops the refresh indicator, replaces or extends the backing list, and
 * turns pull-up off once the last page arrives. Only the three-argument constructor runs init; the
 * two XML constructors build no child views and leave the callback null.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branodex.app.adapter.BaiKeListViewAdapter;
import com.branodex.app.service.entity.PageEntity;
import com.branodex.app.service.entity.WikiHealthEntity;
import com.branodex.app.service.entity.WikiListsItemEntity;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

public class WikiListWidget extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private PullToRefreshListView mPullRefreshListView;
    private BaiKeListViewAdapter adapter;
    private PageGroupWidget mGroupWidget;
    /**
     * Handed back unchanged in every onRefresh call so the caller can tell which list is asking;
     * stays -1 unless the three-argument constructor sets it.
     */
    private int actionType = -1;
    /**
     * One-based number of the page last asked for: set to 1 on pull-down and on any page-1 answer,
     * and incremented before each load-more request.
     */
    private int pageNum = 1;

    /**
     * Backing list for both the adapter and item clicks, so click positions line up with what is
     * shown; a page-1 answer replaces it with the caller's own list object.
     */
    private List<WikiListsItemEntity> dataLists;

    public WikiListWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WikiListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only constructor that builds the view tree; actionType and callback are stored before
     * init so the listeners wired there can use them.
     */
    public WikiListWidget(Context context, int actionType, RefreshCallback callBack) {
        super(context);
        this.actionType = actionType;
        this.callback = callBack;
        init();
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        // Root Layout;
        rootLayout = new RelativeLayout(getContext());
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        // 系统列表
        mPullRefreshListView = new PullToRefreshListView(getContext());
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.GRAY));
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(4));
        mPullRefreshListView.getRefreshableView().setSelector(R.drawable.zrc_listview_bg);
        LayoutParams mPullRefreshListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPullRefreshListView.setLayoutParams(mPullRefreshListViewParams);
        rootLayout.addView(mPullRefreshListView);
        // 头部图片展示
        mGroupWidget = new PageGroupWidget(getContext());
        AbsListView.LayoutParams mGroupWidgetParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(500));
        mGroupWidget.setLayoutParams(mGroupWidgetParams);
        // The header is added before setAdapter, which older ListView versions require.
        mPullRefreshListView.getRefreshableView().addHeaderView(mGroupWidget);
        // 事件来监听
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // 数据的初始化
        dataLists = new ArrayList<WikiListsItemEntity>();
        // adapterListView
        adapter = new BaiKeListViewAdapter(getContext(), dataLists);
        // At first the adapter and dataLists share one empty list, so the list starts blank until
        // setDataSource runs.
        mPullRefreshListView.setAdapter(adapter);
        // BOTH enables pull-down (reload) and pull-up (next page); setDataSource narrows this on
        // the last page.
        mPullRefreshListView.setMode(Mode.BOTH);
        // 列表item点击跳转过去
        mPullRefreshListView.setOnItemClickListener(mOnItemCLickListener);
    }

    // 刷新监听
    private OnRefreshListener2<ListView> mOnRefreshListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Stamps the current time as the last-updated label before asking for fresh data.
            setListViewLab(refreshView);
            // 刷新数据
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            // 加载更多数据
            loadMoreData();
        }
    };

    /**
     * 设置最后刷新时间
     *
     * @param refreshView
     */
    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // 显示最后一次刷新时间
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The label goes through the library's loading-layout proxy, so it appears on the pull
        // indicator rather than in the list.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * 刷新初始化显示界面
     */
    private void refreshData() {
        // onLoadRefresh carries no page number, so the caller is expected to start again from page
        // 1, matching this reset.
        pageNum = 1;
        if (callback != null) {
            callback.onLoadRefresh();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Incremented before the request, so after page 1 is shown the first pull-up asks for page
        // 2.
        pageNum++;
        if (callback != null) {
            callback.onRefresh(actionType, pageNum);
        }
    }

    /**
     * 列表点击监听
     */
    private OnItemClickListener mOnItemCLickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 跳转到百科详情（位置减去两个头部视图）
            WikiListsItemEntity itemEntity = dataLists.get(position - 2);
            // The item comes from position minus two, so a tap on the first entry (position 2)
            // opens index 0; the numeric id becomes a string through concatenation.
            IntentUtils.jumpWikiDetailActivity(getContext(), itemEntity.getId() + "");

        }
    };

    /**
     * 设置数据源
     *
     * @param pageEntity
     * @param dataLists
     */
    public void setDataSource(PageEntity pageEntity, List<WikiListsItemEntity> dataLists) {
        // Stops the pull indicator first, whichever branch follows.
        mPullRefreshListView.onRefreshComplete();
        // An answer carrying page 1 (a reload of every type may reach a list that had paged on)
        // becomes the backing list and restarts the page count. Later pages are appended into
        // that same list object, so the caller sees it grow.
        if (pageEntity.getCurrentPage() == 1) {
            pageNum = 1;
            this.dataLists = dataLists;
            mPullRefreshListView.setMode(Mode.BOTH);
        } else {
            // Pages after the first are appended in place; BOTH is set again so pull-up works
            // while pages remain.
            this.dataLists.addAll(dataLists);
            mPullRefreshListView.setMode(Mode.BOTH);
        }
        // Once the answered page reaches or passes pageCount, only pull-down stays enabled; for
        // example, page 3 of 3 switches to PULL_FROM_START, and so does page 1 with a pageCount of
        // 0.
        if (pageEntity.getCurrentPage() >= pageEntity.getPageCount()) {
            mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        }
        // The adapter receives the current list reference after every answer, which keeps it in
        // step when page 1 swapped the object.
        adapter.replaceDatas(this.dataLists);
    }

    public void setHeaderImg(List<WikiHealthEntity> imgList) {
        // Header content is set separately from the list pages and does not touch dataLists or
        // pageNum.
        mGroupWidget.setSourceData(imgList);
    }

    /**
     * May be null; both refresh paths check it and then skip the request.
     */
    private RefreshCallback callback;

    /**
     * onRefresh gets the stored actionType and the page to load; onLoadRefresh asks for a reload
     * from the first page.
     */
    public interface RefreshCallback {
        public void onRefresh(int actionType, int pageNum);

        public void onLoadRefresh();
    }

}
