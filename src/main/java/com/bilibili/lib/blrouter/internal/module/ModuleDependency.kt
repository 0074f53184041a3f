/*
 * A dependency identified only by a module name.
 */
package com.bilibili.lib.blrouter.internal.module

internal class ModuleDependency(val name: String) : Dependency
