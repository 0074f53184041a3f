/*
 * Sets up a DialogStyle for left, vertically centered text and reads the color from the given
 * context's resources. Fields not set here keep their DialogStyle defaults, so bold stays true.
 */
package tv.danmaku.bili.widget.dialog.style

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bilibili.lib.widget.R

class ButtonDialogStyle(context: Context) : DialogStyle() {

    init {
        color = ContextCompat.getColor(context, R.color.Ga10)
        margin = 8
        padding = 8
        textSize = 13f
        gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        alignment = Gravity.LEFT
    }
}
