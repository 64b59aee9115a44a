/*
 * Holds two in-memory Bitmaps, front and right, with plain accessors and no JSON parsing of its
 * own.
 */
package com.branodex.app.service.entity;

import android.graphics.Bitmap;

public class TakePictureEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Bitmap front;
	private Bitmap right;

	public Bitmap getFront() {
		return front;
	}

	public void setFront(Bitmap front) {
		this.front = front;
	}

	public Bitmap getRight() {
		return right;
	}

	public void setRight(Bitmap right) {
		this.right = right;
	}

}
