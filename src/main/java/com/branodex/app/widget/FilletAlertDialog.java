/*
 * Holds the content for a rounded-corner alert and builds its view only when the dialog is
 * created, passing every stored value to AlertDialogWidget.
 */
package com.branodex.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 自定义圆角AlertDialog
 */
public class FilletAlertDialog extends AlertDialog {
    /**
     * Kept until onCreate, because the content view is built there.
     */
    private String title, message;
    private int buttonCount, iconResource;
    private String buttonMessage, iconMessage;
    private AlertDialogWidget.ActionCallback callback;
	private boolean isVersion;

    public FilletAlertDialog(Context context, String title, String message, int buttonCount, String buttonMessage, int iconResource, String iconMessage, AlertDialogWidget.ActionCallback callback,boolean isVersion) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonCount = buttonCount;
        this.buttonMessage = buttonMessage;
        this.iconMessage = iconMessage;
        this.iconResource = iconResource;
        this.callback = callback;
		this.isVersion=isVersion;
    }

    /**
     * This constructor leaves isVersion at its default of false.
     */
    public FilletAlertDialog(Context context, int theme, String title, String message, int buttonCount, String buttonMessage, int iconResource, String iconMessage, AlertDialogWidget.ActionCallback callback) {
        super(context, theme);
        this.title = title;
        this.message = message;
        this.buttonCount = buttonCount;
        this.buttonMessage = buttonMessage;
        this.iconMessage = iconMessage;
        this.iconResource = iconResource;
        this.callback = callback;
    }

    /**
     * This constructor sets none of the content fields, so onCreate passes null strings, zero
     * counts, false and a null callback to AlertDialogWidget.
     */
    public FilletAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is a new AlertDialogWidget built from the stored fields.
        setContentView(new AlertDialogWidget(getContext(), title, message, buttonCount, buttonMessage, iconResource, iconMessage, callback,isVersion));
    }
}
