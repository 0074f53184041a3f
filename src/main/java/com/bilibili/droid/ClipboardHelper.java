/*
 * Copies plain text to the system clipboard, doing nothing when the context or text is null. From
 * Jelly Bean on it sets an unlabeled primary ClipData, skipping a SecurityException and logging an
 * IllegalStateException; older releases use the legacy setText call.
 */
package com.bilibili.droid;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class ClipboardHelper {
    @RequiresApi (api = Build.VERSION_CODES.HONEYCOMB)
    public static void copy(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 复制字符到剪贴版时忽略SecurityException
            try {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            } catch (SecurityException e) {
                // Ignored
            } catch (IllegalStateException e) {
                Log.e("Clipboard", "Cannot set primary clip!", e);
            }
        } else {
            clipboard.setText(text);
        }
    }
}
