/*
 * Holds two integer constants for an off state, 0, and on state, 1.
 */
package tv.danmaku.bili.widget

class LayoutFlags {
    companion object {
        const val STATE_OFF: Int = 0
        const val STATE_ON: Int = 1
    }
}
