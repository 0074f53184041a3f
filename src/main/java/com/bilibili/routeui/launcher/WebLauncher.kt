/*
 * Builds the launch Intent for web routes in the same way as the native launcher. An Activity
 * class is targeted directly, and a Fragment class is hosted in GeneralActivity, while any other
 * class throws UnsupportedOperationException.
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

@Named("1")
@Singleton
class WebLauncher : AbstractLauncher() {
    override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent {
        val clazz = route.clazz
        val intent = when {
            // The Activity gets the merged extras, and the request data or else the pure URI as
            // the Intent data.
            Activity::class.java.isAssignableFrom(clazz) -> {
                Intent().apply {
                    setClass(context, clazz)
                    putExtras(createExtras(request, route))
                    data = request.data ?: request.pureUri
                }
            }
            // The Fragment is hosted by GeneralActivity, with extras that include the pure URL.
            Fragment::class.java.isAssignableFrom(clazz) -> {
                @Suppress("UNCHECKED_CAST")
                GeneralActivity.createIntent(
                    context,
                    clazz as Class<out Fragment>,
                    createExtrasForFragment(request, route)
                )
            }
            else -> throw UnsupportedOperationException("$clazz is neither Activity nor android.support.v4.Fragment")
        }
        // Nonzero request flags replace every flag on the Intent, while zero leaves the existing
        // flags unchanged.
        if (request.flags != 0) {
            intent.flags = request.flags
        }
        return intent
    }
}
