/*
 * Mutable text-appearance settings with defaults. Each preset subclass overwrites chosen fields in
 * its init block.
 */
package tv.danmaku.bili.widget.dialog.style

import android.view.Gravity
import androidx.annotation.ColorInt

open class DialogStyle {
    @ColorInt
    var color = 0
    var textSize = 13f
    var margin = 0
    var gravity = Gravity.CENTER
    var padding = 6
    var alignment = Gravity.CENTER
    var bold = true
}
