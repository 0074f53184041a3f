/*
 * Turns RPC failures into the API's exception types: a business Status becomes a
 * BusinessException, and any other throwable becomes a NetworkException. parseStatus scans a
 * google.rpc.Status's packed details for a business Status that callers can pass on to asBusiness.
 */
package com.bilibili.lib.moss.internal.impl.common.exception

import com.fenrafen.bilibili.rpc.Status
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.internal.impl.TYPE_URL_BUSINESS_STATUS
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.proto.unpack
import com.google.protobuf.Any

/**
 * @param bizStatus business status object.
 * @param cause optional cause.
 */
fun asBusiness(bizStatus: Status, cause: Throwable? = null) =
    BusinessException(bizStatus.code, bizStatus.message, cause)

/**
 * An existing NetworkException is returned unchanged so it is not wrapped twice; anything else is
 * wrapped, keeping its message and using it as the cause.
 */
fun asNetwork(t: Throwable) = if (t is NetworkException) t else NetworkException(t.message, t)

fun parseStatus(status: com.google.rpc.Status?): Status? {
    if (status != null) {
        // The first detail that unpacks as a business Status wins and is logged. A null status, an
        // empty details list or no matching detail gives null.
        for (any in status.detailsList) {
            if (any == null) {
                continue
            }
            val bizStatus = any.parseAny2()
            if (bizStatus != null) {
                BLog.vfmt(
                    TAG,
                    "Status details throws business exception code=%d, message=%s.",
                    bizStatus.code,
                    bizStatus.message
                )
                return bizStatus
            }
        }
    }
    return null
}

private fun Any.parseAny2(): Status? {
    return this.unpack(Status::class.java)
}

@Suppress("DEPRECATION")
@Deprecated(message = "Using any unpack.", replaceWith = ReplaceWith("parseAny2"))
private fun Any.parseAny(): Status? {
    // Only the exact type URL matches; any other Any yields null without parsing its bytes.
    if (TYPE_URL_BUSINESS_STATUS == this.typeUrl) {
        return Status.parseFrom(this.value)
    }
    return null
}

const val TAG = "moss.exception"
