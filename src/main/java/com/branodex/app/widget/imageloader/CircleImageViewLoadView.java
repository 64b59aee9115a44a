/*
 * An ImageView that draws its picture inside a circular clip; pictures from the network go through
 * the shared ImageLoader instance.
 */
package com.branodex.app.widget.imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像
 * 
 * An ImageView whose picture is cropped to fill the view and clipped to the largest circle that
 * fits it. The background, if any, is drawn unclipped. Pictures come from a resource or, through
 * setImageUrl, from ImageLoader.
 */
public class CircleImageViewLoadView extends ImageView {

	private Path clipPath = new Path();

	public CircleImageViewLoadView(Context context) {
		super(context);
		// Centre crop fills the view before clipping, so the circle has no empty bands.
		setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * 加载网络图片
	 * 
	 * @param url
	 *            图片地址
	 */
	public void setImageUrl(String url) {
		ImageLoader.getInstance().displayImage(url, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// Rebuilt on each draw from the current size, so a resized view gets a matching circle.
		clipPath.reset();
		clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
		// save and restore keep the clip to the picture that super.onDraw draws.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
