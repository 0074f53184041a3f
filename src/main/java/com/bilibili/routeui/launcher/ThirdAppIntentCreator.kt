/*
 * Builds an Intent for another app entirely from values that the caller packs into the request's
 * default extra bundle: action, categories, data URI, extras and flags. Each value is applied only
 * when it is present. The flags are masked so that the Intent can never carry URI permission
 * grants.
 */
package com.bilibili.routeui.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.bilibili.droid.BundleUtil
import com.bilibili.lib.blrouter.IntentCreator
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest

class ThirdAppIntentCreator : IntentCreator {
    override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent? {
        val intent = Intent()
        // Without this bundle the result is an empty Intent, with no action, data or extras.
        val extra = request.extras.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        extra?.getString(INTENT_ACTION)?.let { intent.action = it }
        extra?.getStringArray(INTENT_CATEGORYS)?.forEach { intent.addCategory(it) }
        extra?.getString(INTENT_DATA)?.let { intent.data = Uri.parse(it) }
        // replaceExtras discards any extras set earlier and uses this bundle as the whole set of
        // extras.
        extra?.getBundle(INTENT_EXTRA)?.let { intent.replaceExtras(it) }
        // For example, if the caller passes FLAG_ACTIVITY_NEW_TASK together with
        // FLAG_GRANT_READ_URI_PERMISSION, only FLAG_ACTIVITY_NEW_TASK remains. Bundle.getInt
        // returns 0 for a missing key, so the flags are then set to 0.
        extra?.getInt(INTENT_FLAGS)?.let { intent.flags = it and URI_GRANT_FLAGS.inv() }
        return intent
    }

    companion object {
        const val SCHEME = "bilibili://thirdapp"
        const val INTENT_ACTION = "intent.action"
        const val INTENT_CATEGORYS = "intent.categorys"
        const val INTENT_DATA = "intent.data"
        const val INTENT_EXTRA = "intent.extra"
        const val INTENT_FLAGS = "intent.flags"

        /**
         * These are all four URI grant bits, and the code above clears them from the caller's
         * flags.
         */
        private const val URI_GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
    }
}
