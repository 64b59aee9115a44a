/*
 * Shows one full-screen guide page: a single child RelativeLayout that matches the parent and uses
 * the splash1 drawable as its background. Every constructor calls init, so the page looks the same
 * whether it is built in code or inflated from XML.
 */
package com.branodex.app.widget.guidewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.branodex.com.R;

public class GuideZeroWidget extends RelativeLayout {

    private RelativeLayout rootLayout;

    public GuideZeroWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GuideZeroWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideZeroWidget(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.splash1);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        // The drawable sits on the child, not on this view, and MATCH_PARENT makes it cover the
        // whole page.
        addView(rootLayout);
    }

}
