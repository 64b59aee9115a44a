/*
 * Shows a horizontal row of page-indicator dots. setSource rebuilds the dots with the first one
 * highlighted, and setSelctPos moves the highlight. Both work on the current children, so
 * setSelctPos has nothing to select until setSource has run.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class FocusPointLayout extends LinearLayout {

    private ResolutionUtil mResolutionUtil;
    /**
     * Kept for creating the dot views in setSource.
     */
    private Context context;

    public FocusPointLayout(Context context) {
        super(context);
        init(context);
    }

    public FocusPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        mResolutionUtil = new ResolutionUtil(context);
    }

    /**
     * 设置小圆点的资源个数
     *
     * @param num
     */
    public void setSource(int num) {
        // Clears the old dots first so repeated calls do not pile up; a num of 0 or less leaves
        // the row empty.
        removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(context);

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.page_selected_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.page_normal_bg);
            }

            // Each dot is square, with both sides taken from the width scaling of 25, and has a
            // right and a bottom margin.
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(mResolutionUtil.px2dp2pxWidth(25), mResolutionUtil.px2dp2pxWidth(25));
            imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageViewLayoutParams.rightMargin = mResolutionUtil.px2dp2pxWidth(15);
            imageViewLayoutParams.bottomMargin = mResolutionUtil.px2dp2pxHeight(15);
            addView(imageView, imageViewLayoutParams);
        }
    }

    /**
     * 设置选择哪个点
     *
     * @param index
     */
    public void setSelctPos(int index) {
        // An out-of-range index is ignored and the current highlight stays.
        if (index >= getChildCount() || index < 0)
            return;
        // Resets every dot, then highlights one with page_selected_result_bg, a different drawable
        // from the one setSource gives the first dot.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setBackgroundResource(R.drawable.page_normal_bg);
        }
        ((ImageView) getChildAt(index)).setBackgroundResource(R.drawable.page_selected_result_bg);
    }
}
