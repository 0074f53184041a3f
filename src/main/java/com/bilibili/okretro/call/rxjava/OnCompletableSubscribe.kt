/*
 * Subscribe hook run for every Completable. An observer that handles errors itself is returned
 * unchanged. Any other observer is wrapped in a TransformedCompletableObserver together with an
 * Exception built at subscribe time, whose stack trace records where the subscription was made.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver

internal class OnCompletableSubscribe : BiFunction<Completable, CompletableObserver, CompletableObserver> {
    /**
     * Example: subscribeBy with only onComplete passes ON_ERROR_MISSING, so the
     * CallbackCompletableObserver has no custom onError and gets wrapped. An
     * EmptyCompletableObserver is always wrapped.
     */
    override fun apply(source: Completable, observer: CompletableObserver): CompletableObserver {
        // Only observers without their own error handling are wrapped
        return if (observer !is EmptyCompletableObserver && (observer !is CallbackCompletableObserver || observer.hasCustomOnError())) {
            observer
        } else TransformedCompletableObserver(observer, Exception("Completable subscribed here."))
    }
}
