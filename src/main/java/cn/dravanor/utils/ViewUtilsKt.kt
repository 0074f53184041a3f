/*
 * Provides View extension helpers for click throttling, visibility, layout size and margins,
 * colour alpha and banner setup. All throttled entry points share one lastClickTime, so a pass
 * through any of them blocks every other for the next 233 ms.
 */
@file:JvmName("ViewUtilsKt")

package cn.dravanor.utils

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import cn.dravanor.R
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter

/**
 * View 通用扩展：点击/长按节流、可见性、尺寸、颜色透明度等。
 */
private const val throttleInterval = 233L
/**
 * Shared across all views, and updated only when a check passes.
 */
private var lastClickTime = 0L

fun runThrottled(block: () -> Unit) {
    if (isThrottlePassed()) {
        block()
    }
}

/**
 * 判断当前时间是否在节流间隔外，是则更新最后点击时间并返回 true。
 */
fun isThrottlePassed(): Boolean {
    val currentTime = System.currentTimeMillis()
    // For example, a pass at 1000 ms rejects a click at 1200 ms (200 < 233) and allows one at 1233
    // ms, which becomes the new reference time.
    if (currentTime - lastClickTime < throttleInterval) return false
    lastClickTime = currentTime
    return true
}

/**
 * 将 ARGB 颜色的 alpha 通道按比例缩放，保持 RGB 不变。
 */
fun scaleAlpha(color: Int, fraction: Float): Int {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    // Alpha is truncated: alpha 200 at fraction 0.5 gives 100, and at 0.333 gives 66.
    return Color.argb((Color.alpha(color) * fraction).toInt(), r, g, b)
}

/**
 * 初始化 BannerViewPager：尺寸、生命周期绑定、样式参数、适配器与点击监听。
 */
fun <T> BannerViewPager<T>.setupBanner(
    adapter: BaseBannerAdapter<T>,
    listener: BannerViewPager.OnPageClickListener
) {
    val bannerImageWidth = Global.screenWidth - dpToPx(20f)
    // Height keeps a 1000:304 ratio to the width, so a width of 1000 px gives 304 px.
    val bannerImageHeight = (bannerImageWidth / 1000f * 304).toInt()
    setHeight(bannerImageHeight)
    (context as? LifecycleOwner)?.lifecycle?.let { setLifecycleRegistry(it) }
    setIndicatorStyle(2)
    setIndicatorSlideMode(4)
    setIndicatorSliderGap(dpToPx(8f))
    setIndicatorHeight(dpToPx(2f))
    setIndicatorSliderWidth(dpToPx(4f))
    setIndicatorSliderColor(getViewColor(R.color.grey_EE), Color.WHITE)
    setIndicatorMargin(0, 0, 0, dpToPx(6f))
    setAdapter(adapter)
    setOnPageClickListener(listener)
    // create() runs last, after all styling, the adapter and the listener are set.
    create()
}

/** View 是否处于可见状态（VISIBLE）。 */
fun View.isVisible(): Boolean = (this.visibility == View.VISIBLE)

/** 设置带节流的点击监听，连点一次生效。 */
fun View.setThrottledClickListener(listener: View.OnClickListener) {
    setOnClickListener { if (isThrottlePassed()) listener.onClick(it) }
}

/** 设置带节流的长按监听，连长按一次生效。 */
fun View.setThrottledLongClickListener(listener: View.OnLongClickListener) {
    // A throttled long press returns false, so the event is not consumed.
    setOnLongClickListener { if (isThrottlePassed()) listener.onLongClick(it) else false }
}

/** 设置 View 高度（LayoutParams）。 */
fun View.setHeight(height: Int) {
    // layoutParams must already be set; assigning it back makes the view apply the new size.
    val lps = this.layoutParams
    lps.height = height
    this.layoutParams = lps
}

/**
 * 设置 View 的 margin，支持只设其中某几个方向；-1024 表示不修改该方向。
 */
fun View.setMargins(
    left: Int = -1024,
    top: Int = -1024,
    right: Int = -1024,
    bottom: Int = -1024
) {
    // The cast throws ClassCastException unless the layout params are MarginLayoutParams; for
    // example, setMargins(top = 8) changes only the top margin.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        if (left != -1024) leftMargin = left
        if (top != -1024) topMargin = top
        if (right != -1024) rightMargin = right
        if (bottom != -1024) bottomMargin = bottom
    }
}

/** 设置 View 宽度（LayoutParams）。 */
fun View.setWidth(width: Int) {
    val lps = this.layoutParams
    lps.width = width
    this.layoutParams = lps
}

/** invisible=true 用 INVISIBLE；false 用 VISIBLE。 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}

/** visible=true 用 VISIBLE；false 用 GONE。 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
