/*
 * Builds a practice-progress screen entirely in code and fills it from one network request about
 * an evaluation's scheme. onCreateView creates every view and keeps the ones filled later in
 * fields. onActivityCreated then reads the evaluation id from the fragment arguments and sends a
 * GET to the evaluation video endpoint with that id appended. The callback parses the reply and
 * takes the first entity. Its finish record goes to setDatas (progress bar and day count) and its
 * practice list to setOtherDatas (total time, group counts and one clickable VideoItem per
 * practice). Tapping an item opens a video detail screen for the entity stored in its tag.
 */
package com.branodex.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.EvaluationVedioEntity;
import com.branodex.app.service.entity.EvaluationVedioFinishEntity;
import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.EvaluationVedioParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.VideoItem;
import com.branodex.com.R;

import java.util.List;

/**
 * All views are created in onCreateView, and the text views, progress bar and video row are held
 * in fields because the network callback fills them later; the callback relies on onCreateView
 * having already run.
 */
public class PractiseFragment extends BaseFragment {
    /**
     * Root container returned from onCreateView; the header, day row, day body and video section
     * are stacked inside it with BELOW rules.
     */
    private RelativeLayout rootLayout;
    /**
     * View ids used only as anchors for RelativeLayout BELOW rules: the day row sits below
     * HEADERLAYOUT, the day body below EXERCISEDAYLAYOUT, the video section below
     * EXERCISEDAYBODYLAYOUT and the scroll row below LINEIMG. They must stay distinct within the
     * layout that holds them, or a rule would anchor to the wrong view.
     */
    private static final int HEADERLAYOUT = 200;
    private static final int EXERCISEDAYBODYLAYOUT = 201;
    private static final int EXERCISEDAYLAYOUT = 202;
    private static final int VIDEOLAYOUT = 203;
    private static final int LINEIMG = 204;
    /**
     * Determinate bar that setDatas sets to the finished share of scheme days, as a percentage.
     */
    private ProgressBar progressBar;
    private TextView finishTextView;
    /**
     * Shows finished days over scheme days, for example "3/10天"; set by setDatas.
     */
    private TextView exercisedaybodyTv;
    /**
     * Horizontal row inside the scroll view; setOtherDatas adds one VideoItem per practice to it.
     */
    private LinearLayout evalinearscollLayout;
    /**
     * Shows the summed practice video time split into minutes and seconds.
     */
    private TextView minutetimeTv;
    /**
     * Sum of every practice's video_time, treated as seconds by the minute and second split in
     * setOtherDatas.
     */
    private int titletime;
    /**
     * Shows the number of practices in the list, with a "组" suffix.
     */
    private TextView actionteamTv;
    /**
     * Shows how many practices are counted as finished, with a "组" suffix.
     */
    private TextView finishteamTv;
    /**
     * Number of practices whose finish value equals exactly 1; recounted from zero on each call of
     * setOtherDatas.
     */
    private int finish;
    private int Vediofinish;
    /**
     * Evaluation id read from the arguments in getVediodetail and appended to the request URL.
     */
    private int pingceId;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; in that
     * case the arguments saved from the int constructor are restored and supply the id.
     */
    public PractiseFragment(){
    }
    /**
     * The evaluation id given here is the only input used to choose which scheme is requested.
     * It is kept in the arguments, so a fragment the system recreates keeps it.
     */
    public PractiseFragment(int evaluationID){
        // The key "evaluationID" must match the key read in getVediodetail.
        Bundle arguments=new Bundle();
        arguments.putInt("evaluationID",evaluationID);
        setArguments(arguments);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are built in code rather than inflated from XML; every size and text size goes
        // through the resolution helper inherited from BaseFragment.
        rootLayout=new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        //头部
        RelativeLayout headerLayout=new RelativeLayout(getActivity());
        // The id lets the day row below be placed with a BELOW HEADERLAYOUT rule.
        headerLayout.setId(HEADERLAYOUT);
        headerLayout.setBackgroundResource(R.drawable.exercise_bg);
        RelativeLayout.LayoutParams headerLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(500));
        headerLayout.setLayoutParams(headerLayoutParams);
        rootLayout.addView(headerLayout);

