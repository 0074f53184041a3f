/*
 * Calls onFirstVisible the first time ensureLoaded finds the fragment at least started, or else at
 * the next ON_START or ON_RESUME event. The loaded flag makes later ensureLoaded calls return
 * early, and markLoaded removes the lazily made observer.
 */
package cn.dravanor.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 希望に合わせて見えるようになるタブ用の基底クラス．
 */
abstract class BaseTabFragment constructor(layoutId: Int = 0) : BaseFragmentNew(layoutId) {

    private var loaded = false

    private fun markLoaded() {
        loaded = true
        onFirstVisible()
        lifecycle.removeObserver(observer)
    }

    /**
     * 読み込まれた．
     *
     * 各自が実装してね．
     */
    protected open fun onFirstVisible() = Unit

    fun ensureLoaded() {
        if (loaded) return
        val lifecycle = lifecycle
        val state = lifecycle.currentState
        // STARTED includes RESUMED, so a resumed fragment loads right away.
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            markLoaded()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    /**
     * Both handlers call markLoaded; the first event that arrives removes the observer.
     */
    private val observer by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                markLoaded()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                markLoaded()
            }
        }
    }
}
