/*
 * Holds the completion callback for Completable.subscribeBy on top of the inherited error
 * callback. completeAction and onComplete overwrite the same field, so the last call wins.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

open class CompletableSubscriberBuilder: ErrorSubscriberBuilder() {
    /**
     * Defaults to a no-op action, so completion with no callback set is simply accepted.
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
