/*
 * Builds a white list row in code, with a loaded image on the left. To its right is a vertical
 * stack of a one-line title and a description of up to three lines. Callers fill the row through
 * the getters. Only the single-argument constructor runs init; the other constructors leave the
 * fields null.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.imageloader.ImageLoadView;

public class WikiListViewItem extends RelativeLayout {
	/**
	 * The view id for the image, so the text column can be placed RIGHT_OF it; it only needs to be
	 * unique among rootLayout's children.
	 */
	private final static int IMAGEVIEW = 200;
	private ImageLoadView imageView;
	private TextView titleView;
	private TextView valueView;

	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;

	public WikiListViewItem(Context context) {
		super(context);
		init();
	}

	public WikiListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WikiListViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// A row height of px2dp2pxHeight(300) leaves space above and below the px2dp2pxHeight(200)
		// image, which is centred vertically.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
		rootLayout.setLayoutParams(rootLayoutParams);

		imageView = new ImageLoadView(getContext());
		imageView.setId(IMAGEVIEW);
		LayoutParams imageViewParams = new LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxHeight(200));
		imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageViewParams.leftMargin = resolution.px2dp2pxWidth(30);
		imageView.setLayoutParams(imageViewParams);
		rootLayout.addView(imageView);

		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		// MATCH_PARENT width together with RIGHT_OF makes the column span from the image to the
		// right edge, less 30 on each side. Long text is measured against that width, so the
		// ellipsizing below takes effect.
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, IMAGEVIEW);
		titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
		titleLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		titleLayout.setLayoutParams(titleLayoutParams);
		rootLayout.addView(titleLayout);

		titleView = new TextView(getContext());
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(resolution.px2sp2px(40));
		// Single line with END ellipsizing means a long title is cut off with an ellipsis rather
		// than wrapped.
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(titleViewParams);
		titleLayout.addView(titleView);

		valueView = new TextView(getContext());
		valueView.setTextColor(Color.GRAY);
		valueView.setTextSize(resolution.px2sp2px(35));
		// The description wraps to at most three lines, and anything past the third line is cut
		// off with an ellipsis.
		valueView.setMaxLines(3);
		valueView.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams valueViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A top margin of px2dp2pxHeight(20) separates the description from the title inside the
		// vertical stack.
		valueViewParams.topMargin = resolution.px2dp2pxHeight(20);
		valueView.setLayoutParams(valueViewParams);
		titleLayout.addView(valueView);

		// rootLayout is attached only after all its children are added. The row is measured as one
		// block with rootLayout's white background and fixed height.
		this.addView(rootLayout);
	}

	public ImageLoadView getImageView() {
		return imageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getValueView() {
		return valueView;
	}
}
