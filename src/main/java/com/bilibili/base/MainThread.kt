@file:JvmName("MainThread")

package com.bilibili.base

import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/*
 * Utility methods to run codes on main-thread
 */

/**
 * Check is current thread main thread
 */
fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

/**
 * Post a runnable to main-thread
 */
fun postOnMainThread(action: Runnable) {
    BiliContext.mainHandler.post(action)
}

/**
 * If we are currently on main-thread, then run it directly
 * otherwise we will post into main-thread
 */
fun runOnMainThread(action: Runnable) {
    // Runs synchronously when already on the main thread, so unlike postOnMainThread the action
    // has finished before this returns.
    if (isMainThread()) {
        action.run()
    } else {
        BiliContext.mainHandler.post(action)
    }
}

/**
 * Post a lambda to main-thread
 * Will be executed when next message turn
 */
fun postOnMainThread(action: () -> Unit) {
    BiliContext.mainHandler.post { action() }
}

/**
 * If we are currently on main-thread, then run it directly
 * otherwise we will post into main-thread
 */
fun runOnMainThread(action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else {
        BiliContext.mainHandler.post { action() }
    }
}

/**
 * Block a runnable to main-thread
 * We will run in current thread if it's already mian-thread
 * We will block current thread to run because we are on non-main-thread
 */
fun blockOnMainThread(action: Runnable) {
    // Running directly here is required: posting and then waiting from the main thread would block
    // the very thread that must run the task, so it would never finish.
    if (isMainThread()) {
        action.run()
    } else {
        // Unit is a placeholder result; get() is used only to wait for the action and surface its
        // exception.
        val task = FutureTask(action, Unit)
        BiliContext.mainHandler.post(task)
        task.getOrThrow()
    }
}

/**
 * Block a lambda to main-thread
 * We will run in current thread if it's already mian-thread
 * We will block current thread to run because we are on non-main-thread
 */
fun <T> blockOnMainThread(block: () -> T): T {
    return if (isMainThread()) {
        block()
    } else {
        val task = FutureTask<T> { block() }
        BiliContext.mainHandler.post(task)
        task.getOrThrow()
    }
}

/**
 * Block a Java-Style callable to main-thread
 * We will run in current thread if it's already mian-thread
 * We will block current thread to run because we are on non-main-thread
 */
fun <T> blockOnMainThread(call: Callable<T>): T {
    return if (isMainThread()) {
        call.call()
    } else {
        val task = FutureTask<T>(call)
        BiliContext.mainHandler.post(task)
        task.getOrThrow()
    }
}

/**
 * Get the result from the [FutureTask]
 * This method will not throw [ExecutionException]
 * Just throw the cause of it.
 */
private fun <T> FutureTask<T>.getOrThrow(): T {
    // Callers see the action's own exception rather than the ExecutionException wrapper; the
    // wrapper is rethrown only when it has no cause.
    return try {
        get()
    } catch (e: ExecutionException) {
        // c'mom java, I hate non-null by default !!!
        throw e.cause ?: e
    } catch (e: InterruptedException) {
        throw IllegalStateException(e)
    }
}
