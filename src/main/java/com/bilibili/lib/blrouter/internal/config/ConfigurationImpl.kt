/*
 * Router-wide settings carried from a Builder into a configuration. build copies each setting
 * once, and newBuilder copies them back into a fresh Builder, so a changed configuration is made
 * by copying rather than by editing. Settings left unset keep the Builder's defaults. The
 * interceptor lists stay editable after build, and InternalGlobalConfiguration exposes their
 * mutable views and the internal schema to internal code.
 */
package com.bilibili.lib.blrouter.internal.config

import android.app.Application
import com.bilibili.lib.blrouter.AttributeSchema
import com.bilibili.lib.blrouter.EmptyRuntimeHandler
import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.GlobalLauncher
import com.bilibili.lib.blrouter.ModuleMissingReactor
import com.bilibili.lib.blrouter.OnServicesMissFactory
import com.bilibili.lib.blrouter.RouteAuthenticator
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteListener
import com.bilibili.lib.blrouter.SimpleLogger
import com.bilibili.lib.blrouter.internal.attribute.DefaultAttributeSchema
import com.bilibili.lib.blrouter.internal.attribute.InternalAttributeSchema
import com.bilibili.lib.blrouter.internal.incubating.commonPool
import com.bilibili.lib.blrouter.internal.routes.DefaultGlobalLauncher
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

internal interface InternalGlobalConfiguration : GlobalConfiguration {
    val mutablePreMatchInterceptors: MutableList<RouteInterceptor>
    val mutablePostMatchInterceptors: MutableList<RouteInterceptor>
    val attributeSchema: InternalAttributeSchema

    override fun newBuilder(): ConfigurationImpl.Builder
}

/**
 * Only Builder.build creates instances, reading the builder's fields a single time.
 */
internal class ConfigurationImpl private constructor(builder: Builder) : InternalGlobalConfiguration {
    override val app: Application = builder.app
    override val logger: SimpleLogger = builder.logger
    override val emptyRuntimeHandler: EmptyRuntimeHandler = builder.emptyRuntimeHandler
    override val servicesMissFactory: OnServicesMissFactory = builder.servicesMissFactory
    override val moduleMissingReactor: ModuleMissingReactor = builder.moduleMissingReactor
    override val globalLauncher: GlobalLauncher = builder.globalLauncher
    override val authenticator: RouteAuthenticator = builder.authenticator
    override val executor: ExecutorService = builder.executor
    override val routerListenerFactory: RouteListener.Factory = builder.routerListenerFactory
    /**
     * The schema object is not copied. A Builder from newBuilder shares it, so attributeSchema
     * actions on that builder also change this configuration's schema.
     */
    override val attributeSchema: InternalAttributeSchema = builder.attributeSchema

    // Copy-on-write lists: interceptors may be added while calls iterate them.
    override val mutablePreMatchInterceptors: MutableList<RouteInterceptor> =
        CopyOnWriteArrayList(builder.preMatchInterceptors)
    override val mutablePostMatchInterceptors: MutableList<RouteInterceptor> =
        CopyOnWriteArrayList(builder.postMatchInterceptors)
    /**
     * A read-only view of the same list, so interceptors added through the mutable list show up
     * here as well.
     */
    override val preMatchInterceptors: List<RouteInterceptor>
        get() = mutablePreMatchInterceptors
    override val postMatchInterceptors: List<RouteInterceptor>
        get() = mutablePostMatchInterceptors

    /**
     * Later changes to the new builder leave this configuration as it is, apart from the shared
     * schema.
     */
    override fun newBuilder(): Builder = Builder(this)

    /**
     * Each setting starts at the default shown and changes only through its setter. Nothing is
     * checked, so build always succeeds.
     */
    class Builder(val app: Application) : GlobalConfiguration.Builder {
        internal var logger: SimpleLogger = SimpleLogger
        internal var emptyRuntimeHandler: EmptyRuntimeHandler = EmptyRuntimeHandler
        internal var servicesMissFactory: OnServicesMissFactory = OnServicesMissFactory.REFLECTION
        internal var moduleMissingReactor: ModuleMissingReactor = ModuleMissingReactor.EMPTY
        internal var globalLauncher: GlobalLauncher = DefaultGlobalLauncher
        internal var authenticator: RouteAuthenticator = RouteAuthenticator.NONE
        internal var executor: ExecutorService = commonPool
        // The default factory hands every call the shared NONE listener, which ignores all events.
        internal var routerListenerFactory: RouteListener.Factory = RouteListener.Factory { RouteListener.NONE }
        // Readable from outside but set only internally. The attributeSchema setter below changes
        // the schema object in place instead of replacing it.
        override var attributeSchema: InternalAttributeSchema = DefaultAttributeSchema()
            internal set
        override val preMatchInterceptors = ArrayList<RouteInterceptor>()
        override val postMatchInterceptors = ArrayList<RouteInterceptor>()

        // The interceptor lists are copied into the builder's own ArrayLists, so adding to them
        // leaves the source configuration alone. The other settings are shared references.
        internal constructor(config: ConfigurationImpl) : this(config.app) {
            logger = config.logger
            emptyRuntimeHandler = config.emptyRuntimeHandler
            servicesMissFactory = config.servicesMissFactory
            moduleMissingReactor = config.moduleMissingReactor
            globalLauncher = config.globalLauncher
            authenticator = config.authenticator
            executor = config.executor
            routerListenerFactory = config.routerListenerFactory
            attributeSchema = config.attributeSchema
            preMatchInterceptors.addAll(config.preMatchInterceptors)
            postMatchInterceptors.addAll(config.postMatchInterceptors)
        }

        override fun logger(logger: SimpleLogger) = apply { this.logger = logger }
        override fun emptyRuntimeHandler(handler: EmptyRuntimeHandler) = apply { emptyRuntimeHandler = handler }
        override fun servicesMissFactory(factory: OnServicesMissFactory) = apply { servicesMissFactory = factory }
        override fun moduleMissingReactor(moduleMissingReactor: ModuleMissingReactor) =
            apply { this.moduleMissingReactor = moduleMissingReactor }
        override fun addPreMatchInterceptor(interceptor: RouteInterceptor) = apply { preMatchInterceptors.add(interceptor) }
        override fun addPostMatchInterceptor(interceptor: RouteInterceptor) = apply { postMatchInterceptors.add(interceptor) }
        override fun authenticator(authenticator: RouteAuthenticator) = apply { this.authenticator = authenticator }
        override fun executor(executor: ExecutorService) = apply { this.executor = executor }
        override fun globalLauncher(globalLauncher: GlobalLauncher) = apply { this.globalLauncher = globalLauncher }
        // Wraps one listener in a factory that returns that same instance for every call, so it
        // receives events from all calls.
        override fun routeListener(listener: RouteListener) = apply { routerListenerFactory = RouteListener.Factory { listener } }
        // This and routeListener set the same field, so whichever runs last wins.
        override fun routeListenerFactory(factory: RouteListener.Factory) = apply { routerListenerFactory = factory }
        // Runs the action on the current schema, so repeated calls add up rather than replacing
        // earlier rules.
        override fun attributeSchema(action: AttributeSchema.() -> Unit) = apply { attributeSchema.action() }

        // The configuration copies both interceptor lists, so interceptors added to this builder
        // afterwards don't reach it.
        override fun build(): ConfigurationImpl = ConfigurationImpl(this)
    }
}
