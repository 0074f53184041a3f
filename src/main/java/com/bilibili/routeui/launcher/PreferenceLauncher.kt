/*
 * Opens the route's class inside the preference activity that a PreferenceActivityProvider
 * supplies through BLRouter. The route class name goes into the extras so that the host activity
 * knows which fragment to show.
 */
package com.bilibili.routeui.launcher

import android.content.Context
import android.content.Intent

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest

class PreferenceLauncher : AbstractLauncher() {
    @Suppress("RedundantVisibilityModifier")
    public override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent? {
        // Both the provider and its class may be absent, and either one leads to the null result.
        val protocol: PreferenceActivityProvider? = BLRouter.get(PreferenceActivityProvider::class.java)
        if (protocol != null) {
            val klass = protocol.preferenceActivityClass
            if (klass != null) {
                val intent = Intent(context, klass)
                val args = createExtras(request, route)
                args.putString("extra:key:fragment", route.clazz.name)
                intent.putExtras(args)
                if (request.flags != 0) {
                    intent.flags = request.flags
                }
                return intent
            }
        }
        // A null result makes AbstractLauncher.launch answer UNSUPPORTED.
        return null
    }
}
