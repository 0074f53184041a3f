/*
 * Subscribe hook run for every Observable. A LambdaObserver without a custom onError is wrapped in
 * a TransformedObserver with a subscribe-time Exception. Such an observer comes from subscribeBy
 * with no error callback or from the no-argument subscribe. Any other observer passes through.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.LambdaObserver

internal class OnObservableSubscribe : BiFunction<Observable<*>, Observer<*>, Observer<*>> {
    override fun apply(source: Observable<*>, observer: Observer<*>): Observer<*> {
        return if (observer !is LambdaObserver<*> || observer.hasCustomOnError()) {
            observer
        } else TransformedObserver(observer, Exception("Observable subscribed here."))
    }
}