        //完成度
        finishTextView = new TextView(getActivity());
        finishTextView.setText("完成度:");
        finishTextView.setTextColor(Color.WHITE);
        finishTextView.setTextSize(resolution.px2sp2px(55));
        RelativeLayout.LayoutParams finishTextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label and the bar both align to the header's bottom; the label's larger bottom
        // margin keeps it above the bar.
        finishTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        finishTextViewParams.bottomMargin = resolution.px2dp2pxHeight(100);
        finishTextViewParams.leftMargin = resolution.px2dp2pxHeight(40);
        finishTextView.setLayoutParams(finishTextViewParams);
        headerLayout.addView(finishTextView);
        //进度条
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        // The horizontal style passed to the constructor makes this a determinate bar; a max of
        // 100 matches the percentage computed in setDatas.
        progressBar.setMax(100);
         RelativeLayout.LayoutParams progressbarParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(4));
         progressbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         progressbarParams.leftMargin = resolution.px2dp2pxWidth(20);
         progressbarParams.rightMargin = resolution.px2dp2pxWidth(20);
         progressbarParams.bottomMargin = resolution.px2dp2pxWidth(40);
         progressBar.setLayoutParams(progressbarParams);
         headerLayout.addView(progressBar);

        //锻炼天数布局
        LinearLayout exercisedayLayout=new LinearLayout(getActivity());
        exercisedayLayout.setBackgroundResource(R.color.background_white);
        exercisedayLayout.setId(EXERCISEDAYLAYOUT);
        exercisedayLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams exercisedayLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(120));
        // Placed directly below the header through the header's id.
        exercisedayLayoutParams.addRule(RelativeLayout.BELOW,HEADERLAYOUT);
        exercisedayLayout.setLayoutParams(exercisedayLayoutParams);
        rootLayout.addView(exercisedayLayout);
        ImageView calenderImg=new ImageView(getActivity());
        calenderImg.setBackgroundResource(R.drawable.canlender);
        LinearLayout.LayoutParams calenderImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(50),resolution.px2dp2pxHeight(40));
        calenderImgParams.gravity= Gravity.CENTER_VERTICAL;
        calenderImgParams.leftMargin=resolution.px2dp2pxWidth(40);
        calenderImg.setLayoutParams(calenderImgParams);
        exercisedayLayout.addView(calenderImg);

        TextView exercisedayTv=new TextView(getActivity());
        exercisedayTv.setText(getString(R.string.exercisedaytv));
        exercisedayTv.setTextSize(resolution.px2sp2px(45));
        LinearLayout.LayoutParams exercisedayTvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exercisedayTvParams.gravity=Gravity.CENTER_VERTICAL;
        exercisedayTvParams.leftMargin=resolution.px2dp2pxWidth(20);
        exercisedayTv.setLayoutParams(exercisedayTvParams);
        exercisedayLayout.addView(exercisedayTv);
        //锻炼天数
        RelativeLayout exercisedaybodyLayout=new RelativeLayout(getActivity());
        exercisedaybodyLayout.setId(EXERCISEDAYBODYLAYOUT);
        exercisedaybodyLayout.setBackgroundResource(R.color.background_white);
        RelativeLayout.LayoutParams exercisedaybodyLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(400));
        exercisedaybodyLayoutParams.addRule(RelativeLayout.BELOW,EXERCISEDAYLAYOUT );
        // The small top margin leaves a thin gap between the label row and the day count body.
        exercisedaybodyLayoutParams.topMargin=resolution.px2dp2pxHeight(2);
        exercisedaybodyLayout.setLayoutParams(exercisedaybodyLayoutParams);
        rootLayout.addView(exercisedaybodyLayout);

        LinearLayout exercisedayBodyLayout=new LinearLayout(getActivity());
        RelativeLayout.LayoutParams exercisedayBodyLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred wrapper, so the day count text sits in the middle of the 400-high body.
        exercisedayBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        exercisedayBodyLayout.setLayoutParams(exercisedayBodyLayoutParams);
        exercisedaybodyLayout.addView(exercisedayBodyLayout);

        // The text stays empty until setDatas runs after the response arrives.
        exercisedaybodyTv=new TextView(getActivity());
        exercisedaybodyTv.setTextSize(resolution.px2sp2px(80));
        LinearLayout.LayoutParams exercisedaybodyTvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exercisedaybodyTvParams.gravity=Gravity.CENTER_VERTICAL;
        exercisedaybodyTvParams.leftMargin=resolution.px2dp2pxWidth(20);
        exercisedaybodyTv.setLayoutParams(exercisedaybodyTvParams);
        exercisedayBodyLayout.addView(exercisedaybodyTv);
        //锻炼视频
        RelativeLayout videoLayout=new RelativeLayout(getActivity());
        videoLayout.setId(VIDEOLAYOUT);
        videoLayout.setBackgroundResource(R.color.background_white);
        RelativeLayout.LayoutParams videoLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The video section fills the rest of the root below the day body.
        videoLayoutParams.addRule(RelativeLayout.BELOW,EXERCISEDAYBODYLAYOUT );
        videoLayoutParams.topMargin=resolution.px2dp2pxHeight(20);
        videoLayout.setLayoutParams(videoLayoutParams);
        rootLayout.addView(videoLayout);
        //视频时间
        LinearLayout timeBodyLayout = new LinearLayout(getActivity());
        timeBodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams timeBodyLayoutParams=new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxHeight(300));
        // This column has no position rules, so it sits at the video section's top-left; the
        // action column is centred and the finish column aligned right.
        timeBodyLayout.setLayoutParams(timeBodyLayoutParams);
        videoLayout.addView(timeBodyLayout);

        // Static caption from a string resource; minutetimeTv below holds the value.
        TextView videotimeTv = new TextView(getActivity());
        videotimeTv.setText(R.string.videotime);
        videotimeTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams videotimeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videotimeTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        videotimeTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        videotimeTvParams.topMargin = resolution.px2dp2pxWidth(30);
        videotimeTv.setLayoutParams(videotimeTvParams);
        timeBodyLayout.addView(videotimeTv);

        // Filled by setOtherDatas with the total time.
        minutetimeTv = new TextView(getActivity());
        minutetimeTv.setTextSize(resolution.px2sp2px(50));
        LinearLayout.LayoutParams minutetimeTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        minutetimeTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        minutetimeTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        minutetimeTvParams.topMargin = resolution.px2dp2pxWidth(30);
        minutetimeTv.setLayoutParams(minutetimeTvParams);
        timeBodyLayout.addView(minutetimeTv);
        //动作数
        LinearLayout actionBodyLayout = new LinearLayout(getActivity());
        actionBodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams actionBodyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,resolution.px2dp2pxHeight(300));
        actionBodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionBodyLayout.setLayoutParams(actionBodyLayoutParams);
        videoLayout.addView(actionBodyLayout);

        TextView actionTv=new TextView(getActivity());
        actionTv.setText(R.string.actionTv);
        actionTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams actionTvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionTvParams.gravity=Gravity.CENTER_HORIZONTAL;
        actionTvParams.topMargin=resolution.px2dp2pxWidth(30);
        actionTv.setLayoutParams(actionTvParams);
        actionBodyLayout.addView(actionTv);

        // Filled by setOtherDatas with the practice count.
        actionteamTv=new TextView(getActivity());
        actionteamTv.setTextSize(resolution.px2sp2px(50));
        LinearLayout.LayoutParams actionteamTvParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        actionteamTvParams.gravity=Gravity.CENTER_HORIZONTAL;
        actionteamTvParams.topMargin=resolution.px2dp2pxWidth(30);
        actionteamTv.setLayoutParams(actionteamTvParams);
        actionBodyLayout.addView(actionteamTv);
        //完成数
        LinearLayout finishBodyLayout = new LinearLayout(getActivity());
        finishBodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams finishBodyLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxHeight(300));
        finishBodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        finishBodyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishBodyLayout.setLayoutParams(finishBodyLayoutParams);
        videoLayout.addView(finishBodyLayout);

        TextView finishTv = new TextView(getActivity());
        finishTv.setText(R.string.finishTv);
        finishTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams finishTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        finishTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        finishTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        finishTvParams.topMargin = resolution.px2dp2pxWidth(30);
        finishTv.setLayoutParams(finishTvParams);
        finishBodyLayout.addView(finishTv);

        // Filled by setOtherDatas with the finished count.
        finishteamTv = new TextView(getActivity());
        finishteamTv.setTextSize(resolution.px2sp2px(50));
        LinearLayout.LayoutParams finishteamTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        finishteamTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        finishteamTvParams.leftMargin = resolution.px2dp2pxWidth(20);
        finishteamTvParams.topMargin = resolution.px2dp2pxWidth(30);
        finishteamTv.setLayoutParams(finishteamTvParams);
        finishBodyLayout.addView(finishteamTv);
        //底部线
        ImageView bottomlineImg=new ImageView(getActivity());
        bottomlineImg.setBackgroundResource(R.color.line_grey);
        // The id lets the scroll row be placed below this line.
        bottomlineImg.setId(LINEIMG);
        RelativeLayout.LayoutParams bottomlineImgParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        // The line's vertical position comes only from this top margin inside the video section,
        // not from a rule relative to the columns.
        bottomlineImgParams.topMargin = resolution.px2dp2pxHeight(220);
        bottomlineImg.setLayoutParams(bottomlineImgParams);
        videoLayout.addView(bottomlineImg);
        //滑动视频
        HorizontalScrollView bottomEvaLayout = new HorizontalScrollView(getActivity());
        // A HorizontalScrollView holds a single direct child, so all VideoItems go into the one
        // LinearLayout added below.
        bottomEvaLayout.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams  bottomEvaLayoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bottomEvaLayoutParams.addRule(RelativeLayout.BELOW,LINEIMG);
        bottomEvaLayoutParams.leftMargin = resolution.px2dp2pxWidth(10);
        bottomEvaLayoutParams.rightMargin= resolution.px2dp2pxWidth(10);
        bottomEvaLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
        bottomEvaLayoutParams.bottomMargin = resolution.px2dp2pxHeight(10);
        bottomEvaLayout.setLayoutParams(bottomEvaLayoutParams);
        videoLayout.addView(bottomEvaLayout);
        //视频列表
        evalinearscollLayout = new LinearLayout(getActivity());
        evalinearscollLayout.setOrientation(LinearLayout.HORIZONTAL);
        evalinearscollLayout.setBackgroundResource(R.color.background_grey);
        // FrameLayout params are used because HorizontalScrollView is a FrameLayout subclass; a
        // WRAP_CONTENT width lets the row grow wider than the screen so it can scroll.
        FrameLayout.LayoutParams evalinearscollLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        evalinearscollLayoutParams.gravity=Gravity.CENTER_VERTICAL;
        evalinearscollLayout.setLayoutParams(evalinearscollLayoutParams);
        bottomEvaLayout.addView(evalinearscollLayout);
        // The returned tree has empty values and no video items; nothing is requested here.
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the fields the callback writes to already hold views.
        getVediodetail();
        super.onActivityCreated(savedInstanceState);
    }
    private  void getVediodetail(){
        // The arguments must have been set through the int constructor; if the bundle lacks the
        // key, getInt returns 0.
        pingceId=getArguments().getInt("evaluationID");
        // The id is concatenated directly onto the endpoint constant, so id 12 gives the constant
        // followed by "12"; getvedioCallback receives the outcome.
        requestGetUrl(ApiConstant.API_URL_EVALUATION_VEDIO+ pingceId,getvedioCallback);
    }
    /**
     * Handles both outcomes of the request; every path dismisses the progress dialog.
     */
    private VolleyController.VolleyCallback getvedioCallback=new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int state, String json) {
            // The state argument is not checked; every response body goes to the parser.
            ProgressDialogUtil.dismiss();
            try {
                EvaluationVedioParser vedioParser=new EvaluationVedioParser();
                ApiResult result=vedioParser.executeToObject(json);//返回的数据，封装化。
                // A null or empty data list leaves every view as built, with empty texts and zero
                // progress.
                if (result.getDataList()!=null&&result.getDataList().size()!=0){
                    List<EvaluationVedioEntity>vediolist= StringUtils.parserResultList(result,new EvaluationVedioEntity());
                    // Only the first entity is shown; any further entities in the list are
                    // ignored.
                    EvaluationVedioEntity vedioEntity=vediolist.get(0);
                    setDatas(vedioEntity.getEvaluationVedioFinishEntity());
                    setOtherDatas(vedioEntity.getPracticesList());
                    Log.d("EVALUATION",vedioEntity.getPracticesList().size()+"");
                }
            } catch (ServiceException e) {
                // Parse failures raised as ServiceException are shown through showErrorTitle;
                // other exceptions, such as a NumberFormatException from setOtherDatas, are not
                // caught here.
                ProgressDialogUtil.dismiss();
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // A network failure only shows a short toast; the views keep whatever they already
            // held.
            ToastUtil.showShortToast(getActivity(),getVolleyErrorTitle(error));
        }
    };
    private void setDatas(EvaluationVedioFinishEntity evaluationVedioFinishEntity){
        // Integer division truncates: 3 of 10 finished gives 30, and 2 of 3 gives 66. A scheme
        // time of 0 or less gives 0, which avoids dividing by zero.
        int schemeTime=evaluationVedioFinishEntity.getScheme_time();
        // progress bar max is 100, so show the completed share as a percentage
        progressBar.setProgress(schemeTime>0?evaluationVedioFinishEntity.getFinish_time()*100/schemeTime:0);
        // Both raw values are shown, so a finish time above the scheme time reads for example
        // "12/10天", while the bar is clamped at its max.
        exercisedaybodyTv.setText(evaluationVedioFinishEntity.getFinish_time() + "/" + evaluationVedioFinishEntity.getScheme_time() + "天");
    }
    /**
     * Receives the practice list of the first entity; the list must be non-null because the first
     * loop reads its size.
     */
    private void setOtherDatas(List<EvaluationVedioPracticesEntity>evaluationList){
        // titletime and finish start again from 0 for each list, so a repeated request shows the
        // same totals.
        titletime=0;
        finish=0;
        // One pass sums video_time and counts the practices whose finish equals 1; any other
        // finish value counts as not done.
        for (int i=0;i<evaluationList.size();i++){
            // video_time arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException out of this method, leaving the texts below unset.
            titletime=titletime+Integer.parseInt(evaluationList.get(i).getVideo_time());
            if (evaluationList.get(i).getFinish()==1){
                finish++;
            }
        }
         // titletime is treated as seconds: 185 gives (185 % 3600) / 60 = 3 minutes and 185 % 60 =
         // 5 seconds, shown as "3分5秒".
         long minute=(titletime%3600)/60;
         long second=titletime%60;
        minutetimeTv.setText(minute + "分" + second + "秒");
        // The action count is the list size and the finished count comes from the loop; 5
        // practices with 2 finished show "5组" and "2组".
        actionteamTv.setText(evaluationList.size() + "组");
        finishteamTv.setText(finish + "组");
        if (evaluationList!=null) {
            for (int i = 0; i < evaluationList.size(); i++) {
                // Each item is added to the row before its inner views are filled; the VideoItem
                // getters return those inner views.
                VideoItem item = new VideoItem(evalinearscollLayout.getContext());
                evalinearscollLayout.addView(item);
                EvaluationVedioPracticesEntity itemEntity = evaluationList.get(i);
                item.getImageView().setImageUrl(itemEntity.getVideo_picture());
                // A finish value below 1 shows 未完成, and any other value shows 已完成.
                item.getCompleteTextView().setText((itemEntity.getFinish() < 1) ? "未完成" : "已完成");
                item.getTitleTextView().setText(itemEntity.getName());
                // video_time is shown as received, with an "s" suffix, for example "45s".
                item.getVedioTimeTextView().setText(itemEntity.getVideo_time() + "s");
                // The entity is stored as the tag so that the shared click listener can tell which
                // practice was tapped.
                item.setTag(itemEntity);
                item.setOnClickListener(mOnClickListener);
            }
        }
    }
    /**
     * One listener is shared by all items; it depends on each item's tag being an
     * EvaluationVedioPracticesEntity, which setOtherDatas sets.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the activity and the tapped practice entity to
            // IntentUtils.jumpVedioDetailActivity.
            IntentUtils.jumpVedioDetailActivity(getActivity(), (EvaluationVedioPracticesEntity) v.getTag());
        }
    };
}
