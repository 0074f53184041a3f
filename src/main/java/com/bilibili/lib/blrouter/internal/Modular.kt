/*
 * Marks an object as belonging to a Module, exposed through one property.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.Module

interface Modular {
    val module: Module
}
