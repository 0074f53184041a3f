/*
 * Turns each finished Cronet request into a NetworkEvent and passes it to the reporter and then to
 * flow control. onRequestFinished hands the RequestFinishedInfo to doTrack, which fills one
 * builder in order: response status and chosen headers or trailers, exception details, timing
 * metrics, URL parts with times read back from those metrics, then RpcExtra values from the
 * annotations. A missing response info or metrics is logged and its section skipped.
 */
package com.bilibili.lib.moss.internal.impl.grpc.tracker

import android.net.Uri
import com.bilibili.lib.moss.internal.impl.common.exception.parseStatus
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.GRPC_STATUS_BIZ_CODE
import com.bilibili.lib.moss.utils.MetadataCodeC
import com.bilibili.lib.moss.utils.getTimeOrZero
import com.bilibili.lib.moss.utils.parseBidiNetworkException
import com.bilibili.lib.moss.utils.parseQuicException
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.bilibili.lib.rpc.track.util.errorMsg
import com.google.rpc.Status
import org.chromium.net.QuicException
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.impl.BidirectionalStreamNetworkException

private const val TAG = "moss.cronet.track"

/**
 * The executor passed to the base class is Runnable::run, so callbacks run directly on whichever
 * thread Cronet uses to deliver them, with no thread hop.
 */
