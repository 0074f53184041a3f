/*
 * A constraint layout that measures itself as a square, taking its height from its width.
 */
package cn.norravex.album.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SquareConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as the height spec too, so an exact width of 300px yields a
        // 300x300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
