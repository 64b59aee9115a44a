/*
 * Shows FilletAlertDialog instances from static helpers and keeps the most recent one in the
 * static dialog field, which dismissDialog() closes. The variants add a dismiss callback, a
 * five-second auto-dismiss driven by a static Handler, a non-cancelable dialog shown only when
 * none is visible, or a non-cancelable update dialog with an application window type. Every show
 * replaces the shared field, so only the latest dialog can be closed through this class.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.FilletAlertDialog;

public class DialogUtils {


    /**
     * Message id used only for the timed auto-dismiss message.
     */
    private static final int DIALOG_SHOW_WHAT = 200;
    /**
     * Delay in milliseconds before showAlertDialogTime closes its dialog.
     */
    private static final int DIALOG_SHOW_TIME = 5000; //5s

    /**
     * Held statically and read when a dialog is dismissed, so the listener called is whichever one
     * the latest call set.
     */
    private static AlerDialogDismissListener alerDialogDismissListener;

    /**
     * Replaced by every show call, except when showNoAlertDialog finds a dialog already showing.
     */
    public static FilletAlertDialog dialog;

    public static void showAlertDialog(Context context, String title, String message, int buttonNum, String button_message, int resId, final String tag, final AlertDialogWidget.ActionCallback actionCallback) {
        dialog = new FilletAlertDialog(context, title, message, buttonNum, button_message, resId, tag, actionCallback, false);
        dialog.show();
    }

    public static void showAlertDialog(Context context, String title, String message, int buttonNum, String button_message, int resId, final String tag, final AlertDialogWidget.ActionCallback actionCallback, AlerDialogDismissListener listener) {
        dialog = new FilletAlertDialog(context, title, message, buttonNum, button_message, resId, tag, actionCallback, false);
        dialog.show();
        // The listener is stored after show(). The dismiss hook below reads this static field, not
        // the parameter.
        alerDialogDismissListener = listener;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alerDialogDismissListener.dismissListener(dialog);
            }
        });
    }

    public static void showAlertDialogTime(Context context, String title, String message, int buttonNum, String button_message, int resId, final String tag, final AlertDialogWidget.ActionCallback actionCallback) {
        dialog = new FilletAlertDialog(context, title, message, buttonNum, button_message, resId, tag, actionCallback, false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removes every pending message and callback on the shared handler. Closing this
                // dialog early therefore cancels its own timer and any other pending one.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        // The dialog itself travels in msg.obj, so the handler closes this exact instance even if
        // the dialog field has since been replaced.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(DIALOG_SHOW_WHAT, dialog), DIALOG_SHOW_TIME);
    }

    public static void showNoAlertDialog(Context context, String title, String message, int buttonNum, String button_message, int resId, final String tag, final AlertDialogWidget.ActionCallback actionCallback) {
        // A call made while any dialog in the field is visible does nothing, whichever helper
        // showed that dialog.
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = new FilletAlertDialog(context, title, message, buttonNum, button_message, resId, tag, actionCallback, false);
            // The Back key and outside touches cannot cancel this dialog. The key listener below
            // always returns false, so it consumes no key.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    public static void showUpdateAlertDialog(Context context, String title, String message, int buttonNum, String button_message, int resId, final String tag, final AlertDialogWidget.ActionCallback actionCallback) {
        // Takes the same arguments as the other helpers, except that the final flag is passed as
        // true.
        dialog = new FilletAlertDialog(context, title, message, buttonNum, button_message, resId, tag, actionCallback, true);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    }
                }
                return false;
            }
        });
        // The window type is set before show(), while the window has not yet been added.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.show();

    }

    public static void dismissDialog() {
        // Does nothing when no dialog was ever shown or the latest one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Created when the class loads, on that thread's Looper, so the auto-dismiss runs on that same
     * thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIALOG_SHOW_WHAT:
                    ((FilletAlertDialog) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public interface AlerDialogDismissListener {
        void dismissListener(DialogInterface dialog);
    }
}
