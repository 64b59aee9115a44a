/*
 * Measures the screen once in the constructor and then scales design-drawing sizes to that screen.
 * If the screen changes size later, a fresh instance is needed to get new results.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 分辨率工具类
 * 
 * Converts sizes taken from the 1080x1920 portrait design drawings into pixels of the current
 * screen. Widths scale with the screen width and heights with the screen height, so on a
 * 1080x1920 screen every value stays as it is.
 */
public class ResolutionUtil {

	// 设计图尺寸
	private static final float DESIGN_WIDTH = 1080f;
	private static final float DESIGN_HEIGHT = 1920f;

	private int screenWidth;
	private int screenHeight;
	private float density;
	private float scaledDensity;

	public ResolutionUtil(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The design is portrait, so the shorter side is taken as the width and the longer as the
		// height, also when the object is built while the screen is in landscape.
		screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
		density = dm.density;
		scaledDensity = dm.scaledDensity;
	}

	/**
	 * 按屏幕宽度换算设计图上的像素
	 * 
	 * @param px
	 *            设计图上的像素
	 * @return 当前屏幕的像素
	 */
	public int px2dp2pxWidth(float px) {
		// For example, 100 px on a 720 wide screen gives round(100 * 720 / 1080) = 67.
		return Math.round(px * screenWidth / DESIGN_WIDTH);
	}

	/**
	 * 按屏幕高度换算设计图上的像素
	 * 
	 * @param px
	 *            设计图上的像素
	 * @return 当前屏幕的像素
	 */
	public int px2dp2pxHeight(float px) {
		// For example, 100 px on a 1280 high screen gives round(100 * 1280 / 1920) = 67.
		return Math.round(px * screenHeight / DESIGN_HEIGHT);
	}

	/**
	 * 换算设计图上的字号
	 * 
	 * The result is in sp, because TextView.setTextSize(float) takes sp. A 60 px design text
	 * therefore ends up 60 px high on a 1080 wide screen.
	 * 
	 * @param px
	 *            设计图上的像素
	 * @return sp
	 */
	public float px2sp2px(float px) {
		// Divides by scaledDensity so the view multiplies it back. On a 720 wide screen with
		// scaledDensity 2, 60 px gives 60 * 720 / 1080 / 2 = 20 sp, drawn as 40 px. A larger user
		// font scale raises scaledDensity, so the sp shrinks and the pixel size stays the same.
		return px * screenWidth / DESIGN_WIDTH / scaledDensity;
	}

	/**
	 * dp转px
	 */
	public int dip2px(float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
		// 2.75 gives 27.5 + 0.5, which becomes 28.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public int getWidth() {
		// The shorter side of the screen, which is not the current width while in landscape.
		return screenWidth;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public int getHeight() {
		// The longer side of the screen, which is not the current height while in landscape.
		return screenHeight;
	}
}
