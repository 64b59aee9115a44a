/*
 * Builds a white, fixed-height exercise-plan panel in code. It has a header with a title, a day
 * counter and a completion percentage, then a grey divider, then a list of practice video entries.
 * setTimeData and setprogress fill the header from one finish entity, and setDataSoruces replaces
 * the list contents through the adapter. Tapping a row opens the video detail screen for that
 * row's entity. Only the one-argument constructor calls init, so the other two leave the panel
 * empty.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.adapter.PostureExerciseAdapter;
import com.branodex.app.service.entity.EvaluationVedioFinishEntity;
import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

import java.util.ArrayList;
import java.util.List;

public class PostureExerciseWidget extends RelativeLayout {
    private ListView exerciseListView;

    private RelativeLayout rootLayout;

    private ResolutionUtil resolution;

    private TextView exercisedayTv;

    private TextView completeTv;

    private int complate;

    private PostureExerciseAdapter adapter;

    /**
     * The list the click listener indexes into. setDataSoruces replaces it with the same list it
     * gives the adapter, so row positions line up with its indexes.
     */
    private List<EvaluationVedioPracticesEntity> dataSources;

    /**
     * Fixed view ids, so that the RelativeLayout BELOW rules can refer to the header and the
     * divider.
     */
    private static final int POSTUREEXERCISELAYOUT = 300;
    private static final int LINEIMG = 301;

    public PostureExerciseWidget(Context context) {
        super(context);
        init();
    }

    public PostureExerciseWidget(Context context, AttributeSet attrs) {
        // This constructor does not call init, so none of the views exist and every setter would
        // find null fields.
        super(context, attrs);
    }

    public PostureExerciseWidget(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());

        // The root has a fixed height of 400 scaled units. After the 100-unit header and the
        // 20-unit divider, the list keeps 280 units and scrolls inside them.
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(400.0F));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        //标题
        RelativeLayout postureExerciseLayout = new RelativeLayout(getContext());
        // The id has to be set for the divider's BELOW rule to find this header.
        postureExerciseLayout.setId(POSTUREEXERCISELAYOUT);
        RelativeLayout.LayoutParams postureExerciseLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(100.0F));
        postureExerciseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        postureExerciseLayout.setLayoutParams(postureExerciseLayoutParams);
        rootLayout.addView(postureExerciseLayout);

        //线条
        ImageView lineImg = new ImageView(getContext());
        // A 20-unit strip filled with the line_grey color resource acts as the divider.
        lineImg.setBackgroundResource(R.color.line_grey);
        lineImg.setId(LINEIMG);
        RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20.0F));
        // BELOW here is RelativeLayout.BELOW, inherited because this class extends RelativeLayout.
        lineImgParams.addRule(BELOW, POSTUREEXERCISELAYOUT);
        lineImg.setLayoutParams(lineImgParams);
        rootLayout.addView(lineImg);

        //运动列表
        exerciseListView = new ListView(getContext());
        exerciseListView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams exerciseListViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A MATCH_PARENT height placed below the divider fills the rest of the fixed-height root.
        exerciseListViewParams.addRule(BELOW, LINEIMG);
        exerciseListView.setLayoutParams(exerciseListViewParams);
        rootLayout.addView(exerciseListView);

        // The header's three groups are placed independently: the title at the left, the day
        // counter centered and the completion text at the right, each with a 20-unit top margin.
        LinearLayout exerciseBodyLayout = new LinearLayout(getContext());
        exerciseBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams exerciseBodyLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exerciseBodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        exerciseBodyLayout.setLayoutParams(exerciseBodyLayoutParams);
        postureExerciseLayout.addView(exerciseBodyLayout);

        TextView exerciseTv = new TextView(getContext());
        exerciseTv.setText(getContext().getString(R.string.exercisetv));
        exerciseTv.setTextSize(resolution.px2sp2px(40.0F));
        LinearLayout.LayoutParams exerciseTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exerciseTvParams.gravity = Gravity.CENTER_VERTICAL;
        exerciseTvParams.leftMargin = resolution.px2dp2pxWidth(20.0F);
        exerciseTv.setLayoutParams(exerciseTvParams);
        exerciseBodyLayout.addView(exerciseTv);

        LinearLayout exercisedayBodyLayout = new LinearLayout(getContext());
        exercisedayBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams exercisedayBodyLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exercisedayBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        exercisedayBodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        exercisedayBodyLayout.setLayoutParams(exercisedayBodyLayoutParams);
        postureExerciseLayout.addView(exercisedayBodyLayout);

        ImageView exercisedayImg = new ImageView(getContext());
        exercisedayImg.setBackgroundResource(R.drawable.exerciseday);
        LinearLayout.LayoutParams exercisedayParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(50.0F), resolution.px2dp2pxHeight(40.0F));
        exercisedayParams.gravity = Gravity.CENTER_VERTICAL;
        exercisedayParams.leftMargin = resolution.px2dp2pxWidth(40.0F);
        exercisedayImg.setLayoutParams(exercisedayParams);
        exercisedayBodyLayout.addView(exercisedayImg);

        exercisedayTv = new TextView(getContext());
        exercisedayTv.setTextSize(resolution.px2sp2px(40.0F));
        LinearLayout.LayoutParams exercisedayTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exercisedayTvParams.gravity = Gravity.CENTER_VERTICAL;
        exercisedayTvParams.leftMargin = resolution.px2dp2pxWidth(20.0F);
        exercisedayTv.setLayoutParams(exercisedayTvParams);
        exercisedayBodyLayout.addView(exercisedayTv);

        LinearLayout completeBodyLayout = new LinearLayout(getContext());
        completeBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams completeBodyLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        completeBodyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        completeBodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        completeBodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(20.0F);
        completeBodyLayout.setLayoutParams(completeBodyLayoutParams);
        postureExerciseLayout.addView(completeBodyLayout);

        completeTv = new TextView(getContext());
        completeTv.setTextSize(resolution.px2sp2px(40.0F));
        LinearLayout.LayoutParams completeTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        completeTvParams.gravity = Gravity.CENTER_VERTICAL;
        completeTvParams.leftMargin = resolution.px2dp2pxWidth(20.0F);
        completeTv.setLayoutParams(completeTvParams);
        completeBodyLayout.addView(completeTv);

        // The list starts empty so the ListView has an adapter before any data arrives.
        dataSources = new ArrayList<>();
        adapter = new PostureExerciseAdapter(getContext(), dataSources);
        exerciseListView.setAdapter(adapter);
        exerciseListView.setOnItemClickListener(mOnItemClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            EvaluationVedioPracticesEntity item = dataSources.get(i);
            IntentUtils.jumpVedioDetailActivity(getContext(), item);
        }
    };
    
    public void setTimeData(EvaluationVedioFinishEntity evaluationVedioFinishEntity) {
        // Shows finished days over planned days; for example, 3 and 21 give "3 / 21天".
        exercisedayTv.setText(evaluationVedioFinishEntity.getFinish_time() + " / " + evaluationVedioFinishEntity.getScheme_time() + "天");
    }

    public void setDataSoruces(List<EvaluationVedioPracticesEntity> evaluationLists) {
        // A null list is ignored, and the previous rows stay on screen.
        if (evaluationLists != null) {
            dataSources = evaluationLists;
            adapter.replaceDatas(evaluationLists);
        }
    }

    public void setprogress(EvaluationVedioFinishEntity evaluationVedioFinishEntity) {
        // Multiplies before dividing. If both getters return integers, 3 and 21 give 300 / 21 =
        // 14, shown as "完成度:14%".
        completeTv.setText("完成度:" +
                evaluationVedioFinishEntity.getFinish_time() * 100 / evaluationVedioFinishEntity.getScheme_time() + "%");
    }
}
