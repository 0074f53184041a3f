/*
 * Switches the activity window between status bar styles. Each style is set through window flags,
 * the status bar colour and the decor view's system UI flags.
 */
package cn.dravanor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏的颜色和图标
 */
public class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下，浅色图标（深色模式、顶部是图片的页面）
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // A colour set with setStatusBarColor only shows while TRANSLUCENT_STATUS is off and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so every colour-setting method does both first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps insets
        // steady when bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 白色状态栏，深色图标（浅色模式）
     */
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces all flags, so this drops the fullscreen layout from
        // setTransparentStatusBar and content moves back below the bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏，深色图标
     */
    public static void setLightStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
        View decorView = activity.getWindow().getDecorView();
        // Must run after setTransparentStatusBar, because it ORs the light-bar flag onto the flags
        // that call set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 恢复系统默认的状态栏
     */
    public static void setNormalStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clears all system UI flags but leaves the status bar colour and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS as they were.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 社区页：顶部是社区的头图，透明状态栏，浅色图标
     */
    public static void setCommunityStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * 半透明状态栏
     */
    public static void setTranslucent(Activity activity) {
        // Other methods in this class clear this flag again, so calling one of them afterwards
        // undoes it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
