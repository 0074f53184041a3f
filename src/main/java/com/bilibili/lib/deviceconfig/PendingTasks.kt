/*
 * Collects cloud config edits keyed by ConfType and sends every pending one in a single
 * playConfEdit request on AsyncTask's serial executor. A newer conf replaces an older pending conf
 * of the same type. If the request fails, the pending set is saved to the file so a later call can
 * resend it. The map is only touched inside tasks on that serial executor, so tasks never change
 * it at the same time.
 */
package com.bilibili.lib.deviceconfig

import android.os.AsyncTask
import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.fenrafen.bilibili.app.playurl.v1.ConfType
import com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReq
import com.fenrafen.bilibili.app.playurl.v1.PlayConfState
import com.fenrafen.bilibili.app.playurl.v1.PlayURLMoss
import com.bilibili.lib.moss.api.MossException
import tv.danmaku.android.log.LogFacade
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.use

class PendingTasks(val file: File) {
    /**
     * Loaded from the file the first time a task uses it. If the file cannot be read or parsed, it
     * is deleted and the map starts empty.
     */
    private val pendingConfs by lazy {
        mutableMapOf<ConfType, CloudConf>().apply {
            if (file.exists() && file.length() > 0) {
                try {
                    FileInputStream(file).use { input ->
                        val cache = ConfCache.parseFrom(input)
                        cache.confsList.forEach { conf ->
                            this[conf.confType] = conf
                        }
                    }
                } catch (e: IOException) {
                    LogFacade.warn("device_config", "Read pending tasks failed", e)
                    file.delete()
                }
            }
        }
    }

    /**
     * Calling with no confs still resends any confs left pending by earlier failed requests.
     */
    fun fireUpdateTasks(vararg confs: CloudConf) {
        AsyncTask.SERIAL_EXECUTOR.execute {
            confs.forEach { conf ->
                pendingConfs[conf.confType] = conf
            }
            // Nothing is pending, so no request is sent.
            if (pendingConfs.isEmpty()) {
                return@execute
            }
            try {
                PlayURLMoss().playConfEdit(
                    PlayConfEditReq.newBuilder()
                        .addAllPlayConf(
                            pendingConfs.values.map { conf ->
                                PlayConfState.newBuilder()
                                    .setConfType(conf.confType)
                                    .setFieldValue(conf.fieldValue)
                                    .build()
                            }
                        )
                        .build()
                )
                // Clear pending conf after commit success.
                pendingConfs.clear()
                // Everything was committed, so the saved copy would only cause a resend.
                file.delete()
            } catch (e: MossException) {
                LogFacade.warn("device_config", "Do edit conf failed.", e)
                try {
                    // Rewrites the file with the whole map, so it always holds the full pending
                    // set rather than only this call's confs.
                    FileOutputStream(file).use { output ->
                        ConfCache.newBuilder()
                            .addAllConfs(pendingConfs.values)
                            .build()
                            .writeTo(output)
                    }
                } catch (e: IOException) {
                    LogFacade.warn("device_config", "Write pending tasks failed", e)
                }
            }
        }
    }
}
