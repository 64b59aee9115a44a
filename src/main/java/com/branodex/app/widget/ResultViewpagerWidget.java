/*
 * Builds in code a ViewPager inside a RelativeLayout whose height is px2dp2pxHeight(1600), and
 * fills it through a ResultViewPagerAdpter with four fixed pages, Result1 to Result4. The pages
 * are created once in init and not replaced afterwards.
 */
package com.branodex.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.branodex.app.adapter.ResultViewPagerAdpter;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.widget.resultwidget.Result1;
import com.branodex.app.widget.resultwidget.Result2;
import com.branodex.app.widget.resultwidget.Result3;
import com.branodex.app.widget.resultwidget.Result4;

import java.util.ArrayList;
import java.util.List;

public class ResultViewpagerWidget extends RelativeLayout {
	
	private RelativeLayout rootLayout;
	private ViewPager resultViewPager;
	private ResultViewPagerAdpter adapter;
	private ResolutionUtil resolution;

	/**
	 * Only the Context constructor calls init; a widget built with attributes has no child views.
	 */
	public ResultViewpagerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResultViewpagerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultViewpagerWidget(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		// Width follows the parent while height is the fixed scaled value; the pager inside fills
		// it.
		LayoutParams rootLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(1600));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		resultViewPager = new ViewPager(getContext());
		LayoutParams resultViewPagerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		resultViewPager.setLayoutParams(resultViewPagerParams);
		rootLayout.addView(resultViewPager);
		// The list order is the swipe order, with Result1 at index 0 and Result4 at index 3.
		List<View> viewList = new ArrayList<View>();
		Result1 result1 = new Result1(getContext());
		Result2 result2 = new Result2(getContext());
		Result3 result3 = new Result3(getContext());
		Result4 result4 = new Result4(getContext());
		viewList.add(result1);
		viewList.add(result2);
		viewList.add(result3);
		viewList.add(result4);
		adapter = new ResultViewPagerAdpter(viewList);
		resultViewPager.setAdapter(adapter);	
		
	}

}
