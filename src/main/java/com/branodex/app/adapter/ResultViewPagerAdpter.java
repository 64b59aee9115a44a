/*
 * A ViewPager adapter over a fixed list of prebuilt page views, with all behaviour taken from
 * ViewPageAdapter.
 */
package com.branodex.app.adapter;

import android.view.View;

import java.util.List;

/**
 * 测评结果ViewPager的适配器，页面固定。
 */
public class ResultViewPagerAdpter extends ViewPageAdapter {

	public ResultViewPagerAdpter(List<View> views) {
		super(views);
	}
}
