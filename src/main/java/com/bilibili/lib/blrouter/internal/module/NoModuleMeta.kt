/*
 * Defines constant module metadata named "Noop" with priority zero, ON_INIT boot mode, no
 * dependencies, and attributes from attributesOf().
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.ModuleMeta
import com.bilibili.lib.blrouter.attributesOf

internal object NoModuleMeta : ModuleMeta {

    override val priority: Int
        get() = 0

    override val name: String
        get() = "Noop"

    override val mode: BootStrapMode
        get() = BootStrapMode.ON_INIT

    override val dependencies: List<ModuleMeta>
        get() = emptyList()

    /**
     * Because this is a getter, each read calls attributesOf() again.
     */
    override val attributes: AttributeContainer
        get() = attributesOf()
}
