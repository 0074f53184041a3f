package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleStatus

/**
 * Only names not yet in the map are added, so force never changes the flag of an existing node.
 * Dependencies pulled in by addNode keep their default flag.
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

/**
 * Call once, after the graph is built. A second call would decrement again and push counts below
 * their true value.
 */
internal fun MutableMap<String, ModuleNode>.prepare(status: ModuleStatus) {
    for (node in values) {
        if (node.module.status >= status) {
            for (dependency in node.revDependencies) {
                // These are dependents of node. Each counts this already-reached dependency as
                // satisfied.
                dependency.remaining.decrementAndGet()
            }
        }
    }
}

/**
 * Returns how many nodes were visited, counting node itself as 1. Nodes with no unmet dependencies
 * are collected into leafs.
 */
internal fun MutableMap<String, ModuleNode>.transmitInitFlagToDependenciesAndCollectLeafs(
    node: ModuleNode,
    leafs: MutableCollection<in ModuleNode>,
    targetStatus: ModuleStatus
): Int {
    var count = 1
    if (node.remaining.get() <= 0) {
        leafs.add(node)
    }
    for (module in node.module.dependencies) {
        this[module.meta.name]!!.let {
            // The flag is set before recursing, so shared dependencies are counted once and cycles
            // stop.
            if (!it.shouldRunAction && it.module.status < targetStatus) {
                it.shouldRunAction = true
                count += transmitInitFlagToDependenciesAndCollectLeafs(it, leafs, targetStatus)
            }
        }
    }
    return count
}

private fun MutableMap<String, ModuleNode>.addNode(node: ModuleNode) {
    for (dependency in node.module.dependencies) {
        val name = dependency.meta.name
        // Only a newly inserted node is expanded. The reverse edge is still recorded once per
        // dependent.
        val dn = getOrPut(name) {
            val dn = ModuleNode(dependency)
            addNode(dn) // 递归
            dn
        }
        dn.addRevDependency(node)
    }
}
