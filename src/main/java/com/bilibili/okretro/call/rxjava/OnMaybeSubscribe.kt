/*
 * Subscribe hook run for every Maybe. A MaybeCallbackObserver without a custom onError is wrapped
 * in a TransformedMaybeObserver with a subscribe-time Exception. This is what Maybe.subscribeBy
 * builds when no error callback is set. Any other observer passes through.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCallbackObserver

internal class OnMaybeSubscribe : BiFunction<Maybe<*>, MaybeObserver<*>, MaybeObserver<*>> {
    override fun apply(source: Maybe<*>, observer: MaybeObserver<*>): MaybeObserver<*> {
        return if (observer !is MaybeCallbackObserver<*> || observer.hasCustomOnError()) {
            observer
        } else TransformedMaybeObserver(observer, Exception("Maybe subscribed here."))
    }
}
