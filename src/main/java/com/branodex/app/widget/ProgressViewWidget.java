/*
 * A code-only view that draws a score ring: setCurrentCount clamps the score and requests a
 * redraw, and onDraw sizes the ring from the current view size on every pass, so it follows any
 * resize without extra state.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 评分圆环
 * 
 * A grey ring with a green arc over it that starts at the top and runs clockwise in proportion
 * to the score, 0 to 100. The score text itself is a separate TextView placed over the ring.
 */
public class ProgressViewWidget extends View {

	private static final float MAX_COUNT = 100f;

	// 当前分数
	private float currentCount;
	// 圆环的笔
	private Paint ringPaint;
	// 进度的笔
	private Paint progressPaint;
	/**
	 * Reused by every onDraw rather than allocated while drawing.
	 */
	private RectF oval = new RectF();

	public ProgressViewWidget(Context context) {
		super(context);
		init();
	}

	private void init() {
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.LTGRAY);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.GREEN);
	}

	/**
	 * 设置当前分数
	 * 
	 * Values outside 0-100 are clamped.
	 */
	public void setCurrentCount(float currentCount) {
		if (currentCount < 0) {
			currentCount = 0;
		}
		if (currentCount > MAX_COUNT) {
			currentCount = MAX_COUNT;
		}
		this.currentCount = currentCount;
		// Schedules onDraw; the new value is not drawn until then.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// The ring fits the shorter side, with its stroke a twentieth of that side.
		float size = Math.min(width, height);
		float strokeWidth = size / 20f;
		// Inset by half a stroke so the stroke's outer edge meets the shorter side: a 200x300 view
		// gives stroke 10 and radius 95, reaching 100 from the centre.
		float radius = (size - strokeWidth) / 2f;
		float centerX = width / 2f;
		float centerY = height / 2f;

		ringPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeWidth(strokeWidth);

		canvas.drawCircle(centerX, centerY, radius, ringPaint);

		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// -90 degrees is twelve o'clock, since angles start at three o'clock and positive sweeps
		// run clockwise; a score of 25 sweeps 90 degrees. useCenter false draws only the arc, not
		// a wedge.
		canvas.drawArc(oval, -90, 360 * currentCount / MAX_COUNT, false, progressPaint);
	}
}
