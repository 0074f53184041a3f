package com.bilibili.app.lib.modx

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ModImageLoader {
    const val TAG = "modx.image"

    /**
     * Get the lifecycle from the current [Context] by walking
     * its base contexts, or null if none of them has one.
     */
    private fun lifecycle(context: Context): Lifecycle? {
        // A context that is not a ContextWrapper ends the walk at once, so the result is null.
        var curContext = context as? ContextWrapper
        while (curContext != null) {
            when (curContext) {
                is LifecycleOwner -> return curContext.lifecycle
                else -> curContext = curContext.baseContext as? ContextWrapper
            }
        }
        return null
    }

    /**
     * Create the Request object of package mod.
     * @param context You prefer to use the [Activity] or [Fragment] as the context,
     * which can make the Request be bound to their lifecycle.
     * @param lifecycle Lifecycle to bind to, default use the lifecycle of [context]
     */
    @JvmOverloads
    @JvmStatic
    fun with(context: Context, lifecycle: Lifecycle? = lifecycle(context)): ModImageRequest {
        // The request keeps only the application context. The default lifecycle is still looked up
        // from the original context, because parameter defaults are evaluated before this call.
        return ModImageRequest(context.applicationContext, lifecycle)
    }

    /**
     * Create the Request object of package mod.
     * Function to be tied to the lifecycle of the [FragmentActivity].
     */
    @JvmStatic
    fun with(activity: FragmentActivity): ModImageRequest {
        return ModImageRequest(activity.applicationContext, activity.lifecycle)
    }

    /**
     * Create the Request object of package mod.
     * Function to be tied to the lifecycle of the [Fragment]
     */
    @JvmStatic
    fun with(fragment: Fragment): ModImageRequest {
        // This throws if the fragment is not attached. Unlike the other overloads, it passes the
        // fragment's own context rather than the application context.
        return ModImageRequest(fragment.context!!, fragment.lifecycle)
    }
}
