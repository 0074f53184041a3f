/*
 * A module with internal attributes and a maybeCreate() that returns an InternalModule.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.Module

interface InternalModule: Module {

    override val attributes: InternalAttributeContainer

    fun maybeCreate(): InternalModule
}
