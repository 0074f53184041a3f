/*
 * Adds a per-item callback to the inherited completion and error callbacks. Observable.subscribeBy
 * and Flowable.subscribeBy share it; the last call to nextConsumer or onNext wins.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

class ObservableFlowableSubscriberBuilder<T : Any, S> : CompletableSubscriberBuilder() {
    /**
     * Defaults to an empty consumer, so items are dropped when no onNext is given.
     */
    @PublishedApi
    internal var onNext: Consumer<T> = Functions.emptyConsumer()

    fun nextConsumer(onNext: Consumer<T>) {
        this.onNext = onNext
    }

    fun onNext(onNext: (T) -> Unit) {
        this.onNext = FunctionConsumer(onNext)
    }
}
