/*
 * Contract for coroutines to emit values or sources into LiveData.
 */
package androidx.lifecycle

import kotlinx.coroutines.DisposableHandle

interface LiveDataScope<T> {

    suspend fun emit(value: T)

    suspend fun emitSource(source: LiveData<T>): DisposableHandle

    val latestValue: T?
}
