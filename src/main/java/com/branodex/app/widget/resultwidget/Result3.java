/*
 * Fills the view with one solid panel: a child RelativeLayout matching the parent, with the app's
 * edits_white color resource as its background. Only a Context constructor is defined, so it is
 * built in code.
 */
package com.branodex.app.widget.resultwidget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.branodex.com.R;

public class Result3 extends RelativeLayout {

    private RelativeLayout rootLayout;

    public Result3(Context context) {
        super(context);
        init();
    }

    private void init() {
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.color.edits_white);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
    }

}
