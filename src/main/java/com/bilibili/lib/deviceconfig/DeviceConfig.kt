/*
 * Keeps playback settings in a private directory: init requests the cloud PlayConfReply, resets
 * the attached collection with its playConf and caches those bytes in cache_conf.pb. TypedConfig
 * is the source that collection reads; it serves the cached bytes and holds local edits per
 * ConfType, loaded lazily from edit_conf.pb, written back on a background pool and passed to the
 * pending tasks.
 */
package com.bilibili.lib.deviceconfig

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.fenrafen.bilibili.app.playurl.v1.ConfType
import com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf
import com.fenrafen.bilibili.app.playurl.v1.PlayConfReply
import com.fenrafen.bilibili.app.playurl.v1.PlayConfReq
import com.fenrafen.bilibili.app.playurl.v1.PlayURLMoss
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Singleton
import tv.danmaku.android.log.LogFacade

@Singleton
class DeviceConfig(app: Application) : DeviceConfigSource.Factory {
    private val dir = app.getDir(MODULE_NAME, Context.MODE_PRIVATE)
    private val tasks = PendingTasks(File(dir, TASKS_NAME))
    private var config: TypedConfig? = null
    @Synchronized
    override fun create(collection: ConfigCollection<*>): DeviceConfigSource {
        // Only the first call builds a TypedConfig; every later call returns that same instance,
        // whichever collection it passes.
        return config ?: TypedConfig(collection, dir).also { config = it }
    }

    fun init() {
        PlayURLMoss().playConf(PlayConfReq.getDefaultInstance(), object : MossResponseHandler<PlayConfReply> {
            override fun onNext(value: PlayConfReply?) {
                value?.playConf?.let {
                    // Locks DeviceConfig, the same monitor as create, so the reply cannot race a
                    // collection being attached.
                    synchronized(this@DeviceConfig) {
                        (config?.collection as? ConfigCollection<PlayAbilityConf>)?.let {
                            it.reset(value.playConf)
                        }
                        // The in-memory reset happens before the file write, so a failed write is
                        // only logged and the collection keeps the new value.
                        try {
                            val file = File(dir, CONF_NAME)
                            file.writeBytes(value.playConf.toByteArray())
                        } catch (e: IOException) {
                            LogFacade.warn(MODULE_NAME, "update cloud conf failed", e)
                        }
                    }
                }
            }

            override fun onError(t: MossException?) {
                LogFacade.warn(MODULE_NAME, "Fetch config failed", t)
            }

            override fun onValid() {
            }

            override fun onCompleted() {
            }
        })
        // Runs right after playConf is issued, without waiting for onNext, and fires the pending
        // tasks with no confs.
        tasks.fireUpdateTasks()
    }

    companion object {
        const val MODULE_NAME = "device_config"
        const val TASKS_NAME = "pending_tasks.pb"
        const val EDIT_NAME = "edit_conf.pb"
        const val CONF_NAME = "cache_conf.pb"
    }

    inner class TypedConfig(val collection: ConfigCollection<*>, val dir: File) :
        DeviceConfigSource {
        /**
         * Read once, on first use: each stored conf is keyed by its confType, so a later entry
         * with the same type replaces an earlier one; an unreadable file is logged and deleted,
         * leaving the map empty.
         */
        private val localConf by lazy {
            val result = mutableMapOf<ConfType, CloudConf>()
            val file = File(dir, EDIT_NAME)
            if (file.exists() && file.length() > 0) {
                try {
                    file.inputStream().use { input ->
                        val cache = ConfCache.parseFrom(input)
                        cache.confsList.forEach { result[it.confType] = it }
                    }
                } catch (e: Exception) {
                    LogFacade.warn(MODULE_NAME, "Read edit_conf failed", e)
                    file.delete()
                }
            }
            result
        }

        init {
            dir.mkdir()
        }

        /**
         * Read from disk on every access; null when the cache file is missing or cannot be read.
         */
        override val bytes: ByteArray?
            get() {
                val file = File(dir, CONF_NAME)
                return if (file.exists()) {
                    try {
                        file.readBytes()
                    } catch (e: IOException) {
                        LogFacade.warn(MODULE_NAME, "Read cloud conf failed", e)
                        null
                    }
                } else null
            }

        override fun getLocalChanged(type: ConfType): CloudConf? {
            return synchronized(this) { localConf[type] }
        }

        @Synchronized
        override fun update(vararg confs: CloudConf) {
            // An empty call does nothing: no file write and no task firing.
            if (confs.isNotEmpty()) {
                confs.forEach { localConf[it.confType] = it }
                // The lambda's this is the TypedConfig, so the snapshot is taken under the same
                // lock as update and getLocalChanged, while the file I/O runs outside it.
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    try {
                        FileOutputStream(File(dir, EDIT_NAME), true).use { os ->
                            synchronized(this) { localConf.values.toList() }
                                .let { ConfCache.newBuilder().addAllConfs(it).build() }
                                .writeTo(os)
                        }
                    } catch (e: IOException) {
                        LogFacade.warn(MODULE_NAME, "Write edit_conf failed.", e)
                    }
                }
                this@DeviceConfig.tasks.fireUpdateTasks(*confs) // 触发待处理的更新任务
            }
        }
    }
}
