/*
 * Kotlin extensions for checking lifecycle state and reacting to destruction. A Context yields a
 * lifecycle only when it is itself a LifecycleOwner.
 */
@file:JvmName("LifecycleUtilKt")

package cn.dravanor.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

inline val Context?.lifecycle: Lifecycle?
    get() = (this as? LifecycleOwner)?.lifecycle

inline val LifecycleOwner.isCreated: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

inline val LifecycleOwner.isStarted: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/**
 * Does nothing on a null lifecycle. Otherwise it adds an observer that runs `callback` when the
 * owner reaches onDestroy.
 */
fun Lifecycle?.addDestroyCallback(callback: () -> Unit) {
    this?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            callback()
        }
    })
}
