package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.ModuleStatus
import java.util.PriorityQueue
import java.util.Queue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

internal class ModuleLifecycleHelper(
        private val config: GlobalConfiguration,
        private val parallelism: Int,
        private val modules: Map<String, ModuleImpl>
) {
    private var globalStatus: ModuleStatus = ModuleStatus.INITIALIZED

    fun moveAllStatusTo(status: ModuleStatus) {
        globalStatus = status
        syncStatus(false)
    }

    fun syncStatus(force: Boolean, targets: Collection<ModuleImpl> = modules.values) {
        if (targets.isEmpty()) return
        // The first target's status stands for all targets. Steps run in order until globalStatus
        // is reached: INITIALIZED to POST_CREATED resolves, creates, then post-creates.
        var currStatus = targets.first().status
        val lastStatus = globalStatus
        var nodes: HashMap<String, ModuleNode>? = null
        while (currStatus < lastStatus) {
            when (currStatus) {
                ModuleStatus.INITIALIZED -> {
                    dispatchResolveDependencies(targets)
                    currStatus = ModuleStatus.RESOLVED
                }
                ModuleStatus.RESOLVED -> {
                    nodes = HashMap()
                    dispatchCreate(targets, nodes, force)
                    currStatus = ModuleStatus.CREATED
                }
                ModuleStatus.CREATED -> {
                    // This reuses the graph built during create. Starting at CREATED passes an
                    // empty map, so the graph is built fresh.
                    dispatchPostCreate(targets, nodes ?: HashMap(), force)
                    currStatus = ModuleStatus.POST_CREATED
                }
                else -> {
                }
            }
        }
    }


    private val executor: ExecutorService
        get() = config.executor

    private fun dispatchResolveDependencies(targets: Collection<ModuleImpl>) {
        config.logger.d { "Call dispatchResolveDependencies()." }
        for (target in targets) {
            target.resolveDependencies()
        }
    }

    private fun dispatchCreate(targets: Collection<ModuleImpl>, graph: MutableMap<String, ModuleNode>, force: Boolean) {
        config.logger.d { "Call dispatchCreate()." }
        dispatchCreateOrPostCreate(targets, graph, status = ModuleStatus.CREATED, force = force)
    }

    private fun dispatchPostCreate(targets: Collection<ModuleImpl>, graph: MutableMap<String, ModuleNode>, force: Boolean) {
        config.logger.d { "Call dispatchPostCreate()." }
        dispatchCreateOrPostCreate(targets, graph, status = ModuleStatus.POST_CREATED, force = force)
    }

    private fun dispatchCreateOrPostCreate(targets: Collection<ModuleImpl>, graph: MutableMap<String, ModuleNode>, status: ModuleStatus, force: Boolean) {
        // 用每个节点的剩余未初始化的依赖数量来代表节点的状态.
        if (graph.isEmpty()) {
            buildGraph(graph, targets, force)
        } else {
            for (node in graph.values) {
                // The create pass used up these counters, so each is reset to the number of
                // dependencies.
                node.remaining.set(node.module.dependencies.size)
            }
        }

        prepare(graph, status)

        val queue: Queue<Action> = PriorityQueue()
        var count = 0
        for (node in graph.values) {
            // Only nodes marked to run and still below the target status start work.
            if (node.shouldRunAction && node.module.status < status) {
                count += transmitInitFlagToDependenciesAndCollectLeafs(graph, node, queue, status)
            }
        }
        // With no leaf actions, no worker threads are started.
        if (queue.isEmpty()) {
            return
        }
        // The worker count is capped by the counted work. With parallelism 4 and count 2, two
        // threads are submitted.
        val actualThreadCount = min(parallelism, count)
        val futureList = ArrayList<Future<*>>(actualThreadCount)
        val lock = ReentrantLock()
        val finishSignal = lock.newCondition()
        val progress = AtomicInteger(0)
        for (i in 0 until actualThreadCount) {
            // All workers share one queue, lock, condition and progress counter.
            futureList.add(executor.submit(PriorityBasedAction(lock, finishSignal, progress, queue, status)))
        }
        // 等待所有线程处理完毕
        futureList.forEach { if (!it.isDone) it.get() }
    }
}
