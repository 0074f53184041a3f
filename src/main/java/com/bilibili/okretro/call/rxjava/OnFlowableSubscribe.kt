/*
 * Subscribe hook run for every Flowable. A LambdaSubscriber is wrapped in a TransformedSubscriber
 * only when its onError is the missing-handler default. The Exception is created here, so its
 * stack trace points at the subscribe call.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber

import org.reactivestreams.Subscriber

internal class OnFlowableSubscribe : BiFunction<Flowable<*>, Subscriber<*>, Subscriber<*>> {
    override fun apply(source: Flowable<*>, observer: Subscriber<*>): Subscriber<*> {
        if (observer is LambdaSubscriber<*>) {
            return if (!observer.hasCustomOnError()) {
                TransformedSubscriber(observer, Exception("Flowable subscribed here."))
            } else observer
        }
        // Subscriber types other than LambdaSubscriber are never wrapped.
        return observer
    }
}
