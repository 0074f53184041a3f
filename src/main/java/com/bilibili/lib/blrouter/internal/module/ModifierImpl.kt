/*
 * Collects interceptors in three lists; each add method appends in call order and returns the
 * modifier, so calls can be chained.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.ModuleConfigurationModifier
import com.bilibili.lib.blrouter.RouteInterceptor

/**
 * Collects what a module sets in ModuleContext.applyConfig.
 */
internal class ModifierImpl(override val config: GlobalConfiguration) : ModuleConfigurationModifier {
    /**
     * Duplicates are kept, so adding one interceptor twice makes it run twice in the list.
     */
    val preInterceptors = ArrayList<RouteInterceptor>()
    val postInterceptors = ArrayList<RouteInterceptor>()
    val moduleInterceptors = ArrayList<RouteInterceptor>()

    override fun addPreMatchInterceptor(interceptor: RouteInterceptor) = apply { preInterceptors.add(interceptor) }

    override fun addPostMatchInterceptor(interceptor: RouteInterceptor) = apply { postInterceptors.add(interceptor) }

    override fun addModuleInterceptor(interceptor: RouteInterceptor) = apply { moduleInterceptors.add(interceptor) }
}
