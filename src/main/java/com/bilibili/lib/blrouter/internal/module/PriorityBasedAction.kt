/*
 * Drives modules of a dependency graph to a target status using several workers that share one
 * lock, condition, busy counter and priority queue. Each worker takes the ModuleNode at the queue
 * head under the lock and runs its create or post-create step outside the lock. It then counts
 * down the remaining dependencies of each reverse dependency and enqueues those that reach zero
 * while still below the target. A worker that finishes with nothing to enqueue, an empty queue and
 * no busy workers offers a Unit sentinel that makes every worker return.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleStatus
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class PriorityBasedAction(
    private val lock: ReentrantLock,
    private val notEmpty: Condition,
    private val busyWorkers: AtomicInteger,
    private val workQueue: PriorityQueue<Any>,
    private val targetStatus: ModuleStatus
) : Runnable {
    override fun run() {
        while (true) {
            val node: ModuleNode
            lock.withLock {
                // The loop re-checks the queue after each wake-up, so a spurious or stolen wake-up
                // sends the worker back to wait.
                while (workQueue.isEmpty()) {
                    notEmpty.await()
                }
                val head = workQueue.peek()
                // sentinel value is used to shutdown
                if (head is ModuleNode) {
                    workQueue.poll()
                    // The count rises under the same lock as the poll, so the zero check further
                    // down cannot pass while another node is still running.
                    busyWorkers.incrementAndGet()
                    // Relays the wake-up, so one signal is enough to reach as many workers as
                    // there are queued nodes.
                    if (!workQueue.isEmpty()) notEmpty.signal()
                } else return
                node = head
            }
            // A module that throws still gets the bookkeeping below, so the other workers end; its
            // exception then reaches the caller through this worker's future.
            val error = runCatching {
                if (targetStatus == ModuleStatus.CREATED) {
                    node.module.performCreate()
                } else {
                    node.module.performPostCreate()
                }
            }.exceptionOrNull()
            // 完成后处理
            val revDeps = mutableListOf<ModuleNode>()
            node.revDependencies.forEach { it as ModuleNode
                // A node becomes ready only when all its dependencies have finished, and the
                // status check skips modules already at the target.
                if (it.remaining.decrementAndGet() <= 0 &&
                    it.module.status < targetStatus
                ) {
                    revDeps.add(it)
                }
            }
            lock.withLock {
                val done = busyWorkers.decrementAndGet() == 0
                if (revDeps.isNotEmpty()) {
                    workQueue.addAll(revDeps)
                    // Waiters exist only while the queue is empty, so a signal is sent only when
                    // these nodes filled an empty queue.
                    if (workQueue.size == revDeps.size) {
                        notEmpty.signal()
                    }
                } else if (workQueue.isEmpty() && done) {
                    workQueue.offer(Unit)
                    notEmpty.signalAll()
                }
            }
            if (error != null) throw error
        }
    }
}
