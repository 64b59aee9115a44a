/*
 * Reads a photo's EXIF rotation, turns a bitmap by an angle, and shrinks bitmaps to fit a box. The
 * order these helpers support is readPictureDegree on the file, then rotaingImageView with that
 * angle, then comp with the target bounds.
 */
package com.branodex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 图片处理工具类
 */
public class FileUtil {

	/**
	 * 读取图片的旋转角度
	 * 
	 * @param path
	 *            图片路径, may be null
	 * @return 90, 180 or 270 from the EXIF orientation, otherwise 0. Any failure, such as a null
	 *         path or an unreadable file, also gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing tag reads as ORIENTATION_NORMAL, which matches no case below and leaves
			// the degree at 0.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Mirrored orientations such as flip, transpose and transverse are not listed, so they
			// also give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			// Errors are only printed, so a caller gets 0 and cannot tell a failure from an
			// upright picture.
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * Rotates bitmap clockwise by angle degrees. The width and height are the bounds the caller
	 * shrinks the result into with comp afterwards; the rotation itself keeps the full size.
	 * 
	 * @return the rotated bitmap, or the argument itself when it is null
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		// Positive angles turn clockwise on screen. Turning a 400x300 bitmap by 90 gives a 300x400
		// bitmap.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 压缩图片
	 * 
	 * Shrinks the bitmap to fit inside width x height, keeping its aspect ratio. A bitmap that
	 * already fits is returned as it is, and so is null.
	 */
	public static Bitmap comp(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return bitmap;
		}
		// The smaller ratio wins so that both sides fit. A 4000x3000 bitmap into 1000x1000 gives
		// min(0.25, 0.333) = 0.25, which makes 1000x750.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Never enlarges: a ratio of 1 or more returns the input itself.
		if (scale >= 1f) {
			return bitmap;
		}
		// Rounded and held at no less than 1 pixel, because creating a bitmap with a zero side
		// throws.
		int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
