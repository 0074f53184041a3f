/*
 * A ProgressDialog with static show helpers that build, configure and display it in one call, then
 * return it so the caller can dismiss it later.
 */
package com.bilibili.magicasakura.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 换肤进度对话框
 */
public class TintProgressDialog extends ProgressDialog {

    public TintProgressDialog(Context context) {
        super(context);
    }

    public static TintProgressDialog show(Context context, CharSequence title, CharSequence message) {
        // Defaults to a determinate dialog that the user cannot cancel.
        return show(context, title, message, false, false);
    }

    public static TintProgressDialog show(Context context, CharSequence title, CharSequence message,
                                          boolean indeterminate, boolean cancelable) {
        // Every setter runs before show(), so the dialog appears with its title and message
        // already in place.
        TintProgressDialog dialog = new TintProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
