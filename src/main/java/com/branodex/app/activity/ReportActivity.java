/*
 * Shows a report as a swipeable set of images. onCreate reads the report id "pid" from the intent
 * and builds a header with a ViewPager below it, and initView ends by requesting that report.
 * ReportParser turns the response into a list of image URLs stored in list. setData then wraps
 * each URL in an ImageLoadView page inside a fresh adapter. A parse failure shows an error title,
 * and a network failure shows a toast.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.adapter.ViewPageAdapter;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.ReportParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.imageloader.ImageLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告页面
 *
 */
public class ReportActivity extends BaseActivity {

    /**布局常量*/
    /**头部*/
    private final static int HEADERWIDGET = 200;

    /**根布局*/
    private RelativeLayout rootLayout;

    /**组件*/
    /**导航头*/
    private HeaderWidget headerWidget;

    /**适配器*/
    private ViewPageAdapter adapter;

    /**导航头回调*/
    private HeaderWidget.HeaderCallback callback = new HeaderWidget.HeaderCallback() {

        @Override
        public void menuAction() {

        }

        @Override
        public void backAction() {
            finish();
        }
    };

    private ViewPager mViewPager;

    private int pid;

    private List<String> list;

    /**
     * 请求回调
     */
    private VolleyController.VolleyCallback getReportCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String responseString) {
            ProgressDialogUtil.dismiss();
            try {
                ReportParser reportParser = new ReportParser();
                ApiResult result = reportParser.executeToObject(responseString);
                // list is replaced only when parsing succeeds. A failed parse skips setData and
                // leaves the pager as it was.
                list = result.getStringList();
                setData();
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(ReportActivity.this,getVolleyErrorTitle(error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is still appended to the request URL.
        pid = getIntent().getIntExtra("pid",0);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }

    /**
     * 初始化布局文件
     */
    private void initView(){
        headerWidget=new HeaderWidget(this, AppConstant.HeaderTypes.REPORT,callback);
        // Id 200 lets the pager's BELOW rule anchor to the header.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
        headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mViewPager = new ViewPager(this);
        LayoutParams mViewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height combined with BELOW makes the pager fill everything under the
        // header.
        mViewPagerParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        mViewPager.setLayoutParams(mViewPagerParams);
        rootLayout.addView(mViewPager);
        // The request starts only after mViewPager exists, because setData in the callback writes
        // to it.
        getReport();
    }

    private void getReport(){
        // The URL is the base constant followed directly by the id, so pid 12 gives the base
        // string with "12" appended.
        requestGetUrl(ApiConstant.API_URL_RRPORT+pid, getReportCallback);
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private void setData() {
        // One page for each of the first six URLs in list (null when the report has none); entries
        // after the sixth are never shown.
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; list != null && i < list.size() && i < 6; i++) {
            ImageLoadView img = new ImageLoadView(this);
            img.setImageUrl(list.get(i));
            viewList.add(img);
        }
        // A new adapter is built on every call, so a repeated response replaces all its pages.
        adapter = new ViewPageAdapter(viewList);
        mViewPager.setAdapter(adapter);
        // The first image is shown whenever new data arrives.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);

    }

    /**
     * All three callbacks are empty, so page changes trigger nothing.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
