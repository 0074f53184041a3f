/*
 * Fire and forget: it returns nothing, and both the context and extra must be non-null.
 */
package com.bilibili.moduleservice.share

import android.content.Context
import android.os.Bundle

/**
 * Shares the content in extra to a third-party app; the result comes back through the extra's
 * "callback_url" route.
 */
interface ShareService {
    fun shareTo(context: Context, extra: Bundle)
}
