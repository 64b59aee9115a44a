/*
 * Shows a popup with male, female and cancel buttons inflated from sex_dialog. Male and female
 * clicks both go to the single listener the caller supplies, so that listener has to tell the
 * clicked View apart and decide whether to dismiss. Cancel, or a release above the panel,
 * dismisses the popup inside this class.
 */
package com.branodex.app.popwindow;

import android.annotation.SuppressLint;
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
import android.widget.PopupWindow;

import com.branodex.com.R;

/**
 * 选择性别
 */
public class SelectSexPopupWindow extends PopupWindow {

	private Button cancel, female, male;
	private View  view;

	/**
	 * Inflating with a null root is intended here, because the view becomes a PopupWindow's
	 * content rather than a child of an existing parent.
	 */
	@SuppressLint("InflateParams")
	public SelectSexPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		view = inflater.inflate(R.layout.sex_dialog, null);
		// 获取控件
		male = (Button) view.findViewById(R.id.btn_male);
		female = (Button) view.findViewById(R.id.btn_female);
		cancel = (Button) view.findViewById(R.id.btn_cancel);
		// Cancel is handled locally, so the caller's listener only ever receives clicks from the
		// male and female buttons.
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置点击事件
		female.setOnClickListener(itemsOnClick);
		// No dismiss happens here, so the popup stays open after a choice unless the caller's
		// listener closes it.
		male.setOnClickListener(itemsOnClick);

		// 设置SelectSexPopupWindow的View
		this.setContentView(view);
		// 设置SelectSexPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectSexPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectSexPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectSexPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectSexPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top and event.getY() are both in view's coordinates. A release above the
				// panel's top edge dismisses the popup.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming the event stops touches on the dim area from reaching whatever is
				// beneath the popup.
				return true;
			}
		});

	}

}
