/*
 * Lazily builds and caches the content URI of the xpref provider, formed from the app package name
 * followed by ".provider.xpref".
 */
package com.bilibili.xpref

import android.content.Context
import android.net.Uri

import androidx.annotation.RestrictTo

private var sBaseUri: Uri? = null

/**
 * For internal usage only. Do not use it directly.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun getBaseUri(context: Context): Uri {
    // After the first call the cached URI is reused, and the context argument is ignored.
    if (sBaseUri == null) {
        synchronized(XprefProvider::class) {
            val pkg = context.packageName
            val builder = StringBuilder("content://").append(pkg).append(".provider.xpref")
            sBaseUri = Uri.parse(builder.toString())
        }
    }
    return sBaseUri!!
}
