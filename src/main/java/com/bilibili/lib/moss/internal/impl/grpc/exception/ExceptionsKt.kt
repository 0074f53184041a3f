/*
 * Maps any Throwable from a gRPC call onto a MossException and detects server flow-control
 * signals. Status errors are first checked for a google.rpc.Status in the grpc-status-details-bin
 * trailer; when one is found they become business errors, otherwise, or on any failure while
 * parsing, they fall back to network errors, as do all other throwables.
 */
@file:JvmName("ExceptionsKt")

package com.bilibili.lib.moss.internal.impl.grpc.exception

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.internal.impl.common.exception.asBusiness
import com.bilibili.lib.moss.internal.impl.common.exception.asNetwork
import com.bilibili.lib.moss.internal.impl.common.exception.parseStatus
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.statusEquals
import com.google.rpc.Status
import io.grpc.Metadata
import io.grpc.StatusRuntimeException
import io.grpc.protobuf.lite.ProtoLiteUtils
import io.grpc.Status as GrpcStatus

fun Throwable?.asMoss(): MossException? = when {
    this == null -> null
    this is StatusRuntimeException -> tryAsBusiness()
    else -> asNetwork(this@asMoss)
}

/**
 * True only when the cause is a StatusRuntimeException with RESOURCE_EXHAUSTED and the
 * bili-flow-control trailer equals true; a null receiver or any other cause gives false.
 */
fun MossException?.triggerFlowControl(): Boolean {
    val e = this?.cause as? StatusRuntimeException
    return e?.status?.let { statusEquals(it, GrpcStatus.RESOURCE_EXHAUSTED) } == true &&
            "true" == e?.trailers?.get(FLOW_CONTROL_KEY)
}

/**
 * 尝试获取grpc响应错误详情中的业务错误码和错误信息
 */
private fun StatusRuntimeException.tryAsBusiness(): MossException = runCatching {
    val status = parseStatus(trailers?.get(STATUS_DETAILS_KEY))
    if (status != null) asBusiness(status, this) else asNetwork(this)
}.getOrElse {
    BLog.efmt("moss.exception", "Exception in handle h2 business code %s.", it.message)
    asNetwork(this)
}

private val STATUS_DETAILS_KEY: Metadata.Key<Status> =
    Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Status.getDefaultInstance()))

private val FLOW_CONTROL_KEY: Metadata.Key<String> = Metadata.Key.of("bili-flow-control", Metadata.ASCII_STRING_MARSHALLER)
