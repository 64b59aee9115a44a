/*
 * Fills the view with one solid black panel: a child RelativeLayout matching the parent, using the
 * platform's black color resource. Only a Context constructor is defined, so it is built in code.
 */
package com.branodex.app.widget.resultwidget;

import android.content.Context;
import android.widget.RelativeLayout;

public class Result4 extends RelativeLayout {

    private RelativeLayout rootLayout;

    public Result4(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(android.R.color.black);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
    }

}
