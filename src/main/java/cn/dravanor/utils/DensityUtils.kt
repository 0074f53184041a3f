/*
 * Converts dp to pixels using the context's display density; the Int form rounds, e.g. 10dp at
 * density 2.75: 27.5 + 0.5 → 28.
 */
package cn.dravanor.utils

import android.content.Context

/**
 * 密度相关工具函数
 */
/**
 * 将dip/dp单位的值转换为px单位
 */
class DensityUtils {
    companion object {
        fun dipToPx(context: Context, dipValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dipValue * scale + 0.5f).toInt()
        }

        fun dipToPxFloat(context: Context, dipValue: Float): Float {
            val scale = context.resources.displayMetrics.density
            return dipValue * scale + 0.5f
        }
    }
}
