/*
 * Base fragment that inflates the layout given by getLayoutId and routes saved-state handling
 * through overridable hooks. Before super.onCreate, it passes the arguments bundle and then the
 * saved bundle through readArguments, so saved values can override the arguments.
 * onSaveInstanceState and onViewStateRestored call the subclass hooks before the framework does.
 * The helpers show toasts only while the fragment is resumed and visible, posting them to the
 * activity's UI thread, and touch preferences only while a context exists.
 */
package cn.dravanor.fragment.base

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import cn.dravanor.paging.ViewEvents
import cn.dravanor.utils.LikeRequestUtil
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText

abstract class BaseFragmentV2 : Fragment() {

    abstract fun getLayoutId(): Int

    /**
     * The default reuses readArguments, so keys a subclass writes in onSaveState are parsed the
     * same way as its arguments.
     */
    protected open fun readSavedState(savedInstanceState: Bundle?) {
        readArguments(savedInstanceState)
    }

    protected open fun readArguments(bundle: Bundle?) {}

    protected open fun onSaveState(outState: Bundle) {}

    protected open fun onStateRestored(savedInstanceState: Bundle?) {}

    protected fun createRequest(cb: ViewEvents): RequestCallback = LikeRequestUtil.createResponseCallback(context, cb)

    /**
     * When the fragment is hidden or detached, the block is dropped rather than queued.
     */
    protected fun runOnUiThreadIfVisible(block: Runnable) {
        if (!isVisible)
            return
        activity?.runOnUiThread(block)
    }

    protected fun withPrefs(name: String, block: (SharedPreferences.() -> Unit)) {
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
            ?.let(block)
    }

    protected fun editPrefs(name: String, block: (SharedPreferences.Editor.() -> Unit)) {
        withPrefs(name) {
            // Changes are written with apply() after the block runs, so the write to disk happens
            // asynchronously.
            edit()?.apply {
                block()
                apply()
            }
        }
    }

    protected fun showToastById(id: Int) {
        showToastWhenResumed(getString(id))
    }

    /**
     * A message requested while the fragment is not resumed is discarded, not deferred.
     */
    protected fun showToastWhenResumed(msg: String) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED)
            runOnUiThreadIfVisible(Runnable { showToastSafely(msg) })
    }

    protected fun withActivity(block: (Activity) -> Unit) {
        activity?.let(block)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        readArguments(arguments)
        readSavedState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        onSaveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        onStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    private fun showToastSafely(msg: String) {
        context?.also { it.showToastText(msg) }
    }
}
