/*
 * Computes and serves the device fingerprint ID. init posts doInit to a background handler thread
 * when the feature is enabled. In the main process, doInit computes a local ID from collected
 * device data if none is stored or the stored one fails validation, and saves it. Other processes
 * just use an empty value. The local and server IDs are published under a write lock, and the
 * getters read them under a read lock. The main process then syncs with the server, and the result
 * replaces the server ID.
 */
package com.bilibili.lib.biliid.internal.fingerprint

import android.net.Uri
import android.os.Build

import androidx.annotation.WorkerThread

import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.fingerprint.algorithm.calculateV2
import com.bilibili.lib.biliid.internal.fingerprint.algorithm.fingerprintV2Valid
import com.bilibili.lib.biliid.internal.fingerprint.data.collect
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.internal.fingerprint.sync.sync
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper

import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.withLock

import tv.danmaku.android.log.LogFacade

/**
 * 指纹。
 */
internal object Fingerprint {
    /**
     * Guards buvidLocal and buvidServer so readers never see a half-updated pair.
     */
    private val lock = ReentrantReadWriteLock()
    private val readLock = lock.readLock()
    private val writeLock = lock.writeLock()

    /**
     * Read once when the object is first touched; the `!!` throws if the runtime helper instance
     * is not yet set.
     */
    private val enable = BiliIdRuntimeHelper.instance!!
        .config().enable

    private val main = BiliContext.isMainProcess

    /**
     * Assigned only when doInit recomputes the local ID or before the server sync, so it must be
     * checked with isInitialized before reading.
     */
    lateinit var data: Data
    lateinit var buvidLocal: String
    /**
     * 服务器下发的 buvid，非空时优先于 buvidLocal 使用。
     */
    var buvidServer: String? = null

    @WorkerThread
    internal fun doInit() {
        LogFacade.debugFormat(TAG, "Start init fingerprint.")
        val environmentManager = EnvironmentManager.getInstance()
        var localBuvid = environmentManager.buvidLocal
        // Recomputes when the stored local ID is null or blank, or when the stored fingerprint
        // fails the V2 validity check.
        if (localBuvid.isNullOrBlank() || !fingerprintV2Valid(environmentManager)) {
            if (main) {
                LogFacade.debugFormat(TAG, "No buvidLocal in env, calculate right now.")
                data = collect()
                val buvidLegacy: String = BuvidHelper.getInstance().buvid
                localBuvid = calculateV2(buvidLegacy, data)
                environmentManager.setBuvidLocal(localBuvid)
                environmentManager.saveValue("brand", Uri.encode(Build.BRAND))
                environmentManager.saveValue("model", Uri.encode(Build.MODEL))
            } else {
                LogFacade.debug(TAG, "Do not calculate buvidLocal on other process.")
                // Non-main processes publish an empty local ID instead of computing or persisting
                // one.
                localBuvid = ""
            }
        }
        // Publishes both values together under the write lock so fingerprint() reads a consistent
        // pair.
        writeLock.withLock {
            buvidLocal = localBuvid!!
            buvidServer = environmentManager.buvidServer
        }
        LogFacade.verboseFormat(
            TAG,
            "Init fingerprint from env, buvidLocal=%s, buvidServer=%s.",
            buvidLocal,
            buvidServer
        )
        // Only the main process syncs with the server.
        if (!main) {
            // 其它进程忽略后续处理
            return
        }
        HandlerThreads.runOn(2) {
            LogFacade.debug(TAG, "Sync buvidServer on main process.")
            // data is already set if this run recomputed the local ID; otherwise it is collected
            // now for the sync.
            if (!this::data.isInitialized) {
                data = collect()
            }
            sync(buvidLocal, data) {
                // The sync result replaces buvidServer even when it is null or blank, in which
                // case fingerprint() falls back to buvidLocal.
                writeLock.withLock {
                    buvidServer = it
                }
                LogFacade.verboseFormat(
                    TAG,
                    "Update fingerprint from server, buvidServer=%s.",
                    buvidServer
                )
                // Only non-blank server IDs are saved to the environment, so an empty response
                // does not overwrite a stored value.
                if (!it.isNullOrBlank()) {
                    environmentManager.setBuvidServer(it)
                }
            }
        }
    }

    /**
     * fingerprint
     * @return 优先返回 buvidServer，否则返回 buvidLocal；未启用或尚未初始化时返回空串
     */
    @JvmStatic
    fun fingerprint(): String {
        if (enable) {
            readLock.withLock {
                // A blank server ID counts as missing; for example, buvidServer "" and buvidLocal
                // "X" return "X".
                return if (buvidServer.isNullOrBlank()) {
                    if (this::buvidLocal.isInitialized) buvidLocal else ""
                } else {
                    buvidServer!!
                }
            }
        } else {
            return ""
        }
    }

    /**
     * 采集设备指纹 info
     */
    @WorkerThread
    @JvmStatic
    fun getDeviceInfo(): Data = collect()

    @JvmStatic
    fun init() {
        if (enable) {
            LogFacade.info(TAG, "Biliid fingerprint enabled.")
            // Initialization runs asynchronously, so getters called before it finishes return an
            // empty string or null.
            HandlerThreads.runOn(3) { doInit() }
            return
        } else {
            LogFacade.info(TAG, "Biliid fingerprint disabled.")
        }
    }

    /**
     * Returns the local ID alone, ignoring any server value.
     */
    fun buvidLocalValue(): String {
        if (enable) {
            readLock.withLock {
                return if (this::buvidLocal.isInitialized) buvidLocal else ""
            }
        } else {
            return ""
        }
    }

    fun buvidServerValue(): String? {
        if (enable) {
            readLock.withLock {
                return buvidServer
            }
        } else {
            return null
        }
    }
}
