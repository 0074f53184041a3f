/*
 * Storage a collection reads: cached bytes, local edits by ConfType and an update path; Factory
 * builds one for a given collection.
 */
package com.bilibili.lib.deviceconfig

import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.fenrafen.bilibili.app.playurl.v1.ConfType

interface DeviceConfigSource {
    val bytes: ByteArray?
    fun getLocalChanged(type: ConfType): CloudConf?
    fun update(vararg confs: CloudConf)

    interface Factory {
        fun create(collection: ConfigCollection<*>): DeviceConfigSource
    }
}
