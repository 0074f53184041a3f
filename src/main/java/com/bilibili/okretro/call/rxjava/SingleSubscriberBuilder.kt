/*
 * Holds the success callback for Single.subscribeBy on top of the inherited error callback. It is
 * also the base of the Maybe builder. onSuccess and successConsumer overwrite the same field.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

open class SingleSubscriberBuilder<T : Any>: ErrorSubscriberBuilder() {
    /**
     * Defaults to an empty consumer, so a value arriving with no callback set is dropped.
     */
    @PublishedApi
    internal var onSuccess: Consumer<T> = Functions.emptyConsumer()

    fun onSuccess(onSuccess: (T) -> Unit) {
        this.onSuccess = FunctionConsumer(onSuccess)
    }

    fun successConsumer(onSuccess: Consumer<T>) {
        this.onSuccess = onSuccess
    }
}
