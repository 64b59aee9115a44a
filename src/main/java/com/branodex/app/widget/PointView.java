/*
 * A plain ImageView used as one marking dot; its only addition reports the dot's centre,
 * preferring the margins the marking layouts set over the laid-out bounds.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One dot placed on the photo by DrawFrontDotFrameLayout or DrawRightDotFrameLayout.
 */
public class PointView extends ImageView {

	public PointView(Context context) {
		super(context);
	}

	/**
	 * 获取点的中心坐标
	 * 
	 * The center in the coordinates of the parent layout. The layouts place and move a dot by
	 * its margins, so the margins are read first; they hold the new place even before the next
	 * layout pass and while the dot is hidden.
	 * 
	 * @return a new PointF on each call
	 */
	public PointF getCenterPoint() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Positive sizes only: MATCH_PARENT and WRAP_CONTENT are negative, so halving them would
		// give no centre. With leftMargin 100 and width 40 the x is 120.
		if (params instanceof ViewGroup.MarginLayoutParams && params.width > 0 && params.height > 0) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
			return new PointF(marginParams.leftMargin + params.width / 2f, marginParams.topMargin + params.height / 2f);
		}
		// Before the first layout these bounds are all zero, so the result is (0, 0).
		return new PointF(getLeft() + getWidth() / 2f, getTop() + getHeight() / 2f);
	}
}
