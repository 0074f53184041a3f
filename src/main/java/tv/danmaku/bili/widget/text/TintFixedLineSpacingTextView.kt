/*
 * Tinted TextView that gives every line the same height, textSize plus a pixel spacing, by
 * spanning the whole text with FixedHeightSpan. setText records the raw text and buffer type
 * before handing the spanned form to TintTextView. That lets setLineSpacing reapply the stored
 * text after the spacing changes. The init block reads line_spacing_tint, defaulting to 4dp.
 */
package tv.danmaku.bili.widget.text

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.annotation.Px
import com.bilibili.lib.widget.R
import com.bilibili.magicasakura.widgets.TintTextView

class TintFixedLineSpacingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintTextView(
    context,
    attrs,
    defStyle
) {
    private var originalText: CharSequence? = null

    private var bufferType: BufferType? = null

    @Px
    private var lineSpacing: Int = DensityUtils.dpToPx(4f)

    // Every line gets the height of the text size plus the configured spacing.
    private fun applyLineHeightSpan(text: CharSequence?): SpannableStringBuilder? {
        // Null text passes through to the superclass unchanged.
        if (text == null) {
            return null
        }
        // With textSize 36f and the 4dp default on a density-2 display, lines are 36 + 8 = 44 px
        // tall.
        val lineHeight = textSize.toInt() + lineSpacing
        val spannableStringBuilder = if (text is SpannableStringBuilder) {
            text
        } else {
            SpannableStringBuilder(text)
        }
        // Covering the full length means the span applies to every line of the text.
        spannableStringBuilder.setSpan(FixedHeightSpan(lineHeight), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    fun setLineSpacing(@Px lineSpacing: Int) {
        this.lineSpacing = lineSpacing
        this.setText(originalText, bufferType)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        bufferType = type
        originalText = text
        super.setText(applyLineHeightSpan(text), type)
    }

    init {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TintFixedLineSpacingTextView
            )
            val s = typedArray.getDimensionPixelSize(
                R.styleable.TintFixedLineSpacingTextView_line_spacing_tint,
                lineSpacing
            )
            setLineSpacing(s)
        } finally {
            typedArray?.recycle()
        }
    }
}
