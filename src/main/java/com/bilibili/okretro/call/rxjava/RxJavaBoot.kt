/*
 * Installs global RxJava plugins at startup: an error handler, a fixed-size IO scheduler and
 * subscribe hooks for all five reactive types. The plugins are then locked. Lockdown makes every
 * later RxJavaPlugins setter throw, so it must come last, boot can succeed only once, and nothing
 * can replace these settings afterwards.
 */
package com.bilibili.okretro.call.rxjava

import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.Executors

object RxJavaBoot {
    @JvmStatic
    fun boot() {
        // A Throwable that is not an Exception is rethrown; RxJavaPlugins then passes it to the
        // thread's uncaught-exception handler. An Exception is only reported to Bugly, and the app
        // keeps running.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            if (e !is Exception) {
                throw BiliRxException(e.message, e)
            } else {
                CrashReport.postCatchedException(BiliRxException(e.message, e))
            }
        }

        // Replaces the default IO scheduler with a pool of 10 threads. This handler applies only
        // if Schedulers has not been initialized before boot runs.
        RxJavaPlugins.setInitIoSchedulerHandler {
            Schedulers.from(Executors.newFixedThreadPool(
                10, RxThreadFactory("BiliCachedThreadScheduler")
            ))
        }

        RxJavaPlugins.setOnObservableSubscribe(OnObservableSubscribe())
        RxJavaPlugins.setOnSingleSubscribe(OnSingleSubscribe())
        RxJavaPlugins.setOnMaybeSubscribe(OnMaybeSubscribe())
        RxJavaPlugins.setOnFlowableSubscribe(OnFlowableSubscribe())
        RxJavaPlugins.setOnCompletableSubscribe(OnCompletableSubscribe())

        RxJavaPlugins.lockdown()
    }
}
