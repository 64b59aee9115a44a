/*
 * Lets the user place up to ten marker views on a picture by touch, shows a 2x circular magnifier
 * while a finger is down, and joins markers in consecutive pairs with lines. onTouchEvent adds a
 * marker on ACTION_DOWN or picks up the one under the finger, then moves it to the lift position
 * on ACTION_UP. It also stores the touch position and the cameraShow flag that onDraw reads.
 * onDraw paints the magnifier from picBitmap and then draws one line per completed pair from
 * pointList. Touch handling and removeLastView change pointList and report each change with the
 * new size through OnPointListSizeChangeListener.
 */
package com.branodex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.com.R;

import java.util.LinkedList;
import java.util.List;

public class DrawFrontDotFrameLayout extends FrameLayout {
	/**
	 * Markers in placement order; onDraw joins index pairs (0,1), (2,3), (4,5), (6,7) and (8,9).
	 * Editing the list directly does not notify the size listener.
	 */
	public List<PointView> pointList;

	private int startY;

	private Paint paint;
	/**
	 * Magnifier radius in pixels and zoom factor. mPath is a circle of this radius centred at
	 * (RADIUS, RADIUS), and matrix scales picBitmap by FACTOR.
	 */
	private static final int RADIUS = 100;
	private static final int FACTOR = 2;
	private Path mPath = new Path();
	private Matrix matrix = new Matrix();
	// 图片资源
	private Bitmap picBitmap;
	// 打点的点
	private Bitmap pointBitmap;
	// 连线的笔
	private Paint linePaint;
	// 手动放大时显示
	private Bitmap camerCenter;

	/**
	 * Latest touch position in view coordinates; onDraw uses it to centre the magnifier.
	 */
	private int mCurrentX;
	private int mCurrentY;
	/**
	 * Set true at the start of every event and cleared on ACTION_UP and ACTION_CANCEL, so the
	 * magnifier shows only during a gesture.
	 */
	private boolean cameraShow;
	private boolean isActionDown;
	private Vibrator vibrator;// 手机震动
	// 分辨率工具类
	private ResolutionUtil resolution;

	/**
	 * Marker placed or picked up in the current gesture. It is cleared on ACTION_UP and
	 * ACTION_CANCEL so the next ACTION_DOWN starts with no marker selected.
	 */
	private PointView pointView;

	/**
	 * Vertical offset for the magnifier, which onDraw places 350 px below this value; callers set
	 * it through this public field.
	 */
	public int topMargin;

	/**
	 * init rescales picBitmap to the screen when it is not null.
	 */
	public DrawFrontDotFrameLayout(Context context, Bitmap picBitmap) {
		super(context);
		this.picBitmap = picBitmap;
		init();
	}

