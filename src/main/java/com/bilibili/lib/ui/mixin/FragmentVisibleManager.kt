/*
 * Keeps one bit per Flag in state, starting with none set, and reports only transitions into or
 * out of full visibility.
 */
package com.bilibili.lib.ui.mixin

/**
 * Tracks the visibility flags of one fragment and calls show or hide when all flags become set
 * or one of them is cleared.
 */
class FragmentVisibleManager(private val target: IFragmentVisible) {

    private var state = 0

    fun isVisible(): Boolean = state == FULL_FLAG

    fun setFlag(flag: Flag, on: Boolean) {
        val wasVisible = isVisible()
        state = if (on) state or flag.bit() else state and flag.bit().inv()
        val visible = isVisible()
        // Only a change of the combined state fires a callback, e.g. with three flags set, setting
        // the fourth calls callFragmentShow with that flag, while setting it again calls nothing.
        if (!wasVisible && visible) {
            target.callFragmentShow(flag)
        } else if (wasVisible && !visible) {
            target.callFragmentHide(flag)
        }
    }

    interface IFragmentVisible {
        val visibleManager: FragmentVisibleManager?

        fun callFragmentShow(lastFlag: Flag)

        fun callFragmentHide(lastFlag: Flag)
    }
}
