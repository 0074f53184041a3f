/*
 * Two worker-thread entry points that fetch resource lists through the shared
 * ModNetworkApiWrapper. Each records on updateInfo.isMossApi whether the reply came fresh from the
 * network. The reply is then converted to ModEntry objects, passing true as the first argument
 * when it came from the cache.
 */
@file:JvmName("MossModApiService")

package com.bilibili.lib.mod

import androidx.annotation.WorkerThread
import com.bilibili.lib.mod.exception.ModException
import com.bilibili.lib.mod.utils.ModUpdateInfo
import com.bilibili.lib.mod.utils.convert2ModEntryList
import com.bilibili.lib.moss.api.MossException

@WorkerThread
@Throws(ModException::class, MossException::class)
//拉取可用列表，并保存缓存
fun requestModList(updateInfo: ModUpdateInfo, isIgnoreCache: Boolean, poolName: String? = null): List<ModEntry>? {
    val requestResult = ModNetworkApiWrapper.get().requestModEntryList(poolName, null, isIgnoreCache).also {
        updateInfo.isMossApi = it.second
    }
    requestResult.first?.let { listReply ->
        return listReply.convert2ModEntryList(!updateInfo.isMossApi, poolName = poolName)
    }
    return null
}

//拉取可用列表，并保存缓存
@WorkerThread
@Throws(ModException::class, MossException::class)
fun requestSpecialModInfo(updateInfo: ModUpdateInfo, entry: ModEntry, forceVersion: ModEntry.Version? = null): ModEntry? {
    // The cache is never bypassed here; pool and mod name reach the wrapper, which uses them only
    // in its log lines.
    val requestResult = ModNetworkApiWrapper.get().requestModEntryList(entry.getPool(), entry.getModName()).also {
        updateInfo.isMossApi = it.second
    }
    // Narrowed to the requested pool and mod, the first converted entry is the result, or null if
    // there is none.
    requestResult.first?.let { listReply ->
        return listReply.convert2ModEntryList(!updateInfo.isMossApi, entry.getPool(), entry.getModName(), forceVersion)?.firstOrNull()
    }
    return null
}
