/*
 * Restyles a TabLayout tab's text by wrapping it in a SpannableString with bold and colour spans
 * and setting it back on the tab. TabStyleListener applies the selected style when a tab is
 * selected and the unselected style when it is unselected. The listener is open so it can be
 * subclassed.
 */
package cn.dravanor.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import cn.dravanor.R
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout 选中态样式工具：选中加粗并用 main_font 颜色，未选中去掉加粗并用 week_text_color 颜色。
 */
class TabStyles {
    companion object {
        @JvmStatic
        fun applyTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
            if (tab == null) return
            val customView = tab.text
            // Copying the existing text keeps the spans from earlier calls, so the unselected
            // branch must strip the bold span that was added when the tab was selected.
            val spannable = SpannableString(customView)
            if (selected) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                val spanColor =
                    ResourceHelper.getColor(tab.view.context, R.color.main_font)
                spannable.setSpan(
                    ForegroundColorSpan(spanColor),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                // Only bold StyleSpans are removed; other styles and earlier colour spans stay in
                // place.
                spannable.getSpans(0, spannable.length, StyleSpan::class.java).forEach {
                    if (it.style == Typeface.BOLD) spannable.removeSpan(it)
                }
                val spanColor =
                    ResourceHelper.getColor(tab.view.context, R.color.week_text_color)
                spannable.setSpan(
                    ForegroundColorSpan(spanColor),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            tab.setText(spannable)
        }
    }

    open class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { applyTabStyle(tab, true) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let { applyTabStyle(tab, false) }
        }

        /**
         * Reselecting keeps the current style.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
