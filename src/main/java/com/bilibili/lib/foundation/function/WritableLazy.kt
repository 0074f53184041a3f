/*
 * A lazy value that can also be overwritten and used as a read-write property delegate; reads use
 * double-checked locking on a volatile slot, and writes take the same lock.
 */
package com.bilibili.lib.foundation.function

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class WritableLazy<T>(@Volatile var initializer: (() -> T)?,
                           lock: Any? = null) : Lazy<T>, ReadWriteProperty<Any?, T> {
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    /**
     * Defaults to the instance itself, so overriding setters can synchronize on the same monitor
     * as reads.
     */
    val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // Dropping the initializer afterwards releases what it captures; a set before
                    // the first read skips it entirely.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            _value = value
            initializer = null
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }
}

private object UNINITIALIZED_VALUE
