/*
 * Rewrites routed requests before passing them on. An exact match of URI_INTERCEPT or
 * URI_LESSONS_MODE_CLOSE adds the matching page type under PAGE_TYPE, and a request from an
 * Application context gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

class LessonsModeRouteInterceptor : RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val sourceUri = chain.request.targetUri
        var pageType: String? = null
        // The whole URI string is compared, so any added query or fragment prevents a match and no
        // PAGE_TYPE extra is added.
        if (TextUtils.equals(sourceUri.toString(), URI_INTERCEPT)) {
            pageType = LessonsModeActivity.PAGE_TYPE_INTERCEPT.toString()
        } else if (TextUtils.equals(sourceUri.toString(), URI_LESSONS_MODE_CLOSE)) {
            pageType = LessonsModeActivity.PAGE_TYPE_CLOSE.toString()
        }

        val requestBuilder = chain.request.newBuilder()
        if (!TextUtils.isEmpty(pageType)) {
            requestBuilder.extras {
                put(LessonsModeActivity.PAGE_TYPE, pageType!!)
            }
        }

        // Android requires a new task when an activity is started from a non-activity context.
        if (chain.context is Application) {
            requestBuilder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return chain.next(requestBuilder.build())
    }
}
