/*
 * Acts as the process-wide router facade: it owns one ModuleManager and forwards each call to it.
 * setUp turns a builder lambda into a configuration and passes it to the manager's init, and the
 * later members read manager.config or the manager's service and route registries. Service
 * registration and lookup go through getServices(clazz), which gives a per-class ServicesProvider
 * addressed by name, "default" unless another name is given. The routing members build a
 * RealRouteCall with the manager and then run execute.
 */
package com.bilibili.lib.blrouter

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.internal.singletonProvider
import com.bilibili.lib.blrouter.internal.compat.adaptToConfiguration
import com.bilibili.lib.blrouter.internal.config.ConfigurationImpl
import com.bilibili.lib.blrouter.internal.module.ModuleManager
import com.bilibili.lib.blrouter.internal.routes.RealRouteCall
import java.util.concurrent.ExecutionException
import javax.inject.Provider

object BLRouter {
    internal val manager = ModuleManager()

    /**
     * 初始化Router
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun setUp(app: Application, build: GlobalConfiguration.Builder.() -> Unit) {
        // @Throws exposes the checked exceptions to Java callers, and the lambda runs on a fresh
        // builder for app before build is called.
        manager.init(ConfigurationImpl.Builder(app).apply(build).build())
    }

    @Deprecated("Use setUp(Application, (GlobalConfiguration.Builder) -> Unit)",
        ReplaceWith("setUp(Application, (GlobalConfiguration.Builder) -> Unit)"))
    @Throws(InterruptedException::class, ExecutionException::class)
    fun setUp(app: Application, routerConfig: RouterConfig) {
        setUp(app, adaptToConfiguration(routerConfig))
    }

    @Deprecated("register interceptor when setUp")
    fun registerGlobalInterceptor(interceptor: RouteInterceptor) {
        registerPreMatchInterceptor(interceptor)
    }

    @Deprecated("register interceptor when setUp")
    fun registerPreMatchInterceptor(interceptor: RouteInterceptor) {
        // Changes the current configuration's list in place, unlike the deprecated setters below,
        // which swap in a rebuilt configuration.
        manager.config.mutablePreMatchInterceptors.add(interceptor)
    }

    @Deprecated("register interceptor when setUp")
    fun registerPostMatchInterceptor(interceptor: RouteInterceptor) {
        manager.config.mutablePostMatchInterceptors.add(interceptor)
    }

    fun postCreateModules() {
        manager.dispatchPostCreate()
    }

    fun injectServices(o: Any) {
        // o.javaClass is the runtime class, so a subclass instance is injected as its concrete
        // type.
        manager.serviceCentral.inject(o.javaClass, o)
    }

    fun <T> getServices(clazz: Class<T>): ServicesProvider<T> =
        manager.serviceCentral.getServices(clazz)

    @JvmStatic
    fun findRoutes(request: RouteRequest): MatchedRoutes = manager.routeCentral.findRoutes(request)

    fun <T> get(clazz: Class<T>, name: String = "default"): T? = getServices(clazz).get(name)

    /**
     * 注册服务（可后期替换）
     */
    fun <T> registerService(
        clazz: Class<T>,
        name: String = "default",
        singleton: Boolean = false,
        provider: Provider<T>
    ) {
        // With singleton set, the provider is first wrapped by singletonProvider; otherwise it is
        // stored under name as given.
        getServices(clazz).addDynamic(
            name,
            if (singleton) singletonProvider(provider) else provider
        )
    }

    fun unregisterService(clazz: Class<*>, name: String = "default"): Boolean =
        getServices(clazz).removeDynamic(name) != null

    fun <T> getServiceProvider(clazz: Class<T>, name: String = "default"): Provider<out T>? =
        getServices(clazz).getProvider(name)

    val config: GlobalConfiguration
        get() = manager.config

    /**
     * T::class.java supplies the class, so get<Foo>() is the same as get(Foo::class.java,
     * "default").
     */
    inline fun <reified T> get(key: String = "default"): T? = get(T::class.java, key)

    @Deprecated("Use GlobalConfiguration.Builder")
    var routeListenerFactory: RouteListener.Factory
        get() = config.routerListenerFactory
        set(value) {
            // Replaces the whole configuration with one rebuilt through newBuilder with only the
            // factory changed; authenticator follows the same pattern.
            manager.config = manager.config.newBuilder()
                .routeListenerFactory(value).build()
        }

    @Deprecated("Use GlobalConfiguration.Builder")
    var authenticator: RouteAuthenticator
        get() = config.authenticator
        set(value) {
            manager.config = manager.config.newBuilder()
                .authenticator(value).build()
        }

    @JvmStatic
    fun newCall(
        request: RouteRequest,
        context: Context?,
        fragment: Fragment?,
        mode: RequestMode = RequestMode.OPEN,
        skipGlobalInterceptors: Boolean = false
    ): RouteCall = RealRouteCall.newCall(
        request, mode, skipGlobalInterceptors, manager, null, context, fragment
    )

    @JvmStatic
    fun routeTo(request: RouteRequest, context: Context? = null): RouteResponse =
        newCall(request, context, null).execute()

    @JvmStatic
    fun routeTo(request: RouteRequest, fragment: Fragment): RouteResponse =
        newCall(request, null, fragment).execute()

    fun findRouteWithInterceptors(request: RouteRequest): RouteResponse =
        newCall(request, null, null, RequestMode.ROUTE, true).execute()
}
