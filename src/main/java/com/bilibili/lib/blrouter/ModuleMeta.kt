/*
 * Describes a module by name, attributes, mode and priority, and by its dependencies' metadata.
 */
package com.bilibili.lib.blrouter

interface ModuleMeta : HasAttributes {
    val name: String
    override val attributes: AttributeContainer
    val mode: BootStrapMode
    val priority: Int
    val dependencies: List<ModuleMeta>
}
