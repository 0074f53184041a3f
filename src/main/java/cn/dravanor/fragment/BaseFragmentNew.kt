/*
 * Inflates a given layout and offers helpers for toasts, UI-thread work and shared preferences.
 * Both toast helpers go through runIfVisible, which acts only while isVisible is true and then
 * calls runOnActivity. runOnActivity finds the hosting activity from the context and posts the
 * block to it with runOnUiThread. Each toast call passes the fragment's lifecycle along.
 */
package cn.dravanor.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.dravanor.utils.findActivity
import cn.dravanor.utils.showToastResWithLifecycle
import cn.dravanor.utils.showToastWithLifecycle

open class BaseFragmentNew constructor(private val layoutId: Int = 0) : Fragment() {

    protected fun showToastRes(resId: Int) = runIfVisible {
        context?.showToastResWithLifecycle(lifecycle, resId)
    }

    protected fun runIfVisible(doing: (Activity) -> Unit) {
        if (isVisible) {
            runOnActivity(doing)
        }
    }

    protected fun showToast(msg: String) = runIfVisible {
        context?.showToastWithLifecycle(lifecycle, msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutId, container, false)

    /**
     * Does nothing when there is no context or findActivity returns null, so callers cannot tell
     * whether the block ran.
     */
    protected fun runOnActivity(doing: (Activity) -> Unit) {
        context?.findActivity()?.apply {
            runOnUiThread { doing(this) }
        }
    }

    /**
     * Null when getPreferences is null, that is, with no context or no activity found.
     */
    protected fun getEditor(name: String): SharedPreferences.Editor? = getPreferences(name)?.edit()

    protected fun getPreferences(name: String): SharedPreferences? {
        return context?.findActivity()?.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
