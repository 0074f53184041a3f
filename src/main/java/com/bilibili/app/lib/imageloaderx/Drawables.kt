/*
 * Entry points, callable as statics from Java, that pair a context with a Lifecycle and return a
 * fresh DrawableRequest.Builder.
 */
package com.bilibili.app.lib.imageloaderx

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlin.jvm.JvmStatic

/**
 * Entry point for building a [DrawableRequest] bound to a [Lifecycle].
 */
object Drawables {

    internal const val TAG = "imageloaderx.drawables"

    @JvmStatic
    fun with(context: Context, lifecycle: Lifecycle): DrawableRequest.Builder {
        // The builder keeps the application context, not the one passed in.
        return DrawableRequest.Builder(context.applicationContext, lifecycle)
    }

    @JvmStatic
    fun with(activity: FragmentActivity): DrawableRequest.Builder {
        return DrawableRequest.Builder(activity.applicationContext, activity.lifecycle)
    }

    @JvmStatic
    fun with(fragment: Fragment): DrawableRequest.Builder {
        // Unlike the other overloads, this passes the fragment's own context, and the !! throws if
        // the fragment is not attached.
        return DrawableRequest.Builder(fragment.context!!, fragment.lifecycle)
    }

}
