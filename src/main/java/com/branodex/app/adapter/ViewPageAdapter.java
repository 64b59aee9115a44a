/*
 * Serves a ViewPager from a list of prebuilt Views. The page object for each position is the View
 * itself: it is added to the container when the pager asks for that position and removed when the
 * pager drops it. Because getItemPosition always answers POSITION_NONE, calling changeList and
 * then notifyDataSetChanged rebuilds every page from the new list.
 */
package com.branodex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的适配器，每页是一个现成的View。
 */
public class ViewPageAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPageAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager asks for no items.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matching by identity works because instantiateItem returns the very View it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// position must be below getCount(), or the list lookup throws.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page counts as changed, so notifyDataSetChanged rebuilds all pages after
	 * changeList.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * 清空所有页面
	 */
	public void clearAllData() {
		if (views != null) {
			// The field holds the list the caller passed in, so that same list object is emptied,
			// not a copy.
			views.clear();
		}
	}

	/**
	 * 替换页面列表，调用后需notifyDataSetChanged
	 */
	public void changeList(List<View> views) {
		this.views = views;
	}
}
