/*
 * Public facade whose JvmStatic methods each forward to the same-named method of the internal
 * stream MossBroadcast, while startRoom starts RoomService. All methods are marked callable from
 * any thread.
 */
package com.bilibili.lib.moss.api

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.internal.stream.api.RoomService
import io.grpc.MethodDescriptor

object MossBroadcast {

    @JvmStatic
    @AnyThread
    fun authChanged(login: Boolean) {
        com.bilibili.lib.moss.internal.stream.api.MossBroadcast.authChanged(login)
    }

    @JvmStatic
    @AnyThread
    fun bizEnabled(): Boolean {
        return com.bilibili.lib.moss.internal.stream.api.MossBroadcast.bizEnabled()
    }

    @JvmStatic
    @AnyThread
    fun enabled(): Boolean {
        return com.bilibili.lib.moss.internal.stream.api.MossBroadcast.enabled()
    }

    @JvmStatic
    @AnyThread
    fun start() {
        com.bilibili.lib.moss.internal.stream.api.MossBroadcast.start()
    }

    @JvmStatic
    @AnyThread
    fun stop() {
        com.bilibili.lib.moss.internal.stream.api.MossBroadcast.stop()
    }

    @JvmStatic
    @AnyThread
    fun unregister(method: MethodDescriptor<*, *>) {
        com.bilibili.lib.moss.internal.stream.api.MossBroadcast.unregister(method)
    }

    /**
     * Unlike the others, this has no JvmStatic, so Java callers reach it through INSTANCE.
     */
    @AnyThread
    fun startRoom() {
        RoomService.start()
    }
}
