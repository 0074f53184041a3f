/*
 * Forwards every CompletableObserver signal unchanged to the wrapped observer, except errors,
 * which are combined with the tracker exception before delivery.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedCompletableObserver(
        val source: CompletableObserver,
        val tracker: Exception
) : CompletableObserver {
    override fun onError(e: Throwable) {
        // The tracker travels with the real error, so both stack traces are reported together.
        source.onError(CompositeException(e, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        source.onSubscribe(d)
    }
}
