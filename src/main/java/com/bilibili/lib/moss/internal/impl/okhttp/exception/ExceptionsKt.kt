/*
 * Turns an HTTP/1.1 gRPC response into exceptions. An HTTP error code, any gRPC status other than
 * OK or UNKNOWN, or an UNKNOWN status whose details header parses causes a throw. A null or OK
 * response returns normally.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.exception

import com.bilibili.lib.moss.internal.impl.common.exception.asBusiness
import com.bilibili.lib.moss.internal.impl.common.exception.parseStatus
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.MetadataCodeC
import com.bilibili.lib.moss.utils.statusEquals
import com.bilibili.lib.rpc.track.util.httpError
import io.grpc.Status
import okhttp3.Response

internal fun checkBusinessExeception(resp: Response?) {
    if (resp == null) return
    val httpCode = resp.code()
    // The message is read only for HTTP error codes and is blank otherwise.
    val msg = if (httpError(httpCode)) resp.message() ?: "" else ""
    if (httpError(httpCode)) throw Throwable("Http code $httpCode $msg")
    val statusHeader = resp.header("grpc-status")
        ?: throw IllegalStateException("Grpc status null with http code $httpCode")
    // A grpc-status value that is not an integer counts as OK, so a value like "abc" makes the
    // call return normally.
    val status = statusHeader.toIntOrNull()?.let { Status.fromCodeValue(it) } ?: Status.OK
    val detailHeader = resp.header("grpc-status-details-bin")
    if (statusEquals(status, Status.OK)) return
    // The grpc-message header, or an empty string, becomes the description of the thrown
    // StatusRuntimeException.
    if (!statusEquals(status, Status.UNKNOWN)) throw status.withDescription(resp.header("grpc-message")
        ?: "").asRuntimeException()
    // An UNKNOWN status with no details header returns without throwing.
    detailHeader?.let { parseDetailsHeader(it) }
}

/**
 * Decodes the header, parses it as a google.rpc Status and converts it. A decode or parse failure
 * is only logged, so nothing is thrown. A non-null converted status is thrown as a business
 * exception.
 */
internal fun parseDetailsHeader(str: String) {
    val status: com.fenrafen.bilibili.rpc.Status? = try {
        parseStatus(com.google.rpc.Status.parseFrom(MetadataCodeC.decode(str)))
    } catch (e: Throwable) {
        BLog.efmt("moss.exception", "Exception in handle http1.1 business code %s.", e.message)
        null
    }
    status?.apply {
        throw asBusiness(this)
    }
}
