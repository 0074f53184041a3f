package com.bilibili.lib.blrouter.internal.table

// Runs the block, synchronized on the receiver only when lock is true.
internal inline fun <T : Any, R> T.mayLock(lock: Boolean, block: T.() -> R): R = when {
    // RouteTable passes its initialized flag here, locking only while it is true.
    lock -> synchronized(this) { block() }
    else -> block()
}
