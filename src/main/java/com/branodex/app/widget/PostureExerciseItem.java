/*
 * Builds one fixed-height exercise row in code: an exercise name on the left, a clock icon with a
 * time text in the middle, and a red completion badge on the right, all inside an inner layout
 * with a list background. Every size goes through ResolutionUtil scaling rather than raw pixels.
 * Only the one-argument constructor builds these views, and callers fill in the texts through the
 * three getters.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class PostureExerciseItem extends RelativeLayout{
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private TextView nameTv;
    private TextView timeTv;
    private ImageView timeImg;
    private TextView finishTv;

    public PostureExerciseItem(Context context) {
        super(context);
        init();
    }

    /**
     * Unlike the one-argument constructor, this one does not call init, so no child views exist
     * and the getters return null.
     */
    public PostureExerciseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostureExerciseItem(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

    }

    private void init() {
        // Every size below is given as a number passed through this helper's scaling methods, not
        // used directly as pixels.
        resolution = new ResolutionUtil(getContext());

        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.list_bg);
        // The row height is 100 scaled units, and the row's children are placed inside this inner
        // layout.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100.0F));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        //运动名称
        nameTv = new TextView(getContext());
        nameTv.setTextSize(resolution.px2sp2px(35.0F));
        nameTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameTvParams.leftMargin = resolution.px2dp2pxWidth(20.0F);
        nameTv.setLayoutParams(nameTvParams);
        rootLayout.addView(nameTv);

        //运动时间
        LinearLayout timeLayout = new LinearLayout(getContext());
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The time group is centered in the whole row, so its position does not depend on the
        // width of the name.
        timeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        timeLayout.setLayoutParams(timeLayoutParams);
        rootLayout.addView(timeLayout);

        timeImg = new ImageView(getContext());
        timeImg.setBackgroundResource(R.drawable.icon_time_click);
        LinearLayout.LayoutParams timeImgParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(50.0F), resolution.px2dp2pxWidth(50.0F));
        timeImg.setLayoutParams(timeImgParams);
        timeLayout.addView(timeImg);

        timeTv = new TextView(getContext());
        timeTv.setTextSize(resolution.px2sp2px(35.0F));
        timeTv.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams timeTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeTvParams.gravity = Gravity.CENTER_VERTICAL;
        timeTvParams.leftMargin = resolution.px2dp2pxWidth(10.0F);
        timeTv.setLayoutParams(timeTvParams);
        timeLayout.addView(timeTv);

        //是否完成
        finishTv = new TextView(getContext());
        finishTv.setTextSize(resolution.px2sp2px(30.0F));
        finishTv.setTextColor(Color.WHITE);
        finishTv.setBackgroundResource(R.drawable.score_red);
        finishTv.setPadding(0, resolution.px2dp2pxHeight(5.0F), 0, resolution.px2dp2pxHeight(5.0F));
        // This call sets all four sides after the call above, so the badge's padding ends up as 4
        // scaled units on each side.
        finishTv.setPadding(resolution.px2dp2pxWidth(4.0F), resolution
                .px2dp2pxHeight(4.0F), resolution.px2dp2pxWidth(4.0F), resolution
                .px2dp2pxHeight(4.0F));
        // The badge is a fixed 100 by 50 box, vertically centered and pinned 20 units from the
        // right edge.
        RelativeLayout.LayoutParams finishTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100.0F), resolution.px2dp2pxHeight(50.0F));
        finishTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        finishTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishTvParams.rightMargin = resolution.px2dp2pxWidth(20.0F);
        finishTv.setLayoutParams(finishTvParams);
        rootLayout.addView(finishTv);
    }

    /**
     * The three getters hand out the row's text views for callers to fill; they are null if an XML
     * constructor made the row.
     */
    public TextView getNameTv() {
        return nameTv;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public TextView getFinishTv() {
        return finishTv;
    }
}