	public DrawFrontDotFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawFrontDotFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		pointList = new LinkedList<PointView>();
		pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drewdot);

		linePaint = new Paint();
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(2.5f);
		// FrameLayout skips onDraw by default; without this the magnifier and lines would not be
		// painted.
		setWillNotDraw(false);

		paint = new Paint();
		paint.setColor(Color.BLACK);
		mPath.addCircle(RADIUS, RADIUS, RADIUS, Path.Direction.CW);
		matrix.setScale(FACTOR, FACTOR);
		camerCenter = BitmapFactory.decodeResource(getResources(), R.drawable.point_center);

		// A layout-inflated view has no picture to rescale.
		if (picBitmap != null) {
			// Width and height are scaled independently to fill the screen width and the screen
			// height minus 215 design units. Example: a 1000x2000 picture with a 720x1600 target
			// gets scales 0.72 and 0.8, so the aspect ratio changes. The copy yields a mutable
			// ARGB_8888 bitmap.
			int width = picBitmap.getWidth();
			int height = picBitmap.getHeight();
			int w = resolution.getWidth();
			int h = resolution.getHeight() - resolution.px2dp2pxHeight(215f);
			float scaleWidth = (float) w / width;
			float scaleHeight = (float) h / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			picBitmap = Bitmap.createBitmap(picBitmap, 0, 0, picBitmap.getWidth(), picBitmap.getHeight(), matrix, true);
			picBitmap = picBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}

		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		cameraShow = true;
		isActionDown = false;

		mCurrentX = (int) event.getX();
		mCurrentY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (pointList.size() == 10) {
				startY = (int) event.getRawY();
			}
			// A marker whose bounds contain the touch becomes pointView; if several overlap, the
			// last one in the list wins. With ten markers nothing is added or hidden, but a
			// touched marker is still moved on release.
			for (PointView dragImageView : pointList) {
				if (ViewUtils.isTouchInView(event, dragImageView)) {
					pointView = dragImageView;
				}
			}
			// 如果打点没有超过10，可以继续打点
			if (pointList.size() < 10) {
				// With no marker under the finger, a new one is centred on the touch and becomes
				// pointView, so the following ACTION_UP also repositions it and vibrates.
				if (pointView == null) {

					PointView tempPointView = new PointView(getContext());

					tempPointView.setImageBitmap(pointBitmap);

					pointList.add(tempPointView);

					LayoutParams params = new LayoutParams(pointBitmap.getWidth(), pointBitmap.getHeight());

					// The margins centre the bitmap on the touch: a 40x40 bitmap touched at (200,
					// 300) gets margins (180, 280).
					params.leftMargin = (int) event.getX() - pointBitmap.getWidth() / 2;
					params.topMargin = (int) event.getY() - pointBitmap.getHeight() / 2;

					addView(tempPointView, params);
					isActionDown = true;
					pointView = tempPointView;
					if (mOnPointListSizeChangeListener != null) {
						mOnPointListSizeChangeListener.onPointListSizeChange(pointList.size());
					}
				} else {
					// 隐藏小点
					if (pointView != null) {
						// A touched marker is hidden while it is dragged so the magnifier shows
						// the picture beneath it. Returning here skips this event's
						// postInvalidate.
						pointView.setVisibility(View.GONE);
						cameraShow = true;
					}
					// 放大镜
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pointList.size() == 10) {
			}
			break;
		case MotionEvent.ACTION_UP:
			// The marker's centre moves to the lift point, the device vibrates for 200 ms, and the
			// params are applied again so the layout updates.
			if (pointView != null) {
				pointView.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams mparams = (FrameLayout.LayoutParams) pointView.getLayoutParams();
				mparams.leftMargin = (int) event.getX() - pointBitmap.getWidth() / 2;
				mparams.topMargin = (int) event.getY() - pointBitmap.getHeight() / 2;
				vibrator.vibrate(200);
				pointView.setLayoutParams(mparams);
			}
			pointView = null;
			cameraShow = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel restores visibility without moving the marker.
			if (pointView != null) {
				pointView.setVisibility(View.VISIBLE);
			}
			pointView = null;
			cameraShow = false;
			break;
		}

		// Redraws after every handled event so the magnifier follows the finger.
		postInvalidate();
		return true;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onDraw(Canvas canvas) {
		canvas.save();
		/* 描绘图片 */
		setBackground(new BitmapDrawable(picBitmap));
		if (cameraShow && picBitmap != null) {
			// After clipping to a circle at (0, topMargin + 350), the second translate brings the
			// touched picture point to the circle's centre. Example: a touch at (300, 400) maps
			// through the 2x matrix to (600, 800), and the offset (100 - 600, 100 - 800) moves it
			// to (100, 100).
			canvas.translate(0, topMargin + 350);
			canvas.clipPath(mPath);
			canvas.translate(RADIUS - mCurrentX * FACTOR, RADIUS - mCurrentY * FACTOR);
			canvas.drawBitmap(picBitmap, matrix, null);
			// Restoring and saving again drops the clip and translations, so the centre mark and
			// outline are drawn in plain view coordinates.
			canvas.restore();
			canvas.save();
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setColor(Color.BLACK);
			// 绘制中心点
			canvas.drawBitmap(camerCenter, RADIUS, topMargin + RADIUS + 350, linePaint);
			// 画圆
			canvas.drawCircle(RADIUS, topMargin + RADIUS + 350, RADIUS, linePaint);
			linePaint.setColor(Color.RED);
		}
		canvas.restore();
		/* 绘制线条 */
		switch (pointList.size()) {
		// An odd count draws only the completed pairs, leaving the newest marker unjoined; counts
		// below 2 draw nothing.
		case 2:

			draw2(canvas);
			break;
		case 3:

			draw2(canvas);
			break;
		case 4:

			draw4(canvas);
			break;
		case 5:

			draw4(canvas);
			break;
		case 6:

			draw6(canvas);
			break;
		case 7:

			draw6(canvas);
			break;
		case 8:

			draw8(canvas);
			break;
		case 9:

			draw8(canvas);
			break;
		case 10:
			draw10(canvas);
			break;
		}

	}

	/**
	 * Also draws a green vertical line across the full height at the x midpoint of the fifth pair,
	 * then resets the paint to red for later lines.
	 */
	private void draw10(Canvas canvas) {
		draw2(canvas);
		draw4(canvas);
		draw6(canvas);
		draw8(canvas);
		PointF point0 = pointList.get(8).getCenterPoint();
		PointF point1 = pointList.get(9).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);

		linePaint.setColor(Color.GREEN);

		canvas.drawLine((point0.x + point1.x) / 2, 0, (point0.x + point1.x) / 2, getHeight(), linePaint);
		linePaint.setColor(Color.RED);

	}

	private void draw8(Canvas canvas) {
		draw2(canvas);
		draw4(canvas);
		draw6(canvas);
		PointF point0 = pointList.get(6).getCenterPoint();
		PointF point1 = pointList.get(7).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	private void draw6(Canvas canvas) {
		draw2(canvas);
		draw4(canvas);
		PointF point0 = pointList.get(4).getCenterPoint();
		PointF point1 = pointList.get(5).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	private void draw4(Canvas canvas) {
		draw2(canvas);
		PointF point0 = pointList.get(2).getCenterPoint();
		PointF point1 = pointList.get(3).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	/**
	 * Needs at least two markers. Each drawN calls the lower ones, so drawN requires N markers in
	 * pointList.
	 */
	private void draw2(Canvas canvas) {
		PointF point0 = pointList.get(0).getCenterPoint();
		PointF point1 = pointList.get(1).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	/**
	 * Removes only the newest marker and does nothing when the list is empty.
	 */
	public void removeLastView() {
		if (pointList.size() > 0) {
			PointView removeDragView = pointList.remove(pointList.size() - 1);
			removeView(removeDragView);
			if (mOnPointListSizeChangeListener != null) {

				mOnPointListSizeChangeListener.onPointListSizeChange(pointList.size());
			}
			postInvalidate();
		}
	}

	/**
	 * Optional; while null, size changes go unreported.
	 */
	private OnPointListSizeChangeListener mOnPointListSizeChangeListener;

	public void setOnPointListSizeChangeListener(OnPointListSizeChangeListener onPointListSizeChangeListener) {
		mOnPointListSizeChangeListener = onPointListSizeChangeListener;
	}

	public interface OnPointListSizeChangeListener {
		public void onPointListSizeChange(int size);
	}
}
