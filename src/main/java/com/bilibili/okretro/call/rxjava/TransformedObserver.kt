/*
 * Decorates an Observer: onSubscribe, onNext and onComplete go straight to the source observer,
 * while an error is wrapped together with the stored tracker exception before it reaches the
 * source.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedObserver<T: Any>(
        val source: Observer<T>,
        val tracker: Exception
) : Observer<T> {

    override fun onError(e: Throwable) {
        // A new composite is built on each error call.
        source.onError(CompositeException(e, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }

    override fun onNext(@NonNull item: T) {
        source.onNext(item)
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        source.onSubscribe(d)
    }
}
