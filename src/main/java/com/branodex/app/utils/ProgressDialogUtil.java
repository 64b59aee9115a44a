/*
 * Keeps at most one ProgressDialog in a static field. showProgress dismisses any earlier dialog
 * before it creates and shows a new one, and dismiss hides the dialog and clears the field.
 */
package com.branodex.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app. It stays up until a callback calls dismiss().
 */
public class ProgressDialogUtil {

	private static ProgressDialog progressDialog;

	/**
	 * 显示进度条
	 * 
	 * @param context
	 *            the Activity that shows the dialog
	 * @param message
	 *            要显示的消息
	 */
	public static void showProgress(Context context, String message) {
		// A dialog that is still showing is replaced by the new one.
		dismiss();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Only touches outside the dialog are blocked; the back key can still cancel it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 销毁进度条
	 * 
	 * Safe to call when nothing is showing, and to call more than once.
	 */
	public static void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so a dialog already closed by the back key
		// is forgotten too.
		progressDialog = null;
	}
}
