/*
 * Turns a route into an Intent according to the kind of class the route targets. An Activity is
 * started directly with the merged extras and the request data. A Fragment is wrapped in
 * GeneralActivity together with the fragment extras, and any other class throws.
 */
package com.bilibili.routeui.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.ui.GeneralActivity

import javax.inject.Named
import javax.inject.Singleton

@Named("0")
@Singleton
class NativeLauncher : AbstractLauncher() {
    override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent {
        val clazz = route.clazz
        val intent: Intent
        when {
            Activity::class.java.isAssignableFrom(clazz) -> {
                intent = Intent()
                intent.setClass(context, clazz)
                intent.putExtras(createExtras(request, route))
                // The Intent data falls back to the pure URI when the request carries no explicit
                // data.
                intent.data = request.data ?: request.pureUri
            }
            // The fragment case uses createExtrasForFragment, so the hosted fragment also gets the
            // pure URL.
            Fragment::class.java.isAssignableFrom(clazz) -> {
                val args = createExtrasForFragment(request, route)
                @Suppress("UNCHECKED_CAST")
                intent = GeneralActivity.createIntent(
                    context,
                    clazz as Class<out Fragment>,
                    args
                )
            }
            else -> throw UnsupportedOperationException("$clazz is neither Activity nor android.support.v4.Fragment")
        }
        // Zero means no flags were requested, so any flags the Intent already has, including those
        // set by GeneralActivity.createIntent, are kept.
        if (request.flags != 0) {
            intent.flags = request.flags
        }
        return intent
    }
}
