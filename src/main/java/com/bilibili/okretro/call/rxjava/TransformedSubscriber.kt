/*
 * Reactive Streams version of the same wrapping: the Subscriber receives the subscription, items
 * and completion as sent, and errors merged with the tracker into a CompositeException. Demand
 * requested through the subscription is not altered, since the subscription is passed on as is.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.exceptions.CompositeException
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class TransformedSubscriber<T: Any>(
    val source: Subscriber<T>,
    val tracker: Exception
) : Subscriber<T> {
    override fun onError(t: Throwable) {
        source.onError(CompositeException(t, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }

    override fun onNext(item: T) {
        source.onNext(item)
    }

    override fun onSubscribe(subscription: Subscription) {
        source.onSubscribe(subscription)
    }
}
