/*
 * Adds a completion callback to the success and error callbacks it inherits, for a Maybe that ends
 * without a value. It declares its own onComplete field because it extends
 * SingleSubscriberBuilder, not CompletableSubscriberBuilder.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

class MaybeSubscriberBuilder<T : Any> : SingleSubscriberBuilder<T>() {
    /**
     * Defaults to a no-op, so an empty completion with no callback is ignored.
     */
    @PublishedApi
    internal var onComplete: Action = Functions.EMPTY_ACTION

    fun completeAction(onComplete: Action) {
        this.onComplete = onComplete
    }

    fun onComplete(onComplete: () -> Unit) {
        this.onComplete = FunctionAction(onComplete)
    }
}
