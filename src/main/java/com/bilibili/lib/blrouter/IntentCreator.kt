/*
 * A single-method interface that turns a request and its matched route into an Intent for the
 * given context.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent

/**
 * Builds the Intent for a matched route, or null when it can't.
 */
interface IntentCreator {
    fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent?
}
