package com.bilibili.app.lib.imageloaderx

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ImageLoaderX {

    const val TAG = "imageloaderx.image"

    /**
     * Create [ImageRequestX] using a [Context] instance
     *
     * The request is always created with the application context.
     * If the [Context] can be resolved to a [androidx.lifecycle.LifecycleOwner] (via [android.content.ContextWrapper.getBaseContext])
     * then the request is created with [Lifecycle] awareness.
     * If you explicitly pass the [lifecycle] parameter, that [lifecycle] is used instead of the one resolved from [context].
     */
    @JvmOverloads
    @JvmStatic
    fun with(context: Context, lifecycle: Lifecycle? = null): ImageRequestX {
        // The application context keeps an Activity out of the request. The lifecycle is still
        // resolved from the original context, because the application context would resolve to
        // null.
        val uniformedContext = context.applicationContext
        val uniformedLifecycle = lifecycle ?: context.lifecycle()
        return ImageRequestX(uniformedContext, uniformedLifecycle)
    }

    @JvmStatic
    fun with(activity: FragmentActivity): ImageRequestX {
        return ImageRequestX(activity.applicationContext, activity.lifecycle)
    }
    @JvmStatic
    fun with(fragment: Fragment): ImageRequestX {
        // Unlike the other overloads, this passes the fragment's own context. It throws if the
        // fragment is not attached.
        return ImageRequestX(fragment.context!!,fragment.lifecycle)
    }
}
