/*
 * Builds a sex-choice panel in code as a RelativeLayout holding three full-width text buttons:
 * male near the top, female centred vertically, and cancel pinned to the bottom. Heights, margins
 * and text sizes pass through ResolutionUtil helpers so they scale with the screen. The child
 * views are created by init, which only the Context-only constructor calls. No click listeners are
 * attached in this class.
 */
package com.branodex.app.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

public class SexPopwindow extends RelativeLayout {
	private RelativeLayout rootLayout;
	ResolutionUtil resolution;
	/**
	 * These ids are assigned to the text views with setId.
	 */
	private static final int MALE = 200;
	private static final int FEMALE = 201;
	private static final int CANCEL = 200;

	public SexPopwindow(Context context){
		super(context);
		init();
	}
	
	public SexPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public SexPopwindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	private void init(){
		resolution=new ResolutionUtil(getContext());
		
		/** 根布局 **/
		rootLayout=new RelativeLayout(getContext());
		// The root fills this view, and the two layouts below each fill the root.
		RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		/** 窗体背景布局 **/
		RelativeLayout bodyLayout=new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bodyLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		RelativeLayout popWindowLayout=new RelativeLayout(getContext());
		RelativeLayout.LayoutParams popWindowLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popWindowLayout.setLayoutParams(popWindowLayoutParams);
		// popWindowLayout is added after bodyLayout, so it draws on top of it; bodyLayout gets no
		// children here.
		rootLayout.addView(popWindowLayout);
		
		/**
		 * 1.男
		 */
		TextView maleTextView=new TextView(getContext());
		maleTextView.setId(MALE);
		maleTextView.setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
		maleTextView.setText("男");
		maleTextView.setTextSize(resolution.dip2px(35));
		maleTextView.setTextColor(Color.BLACK);
		// Every button takes the full width minus equal left and right margins, with its height
		// derived from 100 through the height helper.
		RelativeLayout.LayoutParams maleTextViewParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(100));
		// Male has no vertical rule, so this top margin alone places it near the top edge.
		maleTextViewParams.topMargin=resolution.px2dp2pxHeight(50);
		maleTextViewParams.leftMargin=resolution.px2dp2pxWidth(80);
		maleTextViewParams.rightMargin=resolution.px2dp2pxWidth(80);
		maleTextView.setLayoutParams(maleTextViewParams);
		popWindowLayout.addView(maleTextView);
		
		/**
		 * 2.女
		 */
		TextView famaleTextView=new TextView(getContext());
		famaleTextView.setId(FEMALE);
		famaleTextView.setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
		famaleTextView.setText("女");
		famaleTextView.setTextSize(resolution.dip2px(35));
		famaleTextView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams famaleTextViewParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(100));
		// Centring keeps female midway between male and cancel whatever the parent's height.
		famaleTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);//在父控件中垂直居中
		famaleTextViewParams.leftMargin=resolution.px2dp2pxWidth(80);
		famaleTextViewParams.rightMargin=resolution.px2dp2pxWidth(80);
		famaleTextView.setLayoutParams(famaleTextViewParams);
		popWindowLayout.addView(famaleTextView);

		/**
		 * 3.取消
		 */
		TextView cancelTextView=new TextView(getContext());
		cancelTextView.setId(CANCEL);
		cancelTextView.setBackgroundResource(R.drawable.btn_style_alert_dialog_cancel);
		cancelTextView.setText("取消");
		cancelTextView.setTextSize(resolution.dip2px(35));
		cancelTextView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams cancelTextViewParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(100));
		// Cancel is pinned to the bottom, and its bottom margin uses the same 50 through the same
		// helper as male's top margin, so the three buttons sit symmetrically.
		cancelTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelTextViewParams.bottomMargin=resolution.px2dp2pxHeight(50);
		cancelTextViewParams.leftMargin=resolution.px2dp2pxWidth(80);
		cancelTextViewParams.rightMargin=resolution.px2dp2pxWidth(80);
		cancelTextView.setLayoutParams(cancelTextViewParams);
		popWindowLayout.addView(cancelTextView);
	}
	
}
