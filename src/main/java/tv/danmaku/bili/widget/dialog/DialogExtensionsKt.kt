/*
 * Converts between dp and pixels using the display density, and maps a boolean onto view
 * visibility.
 */
package tv.danmaku.bili.widget.dialog

import android.content.Context
import android.view.View

fun Int.dpToPx(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 rounds to nearest for non-negative values: 3 dp at density 1.5 gives 4.5 + 0.5,
    // which becomes 5.
    return (this * scale + 0.5f).toInt()
}

fun Int.pxToDp(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (this / scale + 0.5f).toInt()
}

fun <T : View> T.setVisibility(show: Boolean) {
    setVisibility(if (show) 0 else 8)
}
