/*
 * Lets the user place up to five markers on a picture stretched to the screen by tapping, and move
 * an existing marker by touching it and lifting the finger at a new spot. While a finger is down,
 * a circular 2x magnifier of the picture under it is drawn. onTouchEvent adds or picks markers as
 * child PointViews held in pointList and records the finger position. onDraw paints the picture,
 * the magnifier and red lines joining the markers in placement order. The pointView field carries
 * the marker being handled from ACTION_DOWN to ACTION_UP or ACTION_CANCEL, and a listener hears
 * each change in marker count.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.branodex.com.R;

import java.util.LinkedList;
import java.util.List;

public class DrawRightDotFrameLayout extends FrameLayout {
	/**
	 * Magnifier radius in pixels; the lens circle is centred at (RADIUS, RADIUS) before its
	 * vertical offset is applied.
	 */
	private static final int RADIUS = 100;
	/**
	 * Magnification applied to the picture shown inside the lens.
	 */
	private static final int FACTOR = 2;
	private Paint linePaint;
	/**
	 * Markers in placement order; index order decides which centres onDraw joins with lines, and
	 * removeLastView removes the newest.
	 */
	public List<PointView> pointList;
	/**
	 * Marker picked or created on ACTION_DOWN and moved on ACTION_UP; reset to null when the
	 * gesture ends.
	 */
	private PointView pointView;
	private Bitmap pointBitmap;
	private Bitmap picBitmap;
	private Path mPath = new Path();
	private boolean cameraShow;// 放大镜显示
	/**
	 * Last touch position in view coordinates, used to centre the magnified region.
	 */
	private int mCurrentX;
	private int mCurrentY;
	/**
	 * Extra vertical offset for the lens, added to a fixed 350 px.
	 */
	public int topMargin;
	private Matrix matrix = new Matrix();
	private Paint paint;
	private Bitmap camerCenter;
	private OnPointListSizeChangeListener mOnPointListSizeChangeListener;
	private int startY;
	private Vibrator vibrator;
	private DisplayMetrics display;
	private boolean isActionDown;

	public DrawRightDotFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawRightDotFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 重写构造方法
	 *
	 * @param context
	 * 上下文
	 * @param picBitmap
	 * 传入的Bitmap参数
	 */
	public DrawRightDotFrameLayout(Context context, Bitmap picBitmap) {
		super(context);
		this.picBitmap = picBitmap;
		init();
	}

	private void init() {
		pointList = new LinkedList<PointView>();
		pointBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.drewdot);
		linePaint = new Paint();
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(2.5f);
		// A ViewGroup skips onDraw by default; clearing this flag lets the picture, lens and lines
		// be painted.
		this.setWillNotDraw(false);
		paint = new Paint();
		paint.setColor(Color.BLACK);
		// Clip shape for the lens: a circle of RADIUS centred at (RADIUS, RADIUS).
		mPath.addCircle(RADIUS, RADIUS, RADIUS, Direction.CW);
		matrix.setScale(FACTOR, FACTOR);
		camerCenter = BitmapFactory.decodeResource(getResources(),
				R.drawable.point_center);
		// 开始图片自适应的算法 按屏幕的宽高分别缩放图片的宽高
       
		// A layout-inflated view has no picture to rescale.
		if (picBitmap != null) {
			Matrix matrix = new Matrix();
			int pw = picBitmap.getWidth();
			int ph = picBitmap.getHeight();
			display = getResources().getDisplayMetrics();
			int disw = display.widthPixels;
			int dish = display.heightPixels;
		
			// Each axis is scaled on its own to fill the display, so the aspect ratio is not kept:
			// a 540x960 picture on a 1080x1920 display gets sw = sh = 2.0, while a 540x540 one
			// gets 2.0 and about 3.56.
			float sw = ((float) (disw)) / pw;
			float sh = ((float) (dish)) / ph;
		
			matrix.postScale(sw, sh);
		
			picBitmap = Bitmap.createBitmap(picBitmap, 0,0,picBitmap.getWidth(),picBitmap.getHeight(), matrix, true);
		
			// Replaces the scaled bitmap with a mutable ARGB_8888 copy.
			picBitmap=picBitmap.copy(Config.ARGB_8888, true);
		}
		//结束图片自适应的算法
		
		// 获取系统震动器并初始化
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
	}

	/**
	 * 重写触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// Every event turns the lens on and updates the tracked position, so moves redraw the
			// lens over the finger even though ACTION_MOVE does nothing else.
			cameraShow = true;
			isActionDown = false;
			mCurrentX = (int) event.getX();
			mCurrentY = (int) event.getY();
			
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (pointList.size() == 5)
						startY = (int) event.getRawY();
					// If markers overlap under the finger, the last one in the list wins.
					for (PointView pointView : pointList) {
						if (ViewUtils.isTouchInView(event, pointView)) {
							this.pointView = pointView;
						}
					}
					// With five markers no new one is added, but a touched marker is still kept in
					// pointView and relocated on ACTION_UP.
					if (pointList.size() < 5) {
						if (pointView == null) {
							// The new marker is centred on the touch point by offsetting its
							// margins by half the bitmap size, and it also becomes pointView, so
							// ACTION_UP snaps it to where the finger lifts.
							PointView pointView = new PointView(getContext());
							pointView.setImageBitmap(pointBitmap);
							pointList.add(pointView);
							LayoutParams params = new LayoutParams(
									pointBitmap.getWidth(),
									pointBitmap.getHeight());
							params.leftMargin = (int) event.getX()
									- pointBitmap.getWidth() / 2;
							params.topMargin = (int) event.getY()
									- pointBitmap.getHeight() / 2;
							this.addView(pointView, params);this.isActionDown = true;
							this.pointView = pointView;
							if (mOnPointListSizeChangeListener != null) {
								mOnPointListSizeChangeListener
										.onPointListSizeChange(pointList.size());
							}
						} else {
							// Hides the touched marker while the lens shows; returning here skips
							// postInvalidate, so the lens first appears on the next event.
							if (pointView != null) {
								pointView.setVisibility(View.GONE);
								cameraShow = true;
							}
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (pointList.size() == 10) {
					} 

					break;
				case MotionEvent.ACTION_UP:
					// Puts the marker's centre under the lift point, e.g. a lift at (300, 400)
					// with a 40 px bitmap gives margins (280, 380), then vibrates for 200 ms.
					if (pointView != null) {
						pointView.setVisibility(View.VISIBLE);
						FrameLayout.LayoutParams mparams = (FrameLayout.LayoutParams) pointView
								.getLayoutParams();
						mparams.leftMargin = (int) event.getX()
								- pointBitmap.getWidth() / 2;
						mparams.topMargin = (int) event.getY()
								- pointBitmap.getHeight() / 2;
						vibrator.vibrate(200);
						pointView.setLayoutParams(mparams);
					}
					this.pointView = null;
					cameraShow = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					// Cancel makes the marker visible again without moving it.
					if (pointView != null) {
						pointView.setVisibility(View.VISIBLE);
					}
					this.pointView = null;
					cameraShow = false;
					break;
			}

		postInvalidate();
		return true;
	}

	/**
	 * 重写绘制方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The first save is restored after the lens is drawn and the second pairs with the final
		// restore, so the lines are drawn without the lens clip or translation.
		canvas.save();
		
		if (picBitmap != null)
			canvas.drawBitmap(picBitmap, 0, 0, null);
		
		if (cameraShow && picBitmap != null) {
			// The lens sits at the left edge, shifted down by topMargin + 350.
			canvas.translate(0, topMargin + 350);
			canvas.clipPath(mPath);
			// Aligns the doubled picture so the touched pixel lands at the lens centre: touch
			// (300, 400) becomes (600, 800) after scaling, and translating by (100 - 600, 100 -
			// 800) puts it at (100, 100).
			canvas.translate(RADIUS - mCurrentX * FACTOR, RADIUS - mCurrentY	* FACTOR);
			canvas.drawBitmap(picBitmap, matrix, null);
			canvas.restore();
			canvas.save();
			linePaint.setStyle(Style.STROKE);
			// The lens outline and centre mark are drawn in black, then the paint goes back to red
			// for the lines.
			linePaint.setColor(Color.BLACK);
			canvas.drawBitmap(camerCenter, RADIUS, topMargin + RADIUS + 350,
					linePaint);
			canvas.drawCircle(RADIUS, topMargin + RADIUS + 350, RADIUS,
					linePaint);
			linePaint.setColor(Color.RED);
		}
		canvas.restore();
		// Lines are drawn only for 2 to 5 markers; 0 or 1 marker draws none.
		switch (pointList.size()) {
			case 2:
				draw12(canvas);
				break;
			case 3:
				draw23(canvas);
				break;
			case 4:
				draw34(canvas);
				break;
			case 5:
				draw45(canvas);
				break;
			default:
				break;
			}
	}

	private void draw12(Canvas canvas) {
		PointF point0 = pointList.get(0).getCenterPoint();
		PointF point1 = pointList.get(1).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	/**
	 * Draws segments 0-1 and 1-2; each longer chain builds on the shorter helpers.
	 */
	private void draw23(Canvas canvas) {
		draw12(canvas);
		PointF point0 = pointList.get(1).getCenterPoint();
		PointF point1 = pointList.get(2).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	private void draw34(Canvas canvas) {
		draw12(canvas);
		draw23(canvas);
		PointF point0 = pointList.get(2).getCenterPoint();
		PointF point1 = pointList.get(3).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
	}

	/**
	 * Adds segment 3-4 and a green full-height vertical line through the fifth marker, then sets
	 * the paint back to red.
	 */
	private void draw45(Canvas canvas) {
		draw12(canvas);
		draw23(canvas);
		draw34(canvas);
		PointF point0 = pointList.get(3).getCenterPoint();
		PointF point1 = pointList.get(4).getCenterPoint();
		canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
		// 绘制经过最后一个点的竖直线
		linePaint.setColor(Color.GREEN);
		canvas.drawLine(point1.x, 0, point1.x, getHeight(), linePaint);
		linePaint.setColor(Color.RED);
	}

	/**
	 * Does nothing on an empty list; otherwise removes the newest marker from the list and the
	 * view, reports the new count and redraws.
	 */
	public void removeLastView() {
		if (pointList.size() > 0) {
			PointView removeDragView = pointList.remove(pointList.size() - 1);
			removeView(removeDragView);
			if (mOnPointListSizeChangeListener != null) {
				mOnPointListSizeChangeListener.onPointListSizeChange(pointList
						.size());
			}
			postInvalidate();
		}
	}

	public void setOnPointListSizeChangeListenerRight(
			OnPointListSizeChangeListener onPointListSizeChangeListener) {
		this.mOnPointListSizeChangeListener = onPointListSizeChangeListener;
	}

	public interface OnPointListSizeChangeListener {
		void onPointListSizeChange(int size);
	}
}
