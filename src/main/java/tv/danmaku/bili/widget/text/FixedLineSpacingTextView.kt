/*
 * Displays text with every line forced to one fixed height. setText keeps the caller's text and
 * buffer type, then passes on a version wrapped in a FixedHeightSpan. setLineSpacing changes the
 * spacing and replays the stored text so the span is rebuilt. The starting spacing comes from the
 * line_spacing attribute, falling back to 4dp.
 */
package tv.danmaku.bili.widget.text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.Px
import com.bilibili.lib.widget.R

@SuppressLint("AppCompatCustomView")
class FixedLineSpacingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(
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
        if (text == null) {
            return null
        }
        // The float text size is truncated, so 42.7 px with 12 px spacing gives 54 px lines.
        val lineHeight = textSize.toInt() + lineSpacing
        // An existing SpannableStringBuilder is reused, so the span lands on the caller's own
        // object.
        val spannableStringBuilder = if (text is SpannableStringBuilder) {
            text
        } else {
            SpannableStringBuilder(text)
        }
        spannableStringBuilder.setSpan(FixedHeightSpan(lineHeight), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    fun setLineSpacing(@Px lineSpacing: Int) {
        this.lineSpacing = lineSpacing
        // Goes through the overridden setText so the span is rebuilt from the stored text.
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
                R.styleable.FixedLineSpacingTextView
            )
            val s = typedArray.getDimensionPixelSize(
                R.styleable.FixedLineSpacingTextView_line_spacing,
                lineSpacing
            )
            setLineSpacing(s)
        } finally {
            // Recycled in finally even if reading the attributes throws.
            typedArray?.recycle()
        }
    }
}
