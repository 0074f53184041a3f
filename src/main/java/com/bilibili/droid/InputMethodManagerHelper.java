/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager system service, and a
 * null view or a missing service makes either call do nothing.
 */
package com.bilibili.droid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerHelper {
    public static void showSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // showSoftInput only acts on a view that holds focus, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, flags);
        }
    }

    public static void hideSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Hiding works through the view's window token, so any view attached to that window
            // will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    public static void tryHideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // When nothing is focused, the decor view supplies the same window token.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView(), 0);
    }
}
