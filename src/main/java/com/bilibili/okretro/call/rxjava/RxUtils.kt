/*
 * Kotlin DSL for subscribing to the five RxJava types. Each subscribeBy creates the matching
 * builder, runs the initializer on it to set callbacks, then hands the stored callbacks to the
 * library's subscribe overload. An unset onError stays ON_ERROR_MISSING, which makes the hooks
 * installed by RxJavaBoot wrap the resulting observer. @CheckResult flags callers that drop the
 * returned Disposable.
 */
package com.bilibili.okretro.call.rxjava

import androidx.annotation.CheckResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import org.reactivestreams.Subscription

@CheckResult
fun <T : Any> Single<T>.subscribeBy(
    initializer: SingleSubscriberBuilder<T>.() -> Unit
): Disposable {
    val builder = SingleSubscriberBuilder<T>()
    initializer(builder)
    // Argument order follows the library overload: success consumer first, then error consumer.
    return subscribe(builder.onSuccess, builder.onError)
}

@CheckResult
fun <T : Any> Maybe<T>.subscribeBy(
    initializer: MaybeSubscriberBuilder<T>.() -> Unit
): Disposable {
    val builder = MaybeSubscriberBuilder<T>()
    initializer(builder)
    // All three callbacks are passed because a Maybe ends with a value, an error, or completion
    // without a value.
    return subscribe(builder.onSuccess, builder.onError, builder.onComplete)
}

@CheckResult
fun <T : Any> Flowable<T>.subscribeBy(
    initializer: ObservableFlowableSubscriberBuilder<T, Subscription>.() -> Unit
): Disposable {
    val builder = ObservableFlowableSubscriberBuilder<T, Subscription>()
    initializer(builder)
    // This library overload requests items from upstream without bound.
    return subscribe(builder.onNext, builder.onError, builder.onComplete)
}

@CheckResult
fun <T : Any> Observable<T>.subscribeBy(
    initializer: ObservableFlowableSubscriberBuilder<T, Disposable>.() -> Unit
): Disposable {
    val builder = ObservableFlowableSubscriberBuilder<T, Disposable>()
    initializer(builder)
    return subscribe(builder.onNext, builder.onError, builder.onComplete)
}


@CheckResult
fun Completable.subscribeBy(initializer: CompletableSubscriberBuilder.() -> Unit): Disposable {
    val builder = CompletableSubscriberBuilder()
    initializer(builder)
    // Completable's overload takes the completion action before the error consumer, the reverse of
    // the builder's inheritance order.
    return subscribe(builder.onComplete, builder.onError)
}
