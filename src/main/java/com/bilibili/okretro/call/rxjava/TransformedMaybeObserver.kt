/*
 * Passes Maybe signals from upstream to the wrapped MaybeObserver as they arrive; only onError
 * changes, delivering a CompositeException of the received error followed by the tracker.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedMaybeObserver<T: Any> (
        val source: MaybeObserver<T>,
        val tracker: Exception) : MaybeObserver<T> {
    override fun onError(e: Throwable) {
        // In the composite the received error comes first and the tracker second.
        source.onError(CompositeException(e, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        source.onSubscribe(d)
    }

    override fun onSuccess(@NonNull item: T) {
        source.onSuccess(item)
    }
}
