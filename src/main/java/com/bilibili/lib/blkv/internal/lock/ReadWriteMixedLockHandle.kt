/*
 * Tracks one session's hold levels on a lock as a stack, so that raises can be undone in order.
 * Pop drops the top level and moves the lock back to the level below it.
 */
package com.bilibili.lib.blkv.internal.lock

class ReadWriteMixedLockHandle(private val lock: ReadWriteLockLike) : MixedLock.MixedLockHandle {
    // States entered by this handle; the bottom entry is always NO_LOCK.
    private val stack: ArrayList<MixedLockState> = ArrayList<MixedLockState>(3).apply {
        add(MixedLockState.NO_LOCK)
    }

    override fun close() {
        // Releases whatever the top level holds but leaves the stack unchanged.
        current().moveTo(MixedLockState.NO_LOCK, lock)
    }

    override fun current(): MixedLockState = stack.last()

    override fun holdsExclusiveLockByOtherSession(): Boolean {
        // True when the lock reports an exclusive hold that this handle has not recorded.
        return current() != MixedLockState.EXCLUSIVE_LOCK && lock.holdsLock(false)
    }

    override fun moveAtLeast(state: MixedLockState) {
        val current = current()
        if (current < state) {
            current.moveTo(state, lock)
            stack.add(state)
        }
    }

    /**
     * For example, moveTo(INCLUSIVE_LOCK) on NO, INCLUSIVE, EXCLUSIVE downgrades the lock and pops
     * the stack to NO, INCLUSIVE. moveTo(EXCLUSIVE_LOCK) on NO, INCLUSIVE pushes to give NO,
     * INCLUSIVE, EXCLUSIVE.
     */
    override fun moveTo(state: MixedLockState) {
        var current = current()
        current.moveTo(state, lock)
        while (current > state) {
            stack.removeAt(stack.lastIndex)
            current = current()
        }
        if (current != state) {
            stack.add(state)
        }
    }

    override fun pop() {
        val current = current()
        if (current != MixedLockState.NO_LOCK) {
            stack.removeAt(stack.lastIndex)
            current.moveTo(current(), lock)
        }
    }
}
