/*
 * Runs onLoad2 once per instance through requestLoad, either right away or when the lifecycle
 * reaches STARTED.
 */
package cn.dravanor.fragment.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open abstract class BaseTabFragment : BaseFragmentV2() {
    private var loaded = false

    /**
     * A single lazy instance is kept so that removeObserver in loadOnce removes the same object
     * that requestLoad added.
     */
    private val observer by lazy {
        object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() = loadOnce()

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() = loadOnce()
        }
    }

    private fun loadOnce() {
        // The flag is set before onLoad2 runs, so a requestLoad made from inside onLoad2 returns
        // early.
        loaded = true
        onLoad2()
        lifecycle.removeObserver(observer)
    }

    protected open fun onLoad2() {}

    // Loads once; waits for the fragment to be started if it is not yet
    fun requestLoad() {
        if (loaded)
            return

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            loadOnce()
            return
        }

        lifecycle.addObserver(observer)
    }
}
