/*
 * Shows the same year_dialog picker popup but limits it to 30–120, starting at 60. The picker's
 * change listener keeps the latest value as a string in year. The caller reads it through getYear,
 * typically inside the OK click listener it supplied. A release above the picker panel dismisses
 * the popup.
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

public class SelectWeightPopupWindow extends PopupWindow {
	private View 			  yearView;
	private NumberPicker np_year;
	private Button		      btn_ok;
	
	/**
	 * Empty means the user has not scrolled yet, and getYear then replaces it with the default.
	 */
	String year = "";

	public SelectWeightPopupWindow(Activity context,
			OnClickListener yearItemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		yearView = inflater.inflate(R.layout.year_dialog, null);
		// 获取控件
		np_year = (NumberPicker) yearView.findViewById(R.id.np_year);
		btn_ok = (Button) yearView.findViewById(R.id.btn_ok);

		// Focus is blocked on the picker's children so the soft keyboard never opens and no typed
		// value bypasses the range.
		np_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置不可编辑
		np_year.setMinValue(30);
		np_year.setMaxValue(120);
		// The initial value does not trigger onValueChange, which is why getYear hard-codes the
		// same 60.
		np_year.setValue(60);


		// 设置点击事件
		btn_ok.setOnClickListener(yearItemsOnClick);

		// 设置SelectWeightPopupWindow的View
		this.setContentView(yearView);
		// 设置SelectWeightPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectWeightPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectWeightPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectWeightPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectWeightPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// yearView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		yearView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout is compared with the release point; both are measured
				// relative to yearView.
				int height = yearView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every event that reaches yearView is consumed, not only the ACTION_UP that
				// dismisses.
				return true;
			}
		});
		
		
		np_year.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// For example, a scroll from 60 to 72 leaves year as "72".
				year=newVal+"";
			}
		});

	}
	
	/**
	 * This returns the cached value, or "60" if no change was ever reported; the fallback is also
	 * written back into year.
	 */
	public String getYear() {
		if("".equals(year)) {
			year="60";
		}
		return year;
	}

}
