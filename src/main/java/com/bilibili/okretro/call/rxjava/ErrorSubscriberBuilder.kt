/*
 * Base builder for the error callback that every subscribeBy variant passes to subscribe.
 * errorConsumer and onError overwrite the same field.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

open class ErrorSubscriberBuilder {
    /**
     * ON_ERROR_MISSING means no handler was set; the subscribe hooks check this through
     * hasCustomOnError to decide whether to wrap the observer.
     */
    @PublishedApi
    internal var onError: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    fun errorConsumer(onError: Consumer<Throwable>) {
        this.onError = onError
    }

    fun onError(onError: (Throwable) -> Unit) {
        this.onError = FunctionConsumer(onError)
    }
}
