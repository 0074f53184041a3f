/*
 * Registration record for a bidirectional stream method. Beyond the shared Reg state, it carries a
 * mutable list of requests that is empty by default. Its unregister also clears room state when
 * the method is the room method.
 */
package com.bilibili.lib.moss.internal.stream.internal.model

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.stream.api.RoomService
import com.bilibili.lib.moss.utils.backoff.BackoffPolicy
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

internal class BidiStreamReg<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
        method: MethodDescriptor<ReqT, RespT>,
        callback: MossResponseHandler<RespT>?,
        started: Boolean = false,
        retry: BackoffPolicy? = null,
        registered: Boolean = false,
        val pendingReqs: MutableList<ReqT> = mutableListOf()
) : Reg<ReqT, RespT>(method = method, callback = callback, started = started, retry = retry, registered = registered) {

    @AnyThread
    override fun unregister() {
        // The base reset of started and registered runs first, before any room cleanup.
        super.unregister()
        // Only the room method triggers RoomService.unregister; other methods just get the flag
        // reset.
        if (RoomService.isRoom(method)) {
            RoomService.unregister()
        }
    }
}
