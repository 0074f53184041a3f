/*
 * Puts the Contract interface on top of a lookup function, a TypedWorker and a TypedContext. Reads
 * go through the lookup, while clearing and version updates go to the worker. Key and version
 * streams come from the context.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Contract

import rx.Observable
import rx.schedulers.Schedulers

internal class TypedContract<T>(
        private val source: (key: String, defVal: T?) -> T?,
        internal val worker: TypedWorker,
        internal val context: TypedContext
) : Contract<T> {

    fun clear() {
        worker.clear()
    }

    override fun get(key: String, defVal: T?): T? = source(key, defVal)

    override fun getAsync(key: String, defVal: T?): Observable<T> {
        // Emits the value at subscription, then re-reads it each time this key is written.
        // distinctUntilChanged drops emissions when a write leaves the value unchanged, and the
        // first read runs on the io scheduler.
        return Observable.fromCallable { get(key, defVal) }
                .concatWith(
                        context.keyPublisher
                                .filter { key == it }
                                .map { get(it, defVal) }
                )
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io()) as Observable<T>
    }

    override val headerName: String
        get() = context.type.headerName

    override val keyObservable: Observable<String>
        get() = context.keyPublisher

    override val version: Long
        get() = context.headerVersion

    override val versionObservable: Observable<Long>
        get() = context.headerVersionPublisher

    override fun onVersion(ver: String?) {
        worker.onVersion(ver)
    }

}
