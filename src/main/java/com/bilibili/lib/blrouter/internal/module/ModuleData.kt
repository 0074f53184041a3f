/*
 * Holds the description of one module: its name, bootstrap mode, priority, key-value attributes
 * and dependencies. toString prints the attributes array by its contents, not by its identity.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.BootStrapMode

import kotlin.Pair

class ModuleData(
    val name: String,
    val mode: BootStrapMode,
    val priority: Int,
    val attributes: Array<Pair<String, String>>,
    val dependencies: List<Dependency>
) {
    override fun toString(): String {
        return "ModuleData(name='$name', mode=$mode, priority=$priority, " +
                "attributes=${attributes.contentToString()}, dependencies=$dependencies)"
    }
}
