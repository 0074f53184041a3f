/*
 * Moves modules from their current lifecycle status up to a target status, one stage at a time:
 * resolve dependencies, create, then post-create. For create and post-create it builds a graph
 * with one node per module. Each node counts its unfinished dependencies, and nodes with none left
 * go into a priority queue that several executor tasks drain in parallel. Within one sync, the
 * post-create stage reuses the graph from the create stage after resetting its counters.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.ModuleStatus
import java.util.PriorityQueue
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
    /**
     * The target status for syncStatus; only moveAllStatusTo changes it.
     */
    private var globalStatus: ModuleStatus = ModuleStatus.INITIALIZED

    fun moveAllStatusTo(status: ModuleStatus) {
        globalStatus = status
        syncStatus(false)
    }

    /**
     * The first target's status is the starting point for all targets, and each loop pass advances
     * one stage. Example: from INITIALIZED with a target of CREATED, it resolves dependencies,
     * then creates, then stops.
     */
    fun syncStatus(force: Boolean, targets: Collection<ModuleImpl> = modules.values) {
        if (targets.isEmpty()) return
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
                    // When the call starts at CREATED, no graph exists yet, so an empty map makes
                    // the next stage build one.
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
            graph.buildGraph(targets, force)
        } else {
            // A reused graph gets each counter reset to the full dependency count, because the
            // previous stage counted it down.
            for (node in graph.values) {
                node.remaining.set(node.module.dependencies.size)
            }
        }

        // Modules already at the target status release their dependents first: each one decrements
        // the counter of every node in its revDependencies.
        graph.prepare(status)

        // The comparator lets the non-comparable stop signal into the queue.
        val queue = PriorityQueue<Any> { a, b -> if (a is ModuleNode && b is ModuleNode) a.compareTo(b) else 0 }
        var count = 0
        for (node in graph.values) {
            // Only flagged nodes below the target start work here. Their unfinished dependencies
            // get flagged as well, and nodes with no unfinished dependency go straight into the
            // queue.
            if (node.shouldRunAction && node.module.status < status) {
                count += graph.transmitInitFlagToDependenciesAndCollectLeafs(node, queue, status)
            }
        }
        if (queue.isEmpty()) {
            return
        }
        // The node count caps the number of workers: with parallelism 4 and 2 counted nodes, 2
        // tasks are submitted, and all of them share one lock, condition, counter and queue.
        val actualThreadCount = min(parallelism, count)
        val futureList = ArrayList<Future<*>>(actualThreadCount)
        val lock = ReentrantLock()
        val finishSignal = lock.newCondition()
        val progress = AtomicInteger(0)
        for (i in 0 until actualThreadCount) {
            futureList.add(executor.submit(PriorityBasedAction(lock, finishSignal, progress, queue, status)))
        }
        // 等待所有线程处理完毕
        futureList.forEach { it.get() }
    }
}

/**
 * Adds each target and its whole dependency tree, one node per name, and force flags the targets
 * themselves. A target that was already added as another target's dependency is skipped, so force
 * does not reach it.
 */
internal fun MutableMap<String, ModuleNode>.buildGraph(targetModules: Collection<ModuleImpl>, force: Boolean) {
    for (impl in targetModules) {
        val name = impl.meta.name
        if (!containsKey(name)) {
            val node = ModuleNode(impl)
            this[name] = node
            node.shouldRunAction = node.shouldRunAction or force
            addNode(node)
        }
    }
}

internal fun MutableMap<String, ModuleNode>.prepare(status: ModuleStatus) {
    for (node in values) {
        if (node.module.status >= status) {
            for (dependency in node.revDependencies) {
                dependency.remaining.decrementAndGet()
            }
        }
    }
}

internal fun MutableMap<String, ModuleNode>.transmitInitFlagToDependenciesAndCollectLeafs(
    node: ModuleNode,
    leafs: MutableCollection<in ModuleNode>,
    targetStatus: ModuleStatus
): Int {
    // Counts the node itself plus each dependency it newly flags, depth first. Example: A depends
    // on B, B depends on C, and only A is flagged; the call returns 3.
    var count = 1
    if (node.remaining.get() <= 0) {
        leafs.add(node)
    }
    for (module in node.module.dependencies) {
        // The !! relies on addNode having put every dependency into the map.
        this[module.meta.name]!!.let {
            if (!it.shouldRunAction && it.module.status < targetStatus) {
                it.shouldRunAction = true
                count += transmitInitFlagToDependenciesAndCollectLeafs(it, leafs, targetStatus)
            }
        }
    }
    return count
}

/**
 * getOrPut gives a shared dependency a single node, and each dependency node records this
 * dependent in its reverse list.
 */
private fun MutableMap<String, ModuleNode>.addNode(node: ModuleNode) {
    for (dependency in node.module.dependencies) {
        val name = dependency.meta.name
        val dn = getOrPut(name) {
            val dn = ModuleNode(dependency)
            addNode(dn) // 递归
            dn
        }
        dn.addRevDependency(node)
    }
}
