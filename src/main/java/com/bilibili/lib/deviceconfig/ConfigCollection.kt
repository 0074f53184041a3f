package com.bilibili.lib.deviceconfig

import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.google.protobuf.MessageLite

/**
 * A collection of all configs that are of the same type.
 */
interface ConfigCollection<T : MessageLite> {
    val key: String
    val type: ConfigType
    /**
     * Replaces the current value outright, bypassing the source.
     */
    fun reset(t: T)
    fun update(vararg confs: CloudConf)
}
