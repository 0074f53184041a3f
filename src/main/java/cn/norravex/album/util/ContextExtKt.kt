/*
 * Extension helpers on Context, Activity and String for system-bar styling, permission checks,
 * unit conversion, locale-specific contexts, public storage paths and finding the Activity behind
 * a Context. Each function stands alone; none shares state with another or needs calls in a set
 * order.
 */
package cn.norravex.album.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Environment
import android.view.View
import androidx.annotation.ColorRes
import java.util.Locale

/**
 * 设置Activity状态栏和导航栏颜色，内容延伸到系统栏下方
 */
fun Activity.setSystemBarColor(@ColorRes resId: Int) {
    val color = getColor(resId)
    window.statusBarColor = color
    window.navigationBarColor = color
    // These layout flags let the window content draw under the status and navigation bars, so
    // layouts that must avoid the bars have to apply insets themselves.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

/**
 * 判断权限是否授予
 */
fun Context?.hasPermissions(vararg permissions: String): Boolean {
    // A null receiver counts as not granted; with no permissions passed, the loop is skipped and
    // the result is true.
    if (this == null) return false
    permissions.forEach {
        if (checkSelfPermission(it) == PackageManager.PERMISSION_DENIED) {
            return false
        }
    }
    return true
}

fun Context.dp2px(dpVal: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 2.75 × 10 = 27.5,
    // plus 0.5 gives 28.
    return (resources.displayMetrics.density * dpVal + 0.5f).toInt()
}

fun Context.withLocale(locale: Locale): Context {
    // The configuration is copied so that setting the locale leaves this context's own resources
    // unchanged; only the returned context uses the new locale.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}

fun Context.sp2px(dpVal: Float): Int {
    // Uses scaledDensity, so the result also follows the user's font-size setting; the rounding
    // works as in dp2px.
    return (resources.displayMetrics.scaledDensity * dpVal + 0.5f).toInt()
}

val String.externalPublicDirPath: String
    get() {
        // The receiver is passed as the public directory type, and a trailing slash is added so
        // file names can be appended directly.
        return Environment.getExternalStoragePublicDirectory(this).absolutePath + "/"
    }

fun Context?.getActivity(): Activity? {
    var context = this
    if (context == null) return null
    return when (context) {
        is Activity -> context
        is ContextWrapper -> {
            // Activity is itself a ContextWrapper, so the loop unwraps baseContext one layer at a
            // time until it reaches an Activity or a context that is not a wrapper.
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            // Reached when the wrapper chain ends without any Activity.
            return null
        }
        else -> null
    }
}
