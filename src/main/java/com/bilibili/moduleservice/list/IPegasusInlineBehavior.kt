/*
 * Callbacks for an inline card: play start, stop, pause and resume, hidden changes and list
 * dragging; the mute callback arrives as a WeakReference, and by default it is ignored.
 */
package com.bilibili.moduleservice.list

import java.lang.ref.WeakReference

interface IPegasusInlineBehavior {
    fun setMuteClickCallBack(callback: WeakReference<(Boolean) -> Unit>) {}
    fun onCardHiddenChanged(hidden: Boolean)
    fun onStartInlinePlay()
    fun onStopInlinePlay()
    fun onPauseInlinePlay()
    fun onResumeInlinePlay()
    fun onInlineListDragging()
}
