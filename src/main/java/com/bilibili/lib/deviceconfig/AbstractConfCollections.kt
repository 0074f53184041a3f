/*
 * Base for protobuf-backed config collections: the factory builds a source for this collection,
 * the current message is parsed from that source's stored bytes, reset replaces it, and update
 * forwards edits to the source.
 */
package com.bilibili.lib.deviceconfig

import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.bilibili.lib.foundation.function.writableLazy
import com.google.protobuf.AbstractMessageLite

abstract class AbstractConfCollections<T : AbstractMessageLite<T, B>, B : AbstractMessageLite.Builder<T, B>>(
        source: DeviceConfigSource.Factory
) : ConfigCollection<T> {
    val source = source.create(this)
    protected var delegate by writableLazy {
        parse(this.source.bytes)
    }

    @Synchronized
    override fun update(vararg confs: CloudConf) {
        source.update(*confs)
    }

    @Synchronized
    override fun reset(t: T) {
        delegate = t
    }

    protected abstract fun parse(bytes: ByteArray?): T?
}
