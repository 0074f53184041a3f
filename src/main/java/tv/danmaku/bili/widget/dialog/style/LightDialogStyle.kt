/*
 * Preset that only sets a resource color and centered alignment. Every other field keeps its
 * DialogStyle default.
 */
package tv.danmaku.bili.widget.dialog.style

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bilibili.lib.widget.R

class LightDialogStyle(context: Context) : DialogStyle() {

    init {
        color = ContextCompat.getColor(context, R.color.Ga5)
        alignment = Gravity.CENTER
    }
}
