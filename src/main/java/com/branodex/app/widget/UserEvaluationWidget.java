/*
 * Builds a white card 400 scaled units tall with three parts stacked top to bottom. The first is a
 * header row with an icon, a label and a thin divider along its bottom edge. Below it are a 20
 * unit grey band and then a horizontally scrolling strip of reviewer tiles. The strip starts
 * hidden, and setDataSource() fills it with UserEvaluationItem views and makes it visible.
 * RelativeLayout BELOW rules tie each part to the one above it through the ids 300 and 301.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.service.entity.EvaluationPersonEntity;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

import java.util.List;

public class UserEvaluationWidget extends RelativeLayout {

	private RelativeLayout rootLayout;
	private LinearLayout evalinearLayout;
	private ResolutionUtil resolution;
	/**
	 * These ids only need to be distinct among rootLayout's children for the BELOW rules to
	 * resolve.
	 */
	private static final int EVALUATIONDYNAMICLAYOUT = 300;
	private static final int LINEIMG = 301;
	
	public UserEvaluationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserEvaluationWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public UserEvaluationWidget(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE); 
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(400));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		RelativeLayout evaluationdynamicLayout = new RelativeLayout(getContext());
		evaluationdynamicLayout.setId(EVALUATIONDYNAMICLAYOUT);
		// The header has a fixed height of 100 units, and the divider inside it aligns to its
		// bottom edge.
		RelativeLayout.LayoutParams evaluationdynamicLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(100));
		evaluationdynamicLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		evaluationdynamicLayout.setLayoutParams(evaluationdynamicLayoutParams);
		rootLayout.addView(evaluationdynamicLayout);
		
		ImageView lineImg = new ImageView(getContext());
		lineImg.setBackgroundResource(R.color.line_grey);
		lineImg.setId(LINEIMG);
		RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
		lineImgParams.addRule(RelativeLayout.BELOW, EVALUATIONDYNAMICLAYOUT);
		lineImg.setLayoutParams(lineImgParams);
		rootLayout.addView(lineImg);
		
		// The strip fills the space left under the grey band, with 30 unit margins on each side
		// and a hidden scroll bar.
		HorizontalScrollView bottomEvaLayout = new HorizontalScrollView(getContext());
		bottomEvaLayout.setHorizontalScrollBarEnabled(false);
		RelativeLayout.LayoutParams bottomEvaLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomEvaLayoutParams.addRule(RelativeLayout.BELOW, LINEIMG);
		bottomEvaLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
		bottomEvaLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		bottomEvaLayout.setLayoutParams(bottomEvaLayoutParams);
		rootLayout.addView(bottomEvaLayout);
		
		evalinearLayout = new LinearLayout(getContext());
		evalinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// These are FrameLayout params because HorizontalScrollView is a FrameLayout and reads
		// gravity from them; here the gravity centres the row vertically in the strip.
		FrameLayout.LayoutParams evalinearLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		evalinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		evalinearLayout.setLayoutParams(evalinearLayoutParams);
		bottomEvaLayout.addView(evalinearLayout);
		
		// The row stays hidden until data arrives, so an unfilled card shows only the header and
		// the band.
		evalinearLayout.setVisibility(View.GONE);
		
		LinearLayout dynamicBodyLayout = new LinearLayout(getContext());
		dynamicBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams dynamicBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dynamicBodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		dynamicBodyLayout.setLayoutParams(dynamicBodyLayoutParams);
		evaluationdynamicLayout.addView(dynamicBodyLayout);
		
		ImageView dynamicImg  = new ImageView(getContext());
		dynamicImg.setBackgroundResource(R.drawable.dynamicimg);
		LinearLayout.LayoutParams dynamicImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(50));
		dynamicImgParams.gravity = Gravity.CENTER_VERTICAL;
		dynamicImgParams.leftMargin = resolution.px2dp2pxWidth(40);
		dynamicImg.setLayoutParams(dynamicImgParams);
		dynamicBodyLayout.addView(dynamicImg);
		
		TextView dynamicTv = new TextView(getContext());
		dynamicTv.setText(getContext().getString(R.string.dynamictv));
		dynamicTv.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams dynamicTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dynamicTvParams.gravity = Gravity.CENTER_VERTICAL;
		dynamicTvParams.leftMargin = resolution.px2dp2pxWidth(20);
		dynamicTv.setLayoutParams(dynamicTvParams);
		dynamicBodyLayout.addView(dynamicTv);
		
		ImageView bottomdynamiclineImg = new ImageView(getContext());
		bottomdynamiclineImg.setBackgroundResource(R.color.line_grey);
		RelativeLayout.LayoutParams bottomdynamiclineImgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		// This 2 unit line is anchored to the header's bottom and separates the header from the
		// grey band below.
		bottomdynamiclineImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomdynamiclineImg.setLayoutParams(bottomdynamiclineImgParams);
		evaluationdynamicLayout.addView(bottomdynamiclineImg);
	}
	
	/**
	 * Appends one tile per entry without clearing earlier children, so a second call adds to the
	 * row instead of replacing it. A null list returns at once and leaves the strip hidden; an
	 * empty list makes the strip visible with no tiles.
	 */
	public void setDataSource(List<EvaluationPersonEntity> dataLists) {
		if (null == dataLists) return;
		// 最多显示6个
		final int size = Math.min(dataLists.size(), 6);
		for (int i = 0; i < size; i++) {
			UserEvaluationItem item = new UserEvaluationItem(getContext());
			evalinearLayout.addView(item);
			EvaluationPersonEntity itemEntity = dataLists.get(i);
			// Each tile is added to the row before it is filled. Its views already exist because
			// the context-only constructor built them.
			item.getCircleImageViewLoadView().setImageUrl(itemEntity.getAvatar());
			item.getNameTv().setText(itemEntity.getUsername());
			
			//一段文字，不同颜色显示
			final String scoreStr = "评分:" + itemEntity.getScore();
			SpannableStringBuilder builder = new SpannableStringBuilder(scoreStr);
			ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(71,207,123));
			// Same colouring as in UserEvaluationItem: index 2 is the colon, so the colon and the
			// score turn green and the first two label characters keep the default colour.
			builder.setSpan(greenSpan, 2, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			item.getScoretv().setText(builder);
			
		}
		evalinearLayout.setVisibility(View.VISIBLE);
	}

}
