/*
 * Shows one full-screen guide page: a single child RelativeLayout that matches the parent and uses
 * the splash4 drawable as its background. Every constructor calls init, so the page is identical
 * whether it is built in code or inflated from XML. A ResolutionUtil is created during init.
 */
package com.branodex.app.widget.guidewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class GuideThreeWidget extends RelativeLayout {

    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;

    public GuideThreeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GuideThreeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideThreeWidget(Context context) {
        super(context);
        init();
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.splash4);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        // The background belongs to the child; MATCH_PARENT makes it fill this view completely.
        addView(rootLayout);
    }

}
