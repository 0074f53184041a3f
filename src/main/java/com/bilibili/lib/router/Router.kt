/*
 * Routes go through one shared instance from global(), whose map and release hand actions to
 * ActionHelper by URI. with starts a RouterBuilder that gathers string extras and OR-ed flags.
 * open and call each build a fresh RouteRequest from those and pass it to BLRouter with the
 * builder's context; call also returns the response's obj.
 */
package com.bilibili.lib.router

import android.content.Context
import android.net.Uri
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.router.compat.ActionHelper

/**
 * The old router's entry, kept for the libraries that still call it: actions map onto BLRouter
 * routes through ActionHelper, and pages open through BLRouter.
 */
class Router private constructor() {

    fun map(uri: String, action: Action<*>): Router {
        ActionHelper.addAction(uri, action)
        return this
    }

    fun release(uri: String): Router {
        // The string is parsed into a Uri here, whereas map passes the raw string on.
        ActionHelper.removeAction(Uri.parse(uri))
        return this
    }

    fun with(context: Context?): RouterBuilder = RouterBuilder(context)

    /**
     * One request: its arguments and intent flags, then open (a page) or call (an action).
     */
    class RouterBuilder internal constructor(private val context: Context?) {
        private val extras = HashMap<String, String>()
        private var flags = 0

        fun with(key: String, value: String?): RouterBuilder {
            // A null value is skipped: it neither stores nor removes the key, so an earlier value
            // for that key survives.
            if (value != null) extras[key] = value
            return this
        }

        fun add(flags: Int): RouterBuilder {
            // Flags are OR-ed and never replaced, so add(0x1) then add(0x4) leaves 0x5, and no
            // call clears a bit.
            this.flags = this.flags or flags
            return this
        }

        fun open(uri: String) {
            BLRouter.routeTo(request(uri), context)
        }

        fun call(uri: String): Any? = BLRouter.routeTo(request(uri), context).obj

        // Built fresh on each open or call, so extras added after one request still apply to the
        // next.
        private fun request(uri: String): RouteRequest = RouteRequest.Builder(uri)
            .flags(flags)
            .extras { putAll(extras) }
            .build()
    }

    companion object {
        private val GLOBAL = Router()

        @JvmStatic
        fun global(): Router = GLOBAL
    }
}
