/*
 * Builds a video card in code with two panes. The left pane shows a loaded thumbnail, a completion
 * text at top-left, a play icon in the centre and a title at the bottom. A narrow right pane holds
 * a fixed label, a clock icon and a duration text. Callers fill the card through the getters and
 * through setImageView, which hands a URL to ImageLoadView. The children exist only after the
 * single-argument constructor runs init; the other two constructors leave every field null.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.imageloader.ImageLoadView;
import com.branodex.com.R;

public class VideoItem extends RelativeLayout {

	/**
	 * This thumbnail fills the left pane and is loaded from a URL by setImageView.
	 */
	private ImageLoadView vedioView;
	private TextView completeTextView;
	private TextView titleTextView;
	private TextView vedioTimeTextView;

	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;

	public VideoItem(Context context) {
		super(context);
		init();
	}

	public VideoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		// The left pane's width of 500 and the right pane's width of 100 add up to the 600 given
		// here, so the two panes sit side by side inside rootLayout.
		LayoutParams rootLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(600), resolution.px2dp2pxHeight(320));
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);

		RelativeLayout bodyLayout = new RelativeLayout(getContext());
		// This pane has no alignment rule, so it sits at the top-left of rootLayout. The right
		// pane is pinned to the right edge instead.
		LayoutParams bodyLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(500), resolution.px2dp2pxHeight(320));
		bodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		// Added first so that RelativeLayout draws it beneath the texts and the play icon added
		// after it.
		vedioView = new ImageLoadView(getContext());
		LayoutParams vedioViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vedioView.setLayoutParams(vedioViewParams);
		bodyLayout.addView(vedioView);

		completeTextView = new TextView(getContext());
		completeTextView.setTextSize(resolution.px2sp2px(30));
		completeTextView.setTextColor(Color.WHITE);
		LayoutParams completeViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins of px2dp2pxHeight(30) and px2dp2pxWidth(30) set the completion text in from the
		// pane's top-left corner, over the thumbnail.
		completeViewParams.topMargin = resolution.px2dp2pxHeight(30);
		completeViewParams.leftMargin = resolution.px2dp2pxWidth(30);
		completeTextView.setLayoutParams(completeViewParams);
		bodyLayout.addView(completeTextView);

		ImageView buttonImageView = new ImageView(getContext());
		buttonImageView.setBackgroundResource(R.drawable.start_vedio);
		// Both sides use px2dp2pxWidth(80), so the play icon stays square whatever the height
		// scaling is.
		LayoutParams buttonImageViewParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxWidth(80));
		buttonImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonImageView.setLayoutParams(buttonImageViewParams);
		bodyLayout.addView(buttonImageView);

		titleTextView = new TextView(getContext());
		titleTextView.setTextSize(resolution.px2sp2px(30));
		titleTextView.setTextColor(Color.WHITE);
		// The height is fixed at px2dp2pxHeight(40) while the width wraps the text.
		// ALIGN_PARENT_BOTTOM with CENTER_HORIZONTAL centres the title on the pane's bottom edge.
		LayoutParams titleTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(40));
		titleTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleTextView.setLayoutParams(titleTextViewParams);
		bodyLayout.addView(titleTextView);

		RelativeLayout vedioDetaiLayout = new RelativeLayout(getContext());
		vedioDetaiLayout.setBackgroundResource(R.drawable.vedio_detail_background);
		// The MATCH_PARENT height takes rootLayout's px2dp2pxHeight(320), the same height as the
		// left pane.
		LayoutParams vedioDetaiLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(100), LayoutParams.MATCH_PARENT);
		vedioDetaiLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vedioDetaiLayout.setLayoutParams(vedioDetaiLayoutParams);
		rootLayout.addView(vedioDetaiLayout);
		
		TextView tiemTextView = new TextView(getContext());
		// The label text is fixed here and not exposed. Only the duration text below can be
		// reached by callers.
		tiemTextView.setText("时间");
		tiemTextView.setTextSize(resolution.px2sp2px(25));
		tiemTextView.setTextColor(Color.GRAY);
		LayoutParams tiemTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tiemTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tiemTextViewParams.topMargin = resolution.px2dp2pxHeight(10);
		tiemTextView.setLayoutParams(tiemTextViewParams);
		vedioDetaiLayout.addView(tiemTextView);
		
		ImageView colockImageView = new ImageView(getContext());
		colockImageView.setBackgroundResource(R.drawable.icon_colock);
		LayoutParams colockImageViewParams = new LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
		colockImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		colockImageView.setLayoutParams(colockImageViewParams);
		vedioDetaiLayout.addView(colockImageView);

		// Pinned to the bottom with a bottom margin of px2dp2pxHeight(10), matching the label's
		// top margin, with the clock icon centred between the two.
		vedioTimeTextView = new TextView(getContext());
		vedioTimeTextView.setTextSize(resolution.px2sp2px(25));
		vedioTimeTextView.setTextColor(Color.GRAY);
		LayoutParams vedioTimeTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vedioTimeTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		vedioTimeTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		vedioTimeTextViewParams.bottomMargin = resolution.px2dp2pxHeight(10);
		vedioTimeTextView.setLayoutParams(vedioTimeTextViewParams);
		vedioDetaiLayout.addView(vedioTimeTextView);

	}

	public ImageLoadView getImageView() {
		return vedioView;
	}

	public TextView getCompleteTextView() {
		return completeTextView;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public TextView getVedioTimeTextView() {
		return vedioTimeTextView;
	}

	/**
	 * A null url is ignored and the view keeps whatever it showed before.
	 */
	public void setImageView(String url) {
		if (url != null)
			vedioView.setImageUrl(url);
	}

	/**
	 * These private setters only write the text. Outside code reaches the same views through the
	 * public getters.
	 */
	private void setCompleteTextView(String complete) {
		completeTextView.setText(complete);
	}

	private void setTitleTextView(String title) {
		titleTextView.setText(title);
	}

	private void setVedioTimeTextView(String vediotime) {
		vedioTimeTextView.setText(vediotime);
	}

}
