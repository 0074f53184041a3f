/*
 * Route call that also exposes a nullable context and fragment, a non-null listener, and a clone
 * typed as InternalRouteCall.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.RouteCall
import com.bilibili.lib.blrouter.RouteListener

interface InternalRouteCall: RouteCall {

    val context: Context?

    val fragment: Fragment?

    override val listener: RouteListener

    override fun clone(): InternalRouteCall
}
