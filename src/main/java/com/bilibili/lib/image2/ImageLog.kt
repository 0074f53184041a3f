/*
 * Routes the library's log calls to a delegate from the global image configuration, or to
 * android.util.Log when no delegate is supplied, and adds a fixed prefix to every tag. Each level
 * method looks up the delegate again on every call, so a supplier set later takes effect at once.
 */
package com.bilibili.lib.image2

import android.util.Log
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ImageLog {

    /**
     * Added to the front of every tag, so the tag "Fetch" becomes "IMG_REQ_Fetch".
     */
    private const val PRE_TAG = "IMG_REQ_"

    private fun getLogDelegate(): ImageLogDelegate? {
        return BiliImageInitializationConfig.imageConfig.imageLodDelegateSupplier?.get()
    }

    @JvmOverloads
    fun v(tag: String, name: String, t: Throwable? = null) {
        val fullTag = "$PRE_TAG$tag"
        // The takeIf predicate logs and then returns true, so a present delegate gives a non-null
        // result. The Log fallback runs only when the supplier or its result is null, and the
        // other levels repeat this pattern.
        getLogDelegate()?.takeIf {
            it.v(fullTag, name, t)
            true
        } ?: Log.v(fullTag, name, t)
    }

    @JvmOverloads
    fun d(tag: String, name: String, t: Throwable? = null) {
        val fullTag = "$PRE_TAG$tag"
        getLogDelegate()?.takeIf {
            it.d(fullTag, name, t)
            true
        } ?: Log.d(fullTag, name, t)
    }

    @JvmOverloads
    fun i(tag: String, name: String, t: Throwable? = null) {
        val fullTag = "$PRE_TAG$tag"
        getLogDelegate()?.takeIf {
            it.i(fullTag, name, t)
            true
        } ?: Log.i(fullTag, name, t)
    }

    @JvmOverloads
    fun e(tag: String, name: String, t: Throwable? = null) {
        val fullTag = "$PRE_TAG$tag"
        getLogDelegate()?.takeIf {
            it.e(fullTag, name, t)
            true
        } ?: Log.e(fullTag, name, t)
    }


    @JvmOverloads
    fun w(tag: String, name: String, t: Throwable? = null) {
        val fullTag = "$PRE_TAG$tag"
        getLogDelegate()?.takeIf {
            it.w(fullTag, name, t)
            true
        } ?: Log.w(fullTag, name, t)
    }

    interface ImageLogDelegate {
        fun v(tag: String, name: String, t: Throwable? = null)

        fun d(tag: String, name: String, t: Throwable? = null)

        fun i(tag: String, name: String, t: Throwable? = null)

        fun w(tag: String, name: String, t: Throwable? = null)

        fun e(tag: String, name: String, t: Throwable? = null)
    }
}
