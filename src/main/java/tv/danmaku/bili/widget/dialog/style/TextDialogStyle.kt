/*
 * Preset for left, vertically centered text with no padding or margin. textSize 13f repeats the
 * default, and alignment stays centered.
 */
package tv.danmaku.bili.widget.dialog.style

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bilibili.lib.widget.R

class TextDialogStyle(context: Context) : DialogStyle() {

    init {
        color = ContextCompat.getColor(context, R.color.Ga10)
        textSize = 13f
        gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        padding = 0
        margin = 0
    }
}
