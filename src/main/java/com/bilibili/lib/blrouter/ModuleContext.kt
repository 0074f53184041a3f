/*
 * Gives a module the Application, lookup of other modules by name, and a way to change
 * configuration.
 */
package com.bilibili.lib.blrouter

import android.app.Application

interface ModuleContext {
    val app: Application

    fun findByName(name: String): Module?

    fun applyConfig(configure: ModuleConfigurationModifier.() -> Unit)
}
