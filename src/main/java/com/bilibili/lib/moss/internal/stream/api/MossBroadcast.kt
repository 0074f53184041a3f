/*
 * Puts a shared stream client behind two switches. The lifecycle calls (start, stop, authChanged)
 * need the base switch, which comes from BroadcastConfig and the device downgrade check. Method
 * registration needs the biz switch, which also requires the base one. Each switch is worked out,
 * logged and reported to the tracker once, and the client is built lazily on its first real use.
 */
package com.bilibili.lib.moss.internal.stream.api

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.internal.StreamClient
import com.bilibili.lib.moss.internal.stream.internal.StreamResponseHandlerAdapter
import com.bilibili.lib.moss.internal.stream.internal.config.BroadcastConfig
import com.bilibili.lib.moss.internal.stream.internal.protocol.toTargetPath
import com.bilibili.lib.moss.internal.stream.internal.tracker.BroadcastListener
import com.bilibili.lib.moss.internal.traffic.deviceDowngrade
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

private const val TAG = "moss.brdcst.api"

object MossBroadcast {

    /**
     * Declared before enable because enable() reports to the tracker while the object initializes;
     * if placed after it, the tracker would still be null at that point.
     */
    private val tracker = BroadcastListener(RuntimeHelper.delegate)

    /**
     * Computed eagerly when the object is first touched, so the config and downgrade check are
     * read a single time.
     */
    private val enable = enable()

    /**
     * Resolved on the first call to register, unregister or bizEnabled(); by then enable is
     * already set.
     */
    private val bizEnabled by lazy { bizEnable() }

    /**
     * Built only when a gated call first reaches it, so while the base switch is off no client is
     * ever created.
     */
    private val client by lazy { StreamClient(tracker) }

    private fun enable(): Boolean {
        // A missing config value counts as on: config null with no downgrade gives true, while
        // config true with a downgrade gives false.
        val config = BroadcastConfig.enable ?: true
        val downgrade = deviceDowngrade()
        return (config && !downgrade).also { e ->
            if (e) BLog.i(TAG, "Moss broadcast enabled.") else BLog.w(
                TAG,
                "Moss broadcast disabled."
            )
            // The tracker gets the combined result plus both inputs, with downgrade inverted so
            // that each input reads true when it allows broadcast.
            tracker.enabled(e, config, !downgrade)
        }
    }

    private fun bizEnable(): Boolean {
        // Same null-as-on rule; the result is false whenever the base switch is off, whatever this
        // config says.
        val config = BroadcastConfig.bizEnabled ?: true
        return (enable && config).also { e ->
            if (e) BLog.i(TAG, "Moss broadcast biz enabled.") else BLog.w(
                TAG,
                "Moss broadcast biz disabled."
            )
            tracker.bizEnabled(e, config, enable)
        }
    }

    @AnyThread
    fun start() {
        if (!enable) return
        client.start()
    }

    @AnyThread
    fun stop() {
        if (!enable) return
        client.stop()
    }

    /**
     * 更新登录状态
     */
    @AnyThread
    fun authChanged(login: Boolean) {
        if (!enable) return
        client.authChanged(login)
    }

    @AnyThread
    fun enabled(): Boolean {
        return enable
    }

    @AnyThread
    fun bizEnabled(): Boolean {
        return bizEnabled
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> register(
        method: MethodDescriptor<ReqT, RespT>, callback: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? {
        // The refusal reaches the caller both as UNSUPPORTED on the callback and as the null
        // return, so a caller that ignores the return value still sees the error.
        if (!bizEnabled) {
            callback?.onError(MossException.UNSUPPORTED)
            return null
        }
        client.register(method, callback)
        // The adapter is built from the client and the target path derived from the full method
        // name, which is the same path unregister passes to the client.
        return StreamResponseHandlerAdapter(toTargetPath(method.fullMethodName), client)
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> register(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT, callback: MossResponseHandler<RespT>?
    ) {
        if (!bizEnabled) {
            callback?.onError(MossException.UNSUPPORTED)
            return
        }
        // This variant gives the client one request up front and returns no handler, so the caller
        // cannot send further requests through it.
        client.register(method, request, callback)
    }

    @AnyThread
    fun unregister(method: MethodDescriptor<*, *>) {
        if (!bizEnabled) return
        client.unregister(toTargetPath(method.fullMethodName))
    }
}
