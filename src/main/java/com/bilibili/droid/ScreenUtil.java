/*
 * Converts dp to pixels and reads the display size from the context's resources.
 */
package com.bilibili.droid;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, taken from the resources' display metrics.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
