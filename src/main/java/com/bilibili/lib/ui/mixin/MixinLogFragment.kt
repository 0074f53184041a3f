/*
 * Adds verbose logging under the FragmentLifecycle tag to Fragment's lifecycle callbacks and to
 * its show/hide callbacks from IFragmentVisible. Each line carries the class name and hash code so
 * separate instances can be told apart. Every lifecycle override logs first and then calls super.
 */
package com.bilibili.lib.ui.mixin

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bilibili.lib.spy.api.Mixin
import com.bilibili.lib.ui.mixin.FragmentVisibleManager.IFragmentVisible

import tv.danmaku.android.log.LogFacade

@Mixin(target = Fragment::class, inSelf = false)
abstract class MixinLogFragment : Fragment(), IFragmentVisible {
    /**
     * Built lazily on first use, so it holds the runtime class name of the concrete fragment plus
     * this instance's hashCode.
     */
    private val className by lazy { "${javaClass.name}@${hashCode()}" }

    /**
     * Final, so subclasses cannot remove the show log; lastFlag is ignored.
     */
    final override fun callFragmentShow(lastFlag: Flag) {
        LogFacade.verbose_i(LOGTAG, "$className - show")
    }

    final override fun callFragmentHide(lastFlag: Flag) {
        LogFacade.verbose_i(LOGTAG, "$className - hide")
    }

    /**
     * Logging before super puts the entry ahead of anything the superclass call logs or does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LogFacade.verbose_i(LOGTAG, "$className - onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        LogFacade.verbose_i(LOGTAG, "$className - onStart")
        super.onStart()
    }

    override fun onResume() {
        LogFacade.verbose_i(LOGTAG, "$className - onResume")
        super.onResume()
    }

    override fun onPause() {
        LogFacade.verbose_i(LOGTAG, "$className - onPause")
        super.onPause()
    }

    override fun onStop() {
        LogFacade.verbose_i(LOGTAG, "$className - onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        LogFacade.verbose_i(LOGTAG, "$className - onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        LogFacade.verbose_i(LOGTAG, "$className - onDestroy")
        super.onDestroy()
    }
}
