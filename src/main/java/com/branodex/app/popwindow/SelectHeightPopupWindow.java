/*
 * Shows a bottom-anchored popup with a number picker limited to 99–200, starting at 150, built
 * from the shared year_dialog layout. Each scroll of the picker caches the new value as a string,
 * and the caller reads it through getYear, usually from the OK click handler it passed in. A
 * release above the panel dismisses the popup.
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

public class SelectHeightPopupWindow extends PopupWindow {
	private View yearView;
	private NumberPicker np_year;
	private Button btn_ok;
	
	/**
	 * Stays empty until the picker first reports a change, which is how getYear tells that the
	 * user never scrolled.
	 */
	String year = "";

	public SelectHeightPopupWindow(Activity context,
			OnClickListener yearItemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		yearView = inflater.inflate(R.layout.year_dialog, null);
		// 获取控件
		np_year = (NumberPicker) yearView.findViewById(R.id.np_year);
		btn_ok = (Button) yearView.findViewById(R.id.btn_ok);

		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// value changes only by scrolling.
		np_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置不可编辑
		// The setValue default below must match the fallback in getYear, because onValueChange
		// does not fire for the initial value.
		np_year.setMinValue(99);
		np_year.setMaxValue(200);
		np_year.setValue(150);


		// 设置点击事件
		btn_ok.setOnClickListener(yearItemsOnClick);

		// 设置SelectHeightPopupWindow的View
		this.setContentView(yearView);
		// 设置SelectHeightPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectHeightPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectHeightPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectHeightPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectHeightPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// yearView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		yearView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top edge and event.getY() are both in yearView's coordinates, so y <
				// height means the finger was released on the dimmed area above the panel.
				int height = yearView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every event that reaches yearView, even the ones that do
				// not dismiss.
				return true;
			}
		});
		
		
		np_year.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// For example, scrolling to 175 stores "175".
				year=newVal+"";
			}
		});

	}
	
	/**
	 * If the picker was never moved, this falls back to "150", stores it, and returns it.
	 */
	public String getYear() {
		if("".equals(year)) {
			year="150";
		}
		return year;
	}

}
