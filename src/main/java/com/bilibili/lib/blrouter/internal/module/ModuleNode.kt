/*
 * Represents a module as a node in a dependency graph. `remaining` counts dependencies that are
 * still pending, `revDependencies` lists the nodes that depend on this one, and nodes are ordered
 * by their module's meta priority.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.ModuleStatus
import java.util.concurrent.atomic.AtomicInteger

internal class ModuleNode(val module: ModuleImpl) : Comparable<ModuleNode> {
    /**
     * True when the module boots ON_INIT or its status has already reached CREATED or later.
     */
    var shouldRunAction: Boolean = module.meta.mode == BootStrapMode.ON_INIT || module.status >= ModuleStatus.CREATED

    // Number of dependencies that have not yet reached the target status
    internal val remaining = AtomicInteger(module.dependencies.size)
    internal val revDependencies = ArrayList<ModuleNode>()

    fun addRevDependency(node: ModuleNode) {
        revDependencies.add(node)
    }

    override fun compareTo(other: ModuleNode): Int {
        // Subtracting the priorities means a lower priority sorts first; for example, 1 versus 5
        // gives -4.
        return module.meta.priority - other.module.meta.priority
    }
}
