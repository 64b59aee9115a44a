/*
 * Builds a static "my messages" screen entirely in code: a header whose back action closes the
 * activity, a full-size background image below the header, and a fixed "no new messages" hint.
 * Nothing is loaded or refreshed. onCreate installs the root layout first, and initView then adds
 * the three children. Their add order sets the drawing order, so the hint, added last, is drawn
 * over the image.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.branodex.app.constants.AppConstant;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

/**
 * 我的消息页面
 */
public class MyMessageActivity extends BaseActivity {

    /**布局常量*/
    /**头部*/
    private final static int HEADERWIDGET = 200;

    /**根布局*/
    private RelativeLayout rootLayout;

    /**提示语*/
    private TextView hitView;

    /**组件*/
    /**导航头*/
    private HeaderWidget headerWidget;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.MY_MESSAGE, callback);
        // The fixed id lets the image's BELOW rule anchor to the header.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        // The cast assumes the header carries RelativeLayout.LayoutParams once it sits in
        // rootLayout, and the rule is added to that object in place.
        LayoutParams headerWidgetParams = (LayoutParams) headerWidget.getLayoutParams();
        headerWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.evaluationbackground);
        LayoutParams imgParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        imageView.setLayoutParams(imgParams);
        rootLayout.addView(imageView);

        hitView = new TextView(this);
        hitView.setText("暂无新消息.");
        hitView.setTextSize(resolution.px2sp2px(40f));
        hitView.setTextColor(Color.BLACK);
        LayoutParams hitViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The hint is centred in the whole parent rather than below the header, so it sits at the
        // screen centre on top of the image.
        hitViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hitView.setLayoutParams(hitViewParams);
        rootLayout.addView(hitView);
    }

}
