package com.bilibili.base

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RestrictTo
import androidx.core.os.TraceCompat
import com.bilibili.droid.ProcessUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * Description
 *  用于统一管理多进程环境下的 `当前进程名` 和 `Application`
 *  用于管理 公用的数据单例或者基础组件单例(保持一个进程内只有一个实例)
 */
public object BiliContext {

    private var application: Application? = null

    /**
     * A single instance stays registered on whichever application is attached.
     */
    private val lifecycleCallback = ActivityLifecycleCallback()

    /**
     * Read once and cached for the life of the process.
     */
    @JvmStatic
    private val myProcessName: String by lazy { readProcessName() }

    @JvmStatic
    private val globals: AppGlobals by lazy { AppGlobals() }

    /**
     * Handler bound to the main looper.
     */
    @JvmStatic
    public val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @JvmStatic
    public val isMainProcess: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Secondary processes declared as ":name" carry a colon in their process name, so a name
        // without one is the main process. PUBLICATION mode may compute this more than once under
        // contention, but every caller sees the same value.
        myProcessName.indexOf(':') == -1
    }

    /**
     * Returns the attached application, or the current one from [ActivityThread] if none is attached yet.
     *
     * @return Main applicaton instance, or `null` if it cannot be found.
     */
    @JvmStatic
    public fun application(): Application? {
        // Falls back to the main thread's current application when none is attached. Any failure
        // yields null instead of throwing.
        return application ?: blockOnMainThread {
            try {
                ActivityThread.currentApplication()
            } catch (e: Throwable) {
                // Cannot found application
                null
            }
        }
    }

    /**
     *
     * 获取当前进程名
     */
    @JvmStatic
    public fun currentProcessName(): String {
        return myProcessName
    }

    /**
     *
     * 获取当前可见的 Activity 数量
     */
    @JvmStatic
    public fun activityCount(): Int {
        return lifecycleCallback.visibleCount
    }

    /**
     *
     * 获取当前应该程序是否在前台
     */
    @JvmStatic
    public val isForeground: Boolean
        get() = lifecycleCallback.foregroundCount > 0

    /**
     * Output 'visibleCount > 0'
     */
    @JvmStatic
    public val isVisible: Boolean
        get() = lifecycleCallback.visibleCount > 0

    /**
     * Output lastActivity class name
     */
    @JvmStatic
    public fun lastActivityName(): String {
        // Returns an empty string until a second activity has resumed or the top activity has been
        // destroyed.
        return lifecycleCallback.lastActivityName ?: ""
    }

    /**
     * Null when nothing has resumed, when the top activity was destroyed, or when it has been
     * garbage collected.
     */
    @JvmStatic
    public fun topActivitiy(): Activity? = lifecycleCallback.topActivity?.get()

    /**
     * Add a new {@link Application.ActivityLifecycleCallbacks} to the list.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        lifecycleCallback.add(callback)
    }

    /**
     * Add a new [ActivityStateCallback] to the list.
     */
    @JvmStatic
    public fun registerActivityStateCallback(callback: ActivityStateCallback) {
        lifecycleCallback.addStateCallback(callback)
    }

    /**
     * Callback for listening foreground and lifecycle state.
     */
    open class ActivityStateCallback {

        /**
         * Called when an activity is created in managed process.
         */
        open fun onActivityCreated(activity: Activity) {}

        open fun onActivityStarted(activity: Activity) {}

        open fun onActivityResumed(activity: Activity) {}

        open fun onActivityPaused(activity: Activity) {}

        open fun onActivityStopped(activity: Activity) {}

        open fun onActivityDestroyed(activity: Activity) {}

        open fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {
        }

        open fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
        }
    }

    class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

        /**
         * Copy-on-write lists let a callback register or unregister during dispatch. The running
         * loop keeps iterating its snapshot.
         */
        internal val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()

        internal val stateCallbacks = CopyOnWriteArrayList<ActivityStateCallback>()

        internal var visibleCount = 0
            private set

        internal var foregroundCount = 0
            private set

        @JvmField
        var topActivity: WeakReference<Activity>? = null

        @JvmField
        var lastActivityName: String? = null

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            try {
                TraceCompat.beginSection("ALC onActivityCreated")

                // foregroundCount rises on create and falls on destroy, so it counts activities
                // that exist, not resumed ones. The first create reports 0 -> 1.
                val lastForegroundCount = foregroundCount++
                for (cb in callbacks) cb.onActivityCreated(activity, savedInstanceState)
                for (s in stateCallbacks) s.apply {
                    onActivityCreated(activity)
                    onForegroundActivitiesChanged(
                        activity,
                        lastForegroundCount,
                        foregroundCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }

        }

        override fun onActivityStarted(activity: Activity) {
            // Incremented before dispatch so callbacks receive the new value. Example: the first
            // start reports 0 -> 1.
            val lastVisibleCount = visibleCount++
            try {
                TraceCompat.beginSection("ALC onActivityStarted")
                for (cb in callbacks) cb.onActivityStarted(activity)
                for (s in stateCallbacks) s.apply {
                    onActivityStarted(activity)
                    onVisibleCountChanged(activity, lastVisibleCount, visibleCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // The previous top activity's name is kept before it is replaced. Example: resuming A
            // and then B leaves lastActivityName as A's class name.
            lastActivityName = topActivity?.get()?.javaClass?.name
            topActivity = WeakReference(activity)
            try {
                TraceCompat.beginSection("ALC onActivityResumed")
                for (cb in callbacks) cb.onActivityResumed(activity)
                for (s in stateCallbacks) s.onActivityResumed(activity)
            } finally {
                TraceCompat.endSection()
            }

        }

        override fun onActivityPaused(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPaused")
                for (cb in callbacks) cb.onActivityPaused(activity)
                for (s in stateCallbacks) s.onActivityPaused(activity)
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val lastVisibleCount = visibleCount--
            try {
                TraceCompat.beginSection("ALC onActivityStopped")
                for (cb in callbacks) cb.onActivityStopped(activity)
                for (s in stateCallbacks) s.apply {
                    onActivityStopped(activity)
                    onVisibleCountChanged(activity, lastVisibleCount, visibleCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * Only plain lifecycle callbacks receive this event. ActivityStateCallback has no hook for
         * it.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            try {
                TraceCompat.beginSection("ALC onActivitySaveInstanceState")
                for (cb in callbacks) cb.onActivitySaveInstanceState(activity, outState)
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val lastForegroundCount = foregroundCount--
            try {
                TraceCompat.beginSection("ALC onActivityDestroyed")
                for (cb in callbacks) cb.onActivityDestroyed(activity)
                for (s in stateCallbacks) s.apply {
                    onActivityDestroyed(activity)
                    onForegroundActivitiesChanged(
                        activity,
                        lastForegroundCount,
                        foregroundCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }
            // Only the top activity's destruction clears the reference. After that, topActivitiy()
            // returns null until the next resume, and lastActivityName holds the destroyed class
            // name.
            topActivity?.let {
                if (activity === it.get()) {
                    lastActivityName = it.get()?.javaClass?.name
                    it.clear()
                }
            }
        }

        fun add(callback: Application.ActivityLifecycleCallbacks?) {
            if (callback != null) callbacks.add(callback)
        }

        fun remove(callback: Application.ActivityLifecycleCallbacks?) {
            if (callback != null) callbacks.remove(callback)
        }

        fun addStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.add(callback)
        }

        fun removeStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.remove(callback)
        }

        private inline fun WeakReference<Activity>.clearIf(
            predicate: (WeakReference<Activity>) -> Boolean
        ) {
            if (predicate(this)) {
                lastActivityName = get()?.javaClass?.name
                clear()
            }
        }

        /**
         * Both counters end at 0, and every registered callback is dropped. Listeners must
         * register again after a re-attach.
         */
        internal fun reset() {
            visibleCount = 0
            foregroundCount = visibleCount
            topActivity = null
            lastActivityName = null
            callbacks.clear()
            stateCallbacks.clear()
        }
    }

    /**
     * Simple wrapper for [ActivityStateCallback]
     * [onFirstActivityCreate] / [onFirstActivityVisible]
     * [onLastActivityInvisible] / [onLastActivityDestroy]
     */
    open class AppActivityLifecycleListener : ActivityStateCallback() {

        open fun onFirstActivityCreate() {}

        open fun onLastActivityDestroy() {}

        open fun onFirstActivityVisible() {}

        open fun onLastActivityInvisible() {}

        final override fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
            // Counts change by one per event, so this branch fires only on the 0 -> 1 step. The
            // other branch fires only on the 1 -> 0 step.
            if (lastForegroundCount == 0 && currentForegroundCount == 1) {
                //  从后台到前台 or APP启动
                onFirstActivityCreate()
            } else if (lastForegroundCount > 0 && currentForegroundCount == 0) {
                //  从前台到后台 or Destroy
                onLastActivityDestroy()
            }
        }

        final override fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {

            // Fires only when the first activity becomes started, or when the last started one
            // stops.
            if (lastVisibleCount == 0 && currentVisibleCount == 1) {
                //  返回前台
                onFirstActivityVisible()
            } else if (lastVisibleCount > 0 && currentVisibleCount == 0) {
                onLastActivityInvisible()
                //  返回后台
            }
        }
    }


    @JvmStatic
    @androidx.annotation.MainThread
    public fun <T : Any> registerInstance(name: String, o: T) {
        globals.register(name, o)
    }

    @JvmStatic
    @androidx.annotation.MainThread
    public fun <T : Any> registerInstance(name: String, supplier: () -> T) {
        globals.registerSupplier(name, supplier)
    }

    @JvmStatic
    @androidx.annotation.MainThread
    @Throws(ClassCastException::class)
    public fun <T> takeInstance(name: String): T? {
        // T is erased, so this cast is not checked here. A value of the wrong type fails only
        // where the caller uses it.
        return globals.take(name) as? T
    }

    @JvmStatic
    @androidx.annotation.MainThread
    public fun removeInstance(name: String) {
        globals.remove(name)
    }

    @JvmStatic
    public fun hasInstance(key: String): Boolean {
        return globals.contains(key)
    }

    @JvmStatic
    @Throws(ClassCastException::class)
    public fun <T> getInstance(name: String): T? {
        return globals.get(name) as? T
    }

    @JvmStatic
    public fun <T> getInstance(clazz: Class<T>): T? {
        return globals.byClass(clazz)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        lifecycleCallback.remove(callback)
    }

    @JvmStatic
    public fun unregisterActivityStateCallback(callback: ActivityStateCallback) {
        lifecycleCallback.removeStateCallback(callback)
    }

    /**
     * This exposes the live list, so changes to it alter dispatch directly.
     */
    @JvmStatic
    public val callbacks: CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>
        get() = lifecycleCallback.callbacks

    @JvmStatic
    public val stateCallbacks: CopyOnWriteArrayList<ActivityStateCallback>
        get() = lifecycleCallback.stateCallbacks

    @JvmStatic
    @androidx.annotation.MainThread
    public fun attachApplication(app: Application) {
        val current = application
        if (current == null) {
            // Attaching the same instance again does nothing. A different instance is unregistered
            // first, so no events reach the counters while they are reset. Globals are then
            // cleared before registering on the new application.
            app.registerActivityLifecycleCallbacks(lifecycleCallback)
            application = app
        } else if (current !== app) {
            current.unregisterActivityLifecycleCallbacks(lifecycleCallback)
            lifecycleCallback.reset()
            globals.clear()
            Log.w(
                "BiliContext",
                "re-attach application! replace `$current` to `$app`"
            )
            app.registerActivityLifecycleCallbacks(lifecycleCallback)
            application = app
        }
    }

    /**
     * Any failure, including a null application before attach, falls back to the package name.
     */
    private fun readProcessName(): String = try {
        blockOnMainThread {
            ProcessUtils.myProcName(application)
        }
    } catch (e: Throwable) {
        packageName
    }
}
