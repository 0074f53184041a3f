/*
 * Shared state for a stream registration: the method descriptor, an optional response handler, an
 * optional backoff policy, and the started and registered flags. unregister clears only the two
 * flags and leaves method, callback and retry in place.
 */
package com.bilibili.lib.moss.internal.stream.internal.model

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.backoff.BackoffPolicy
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

internal sealed class Reg<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
    val method: MethodDescriptor<ReqT, RespT>,
    val callback: MossResponseHandler<RespT>?,
    var started: Boolean,
    val retry: BackoffPolicy?,
    var registered: Boolean
) {
    @AnyThread
    open fun unregister() {
        // Both flags return to false whatever their previous values, so calling it twice has the
        // same effect as once.
        started = false
        registered = false
    }
}
