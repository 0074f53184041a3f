/*
 * Holds a search keyword and a result list, and delays the actual load until the fragment is
 * started. search only records the keyword and marks a search as pending. resumePendingSearch then
 * either runs loadData(1) right away or registers a lifecycle observer that runs it on the next
 * start or resume. So search must be followed by resumePendingSearch for anything to load.
 */
package cn.dravanor.fragment.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.dravanor.fragment.base.BaseTabFragment
import kotlin.jvm.JvmField

abstract class SearchTabFragment<T> : BaseTabFragment() {
    @JvmField
    protected val results = mutableListOf<T>()

    @JvmField
    protected var keyword = ""

    /**
     * Set by search and cleared by performPendingSearch; it makes resumePendingSearch a no-op when
     * nothing is queued.
     */
    private var hasPendingSearch = false

    // Runs the pending search once the fragment has started
    private val mObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                performPendingSearch()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                performPendingSearch()
            }
        }
    }

    private fun performPendingSearch() {
        // Clearing the flag and detaching the observer keeps a later start or resume from
        // repeating the same search.
        hasPendingSearch = false
        loadData(1)
        lifecycle.removeObserver(mObserver)
    }

    fun resumePendingSearch() {
        if (!hasPendingSearch) {
            return
        }
        // Already started, so the search runs now instead of waiting for a lifecycle event.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            performPendingSearch()
            return
        }
        lifecycle.addObserver(mObserver)
    }

    protected abstract fun loadData(type: Int)

    open fun search(keyword: String) {
        this.keyword = keyword
        hasPendingSearch = true
    }
}
