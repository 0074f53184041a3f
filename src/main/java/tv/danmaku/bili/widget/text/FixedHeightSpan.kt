package tv.danmaku.bili.widget.text

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

class FixedHeightSpan(private val height: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originalHeight = fm.descent - fm.ascent
        // A zero or negative metric height would make the ratio meaningless, so the metrics stay
        // untouched.
        if (originalHeight <= 0) {
            return
        }
        // Scale the descent proportionally and put the rest of the height above the baseline.
        val ratio = height * 1.0f / originalHeight
        fm.descent = (fm.descent * ratio).roundToInt()
        // With ascent -30, descent 10 and height 50, the ratio is 1.25, so descent becomes 13 and
        // ascent -37.
        fm.ascent = fm.descent - height
    }
}
