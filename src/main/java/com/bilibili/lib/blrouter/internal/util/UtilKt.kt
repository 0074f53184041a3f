/*
 * Launches the activity for a route request and reports the outcome as a RouteResponse. The
 * launcher is chosen in order: the fragment if given, else the context as an Activity, else the
 * plain context with new-task flags. Any pre intents are started ahead of cur as one stack, except
 * on the fragment or request-code paths, which ignore them.
 */
package com.bilibili.lib.blrouter.internal.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse

fun standardLaunch(
    context: Context,
    fragment: Fragment?,
    request: RouteRequest,
    cur: Intent,
    vararg pre: Intent
): RouteResponse {
    return try {
        if (context is Activity) {
            // -1 for both means no custom animation; if either one is set, both values are passed.
            if (request.animIn != -1 || request.animOut != -1) {
                context.overridePendingTransition(request.animIn, request.animOut)
            }
        }
        if (fragment != null) {
            // A request code of zero or more asks for a result; a negative code means a plain
            // start.
            if (request.requestCode >= 0) {
                fragment.startActivityForResult(cur, request.requestCode, request.options)
            } else {
                fragment.startActivity(cur, request.options)
            }
        } else {
            if (context is Activity) {
                if (request.requestCode >= 0) {
                    context.startActivityForResult(cur, request.requestCode, request.options)
                } else if (pre.isEmpty()) {
                    context.startActivity(cur, request.options)
                } else {
                    // Putting pre first leaves cur on top, e.g. pre=[A,B] starts A, then B, then
                    // cur.
                    context.startActivities(pre.toList().plus(cur).toTypedArray(), request.options)
                }
            } else {
                // A context that is not an Activity has no task of its own, so launching from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                cur.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (pre.isEmpty()) {
                    context.startActivity(cur, request.options)
                } else {
                    // In startActivities the first intent opens the new task, so it carries the
                    // flag too.
                    pre[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivities(pre.toList().plus(cur).toTypedArray(), request.options)
                }
            }
        }
        RouteResponse(RouteResponse.Code.OK, request)
    } catch (e: RuntimeException) {
        RouteResponse(RouteResponse.Code.ERROR, request, e.toString(), e)
    }
}
