/*
 * Runs routes that were registered as actions. It gets the Action from the route's provider and
 * builds a Bundle from the request extras, the filled path variables and the pure request URI. It
 * then returns the result of act inside an OK response.
 */
package com.bilibili.lib.router.compat

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.compat.ActionRoutesBean
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteInfo
import com.bilibili.lib.router.Action
import com.bilibili.lib.router.RouteParams
import javax.inject.Named
import javax.inject.Singleton

@Named("-1")
@Singleton
class ActionLauncher : Launcher() {

    override fun launch(context: Context, fragment: Fragment?, request: RouteRequest, route: RouteInfo): RouteResponse {
        // Both casts assume an InternalRouteInfo whose routes are an ActionRoutesBean; anything
        // else throws ClassCastException.
        val actionRoutesBean = (route as InternalRouteInfo).routes as ActionRoutesBean
        val action = actionRoutesBean.actionProvider.get() as Action<*>

        val bundle = request.extras.toBundle()
        // path variables left as unfilled ":name" placeholders are skipped
        route.pathVariable.filterNot { (key, value) -> isPlaceholderValue(key, value) }
                .forEach { (key, value) -> bundle.putString(key, value) }
        // This key is written after the path variables, so it overwrites any path variable with
        // the same name.
        bundle.putString("route_uri_actual", request.pureUri.toString())

        val o = action.act(RouteParams(context, request.targetUri, bundle))
        // The action's return value goes back as obj; the code is OK whenever act returns without
        // throwing.
        return RouteResponse(RouteResponse.Code.OK, request, obj = o, flags = 2)
    }

    /**
     * For key "id", the value ":id" counts as a placeholder, while ":" alone or ":name" is kept.
     */
    private fun isPlaceholderValue(key: String, value: String) =
            value.startsWith(":") && value.length > 1 && value.substring(1) == key
}
