/*
 * Lets a delegate rewrite a URL given a Context; the default hands the URL back unchanged, while
 * implementations are allowed to return null.
 */
package com.bilibili.lib.mod.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FreeDataInfo {
    public interface Delegate {
        @Nullable
        String transformUrl(Context context, String url);
    }

    public static class DefaultDelegate implements Delegate {
        @Nullable
        @Override
        public String transformUrl(Context context, String url) {
            return url;
        }
    }
}
