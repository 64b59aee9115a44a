/*
 * Builds one list row in code: an image on the left, a single-line title above up to three lines
 * of value text beside it, and a time label at the right edge, all inside a white inner
 * RelativeLayout. Sizes and margins go through ResolutionUtil, and the getters hand the child
 * views to callers that fill them in.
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
import com.branodex.com.R;

public class EvaluationRecordListviewItem extends RelativeLayout {
	/**
	 * View id for the image, so the text column can be placed RIGHT_OF it; it must stay unique
	 * within rootLayout.
	 */
	private static final int IMAGEVIEW = 200;

	private ImageLoadView imageView;
	private TextView titleView, valueView,timeTextView;
	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;

	/**
	 * Only this constructor calls init; rows built with the attribute constructors get no
	 * children, and their getters return null.
	 */
	public EvaluationRecordListviewItem(Context context) {
		super(context);
		init();
	}

	public EvaluationRecordListviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EvaluationRecordListviewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		rootLayout.setLayoutParams(rootLayoutParams);
		{
			imageView = new ImageLoadView(getContext());
			imageView.setId(IMAGEVIEW);
			imageView.setBackgroundResource(R.drawable.machine_phone);
			LayoutParams imageViewParams = new LayoutParams(
					resolution.px2dp2pxWidth(80),
					resolution.px2dp2pxHeight(80));
			// The image is vertically centred with a left inset.
			imageViewParams.addRule(CENTER_VERTICAL);
			imageViewParams.leftMargin = resolution.px2dp2pxWidth(30);
			imageView.setLayoutParams(imageViewParams);
			rootLayout.addView(imageView);
		}
		{
			LinearLayout titleLayout = new LinearLayout(getContext());
			titleLayout.setOrientation(LinearLayout.VERTICAL);
			// The text column fills the width to the right of the image, with 50-unit margins on
			// both sides.
			LayoutParams titleLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleLayoutParams.addRule(RIGHT_OF, IMAGEVIEW);
			titleLayoutParams.addRule(CENTER_VERTICAL);
			titleLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
			titleLayoutParams.rightMargin = resolution.px2dp2pxWidth(50);
			titleLayout.setLayoutParams(titleLayoutParams);
			rootLayout.addView(titleLayout);
			{
				titleView = new TextView(getContext());
				titleView.setTextColor(Color.WHITE);
				// The title stays on one line in a fixed 170x60 box and is cut with an ellipsis at
				// the end.
				titleView.setTextSize(resolution.px2sp2px(40));
				titleView.setSingleLine();
				titleView.setPadding(resolution.px2dp2pxWidth(6),
						resolution.px2dp2pxHeight(6), resolution.px2dp2pxWidth(6),
						resolution.px2dp2pxHeight(6));
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
						resolution.px2dp2pxWidth(170),
						resolution.px2dp2pxHeight(60));

				titleView.setLayoutParams(titleViewParams);
				titleLayout.addView(titleView);

				valueView = new TextView(getContext());
				valueView.setTextColor(Color.GRAY);
				valueView.setTextSize(resolution.px2sp2px(35));
				// Value text wraps to at most three lines before the ellipsis.
				valueView.setMaxLines(3);
				valueView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams valueViewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				valueViewParams.topMargin = resolution.px2dp2pxHeight(20);
				valueView.setLayoutParams(valueViewParams);
				titleLayout.addView(valueView);

			}

		}
		addView(rootLayout);
		{
			// The time label goes into rootLayout rather than this view, so it aligns to the inner
			// row's right edge and vertical centre.
			timeTextView = new TextView(getContext());
			LayoutParams timeTextViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			timeTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			timeTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			timeTextViewParams.rightMargin=resolution.px2dp2pxWidth(30);
			timeTextView.setLayoutParams(timeTextViewParams);
			rootLayout.addView(timeTextView);
		}
	}
	/**
	 * Getters return the live child views, so callers set text and images on them directly.
	 */
	public ImageLoadView getImageView() {
		return imageView;
	}

	public TextView getTitleView() {
		return titleView;
	}
	public TextView getValueView() {
		return valueView;
	}
    public TextView gettimeTextView(){
		return timeTextView;
	}
}
