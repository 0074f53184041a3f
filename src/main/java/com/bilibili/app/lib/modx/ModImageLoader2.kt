/*
 * Turns an activity, fragment or plain context into builders for mod-backed image requests or
 * drawable acquisition, each holding the application context plus a lifecycle. For a plain
 * context, the lifecycle is found by walking the chain of ContextWrapper base contexts until one
 * is a LifecycleOwner; if none is, it is null. The builders bind to that lifecycle when they
 * create their requests.
 */
package com.bilibili.app.lib.modx

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object ModImageLoader2 {

    /**
     * Get the lifecycle from the current [Context] by walking
     * its base contexts, or null if none of them has one.
     */
    private fun lifecycle(context: Context): Lifecycle? {
        // A context that is not a ContextWrapper casts to null, so the loop is skipped and null is
        // returned.
        var curContext = context as? ContextWrapper
        while (curContext != null) {
            when (curContext) {
                is LifecycleOwner -> return curContext.lifecycle
                else -> curContext = curContext.baseContext as? ContextWrapper
            }
        }
        return null
    }

    fun acquireDrawable(fragment: Fragment): ModDrawableAcquireRequestBuilder {
        return acquireDrawable(fragment.activity!!.applicationContext, fragment.lifecycle)
    }

    fun with(context: Context): ModImageRequestBuilder {
        // The lifecycle is looked up on the caller's context before that context is replaced by
        // the application context the builder keeps.
        return with(context.applicationContext, lifecycle(context))
    }

    fun acquireDrawable(activity: FragmentActivity): ModDrawableAcquireRequestBuilder {
        return acquireDrawable(activity.applicationContext, activity.lifecycle)
    }

    fun with(fragment: Fragment): ModImageRequestBuilder {
        return with(fragment.activity!!.applicationContext, fragment.lifecycle)
    }

    fun acquireDrawable(context: Context, lifecycle: Lifecycle): ModDrawableAcquireRequestBuilder {
        return ModDrawableAcquireRequestBuilder(context, lifecycle)
    }

    fun with(activity: FragmentActivity): ModImageRequestBuilder {
        return with(activity.applicationContext, activity.lifecycle)
    }

    /**
     * The lifecycle may be null here; the builder passes it on as it is to BiliImageLoader.with
     * when buildUri is called.
     */
    fun with(context: Context, lifecycle: Lifecycle?): ModImageRequestBuilder {
        return ModImageRequestBuilder(context, lifecycle)
    }

}
