/*
 * Describes the router configuration and its Builder. A configuration exposes only vals: logger,
 * handlers, interceptor lists, authenticator, executor and listener factory. It is changed by
 * calling newBuilder, adjusting the builder and calling build. The builder's setters return the
 * Builder, so the calls can be chained before build.
 */
package com.bilibili.lib.blrouter

import android.app.Application
import java.util.concurrent.ExecutorService

interface GlobalConfiguration {
    val app: Application

    val logger: SimpleLogger

    val emptyRuntimeHandler: EmptyRuntimeHandler

    val servicesMissFactory: OnServicesMissFactory

    val moduleMissingReactor: ModuleMissingReactor

    val globalLauncher: GlobalLauncher

    val preMatchInterceptors: List<RouteInterceptor>

    val postMatchInterceptors: List<RouteInterceptor>

    val authenticator: RouteAuthenticator

    val executor: ExecutorService

    val routerListenerFactory: RouteListener.Factory

    /**
     * BLRouter's deprecated setters use this to replace the configuration with one field changed.
     */
    fun newBuilder(): Builder

    interface Builder {
        fun logger(logger: SimpleLogger): Builder
        fun emptyRuntimeHandler(handler: EmptyRuntimeHandler): Builder
        fun servicesMissFactory(factory: OnServicesMissFactory): Builder
        fun moduleMissingReactor(moduleMissingReactor: ModuleMissingReactor): Builder
        fun addPreMatchInterceptor(interceptor: RouteInterceptor): Builder
        fun addPostMatchInterceptor(interceptor: RouteInterceptor): Builder
        fun authenticator(authenticator: RouteAuthenticator): Builder
        fun executor(executor: ExecutorService): Builder
        fun globalLauncher(globalLauncher: GlobalLauncher): Builder

        fun routeListener(listener: RouteListener): Builder

        fun routeListenerFactory(factory: RouteListener.Factory): Builder

        /**
         * action gets the schema as its receiver, so attribute calls can be written directly
         * inside the block.
         */
        fun attributeSchema(action: AttributeSchema.() -> Unit): Builder

        val attributeSchema: AttributeSchema

        val preMatchInterceptors: List<RouteInterceptor>

        val postMatchInterceptors: List<RouteInterceptor>

        fun build(): GlobalConfiguration
    }
}
