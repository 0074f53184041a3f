/*
 * A RecyclerView whose configureLinear sets a non-reversed linear layout in the given orientation.
 * It turns off item animation by zeroing every animator duration and disabling change animations.
 */
package cn.norravex.album.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class LinearRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    fun configureLinear(orientation: Int) {
        layoutManager = LinearLayoutManager(context, orientation, false)
        (itemAnimator as SimpleItemAnimator).also {
            it.addDuration = 0
            it.changeDuration = 0
            it.moveDuration = 0
            it.removeDuration = 0
            // Without this, a changed item cross-fades between its old and new views.
            it.supportsChangeAnimations = false
        }
    }
}
