/*
 * initialized only goes from false to true, and volatile makes the change visible to other threads
 * without locking.
 */
package com.bilibili.lib.blrouter.internal.util

/**
 * Tables are filled by one thread while modules register; once marked initialized they are shared
 * and lock their changes.
 */
abstract class Initializable {
    @Volatile
    var initialized: Boolean = false
        private set

    open fun markInitialized() {
        initialized = true
    }
}