internal class CronetEventListener(
        val consumer: HttpReporter,
        val flowControl: FlowControl
) : RequestFinishedInfo.Listener(Runnable::run) {

    private fun doTrack(info: RequestFinishedInfo) {
        val builder = NetworkEvent.newBuilder().apply {
            // -1 stays as the HTTP code when Cronet supplies no response info, for example a
            // request that failed before any response arrived.
            httpCode = -1
        }
        info.responseInfo.also {
            if (it == null) {
                BLog.efmt(TAG, "onRequestFinished，response = null with %s.", info.url)
            }
        }?.let { response ->
            builder.apply {
                httpCode = response.httpStatusCode
                protocol = response.negotiatedProtocol ?: ""
                // The method is always recorded as POST; it is not read from the request.
                method = "POST"
                response.allHeaders?.let { headers ->
                    val header = Header.newBuilder()
                    header.apply {
                        traceId = headers["BILI-TRACE-ID"]?.joinToString() ?: ""
                        idc = headers["IDC"]?.joinToString() ?: ""
                        via = headers["Via"]?.joinToString() ?: ""
                        xcache = headers["X-Cache"]?.joinToString() ?: ""
                        xcacheWebcdn = headers["X-Cache-Webcdn"]?.joinToString() ?: ""
                        grpcStatus = headers["grpc-status"]?.joinToString() ?: ""
                        // grpc-status can arrive in headers or only in trailers, so a blank header
                        // value falls back to the trailer value.
                        if (this.grpcStatus.isNullOrBlank()) {
                            grpcStatus = response.allTrailers["grpc-status"]?.joinToString() ?: ""
                        }
                    }

                    // Only when grpc-status equals GRPC_STATUS_BIZ_CODE are the status details
                    // decoded; any decode or parse failure is logged and bizCode stays unset,
                    // while the rest of the event is still reported.
                    if (header.grpcStatus == GRPC_STATUS_BIZ_CODE.toString()) {
                        try {
                            // Headers first, trailers when the header is missing or empty.
                            val statusDetails: String? = headers["grpc-status-details-bin"].let {
                                if (it.isNullOrEmpty()) response.allTrailers["grpc-status-details-bin"] else it
                            }?.joinToString()
                            statusDetails?.let {
                                val rawStatus = Status.parseFrom(
                                        MetadataCodeC.decode(statusDetails))

                                // bizCode takes the code of the parsed status; when parseStatus
                                // returns null it is left unset.
                                parseStatus(rawStatus)?.let {
                                    header.bizCode = it.code.toString()
                                }
                            }
                        } catch (e: Exception) {
                            BLog.efmt(TAG, "Exception in handle h2 business code %s.", e.message)
                        }
                    }

                    // Trailers first, headers when the trailer is missing or empty.
                    val trace = response.allTrailers["bili-flow-control"].let {
                        if (it.isNullOrEmpty()) headers["bili-flow-control"] else it
                    }?.joinToString() ?: ""
                    header.flowControl = trace

                    // header is only set when Cronet returned headers, so without them the event
                    // carries no Header at all.
                    this@apply.header = header.build()
                }
            }
        }
        info.exception?.let { exception ->
            builder.apply {
                netExceptionName = exception.javaClass.name
                netExceptionMessage = errorMsg(t = exception)
                // crNetError is filled only for these two Cronet exception types; other exceptions
                // record just the class name and message.
                if (exception is BidirectionalStreamNetworkException) {
                    crNetError = parseBidiNetworkException(exception)
                }
                if (exception is QuicException) {
                    crNetError = parseQuicException(exception)
                }
            }
        }
        info.metrics.also {
            if (it == null) {
                BLog.efmt(TAG, "onRequestFinished，metrics = null with %s.", info.url)
            }
        }?.let { metrics ->
            val metricsBuilder = Metrics.newBuilder().apply {
                start = metrics.requestStart.getTimeOrZero()

                dnsStart = metrics.dnsStart.getTimeOrZero()
                dnsEnd = metrics.dnsEnd.getTimeOrZero()
                // Each cost is end minus start of the getTimeOrZero values, e.g. dnsStart 1000 and
                // dnsEnd 1030 give dnsCost 30.
                dnsCost = dnsEnd - dnsStart

                connectStart = metrics.connectStart.getTimeOrZero()
                tlsStart = metrics.sslStart.getTimeOrZero()
                tlsEnd = metrics.sslEnd.getTimeOrZero()
                tlsCost = tlsEnd - tlsStart
                connectEnd = metrics.connectEnd.getTimeOrZero()
                connectCost = connectEnd - connectStart

                reqStart = metrics.sendingStart.getTimeOrZero()
                reqEnd = metrics.sendingEnd.getTimeOrZero()
                reqCost = reqEnd - reqStart

                reqPackageSize = metrics.sentByteCount ?: 0L
                respStart = metrics.responseStart.getTimeOrZero()
                respPackageSize = metrics.receivedByteCount ?: 0L
                end = metrics.requestEnd.getTimeOrZero()
                // cost spans the whole request, from requestStart to requestEnd, and later becomes
                // totalTime.
                cost = end - start

                socketReuse = metrics.socketReused
                remoteIp = metrics.remoteIp ?: ""
                dnsProvider = metrics.hostResolverProvider ?: ""
            }
            builder.apply {
                this.metrics = metricsBuilder.build()
            }
        }
        builder.apply {
            url = info.url
            val uri = Uri.parse(url)
            scheme = uri.scheme
            host = uri.host
            path = uri.path
            realUrl = url
            realScheme = uri.scheme
            realHost = uri.host
            realPath = uri.path

            // metrics here is the builder's Metrics set above, so requestTime, finishTime and
            // totalTime reuse the same timestamps; when Cronet gave no metrics they come from
            // whatever Metrics the builder holds by default.
            requestTime = metrics.start
            finishTime = metrics.end
            totalTime = metrics.cost
        }

        // Defaults when no RpcExtra annotation is attached.
        val extra = info.annotations.findInAnnotation() ?: RpcExtra(Tunnel.MOSS_CRONET)
        builder.apply {
            tunnel = extra.tunnel
            localRpcTraceId = extra.traceId
            downgrade = extra.downgrade
            persistent = extra.persistent
            // sample is set only when the annotation carries one, and a null or blank logicalUrl
            // leaves every logical field unset.
            extra.sample?.also(builder::setSample)
            extra.logicalUrl?.also {
                if (it.isNotBlank()) {
                    logicalUrl = it
                    val logicalUri = Uri.parse(logicalUrl)
                    logicalScheme = logicalUri.scheme
                    logicalHost = logicalUri.host
                    logicalPath = logicalUri.path
                }
            }
        }

        // The flag is set before building so this builder yields one report; the same event goes
        // to the reporter first and then to flow control.
        if (!builder.consumed) {
            builder.consumed = true
            (builder.build()).let {
                consumer.report(it)
                flowControl.onResponse(it)
            }
        }
    }

    /**
     * Returns the first RpcExtra among the annotations, or null when the collection is null or
     * holds none.
     */
    private fun Collection<*>?.findInAnnotation(): RpcExtra? {
        return this?.filterIsInstance<RpcExtra>()?.firstOrNull()
    }

    override fun onRequestFinished(info: RequestFinishedInfo) {
        this.doTrack(info)
    }
}
