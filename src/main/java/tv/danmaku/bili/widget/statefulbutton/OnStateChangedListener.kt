/*
 * Single-method callback that receives the new boolean state.
 */
package tv.danmaku.bili.widget.statefulbutton

interface OnStateChangedListener {
    fun onStateChanged(newState: Boolean)
}
