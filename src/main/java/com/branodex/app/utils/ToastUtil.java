package com.branodex.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Each call creates and shows a new Toast; earlier toasts are not cancelled.
 */
public class ToastUtil {

	/**
	 * 显示短时间Toast
	 * 
	 * @param context
	 *            应用程序上下文
	 * @param message
	 *            要显示的消息
	 */
	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示长时间Toast
	 * 
	 * @param context
	 *            应用程序上下文
	 * @param message
	 *            要显示的消息
	 */
	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Uses the same short duration as showShortToast.
	 */
	public static void testShow(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		
	}

}
