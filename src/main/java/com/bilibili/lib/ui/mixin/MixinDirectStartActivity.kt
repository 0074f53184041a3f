/*
 * Overrides Activity.startActivityForResult so that, while DebugSwitch is enabled, an explicit
 * intent aimed at this app's own package throws instead of launching. A launch counts as a hit
 * only when the intent has no action, names a component in this package, and that class is not
 * whitelisted. On a hit it logs the first app-side caller frame and throws. Otherwise the intent
 * goes on to the framework. The whitelist comes from an IStartActivity service looked up through
 * BLRouter.
 */
package com.bilibili.lib.ui.mixin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bilibili.base.BiliContext
import com.bilibili.base.packageName
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.spy.api.Mixin

import tv.danmaku.android.log.LogFacade
import tv.danmaku.android.util.DebugSwitch

@Mixin(target = Activity::class, inSelf = false)
abstract class MixinDirectStartActivity : Activity() {
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // The extra defaults to true, so an intent without it is checked; only an explicit false
        // skips the check.
        if (DebugSwitch.isEnabled()
                && intent.getBooleanExtra("blrouter.native.start", true)) {
            var hit = false
            // Intents with an action are never hits, even if they also name a component.
            if (intent.action == null) {
                intent.component?.let {
                    // A null component leaves hit false.
                    hit = it.packageName == BiliContext.packageName && !it.className.inWhiteList()
                }
            }
            if (hit) {
                throw IllegalStateException("Use 'BLRouter.routeTo()' instead").apply {
                    // Picks the first frame from app code outside the spy package, so the log
                    // points at the code that started the activity directly.
                    stackTrace.find {
                        !it.className.startsWith("com.bilibili.lib.spy")
                                && (it.className.startsWith("com.bilibili") || it.className.startsWith("tv.danmaku.bili"))
                    }?.let {
                        LogFacade.v("DirectStartActivity", "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber}), use 'BLRouter.routeTo()' instead")
                    }
                }
            }
        }
        // Only non-hit launches get here, since a hit has already thrown.
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * A missing IStartActivity service, a null list or an empty list all count as whitelisted, so
     * the check only applies once a non-empty list exists; with a list of [A], class A passes and
     * class B is a hit.
     */
    private fun String.inWhiteList(): Boolean {
        return BLRouter.get(IStartActivity::class.java)?.whiteList?.let {
            if (it.isEmpty()) true else this in it
        } ?: true
    }
}
