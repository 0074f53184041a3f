/*
 * Keeps a string-keyed registry of instances, along with suppliers that create instances on
 * demand. Registering, removing and clearing must happen on the main thread and must not reuse a
 * key held in either map. get runs a supplier once, removes it and caches a non-null result. take
 * removes an entry and returns it, running the supplier if that is all the key holds.
 */
package com.bilibili.base

import android.os.Build
import android.os.Looper
import android.util.ArrayMap

class AppGlobals {
    internal val map: MutableMap<String, Any> = createMap()
    private val suppliers: MutableMap<String, () -> Any?> = createMap()

    private fun checkExists(key: String) {
        val value = map[key] ?: suppliers[key]
        // A key counts as taken if it is in either map, so registering an instance over a pending
        // supplier fails too.
        check(value == null) { "Instance with key '$key' has already exists: $value!" }
    }

    private fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Should (un)register instance on main thread!"
        }
    }

    /**
     * ArrayMap needs API 19 (KITKAT), so older devices fall back to HashMap.
     */
    private fun <T> createMap(): MutableMap<String, T> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ArrayMap() else HashMap()

    internal fun <T> byClass(key: Class<T>): T? {
        // Returns the first stored instance of the class in map iteration order; suppliers that
        // have not run yet are not searched.
        return map.values.find { key.isInstance(it) } as? T
    }

    @androidx.annotation.MainThread
    fun clear() {
        checkThread()
        map.clear()
        suppliers.clear()
    }

    internal fun contains(key: String): Boolean {
        return map.containsKey(key) || suppliers.containsKey(key)
    }

    internal operator fun get(key: String): Any? {
        val value = map[key]
        if (value == null) {
            // A supplier is used once; its result is cached on the main thread.
            suppliers.remove(key)?.invoke()?.let {
                blockOnMainThread {
                    map[key] = it
                }
                return it
            }
        }
        return value
    }

    @androidx.annotation.MainThread
    internal fun <T : Any> register(key: String?, instance: T) {
        checkThread()
        // Without a key, one is built from the class name, e.g. "instance.java.lang.String", so a
        // second unnamed instance of the same class fails checkExists.
        val key2 = key ?: "instance." + instance::class.java.name
        checkExists(key2)
        map[key2] = instance
    }

    @androidx.annotation.MainThread
    internal fun <T> registerSupplier(name: String, supplier: () -> T) {
        checkThread()
        checkExists(name)
        suppliers[name] = supplier
    }

    @androidx.annotation.MainThread
    internal fun remove(key: String) {
        checkThread()
        if (map.remove(key) == null) {
            suppliers.remove(key)
        }
    }

    @androidx.annotation.MainThread
    internal fun take(key: String): Any? {
        checkThread()
        return map.remove(key) ?: suppliers.remove(key)?.invoke()
    }
}
