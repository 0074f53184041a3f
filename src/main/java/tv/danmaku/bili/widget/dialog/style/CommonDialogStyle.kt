/*
 * Preset with centered gravity but left alignment, with the color read from the context's
 * resources. Margin stays 0 and bold stays true, from DialogStyle.
 */
package tv.danmaku.bili.widget.dialog.style

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bilibili.lib.widget.R

class CommonDialogStyle(context: Context) : DialogStyle() {

    init {
        color = ContextCompat.getColor(context, R.color.Ga8)
        textSize = 13f
        gravity = Gravity.CENTER
        padding = 6
        alignment = Gravity.LEFT
    }
}
