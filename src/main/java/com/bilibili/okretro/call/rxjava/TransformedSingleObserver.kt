/*
 * Relays a Single's subscription and success value to the wrapped SingleObserver untouched, and
 * turns any error into a CompositeException that also carries the tracker.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedSingleObserver<T: Any>(
        val source: SingleObserver<T>,
        val tracker: Exception
) : SingleObserver<T> {

    override fun onError(e: Throwable) {
        // The source never receives the bare error, only the composite.
        source.onError(CompositeException(e, tracker))
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        source.onSubscribe(d)
    }

    override fun onSuccess(@NonNull item: T) {
        source.onSuccess(item)
    }

}
