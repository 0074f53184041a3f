/*
 * Converts dp to whole pixels, rounding half up; density defaults to 2.
 */
package tv.danmaku.bili.widget.text

import android.content.res.Resources

object DensityUtils {
    fun dpToPx(dp: Float): Int {
        return (dp * (Resources.getSystem()?.displayMetrics?.density ?: 2.0f) + 0.5f).toInt()
    }
}
