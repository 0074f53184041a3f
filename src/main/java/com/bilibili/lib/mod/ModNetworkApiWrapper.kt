/*
 * Caches the last resource ListReply from the Moss list call for a configurable interval, 300000
 * ms by default. requestModEntryList first checks the cache without locking, then checks again
 * under _lock. On a miss it builds a ListReq from environment, scale, system version, architecture
 * and the locally cached entries that pass pre-install validation. A reply is stored only when its
 * pool list is non-empty. The returned pair's flag is true after a network attempt and false when
 * cached data was used. One shared instance is registered with init and read with get.
 */
package com.bilibili.lib.mod

import androidx.annotation.WorkerThread
import com.fenrafen.bilibili.app.resource.v1.EnvType
import com.fenrafen.bilibili.app.resource.v1.ListReply
import com.fenrafen.bilibili.app.resource.v1.ListReq
import com.fenrafen.bilibili.app.resource.v1.ModuleMoss
import com.bilibili.lib.mod.exception.ModError
import com.bilibili.lib.mod.exception.ModException
import com.bilibili.lib.mod.utils.convert2VersionListReq
import com.bilibili.lib.moss.api.MossException

/**
 * 网络api缓存
 */
class ModNetworkApiWrapper internal constructor(
        private val accessor: ModCacheAccessor,
        private val envHelper: ModEnvHelper
) {
    companion object {

        private var instance: ModNetworkApiWrapper? = null

        /**
         * Only the first call registers an instance; later calls are ignored.
         */
        fun init(networkApiWrapper: ModNetworkApiWrapper) {
            if (instance == null) {
                instance = networkApiWrapper
            }
        }

        /**
         * Throws NullPointerException if init has not run.
         */
        fun get(): ModNetworkApiWrapper = instance!!
        private const val TAG = "ModNetworkApiWrapper"
    }

    private var listReply: ListReply? = null
    private val _lock = Any()

    @Volatile
    private var lastApiSuccessTimeStamp: Long = System.currentTimeMillis()
    /**
     * This is a snapshot; it is read again from config each time a cache check fails.
     */
    private var networkApiCacheInterval: Long = getNetwrokApiCacheInterval()

    private fun getEnv(): EnvType {
        val info = ModResourceProvider.getModConfig()
        return if (info.isDebug()) {
            EnvType.Test
        } else {
            EnvType.Release
        }
    }

    private fun getScaleValue(): Int {
        return ModEnvHelper.getScale()
    }

    private fun getArch(): String {
        val arc = ModEnvHelper.getArch()
        return when (arc) {
            // ARM variants and unknown architectures map to "1", x86 variants to "3"; request
            // converts the string to an Int.
            ModEnvHelper.MODARCH.ARM64, ModEnvHelper.MODARCH.ARM -> "1"
            ModEnvHelper.MODARCH.X86, ModEnvHelper.MODARCH.X86_64 -> "3"
            else -> "1"
        }
    }

    private fun getSysVersion(): Int {
        return ModEnvHelper.getVersion()
    }

    private fun isIngoreApiCache(): Boolean {
        return try {
            ModResourceProvider.getModConfig().ignoreApiCache()
        } catch (e: Throwable) {
            false
        }
    }

    private fun getNetwrokApiCacheInterval(): Long {
        return try {
            val info = ModResourceProvider.getModConfig()
            // A negative configured interval, or any error reading it, falls back to 300000 ms.
            info.getApiConfigInfo().getApiCacheInterval().takeIf { it >= 0 } ?: 300_000L
        } catch (e: Throwable) {
            300_000L
        }
    }

    private fun isReplyDataValid(listReply: ListReply?): Boolean {
        var result = false
        if (listReply != null) {
            val info = listReply.getPoolsList()
            if (info != null && info.isNotEmpty()) {
                result = true
            }
        }
        return result
    }

    private fun isApiCacheValid(isIgnoredCache: Boolean): Boolean {
        var result = false
        val current = System.currentTimeMillis() - lastApiSuccessTimeStamp
        if (!isIgnoredCache && !isIngoreApiCache() && isReplyDataValid(listReply)) {
            // Example: with an interval of 300000 and the last success 120000 ms ago, 120000 lies
            // in 0..300000, so the cache is used. A clock set backwards gives a negative value and
            // a miss.
            result = current in 0..networkApiCacheInterval
        }
        // Every miss drops the cached reply and rereads the interval, so config changes apply from
        // the next miss on.
        if (!result) {
            listReply = null
            networkApiCacheInterval = getNetwrokApiCacheInterval()
        }
        return result
    }

    private fun filterLocalModVersionList(listVersion: List<ModEntry>?): List<ModEntry>? {
        val list = if (listVersion == null || listVersion.isEmpty()) {
            // This return exits the whole function, so request then sends no version list at all.
            return null
        } else {
            listVersion.toMutableList()
        }
        val iter = list.iterator()
        while (iter.hasNext()) {
            try {
                val entry = iter.next()
                // If validation throws ModException, the remove is skipped and the entry stays in
                // the list.
                if (!envHelper.isModCachePreInstallFileValid(entry)) {
                    iter.remove()
                }
            } catch (e: ModException) {
            }
        }
        return list
    }

    //拉取可用列表
    @Throws(ModException::class, MossException::class)
    private fun request(listVerison: List<ModEntry>?): ListReply? {
        try {
            val builder = ListReq.newBuilder()
                    .setEnv(getEnv())
                    .setScale(getScaleValue())
                    .setSysVer(getSysVersion())
                    .setArch(getArch().toInt())
            if (listVerison != null) {
                builder.addAllVersionList(listVerison.convert2VersionListReq())
            }
            val listReq = builder.build()
            return ModuleMoss().list(listReq)
        } catch (e: Exception) {
            // A ModException passes through unchanged; any other exception is wrapped as
            // ERROR_REMOTE_CACHE_API.
            throw if (e is ModException) {
                e
            } else {
                ModException(ModError.ERROR_REMOTE_CACHE_API, e)
            }
        }
    }

    /**
     * 网络api的列表
     */
    @WorkerThread
    @Throws(ModException::class, MossException::class)
    fun requestModEntryList(
            poolName: String?,
            modName: String?,
            isIgnoredCache: Boolean = false
    ): Pair<ListReply?, Boolean> {
        // Fast path without the lock, for callers that find the cache still fresh.
        if (isApiCacheValid(isIgnoredCache)) {
            ModLog.i(TAG, "use api cache 1: $poolName-$modName")
            return Pair(listReply, false)
        }
        //如果很多线程并发访问存在问题
        synchronized(_lock) {
            // Checked again because another thread may have refreshed the cache while this one
            // waited for the lock.
            if (!isApiCacheValid(isIgnoredCache)) {
                ModLog.i(TAG, "new api request: $poolName-$modName")
                var listReply: ListReply? = null

                listReply = request(filterLocalModVersionList(
                        accessor.getValues(null)
                ))

                if (listReply != null) {
                    // A reply with no pools is neither cached nor returned; it falls through to
                    // the final (null, true).
                    listReply = if (isReplyDataValid(listReply)) {
                        listReply
                    } else {
                        null
                    }
                    if (listReply != null) {
                        this.listReply = listReply
                        lastApiSuccessTimeStamp = System.currentTimeMillis()
                        return Pair(listReply, true)
                    }
                }
            } else {
                ModLog.i(TAG, "use api cache 2: $poolName-$modName")
                return Pair(listReply, false)
            }
        }
        // Reached when the request yields nothing usable; true still marks that a network attempt
        // was made.
        return Pair(null, true)
    }
}
