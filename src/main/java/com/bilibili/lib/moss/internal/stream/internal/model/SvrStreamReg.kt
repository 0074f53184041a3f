/*
 * Registration record for a server-streaming method. It holds a single nullable request, null by
 * default, instead of a pending list. It does not override unregister, so unregistering only
 * resets the started and registered flags.
 */
package com.bilibili.lib.moss.internal.stream.internal.model

import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.backoff.BackoffPolicy
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

internal class SvrStreamReg<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
        method: MethodDescriptor<ReqT, RespT>,
        callback: MossResponseHandler<RespT>?,
        started: Boolean = false,
        retry: BackoffPolicy? = null,
        registered: Boolean = false,
        val req: ReqT? = null
) : Reg<ReqT, RespT>(method = method, callback = callback, started = started, retry = retry, registered = registered)
