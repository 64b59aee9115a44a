/*
 * Builds, in code, a screen for one evaluation result. The screen has a header row with a hint
 * entry, a score badge and a report entry, then front and side diagram panels. onCreateView
 * creates the views. onActivityCreated takes the evaluation id from the arguments, or from the
 * application when the id is -1, and asks for the result over Volley. The response callback keeps
 * the first parsed entry in mPostAngleGetResultEntity and fills both ResultGroupWidgets and the
 * score through setData. onResume rebuilds both widgets and applies the kept entry again. onClick
 * sends header taps to a hint dialog and report taps to the report screen or a notice.
 */
package com.branodex.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.PostAngleGetResultEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.GetNowEvaluateInfoParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.ResultGroupWidget;
import com.branodex.app.widget.ResultWikiDetailWidget;
import com.branodex.com.R;

/**
 * 评测结果界面
 */
public class ResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root container that onCreateView returns; every other view is nested inside it.
     */
    private RelativeLayout rootLayout;
    /**
     * getScore changes this badge's background to match the score band, so it must exist before
     * setData runs.
     */
    private LinearLayout scoreBodyLayout;
    private TextView scoreTv;

    /**
     * Empty hosts for the front and side ResultGroupWidgets; the widgets are added in
     * onActivityCreated and replaced on every onResume.
     */
    private RelativeLayout frontLayout;
    private RelativeLayout rightLayout;


    /**
     * Front and side result widgets; setData fills both from the same entity, with FONT for one
     * and RIGHT for the other.
     */
    private ResultGroupWidget frontGroupWidget, rightGroupWidget;

    private HZSApplication app;
    private PopupWindow mPopupWindow;



    /**
     * Last result parsed from the server. It stays null until a response with a non-empty data
     * list arrives, and onResume and the report click read it.
     */
    private PostAngleGetResultEntity mPostAngleGetResultEntity;


    /**
     * View ids set with setId so that the BELOW rule and onClick can find these views;
     * RESULTLAYOUT and REPORTBODYLAYOUT are the two cases onClick handles.
     */
    private final static int RESULTREPORTLAYOUT = 0x00ce;
    private final static int REPORTCONTAINLAYOUT = 0x00cf;
    private final static int REPORTBODYLAYOUT = 0x00d0;
    private final static int RESULTLAYOUT = 0x00d1;

    /**
     * Id read from the arguments in onActivityCreated; -1 is both the default and the signal to
     * use the application's id.
     */
    private int pingceId;

    /**
     * The system calls this constructor when it recreates the fragment, then restores the saved
     * arguments, so the id stored by the other constructor comes back.
     */
    public ResultFragment() {
    }

    /**
     * An id of -1 means "use the application's current evaluation id" and is resolved in
     * onActivityCreated. The id is kept in the arguments, so a fragment the system recreates
     * keeps it.
     */
    public ResultFragment(int id) {
        // The key "evaluationID" must match the key read in onActivityCreated, or the id falls
        // back to -1.
        Bundle arguments = new Bundle();
        arguments.putInt("evaluationID", id);
        setArguments(arguments);
    }

    /**
     * Builds the whole view tree without XML; every size and margin goes through the inherited
     * resolution helper.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        //---------------根布局----------------------
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);


         //----------------评测结果和示意图父容器-------------------------
        RelativeLayout resultreportLayout = new RelativeLayout(getActivity());
        // This id is needed because the diagram container is placed BELOW this header.
        resultreportLayout.setId(RESULTREPORTLAYOUT);
        resultreportLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams resultreportLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  resolution.px2dp2pxHeight(100));
        resultreportLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        resultreportLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        resultreportLayout.setLayoutParams(resultreportLayoutParams);
        rootLayout.addView(resultreportLayout);


        //--------------图片和文字----------------------------
        LinearLayout resultBodyLayout = new LinearLayout(getActivity());
        // The id sends taps on this row to showResultDialog.
        resultBodyLayout.setId(RESULTLAYOUT);
        resultBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams resultBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resultBodyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        resultBodyLayout.setLayoutParams(resultBodyLayoutParams);
        // The image and text have no listeners of their own, so a tap anywhere in the row reaches
        // onClick with this row's id.
        resultBodyLayout.setOnClickListener(this);
        resultreportLayout.addView(resultBodyLayout);

        ImageView resultmachineImg = new ImageView(getActivity());
        resultmachineImg.setBackgroundResource(R.drawable.resultmachine);
        LinearLayout.LayoutParams resultmachineImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(40));
        resultmachineImgParams.leftMargin = resolution.px2dp2pxWidth(20);
        resultmachineImgParams.gravity = Gravity.CENTER_VERTICAL;
        resultmachineImg.setLayoutParams(resultmachineImgParams);
        resultBodyLayout.addView(resultmachineImg);

        TextView resultTv = new TextView(getActivity());
        resultTv.setText(getString(R.string.evaluationresult));
        resultTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams resultTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resultTvParams.gravity = Gravity.CENTER_VERTICAL;
        resultTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        resultTv.setLayoutParams(resultTvParams);
        resultBodyLayout.addView(resultTv);


        //-----------------分数-----------------------------
        scoreBodyLayout = new LinearLayout(getActivity());
        scoreBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams scoreBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scoreBodyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        scoreBodyLayout.setLayoutParams(scoreBodyLayoutParams);
        resultreportLayout.addView(scoreBodyLayout);

        scoreTv = new TextView(getActivity());
        scoreTv.setTextSize(resolution.px2sp2px(50));
        // White text is drawn over the red, green or blue badge background that getScore chooses.
        scoreTv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams scoreTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreTvParams.gravity = Gravity.CENTER_VERTICAL;
        scoreTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        scoreTv.setLayoutParams(scoreTvParams);
        scoreBodyLayout.addView(scoreTv);


        //-----------------------评测报告详情图片和文字----------
        LinearLayout reportBodyLayout = new LinearLayout(getActivity());
        // This id leads onClick to the report branch.
        reportBodyLayout.setId(REPORTBODYLAYOUT);
        reportBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams reportBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reportBodyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reportBodyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        reportBodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        reportBodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        reportBodyLayout.setLayoutParams(reportBodyLayoutParams);
        resultreportLayout.addView(reportBodyLayout);
        reportBodyLayout.setOnClickListener(this);

        ImageView reportImg = new ImageView(getActivity());
        reportImg.setBackgroundResource(R.drawable.reportimg);
        LinearLayout.LayoutParams reportImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(50));
        reportImg.setLayoutParams(reportImgParams);
        reportBodyLayout.addView(reportImg);

        TextView reportTv = new TextView(getActivity());
        reportTv.setText(getString(R.string.report));
        reportTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams reportTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reportTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        reportTv.setLayoutParams(reportTvParams);
        reportBodyLayout.addView(reportTv);


        //----------------正面示意图、侧面示意图容器---------------------
        LinearLayout reportcontainLayout = new LinearLayout(getActivity());
        // Vertical column under the header; each panel takes a title strip 100 tall and a diagram
        // area 685 tall, both scaled.
        reportcontainLayout.setOrientation(LinearLayout.VERTICAL);
        reportcontainLayout.setId(REPORTCONTAINLAYOUT);
        reportcontainLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams reportcontainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        reportcontainLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        // Depends on the id set on resultreportLayout; without it the column would overlap the
        // header.
        reportcontainLayoutParams.addRule(RelativeLayout.BELOW, RESULTREPORTLAYOUT);
        reportcontainLayout.setLayoutParams(reportcontainLayoutParams);
        rootLayout.addView(reportcontainLayout);


        //---------------正面-----------------------------
        TextView fronTitle = new TextView(getActivity());
        fronTitle.setTextColor(Color.BLACK);
        fronTitle.setTextSize(resolution.px2sp2px(35));
        fronTitle.setText("  正面示意图");
        fronTitle.setBackgroundResource(R.drawable.title_bg);
        fronTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams fronTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  resolution.px2dp2pxHeight(100));
        fronTitle.setLayoutParams(fronTitleParams);
        reportcontainLayout.addView(fronTitle);

        // Left empty here; onActivityCreated adds the front widget once frontGroupWidget exists.
        frontLayout = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams frontLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(685));
        frontLayout.setLayoutParams(frontLayoutParams);
        reportcontainLayout.addView(frontLayout);


        //---------------------侧面----------------------------
        TextView rightTitle = new TextView(getActivity());
        rightTitle.setTextColor(Color.BLACK);
        rightTitle.setTextSize(resolution.px2sp2px(35));
        rightTitle.setText("  侧面示意图");
        rightTitle.setBackgroundResource(R.drawable.title_bg);
        rightTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rightTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  resolution.px2dp2pxHeight(100));
        rightTitle.setLayoutParams(rightTitleParams);
        reportcontainLayout.addView(rightTitle);

        // Host for the side widget, filled the same way as frontLayout.
        rightLayout = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(685));
        rightLayout.setLayoutParams(rightLayoutParams);
        reportcontainLayout.addView(rightLayout);

        return rootLayout;
    }

    /**
     * Runs after onCreateView, so frontLayout and rightLayout are non-null here. For example, new
     * ResultFragment(42) requests evaluation 42, while new ResultFragment(-1) requests
     * app.getPingCeId(). If that also returns -1, nothing loads.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (HZSApplication) getActivity().getApplication();

        // Both widgets receive the activity's decor view in addition to the context.
        frontGroupWidget = new ResultGroupWidget(getActivity(), getActivity().getWindow().getDecorView());
        rightGroupWidget = new ResultGroupWidget(getActivity(), getActivity().getWindow().getDecorView());
        frontLayout.addView(frontGroupWidget);
        rightLayout.addView(rightGroupWidget);


        pingceId = getArguments().getInt("evaluationID", -1);
        if(pingceId==-1){
            getNowEvaluateInfo(app.getPingCeId());
        }else{
            getNowEvaluateInfo(pingceId);
        }

    }

    /**
     * Also runs right after onActivityCreated on first start, so the widgets are built twice then.
     * When the user returns to the screen, the kept entity is shown again without a new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        app = (HZSApplication) getActivity().getApplication();

        // The widgets built before are replaced, and refilled with the result already loaded.
        frontLayout.removeView(frontGroupWidget);
        rightLayout.removeView(rightGroupWidget);
        frontGroupWidget = new ResultGroupWidget(getActivity(), getActivity().getWindow().getDecorView());
        rightGroupWidget = new ResultGroupWidget(getActivity(), getActivity().getWindow().getDecorView());
        frontLayout.addView(frontGroupWidget);
        rightLayout.addView(rightGroupWidget);
        // Null while the first request is still pending; in that case the response callback calls
        // setData itself.
        if (mPostAngleGetResultEntity != null) {
            setData(mPostAngleGetResultEntity);
        }
    }

    /**
     * Fills both diagrams and sets the score text as label:score. For example, a score of 72.5
     * gives "良好:72.5" on a green badge. The getScore call also changes the badge background.
     */
    private void setData(final PostAngleGetResultEntity item) {
        frontGroupWidget.setSourceData(item, AppConstant.FontOrRightValue.FONT);
        rightGroupWidget.setSourceData(item, AppConstant.FontOrRightValue.RIGHT);
        scoreTv.setText(getScore(item.getScore()) + ":" + item.getScore());
    }

    /**
     * Three bands: below 60 gives red, 60 up to but not including 80 gives green, and anything
     * else gives blue. For example, 59.9 gives 较差 and 80 gives 优秀. NaN fails both comparisons and
     * falls into the last branch.
     */
    private String getScore(double score) {
        String str = "";
        if (score < 60) {
            str = "较差";
            scoreBodyLayout.setBackgroundResource(R.drawable.score_red);
        } else if (score >= 60 && score < 80) {
            str = "良好";
            scoreBodyLayout.setBackgroundResource(R.drawable.score_green);
        } else {
            str = "优秀";
            scoreBodyLayout.setBackgroundResource(R.drawable.score_blue);
        }

        return str;
    }

    /**
     * 当前评测角度信息
     */
    private VolleyController.VolleyCallback getNowEvaluateInfoCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String data) {
            ProgressDialogUtil.dismiss();
            try {
                GetNowEvaluateInfoParser parser = new GetNowEvaluateInfoParser();
                ApiResult result = parser.executeToObject(data);
                // An empty or null list leaves the earlier entity and views unchanged; only the
                // first element of a non-empty list is used.
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    mPostAngleGetResultEntity = StringUtils.parserResultList(result, new PostAngleGetResultEntity()).get(0);
                    setData(mPostAngleGetResultEntity);
                }
            } catch (ServiceException e) {
                // Parse failures are shown with the exception message through the inherited
                // showErrorTitle.
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Network failures only show a toast; mPostAngleGetResultEntity keeps whatever it held
            // before.
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };

    /**
     * Closes mPopupWindow only when it exists and is showing, so calling it again does nothing.
     */
    private ResultWikiDetailWidget.BackActionCallback backActionCallback = new ResultWikiDetailWidget.BackActionCallback() {
        @Override
        public void backAction() {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**
     * get 请求当前评测角度信息
     */
    private void getNowEvaluateInfo(int eplanAngleId) {
        // The request is sent only when the id is not -1; otherwise no progress dialog appears and
        // no data loads.
        if (eplanAngleId != -1) {
            ProgressDialogUtil.showProgress(getActivity(), getString(R.string.load_data_str));
            // The id is appended as decimal text to the base URL, so id 42 gives the constant
            // followed by "42". The reply goes to getNowEvaluateInfoCallback.
            requestGetUrl(ApiConstant.API_URL_EVALUATION_INFO + eplanAngleId, getNowEvaluateInfoCallback);
        }

    }

    /**
     * Branches on the view ids assigned in onCreateView; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case RESULTLAYOUT:
                showResultDialog();
                break;
            case REPORTBODYLAYOUT:
                // Opens the report screen with the entity's id, not its URL, and only when a
                // result has loaded with a non-empty report URL. Otherwise, including before the
                // first response, the notice dialog is shown.
                if (mPostAngleGetResultEntity != null && !TextUtils.isEmpty(mPostAngleGetResultEntity.getReport_url())) {
                    IntentUtils.jumpReportDetailActivity(getActivity(), mPostAngleGetResultEntity.getId());
                } else {
                    showDialog();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 左右滑动提示框
     */
    private void showResultDialog() {
        // Confirm and cancel both close the dialog through DialogUtils.dismissDialog; viewClick
        // does nothing.
        DialogUtils.showAlertDialog(getActivity(), "温馨提示", "左右滑动☜ ☞可全面了解您的健康状态走势.", 1, "确定", -1, null, new AlertDialogWidget.ActionCallback() {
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

    /**
     * 尚未生成评估报告提示框
     */
    private void showDialog() {
        // Same dialog handling as showResultDialog; only the message differs.
        DialogUtils.showAlertDialog(getActivity(), "温馨提示", "您尚未生成评估报告,请使用Kinect评测.", 1, "确定", -1, null, new AlertDialogWidget.ActionCallback() {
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
