/*
 * Reads screen and bar sizes, in pixels, from the system resources and the activity's display.
 */
package com.bilibili.app.qrcode.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

/**
 * 屏幕宽度、状态栏高度、导航栏是否显示
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks the dimension up by name in the platform package. When the name isn't found, the
        // id is 0 and the height is reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 屏幕真实高度大于应用可用高度时认为导航栏可见
     */
    public static boolean getNavigationBarVisibility(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        View content = activity.getWindow().getDecorView();
        // getRealSize includes the area taken by system decorations and getSize does not, so any
        // difference in height counts as a visible navigation bar.
        return content != null && real.y - size.y > 0;
    }
}
