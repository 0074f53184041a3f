/*
 * Resolves colors, color state lists, drawables, strings and resource identifiers, and converts dp
 * and rpx to pixels. The View and ViewHolder variants delegate to the Context versions through
 * their context. Lookups without a context use Global.resources, density, screenWidth and
 * packageName, and return 0 or an empty string when Global.resources is null.
 */
@file:JvmName("ResourceExtKt")

package cn.dravanor.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

// Color lookups resolved through ContextCompat.
fun Context.getContextColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun View.getViewColor(@ColorRes resId: Int): Int {
    return context.getContextColor(resId)
}

fun RecyclerView.ViewHolder.getViewHolderColor(@ColorRes resId: Int): Int {
    return itemView.getViewColor(resId)
}

fun parseColor(colorStr: String): Int {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    return Color.parseColor(colorStr)
}

// Build a configuration that honors the current night-mode flag.
fun withNightMode(config: Configuration): Configuration {
    val targetConfig = Configuration(config)
    // Keeps the device-type bits and replaces the night bits; uiMode 0x21 with night mode off
    // becomes 0x01 or 0x10 = 0x11. The input is copied first, so it is never modified.
    targetConfig.uiMode = (config.uiMode and Configuration.UI_MODE_TYPE_MASK) or
        if (Global.isNightMode()) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
    return targetConfig
}

// Create a context that resolves resources against an explicit night-mode configuration.
fun createNightModeContext(context: Context): Context {
    val configuration = Configuration(context.resources.configuration)
    // Resources from the returned context follow Global.isNightMode rather than the system
    // setting, and the original context keeps its own configuration.
    return context.createConfigurationContext(withNightMode(configuration))
}

fun Context.getContextColorStateList(@ColorRes resId: Int): ColorStateList {
    return toColorStateList(getContextColor(resId))
}

fun View.getViewColorStateList(@ColorRes resId: Int): ColorStateList {
    return toColorStateList(getViewColor(resId))
}

fun RecyclerView.ViewHolder.getViewHolderColorStateList(@ColorRes resId: Int): ColorStateList {
    return toColorStateList(getViewHolderColor(resId))
}

fun toColorStateList(color: Int): ColorStateList {
    return ColorStateList.valueOf(color)
}

fun parseColorStateList(colorStr: String): ColorStateList {
    return ColorStateList.valueOf(parseColor(colorStr))
}

fun Context.getContextDrawable(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

fun View.getViewDrawable(@DrawableRes resId: Int): Drawable? {
    return context.getContextDrawable(resId)
}

fun RecyclerView.ViewHolder.getViewHolderDrawable(@DrawableRes resId: Int): Drawable? {
    return itemView.context.getContextDrawable(resId)
}

fun getLevelDrawableId(lvl: Int): Int {
    // Levels outside 1 to 25 are clamped, so 0 looks up "d1" and 30 looks up "d25"; a name with no
    // matching resource yields 0.
    val value = lvl.coerceIn(1, 25)
    return getResourceId("d$value")
}

fun dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5, which truncates to 28.
    return ((dp * Global.density) + 0.5f).toInt()
}

fun dpToPxFloat(dp: Float): Float {
    return dp * Global.density
}

/** rpx（屏宽 750 等分）转 px。 */
fun Float.rpxToPx(): Float {
    // 375 rpx on a 1080-pixel-wide screen gives 540.
    return this * Global.screenWidth / 750f
}

fun getResourceId(name: String, defType: String = "drawable", packageName: String = Global.packageName): Int {
    val resources = Global.resources ?: return 0
    return resources.getIdentifier(name, defType, packageName)
}

fun getString(@StringRes resId: Int): String {
    return Global.resources?.getString(resId) ?: ""
}

fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
    return Global.resources?.getString(resId, *formatArgs) ?: ""
}
