/*
 * Lays out one reviewer tile: a round avatar centred vertically on the left, with a column holding
 * the name and score to its right. The tile sits in a box sized 360 by 250 scaled units with a 30
 * unit gap on the right. Only the context-only constructor builds the children; the two attribute
 * constructors leave every view field null, so the getters return null there. Callers fill the
 * tile through the getters.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;
import com.branodex.com.R;

public class UserEvaluationItem extends RelativeLayout {
	
	private TextView nameTv;
	private TextView scoreTv;
	private CircleImageViewLoadView img;
	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;
	/**
	 * View id of the avatar, which the text column needs so it can be placed RIGHT_OF it.
	 */
	private static final int IMG = 200;
	
	public UserEvaluationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserEvaluationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public UserEvaluationItem(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext()); 
		// The outer box has a fixed scaled size instead of wrapping its content, so every tile has
		// the same width in a row.
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(360), resolution.px2dp2pxHeight(250));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		RelativeLayout bodyLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The right margin leaves a 30 unit gap between tiles placed side by side.
		bodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		img = new CircleImageViewLoadView(getContext());
		img.setId(IMG);
		img.setBackgroundResource(R.drawable.head_name);
		// Both sides use the height scale, so the avatar stays square at 170 scaled units.
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxHeight(170), resolution.px2dp2pxHeight(170));
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(imgParams);
		bodyLayout.addView(img);
		
		LinearLayout infoLayout = new LinearLayout(getContext());
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.addRule(RelativeLayout.RIGHT_OF, IMG);
		infoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		infoLayoutParams.leftMargin = resolution.px2dp2pxWidth(10);
		infoLayout.setLayoutParams(infoLayoutParams);
		bodyLayout.addView(infoLayout);
		
		nameTv = new TextView(getContext());
		nameTv.setTextColor(Color.BLACK);
		nameTv.setTextSize(resolution.px2sp2px(40));
		nameTv.setMaxLines(1);
		LinearLayout.LayoutParams nameTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameTv.setLayoutParams(nameTvParams);
		infoLayout.addView(nameTv);
		
		scoreTv = new TextView(getContext());
		scoreTv.setTextColor(Color.GRAY);
		scoreTv.setTextSize(resolution.px2sp2px(38));
		scoreTv.setSingleLine();
		LinearLayout.LayoutParams scoreTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scoreTv.setLayoutParams(scoreTvParams);
		infoLayout.addView(scoreTv);
	}
	
	public CircleImageViewLoadView getCircleImageViewLoadView() {
		return img;
	}
	
	public TextView getNameTv() {
		return nameTv;
	}
	
	public TextView getScoretv() {
		return scoreTv;
	}
	
	/**
	 * A null url skips loading and leaves the default background showing.
	 */
	private void setImg(String url) {
		if (null != url) {
			img.setImageUrl(url);
		}
	}
	
	private void setName(String name) {
		nameTv.setText(name);
	}
	
	private void setScore(String score) {
		// The span starts at index 2 of the three-character label, so the colon and the score turn
		// green. For score "8.5" the text has length 6, and indices 2 to 6 cover ":8.5".
		final String scoreStr = "评分:" + score;
		SpannableStringBuilder builder = new SpannableStringBuilder(scoreStr);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(71,207,123));
		builder.setSpan(greenSpan, 2, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreTv.setText(builder);
	}
}
