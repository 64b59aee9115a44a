/*
 * Builds a hint screen wholly in code, with no XML layout: a header bar across the top and, below
 * it, a centered column holding a gray caption, an illustration and a start button. onCreate
 * installs a full-screen RelativeLayout as the content view, then initView fills it. Views are
 * placed with RelativeLayout rules that point at the integer ids set on sibling views. Tapping the
 * start button opens the evaluation screen through IntentUtils, and the header's back action
 * closes this screen.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.branodex.app.constants.AppConstant;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.com.R;

/**
 * 评测页面
 */
public class EvalutionHintActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Fixed view ids serve both as anchors for RelativeLayout rules and as case labels in onClick.
	 * They can be case labels only because they are compile-time constants. They must stay
	 * distinct among the children of one parent, or a BELOW rule may resolve to the wrong view.
	 */
	private final static int  HEADERWIDGET= 0x0000c9;
	private final static int  EVALUATIONHINT= 0x0000ca;
	private final static int  EVALUATIONHINTBODY= 0x0000cb;
	private final static int  HINTTV= 0x0000cc;
	private final static int  DRESSTV= 0x0000cd;
	private final static int  DRESSIMG= 0x0000ce;
	private final static int  STARTEVALUATIONBT= 0x0000cf;
	private TextView dresstv,startevaluatBT;
	private ImageView dressimg;
	private HeaderWidget headerWidget;
	private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout =new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The root becomes the content view before initView runs, so each later addView call
		// attaches to the displayed hierarchy.
		setContentView(rootLayout);
		initView();
	}
	
	/**
	 * 初始化UI
	 */
	private void initView() {	
		 // headerCallback is set by a field initializer, which runs during construction, so it is
		 // already non-null when it is passed here.
		 headerWidget=new HeaderWidget(this, AppConstant.HeaderTypes.EVALUTION_HINT, headerCallback);
		 headerWidget.setId(HEADERWIDGET);
		 rootLayout.addView(headerWidget);
		 // The header's params are read back after addView and cast to
		 // RelativeLayout.LayoutParams, so the cast only holds if the widget's params are of that
		 // type. The rule is added to that same object and takes effect at the first layout pass,
		 // which has not yet run during onCreate.
		 LayoutParams headerLayoutParams =(LayoutParams) headerWidget.getLayoutParams();
		 headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		 RelativeLayout evaluationhintLayout =new RelativeLayout(this);
		 evaluationhintLayout.setId(EVALUATIONHINT);
		 LayoutParams evaluationhintLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		 // BELOW can use HEADERWIDGET because this layout and the header are both children of
		 // rootLayout; RelativeLayout rules only resolve against siblings.
		 evaluationhintLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		 evaluationhintLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 evaluationhintLayout.setLayoutParams(evaluationhintLayoutParams);
		 rootLayout.addView(evaluationhintLayout);

		 RelativeLayout evaluationhintbodyLayout =new RelativeLayout(this);
		 evaluationhintbodyLayout.setId(EVALUATIONHINTBODY);
		 LayoutParams evaluationhintbodyLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 evaluationhintbodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 evaluationhintbodyLayout.setLayoutParams(evaluationhintbodyLayoutParams);
		 evaluationhintLayout.addView(evaluationhintbodyLayout);

		 // The caption, image and button are siblings inside evaluationhintLayout and are stacked
		 // by chained BELOW rules: the image sits below DRESSTV and the button below DRESSIMG,
		 // each centered horizontally.
		 dresstv=new TextView(this);
		 dresstv.setId(DRESSTV);
		 dresstv.setText(getString(R.string.dresstv));
		 dresstv.setTextColor(Color.GRAY);
		 dresstv.setTextSize(resolution.px2sp2px(60));
		 LayoutParams dresstvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 dresstvParams.addRule(RelativeLayout.BELOW, HINTTV);
		 dresstvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 dresstvParams.topMargin=resolution.px2dp2pxHeight(80);
		 dresstv.setLayoutParams(dresstvParams);
		 evaluationhintLayout.addView(dresstv);

		 dressimg=new ImageView(this);
		 dressimg.setId(DRESSIMG);
		 dressimg.setImageResource(R.drawable.evaluation_hint);
		 LayoutParams dressimgParams = new LayoutParams(resolution.px2dp2pxWidth(800),resolution.px2dp2pxHeight(1200));
		 dressimgParams.addRule(RelativeLayout.BELOW, DRESSTV);
		 dressimgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 dressimg.setLayoutParams(dressimgParams);
		 evaluationhintLayout.addView(dressimg);

		 startevaluatBT=new TextView(this);
		 startevaluatBT.setBackgroundResource(R.drawable.evaluation_lijiceping_selector);
		 startevaluatBT.setId(STARTEVALUATIONBT);
		 startevaluatBT.setTextColor(Color.WHITE);
		 startevaluatBT.setTextSize(resolution.px2sp2px(45));
		 startevaluatBT.setText(getString(R.string.kaishipingce));
		 startevaluatBT.setGravity(Gravity.CENTER);
		 LayoutParams evaluatBTParams = new LayoutParams(resolution.px2dp2pxWidth(800),resolution.px2dp2pxHeight(150));
		 evaluatBTParams.addRule(RelativeLayout.BELOW, DRESSIMG);
		 evaluatBTParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 evaluatBTParams.leftMargin=resolution.px2dp2pxHeight(50);
		 evaluatBTParams.rightMargin=resolution.px2dp2pxHeight(50);
		 startevaluatBT.setLayoutParams(evaluatBTParams);
		 evaluationhintLayout.addView(startevaluatBT);
		 // This activity is the listener, so the tap reaches onClick, which tells views apart by
		 // id.
		 startevaluatBT.setOnClickListener(this);
	}
	/**
	 * HeaderWidget 配置
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
		}

		@Override
		public void backAction() {
			// Back only finishes this activity and sets no result.
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		// Only the start button registers this listener here, so the default branch matches no
		// current view and makes any other id a no-op.
		switch (v.getId()) {
		case	STARTEVALUATIONBT:
			IntentUtils.jumpStartEvaluationActivity(this);
			break;
		default:
			break;
		}
	}
	

}
