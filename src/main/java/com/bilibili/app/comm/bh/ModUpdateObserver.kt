/*
 * Reacts to mod client events for the feOffline pool and keeps the shared entry list in step,
 * doing each change on the IO handler thread.
 */
package com.bilibili.app.comm.bh

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.request.ModUpdateRequest
import com.bilibili.lib.mod.ModErrorInfo

class ModUpdateObserver : ModResourceClient.OnUpdateObserver {
    override fun onMeetUpgradeCondition(poolName: String, modName: String) {
        // Drops the mod's entries when an upgrade is pending; onVersionChange posts again and
        // checks the pool name there.
        HandlerThreads.post(HandlerThreads.THREAD_IO) { ModConfigurationsHolder.onVersionChange(poolName, modName) }
    }

    override fun onFail(request: ModUpdateRequest?, errorInfo: ModErrorInfo?) {
        // A failed update keeps the entries of the last good version.
    }

    override fun onRemove(poolName: String, modName: String) {
        // Only removals from the feOffline pool clear entries.
        if (poolName.equals(ModConfigurations.POOL_NAME)) HandlerThreads.post(HandlerThreads.THREAD_IO) {
            ModConfigurations.removeEntry(ModConfigurationsHolder.config.entries, modName) }
    }

    override fun onSuccess(mod: ModResource) {
        HandlerThreads.post(HandlerThreads.THREAD_IO) {
            // Both the URL entries and BHModManager are refreshed from the newly installed mod; a
            // mod without config.json keeps its old URL entries.
            ModConfigurationsHolder.config.updateEntry(mod)
            BHModManager.updateEntry(mod) }
    }
}
