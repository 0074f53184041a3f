/*
 * Defines the three hold levels, ordered from none to exclusive, and for each level the lock and
 * unlock calls that turn its hold on a ReadWriteLockLike into the target level's hold. Moving to
 * the same level does nothing.
 */
package com.bilibili.lib.blkv.internal.lock

enum class MixedLockState {
    NO_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                INCLUSIVE_LOCK -> {
                    lock.lock(true)
                }
                EXCLUSIVE_LOCK -> {
                    lock.lock(false)
                }
                NO_LOCK -> {
                }
            }
        }
    },
    INCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                EXCLUSIVE_LOCK -> {
                    // Inclusive is released before exclusive is requested, so no hold exists
                    // between the two calls.
                    lock.unlock(true)
                    lock.lock(false)
                }
                NO_LOCK -> {
                    lock.unlock(true)
                }
                INCLUSIVE_LOCK -> {
                }
            }
        }
    },
    EXCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                NO_LOCK -> {
                    lock.unlock(false)
                }
                INCLUSIVE_LOCK -> {
                    // Inclusive is taken before exclusive is dropped, so some hold exists
                    // throughout the move.
                    lock.lock(true)
                    lock.unlock(false)
                }
                EXCLUSIVE_LOCK -> {
                }
            }
        }
    };

    abstract fun moveTo(state: MixedLockState, lock: ReadWriteLockLike)
}
