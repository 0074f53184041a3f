/*
 * Holds the single ModConfigurations instance and drives its life cycle. preload runs load on a
 * background task, which attaches the feOffline pool once the mod client has finished initialising
 * and fills the entry list. Only after that succeeds does it call update, which subscribes the
 * observer once and asks the client to refresh every mod in the pool.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.util.Log
import bolts.Task
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.mod.ModResourceClient
import java.util.Collections
import java.util.concurrent.Callable

object ModConfigurationsHolder {
    @JvmField val config = ModConfigurations()
    @JvmField val modObserver = ModUpdateObserver()

    @JvmField var hasSubscribed = false
    @JvmField var isLoaded = false

    fun update(context: Context) {
        Log.d("WebViewInterceptor", "mod update start")
        if (!hasSubscribed) {
            ModResourceClient.getInstance().subscribePool(ModConfigurations.POOL_NAME, modObserver)
            hasSubscribed = true
        }
        ModResourceClient.getInstance().updateAll(
                context.applicationContext,
                ModConfigurations.POOL_NAME)
    }

    fun load(context: Context): Task<List<CacheEntry>> {
        return Task.callInBackground(Callable<Unit> {
            val client = ModResourceClient.getInstance()
            // If the client has not finished initialising, nothing is loaded and the task still
            // succeeds with whatever the list holds.
            if (client.isInitFinish(context)) {
                config.pool = client.get(context, ModConfigurations.POOL_NAME)
                config.loadEntries()
            }
        }).continueWith { task ->
            if (task.isFaulted) {
                Log.w("", "error loading entries", task.error)
                return@continueWith emptyList<CacheEntry>()
            }
            // The view wraps the live list, so later updates show through it.
            Collections.unmodifiableList(config.entries)
        }
    }

    fun onVersionChange(poolName: String, modName: String) {
        HandlerThreads.post(HandlerThreads.THREAD_IO) {
            if (poolName == ModConfigurations.POOL_NAME) ModConfigurations.removeEntry(config.entries, modName) }
    }

    fun preload(context: Context) {
        if (isLoaded) return
        load(context).onSuccess { update(context); isLoaded = true }
    }
}
