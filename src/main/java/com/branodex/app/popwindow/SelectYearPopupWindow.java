/*
 * Shows the shared year_dialog picker popup with the picker limited to 1950–2016, starting at
 * 1990. Scrolling stores the chosen value as a string, and getYear returns it, or the starting
 * value if the user never scrolled. OK clicks go straight to the caller's listener. A release
 * above the panel closes the popup.
 */
package com.branodex.app.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.PopupWindow;

import com.branodex.com.R;

public class SelectYearPopupWindow extends PopupWindow {
	private View 			  yearView;
	private NumberPicker np_year;
	private Button		      btn_ok;
	
	/**
	 * This is set only by the change listener, so it remains empty while the picker still shows
	 * its starting value.
	 */
	String year = "";

	public SelectYearPopupWindow(Activity context,
			OnClickListener yearItemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		yearView = inflater.inflate(R.layout.year_dialog, null);
		// 获取控件
		np_year = (NumberPicker) yearView.findViewById(R.id.np_year);
		btn_ok = (Button) yearView.findViewById(R.id.btn_ok);

		// Without FOCUS_BLOCK_DESCENDANTS the picker's edit field could take focus and accept
		// typed input.
		np_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置不可编辑
		np_year.setMinValue(1950);
		np_year.setMaxValue(2016);
		// Keep this in step with the "1990" fallback in getYear.
		np_year.setValue(1990);


		// 设置点击事件
		btn_ok.setOnClickListener(yearItemsOnClick);

		// 设置SelectYearPopupWindow的View
		this.setContentView(yearView);
		// 设置SelectYearPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectYearPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectYearPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectYearPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectYearPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// yearView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		yearView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Because the coordinates are relative to yearView, a y value smaller than the
				// panel's top means the touch ended outside the panel.
				int height = yearView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		
		np_year.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Stored as decimal text, so choosing 1985 yields "1985".
				year=newVal+"";
			}
		});

	}
	
	/**
	 * This covers the case of an untouched picker by returning "1990", the value set in the
	 * constructor.
	 */
	public String getYear() {
		if("".equals(year)) {
			year="1990";
		}
		return year;
	}

}
