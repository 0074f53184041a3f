/*
 * Keeps a process-wide cache of the installed application list, fetched with meta-data, that lasts
 * five minutes. Callers of the read path check the cache's age under the read lock and return it
 * while fresh. Otherwise they refetch under the write lock. The forced reload always refetches. A
 * failed load is logged and stored as an empty list, which then counts as fresh.
 */
package tv.danmaku.android.util

import androidx.annotation.GuardedBy
import com.bilibili.base.BiliContext
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import tv.danmaku.android.log.LogFacade
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

@Suppress("unused")
class InstalledApps {
    companion object {
        /**
         * Zero makes the first call find the cache stale.
         */
        private var lastUpdateTime: Long = 0L

        private var cachedApps: List<ApplicationInfo> = emptyList()
        private val lock = ReentrantReadWriteLock()
        private val readLock = lock.readLock()
        private val writeLock = lock.writeLock()

        private const val TAG = "InstalledAppsUtils"
        /**
         * That is 300000 ms, so an age of 299999 ms still returns the cache.
         */
        private const val CACHE_TIMEOUT_MS = 5 * 60 * 1000

        @GuardedBy("lock")
        private fun loadInstalledApps(): List<ApplicationInfo> {
            LogFacade.info(TAG, "Get installed apps.")
            return try {
                BiliContext.application()!!.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    ?.toList() ?: emptyList()
            } catch (e: Exception) {
                LogFacade.error(TAG, e)
                emptyList()
            }
        }

        @JvmStatic
        fun getInstalledApps(): List<ApplicationInfo> {
            readLock.withLock {
                if ((System.currentTimeMillis() - lastUpdateTime) < CACHE_TIMEOUT_MS) {
                    return cachedApps
                }
            }

            // The read lock is released before this point because a read lock cannot be upgraded
            // to a write lock.
            writeLock.withLock {
                cachedApps = loadInstalledApps()
                lastUpdateTime = System.currentTimeMillis()
                return cachedApps
            }
        }

        @JvmStatic
        fun reloadInstalledApps(): List<ApplicationInfo> {
            writeLock.withLock {
                cachedApps = loadInstalledApps()
                lastUpdateTime = System.currentTimeMillis()
                return cachedApps
            }
        }
    }
}
