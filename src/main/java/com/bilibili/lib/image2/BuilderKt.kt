@file:JvmName("BuilderKt")

package com.bilibili.lib.image2

import android.content.Context
import android.content.ContextWrapper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import tv.danmaku.android.log.LogFacade

// Walks the ContextWrapper chain for a LifecycleOwner; otherwise falls back to the shared global lifecycle unless disabled.
internal fun Context.lifecycle(): Lifecycle? {
	var context: Context? = this
	// The walk stops at the first LifecycleOwner; reaching a non-wrapper base context ends the
	// search.
	while (context is ContextWrapper) {
		if (context is LifecycleOwner) {
			return (context as LifecycleOwner).lifecycle
		}
		context = context.baseContext
	}
	// The result is null only when the global-lifecycle switch is on.
	return if (BiliImageLoader.disableGlobalLifecycle().not()) {
		LogFacade.error(Builder.IMAGE_TAG, "use global lifecycle!!!")
        Builder.sGlobalLifecycle.value
	} else
		null
}
