/*
 * Ties a data holder's active state to an Android Lifecycle: the holder becomes active on creation
 * and inactive on destroy or close, and each change reaches a single attach-state listener.
 * Registering that listener replays the current state at once. Deactivation also removes the
 * lifecycle observer, so a holder never becomes active again.
 */
package com.bilibili.lib.image2.common

import androidx.annotation.RestrictTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AbstractDataHolder<T>(
    internal val lifecycle: Lifecycle,
    internal val identityId: String
) : IDataHolder<T> {

    @Volatile
    private var isActive = false

    private var onAttachStateListener: OnAttachStateListener? = null

    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = setActive(true)
        override fun onDestroy(owner: LifecycleOwner) = setActive(false)
        override fun onStart(owner: LifecycleOwner) = Unit
        override fun onStop(owner: LifecycleOwner) = Unit
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
        // isAtLeast(INITIALIZED) holds for every state except DESTROYED, while CREATED also
        // excludes INITIALIZED, so with the flag on, a holder built before onCreate starts active.
        setActive(
            lifecycle.currentState.isAtLeast(
                if (BiliImageLoader.isEnableLifecycleAtLeastInitialized()) {
                    Lifecycle.State.INITIALIZED
                } else {
                    Lifecycle.State.CREATED
                }
            )
        )
    }

    private fun onInternalAttach() {
        ImageLog.i(tag(), "{$identityId} image data holder is onAttach")
        onAttachStateListener?.onAttach()
    }

    private fun onInternalDetach() {
        ImageLog.i(tag(), "{$identityId} image data holder is onDetach")
        lifecycle.removeObserver(lifecycleObserver)
        onAttachStateListener?.onDetach()
    }

    private fun setActive(value: Boolean) {
        // Repeated values are ignored, such as an onCreate delivered while the observer is added
        // followed by this init call, or close after onDestroy, so the listener sees each
        // transition once.
        if (isActive == value) return
        isActive = value
        if (value) {
            onInternalAttach()
        } else {
            onInternalDetach()
        }
    }

    /**
     * Replaces any earlier listener, and a subclass registering from its own init sees the state
     * already set by this class's init.
     */
    protected fun addOnAttachStateListener(listener: OnAttachStateListener) {
        onAttachStateListener = listener
        if (isActive) {
            onAttachStateListener?.onAttach()
        } else {
            onAttachStateListener?.onDetach()
        }
    }

    override fun close() {
        ImageLog.i(tag(), "{$identityId} image data holder is closed by outer caller")
        setActive(false)
    }

    fun isClosed(): Boolean {
        return !isActive
    }

    interface OnAttachStateListener {
        fun onAttach()
        fun onDetach()
    }

}
