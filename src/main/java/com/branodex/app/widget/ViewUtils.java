/*
 * One static hit test that compares a touch with a view's rectangle on screen.
 */
package com.branodex.app.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

	/**
	 * 判断触摸点是否在view内
	 * 
	 * Compares the raw screen position of the touch with the view's rectangle on screen, so the
	 * event may come from any view. A null view is never hit.
	 */
	public static boolean isTouchInView(MotionEvent ev, View view) {
		if (ev == null || view == null) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();
		float x = ev.getRawX();
		float y = ev.getRawY();
		// Edges count as inside: a 50-wide view at screen x 100 accepts a raw x of 150. An
		// unmeasured view has zero size, so only its corner point hits.
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
