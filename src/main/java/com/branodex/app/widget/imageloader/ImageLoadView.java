/*
 * An ImageView whose only addition hands a URL to the shared ImageLoader, which loads the picture
 * and sets it on this view.
 */
package com.branodex.app.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that loads its picture from a URL through ImageLoader, with the default options
 * set up in HZSApplication.
 */
public class ImageLoadView extends ImageView {

	public ImageLoadView(Context context) {
		super(context);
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
}
