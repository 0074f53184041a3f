/*
 * An interface for one kind of remote data. It offers synchronous and Rx lookups by key, streams
 * of keys and of the version, and the response header whose value is passed to onVersion.
 */
package com.bilibili.lib.blconfig

import rx.Observable

/**
 * Read access to one kind of remote data (config values or AB flags) of the current env.
 */
interface Contract<T> {
    /** The value of key, or defVal when there is none. */
    fun get(key: String, defVal: T?): T?

    /** The value of key now and after each change of it. */
    fun getAsync(key: String, defVal: T?): Observable<T>

    /** Response header that carries the newest version of this data. */
    val headerName: String

    val keyObservable: Observable<String>

    val version: Long

    val versionObservable: Observable<Long>

    /** A newer version was announced: fetch it when it is newer than the stored one. */
    fun onVersion(ver: String?)
}
