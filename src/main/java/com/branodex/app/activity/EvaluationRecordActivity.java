/*
 * Shows the signed-in user's evaluation records as a paged pull-to-refresh list under a header
 * with the user's avatar and nickname, building every view in code. onCreate builds the layout,
 * and initView then requests page 1 behind a progress dialog. Pulling down calls refreshData and
 * pulling up calls loadMoreData; both end in getDatas, whose Volley callback parses the reply and
 * hands the page to setDataSource. pageNum is the shared paging state: setDataSource reads it to
 * choose between replacing and appending, and loadFailed rewinds it after an error. Tapping a
 * record opens its result only when its completion flag is 2; otherwise an alert is shown.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.adapter.EvaluationRecordListviewAdpter;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.EvaluationRecordItemEntity;
import com.branodex.app.service.entity.PageEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.EvaluationRecordParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationRecordActivity extends BaseActivity implements View.OnClickListener{
    private TextView hitView;
    private HeaderWidget headerWidget;
    /**
     * View ids for the header, the profile block and the avatar; the RelativeLayout rules below
     * refer to these numbers, so they must not clash with other ids in the same layout.
     */
    private static final int HEADERWIDGET = 200;
    private static final int PERSONALINFORMATION=201;
    private static final int HEAD= 202;
    // list view
    private PullToRefreshListView mPullRefreshListView;
    /**
     * setDataSource may swap the dataLists field for a new list on page 1, so the adapter is
     * refreshed through replaceDatas rather than relying on the list passed to it at construction.
     */
    private EvaluationRecordListviewAdpter adapter;
    private List<EvaluationRecordItemEntity> dataLists;
    /**
     * Paging starts at 1: refreshData resets it to 1 and loadMoreData increments it before the
     * request is sent; loadFailed sets it back to the pages the list holds.
     */
    private int pageNum = 1; // the first page

    private RelativeLayout rootLayout;
    private RelativeLayout listViewLayout;
    private HZSApplication app;
    private CircleImageViewLoadView headnameImg;
    private TextView nametView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application object is cached so the signed-in user's avatar link and name can be
        // read when records arrive.
        app=(HZSApplication) getApplication();
        super.onCreate(savedInstanceState);
       // The whole screen is a RelativeLayout built in code, and its children are positioned by
       // rules against the numeric ids above.
       rootLayout=new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
        RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }
    private void initView() {
        headerWidget=new HeaderWidget(EvaluationRecordActivity.this, AppConstant.HeaderTypes.EVALUTION_RECORD, headercallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        RelativeLayout.LayoutParams headerLayoutParams=(LayoutParams) headerWidget.getLayoutParams();
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        // Profile block below the header; the list area is laid out BELOW it, so this block's
        // wrap-content height, which comes from headLayout, decides where the list starts.
        RelativeLayout  informationLayout=new RelativeLayout(this);
        informationLayout.setId(PERSONALINFORMATION);
        RelativeLayout.LayoutParams informationLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        informationLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        informationLayout.setLayoutParams(informationLayoutParams);
        rootLayout.addView(informationLayout);
        
        RelativeLayout headLayout=new RelativeLayout(EvaluationRecordActivity.this);
        headLayout.setBackgroundResource(R.drawable.evaluationbackground);
        LayoutParams headLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(450));
        headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headLayout.setLayoutParams(headLayoutParams);
        informationLayout.addView(headLayout);
        
        headnameImg=new CircleImageViewLoadView(EvaluationRecordActivity.this);
        headnameImg.setId(HEAD);
        // A placeholder avatar stays until the first non-empty page replaces it with the user's
        // image link.
        headnameImg.setImageResource(R.drawable.head_name);
        LayoutParams headnameImgParams=new LayoutParams(resolution.px2dp2pxWidth(260), resolution.px2dp2pxHeight(260));
        headnameImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headnameImgParams.topMargin=resolution.px2dp2pxHeight(50);
        headnameImg.setLayoutParams(headnameImgParams);
        headLayout.addView(headnameImg);
        headnameImg.setOnClickListener(this);
        
        nametView = new TextView(EvaluationRecordActivity.this);
        // Placeholder nickname, replaced from the user entity when records load.
        nametView.setText("昵称");
        nametView.setTextSize(resolution.px2sp2px(35));
        nametView.setTextColor(Color.BLACK);
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.BELOW, HEAD);
        nameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameLayoutParams.topMargin=resolution.px2dp2pxHeight(50);
        nametView.setLayoutParams(nameLayoutParams);
        headLayout.addView(nametView);
    
        listViewLayout=new RelativeLayout(this);
        listViewLayout.setBackgroundResource(R.drawable.evaluationbackground);
        LayoutParams listViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        listViewLayoutParams.addRule(RelativeLayout.BELOW, PERSONALINFORMATION);
        listViewLayout.setLayoutParams(listViewLayoutParams);
        rootLayout.addView(listViewLayout);

        // Hint text for an empty result; it is added before the list in the same layout, so it
        // sits behind the list and shows only once the list is hidden.
        hitView = new TextView(this);
        hitView.setTextSize(resolution.px2sp2px(40));
        hitView.setTextColor(Color.BLACK);
        LayoutParams hitViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hitViewParams.addRule(RelativeLayout.BELOW, HEAD);
        hitViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hitView.setLayoutParams(hitViewParams);
        listViewLayout.addView(hitView);
        
        mPullRefreshListView = new PullToRefreshListView(this);
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.GRAY));  
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(2));  
        mPullRefreshListView.getRefreshableView().setSelector(R.drawable.zrc_listview_bg);
        RelativeLayout.LayoutParams mPullRefreshListViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPullRefreshListView.setLayoutParams(mPullRefreshListViewParams);
        listViewLayout.addView(mPullRefreshListView);
        dataLists = new ArrayList<EvaluationRecordItemEntity>();
        adapter = new EvaluationRecordListviewAdpter(this,dataLists);
        mPullRefreshListView.setAdapter(adapter);
        // BOTH lets pull-down reload page 1 and pull-up fetch the next page; setDataSource narrows
        // this to pull-down only once the last page is reached.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnItemClickListener(mOnItemCLickListener);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // The progress dialog opened here is closed in both Volley callbacks, on success or
        // failure.
        ProgressDialogUtil.showProgress(EvaluationRecordActivity.this,getString(R.string.load_data_str));
        getDatas(pageNum);
          
    }
    

    
    /**
     * Resetting pageNum to 1 before the request makes setDataSource replace the held list instead
     * of appending to it.
     */
    private void refreshData() {
        pageNum = 1;
        getDatas(pageNum);
    }

    /**
     * pageNum is advanced before the reply arrives; if the request fails, loadFailed recomputes it
     * from the items already held.
     */
    private void loadMoreData() {
        pageNum++;
        getDatas(pageNum);
    }

    /** A failed load stops the refresh indicator, and the next pull asks again for the page it missed. */
    private void loadFailed() {
        mPullRefreshListView.onRefreshComplete();
        // Rounds the item count up to whole pages: with a page size of 10, 20 held items give (20
        // + 9) / 10 = 2, so after a failed request for page 3 the next pull-up increments back to
        // 3. With no items the result is 0, and a pull-up then asks for page 1.
        pageNum = (dataLists.size() + PAGESIZE - 1) / PAGESIZE;
    }

    /**
     * Relies on pageNum still matching the request that produced this page: pageNum 1 replaces the
     * held list with the new one, and any other value appends to it. The refresh indicator is
     * stopped first in both cases.
     */
    public void setDataSource(PageEntity pageEntity,List<EvaluationRecordItemEntity> dataLists) {
        mPullRefreshListView.onRefreshComplete();

        if (pageNum == 1) {
            this.dataLists = dataLists;
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            this.dataLists.addAll(dataLists);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // When the server reports the current page as the last, for example page 3 of 3, pull-up
        // is switched off so no page beyond pageCount is requested; the next page-1 reload turns
        // it back on through Mode.BOTH.
        if (pageEntity.getCurrentPage() >= pageEntity.getPageCount()) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter.replaceDatas(this.dataLists);
    }

    /**
     * OnRefreshListener2 gives a separate callback for each pull direction, mapped here to
     * reload-from-first-page and load-next-page.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            setListViewLab(refreshView);
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            loadMoreData();
        }
    };

    /**
     * The label shows the abbreviated date and time at which the pull started.
     */
    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void getDatas(int pageNum) {
       // The page number is substituted into the API URL template with String.format, so the
       // template needs a placeholder that accepts an int.
       requestGetUrl(String.format(ApiConstant.API_URL_EVALUATION_RECORD, pageNum),callback );
    }
    
    //get ，post Volley的回调函数
    private VolleyController.VolleyCallback callback=new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(int statusCode, String response) {
          try{
                // The dialog is dismissed before parsing, so it closes even if the parser throws.
                ProgressDialogUtil.dismiss();
                EvaluationRecordParser parser = new EvaluationRecordParser();
                ApiResult result = parser.executeToObject(response);
               // A null or empty record list shows the hint and hides the list; the held records
               // and pageNum are left unchanged.
               if (result.getDataList()==null||result.getDataList().size()==0) {
                   hitView.setText("没找到您的评测记录,赶紧去评测吧.");
                   mPullRefreshListView.setVisibility(View.GONE);
               } else {
                   List<EvaluationRecordItemEntity> dataLists=StringUtils.parserResultList(result, new EvaluationRecordItemEntity());
                   // Avatar and nickname are read again from the cached user entity on every
                   // non-empty page; appending "" turns a null value into the text "null" rather
                   // than passing null on.
                   headnameImg.setImageUrl(app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref()+"");
                   nametView.setText(app.getUserEntity().getUserMessageEntity().getUsername()+"");
                   setDataSource(result.getPageEntity(), dataLists);
               }
            } catch (ServiceException e) {
               // A parse failure is shown to the user and then handled like a network error: the
               // indicator stops and pageNum is rewound.
               showErrorTitle(e.getMessage());
               loadFailed();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Network and HTTP errors show a toast; the list stays as it was.
            ToastUtil.testShow(EvaluationRecordActivity.this, getVolleyErrorTitle(error));
            loadFailed();
        }

    };
    @SuppressWarnings("rawtypes")
    private AdapterView.OnItemClickListener mOnItemCLickListener=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Positions from the pull-to-refresh list count its header loading row at index 0, so
            // the first record arrives as position 1.
            EvaluationRecordItemEntity itemEntity=dataLists.get(position-1);
           // Only records whose completion flag equals 2 have a result to open; any other value,
           // such as 0 or 1, shows the unfinished-evaluation alert.
           if (itemEntity.getComplete()!=2) {
               showDialog();
           } else {
               IntentUtils.jumpEvaluationResultActivity(EvaluationRecordActivity.this, itemEntity.getId());
           }
        }
    };
    
    
    private HeaderWidget.HeaderCallback headercallback=new HeaderWidget.HeaderCallback() {
        
        @Override
        public void menuAction() {
            
        }
        
        @Override
        public void backAction() {
           // Back closes this screen; the menu action does nothing here.
           finish();
        }
    };

   

    @Override
    public void onClick(View v) {
    }
   //没完成 提示窗口
    private void showDialog() {
           // One-button alert; confirm and cancel both just dismiss it and leave the user on the
           // list.
           DialogUtils.showAlertDialog(EvaluationRecordActivity.this, "温馨提示", "评测未完成,不能提供结果展示.", 1, "确定", -1, null,new AlertDialogWidget.ActionCallback() {
               
             
            @Override
            public void viewClick() {
                
            }
            
            @Override
            public void confirm() {
                DialogUtils.dismissDialog();
            }
            
            @Override
            public void cancle() {
                DialogUtils.dismissDialog();
                
            }
        });
    }
}
