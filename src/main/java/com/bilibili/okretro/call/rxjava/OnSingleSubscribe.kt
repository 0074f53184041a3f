/*
 * Subscribe hook run for every Single. A ConsumerSingleObserver without a custom onError is
 * wrapped in a TransformedSingleObserver with a subscribe-time Exception. This covers
 * Single.subscribeBy with no error callback. Any other observer is returned unchanged.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

internal class OnSingleSubscribe : BiFunction<Single<*>, SingleObserver<*>, SingleObserver<*>> {
    override fun apply(source: Single<*>, observer: SingleObserver<*>): SingleObserver<*> {
        return if (observer !is ConsumerSingleObserver<*> || observer.hasCustomOnError()) {
            observer
        } else TransformedSingleObserver(observer, Exception("Single subscribed here."))
    }
}
