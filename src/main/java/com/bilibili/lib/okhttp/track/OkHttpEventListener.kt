/*
 * Turns one OkHttp call's event callbacks into a network event and a metrics record, and hands the
 * finished event to a reporter and to flow control. Each callback takes a ts() stamp. An end
 * callback derives its cost by subtracting the stamp its start callback stored, so a cost is only
 * meaningful once both have run. callStart fills the URL and the fields read from the request tag,
 * and responseHeadersEnd adds what the response reveals. callEnd or callFailed closes the record
 * and reports it; all of these share the instance's two builders.
 */
package com.bilibili.lib.okhttp.track

import android.net.Uri

import com.bilibili.lib.okhttp.track.utils.getCallTag
import com.bilibili.lib.okhttp.track.utils.getRpcTag
import com.bilibili.lib.okhttp.track.utils.getTrackTag
import com.bilibili.lib.okhttp.track.utils.headerSize
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.bilibili.lib.rpc.track.util.errorMsg
import com.bilibili.lib.rpc.track.util.ts

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

open class OkHttpEventListener(
    private val consumer: HttpReporter,
    private val flowControl: FlowControl
) : EventListener() {

    /**
     * httpCode starts at -1, so a call that fails before any response headers arrive reports -1
     * rather than a status.
     */
    val eventBuilder: NetworkEvent.Builder = NetworkEvent.newBuilder()
        .setHttpCode(-1)
    /**
     * socketReuse starts true; only dnsEnd and secureConnectEnd recompute it, so a call that runs
     * neither keeps true.
     */
    val metricsBuilder: Metrics.Builder = Metrics.newBuilder()
        .setSocketReuse(true)

    //region Call

    override fun callStart(call: Call) {
        val now = ts()

        eventBuilder.run {
            setUrl(call.request().url().toString())
            // url reads back the value just set on the builder, so the parsed parts always match
            // the stored URL.
            val uri = Uri.parse(url)
            setScheme(uri.scheme)
            setHost(uri.host)
            setPath(uri.path)

            setRequestTime(now)
            // callType is set only when the request tag yields a call tag; otherwise the builder
            // keeps its default.
            getCallTag(call.request().tag())?.let {
                setCallType(it.type)
            }
            // Without an rpc tag the fields below come from a fresh RpcExtra whose tunnel is
            // OKHTTP.
            val extra = getRpcTag(call.request().tag())?.extra ?: RpcExtra(tunnel = Tunnel.OKHTTP)
            setTunnel(extra.tunnel)
            setLocalRpcTraceId(extra.traceId)
            setDowngrade(extra.downgrade)
            setPersistent(extra.persistent)
            extra.sample?.let {
                setSample(it)
            }
            // Logical URL fields are filled only for a non-null, non-blank logicalUrl; a blank one
            // leaves all four at builder defaults.
            extra.logicalUrl?.takeIf { it.isNotBlank() }?.let {
                setLogicalUrl(extra.logicalUrl)
                val logicalUri = Uri.parse(logicalUrl)
                setLogicalScheme(logicalUri.scheme)
                setLogicalHost(logicalUri.host)
                setLogicalPath(logicalUri.path)
            }
        }
        metricsBuilder.run {
            setStart(now)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        val now = ts()
        metricsBuilder.run {
            setDnsStart(now)
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        val now = ts()
        metricsBuilder.run {
            setDnsEnd(now)
            // Cost is end minus the stored start, e.g. dnsStart 1000 and dnsEnd 1030 give dnsCost
            // 30.
            setDnsCost(dnsEnd - dnsStart)

            // Reuse counts as true only when both costs are zero; tlsCost here is whatever the
            // builder holds before any handshake, so the flag is computed again after TLS.
            setSocketReuse(dnsCost == 0L && tlsCost == 0L)
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        val now = ts()
        metricsBuilder.run {
            setConnectStart(now)
        }
    }

    override fun secureConnectStart(call: Call) {
        val now = ts()
        metricsBuilder.run {
            setTlsStart(now)
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        val now = ts()
        metricsBuilder.run {
            setTlsEnd(now)
            setTlsCost(tlsEnd - tlsStart)

            // After the handshake, e.g. dnsCost 0 with tlsCost 45 gives socketReuse false.
            setSocketReuse(dnsCost == 0L && tlsCost == 0L)
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        val now = ts()
        metricsBuilder.run {
            setConnectEnd(now)
            setConnectCost(connectEnd - connectStart)
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        val now = ts()
        metricsBuilder.run {
            // A failed attempt still stamps connectEnd and its cost; a later attempt's
            // connectStart and connectEnd overwrite these values.
            setConnectEnd(now)
            setConnectCost(connectEnd - connectStart)
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
    }

    override fun connectionReleased(call: Call, connection: Connection) {
    }

    override fun requestHeadersStart(call: Call) {
        val now = ts()
        metricsBuilder.run {
            // Request and header start share one stamp, and reqEnd is set at header end and again
            // at body end, so reqCost spans to the last of these reached.
            setReqStart(now)
            setReqHeaderStart(now)
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        val now = ts()
        metricsBuilder.run {
            setReqHeaderEnd(now)
            setReqHeaderCost(reqHeaderEnd - reqHeaderStart)

            setReqEnd(now)
            setReqCost(reqEnd - reqStart)


            setReqHeaderSize(request.headerSize())
            // The body size is summed as currently stored; requestBodyEnd recomputes the total
            // once the body size is known.
            setReqPackageSize(reqHeaderSize + reqBodySize)
        }
    }

    override fun requestBodyStart(call: Call) {
        val now = ts()
        metricsBuilder.run {
            setReqBodyStart(now)
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        val now = ts()
        metricsBuilder.run {
            setReqBodyEnd(now)
            setReqBodyCost(reqBodyEnd - reqBodyStart)

            setReqEnd(now)
            setReqCost(reqEnd - reqStart)

            // byteCount is the body byte count OkHttp passes in, and it replaces any earlier
            // value.
            setReqBodySize(byteCount)
            setReqPackageSize(reqHeaderSize + reqBodySize)
        }
    }

    override fun responseHeadersStart(call: Call) {
        val now = ts()
        metricsBuilder.run {
            // As on the request side, respCost is first taken at header end and extended at body
            // end.
            setRespStart(now)
            setRespHeaderStart(now)
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        val now = ts()
        metricsBuilder.run {
            setRespHeaderEnd(now)
            setRespHeaderCost(respHeaderEnd - respHeaderStart)

            setRespEnd(now)
            setRespCost(respEnd - respStart)

            setRespHeaderSize(response.headers().byteCount())
            setRespPackageSize(respHeaderSize + respBodySize)

            // Remote IP and DNS provider are filled only when the request tag yields a track tag.
            getTrackTag(call.request().tag())?.let {
                setRemoteIp(it.ip)
                setDnsProvider(it.dnsProvider)
            }
        }
        eventBuilder.run {
            // response.request() is the request that produced this response, so after a redirect
            // the real URL can differ from url.
            setRealUrl(response.request().url().toString())
            val uri = Uri.parse(realUrl)
            setRealScheme(uri.scheme)
            setRealHost(uri.host)
            setRealPath(uri.path)
            // Empty protocol and GET are used only if the calls return null.
            setMethod(call.request().method() ?: "GET")
            setProtocol(response.protocol()?.toString() ?: "")
            setHttpCode(response.code())
            setHeader(parseRespHeaders(response))
        }
    }

    override fun responseBodyStart(call: Call) {
        val now = ts()
        metricsBuilder.run {
            setRespBodyStart(now)
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        val now = ts()
        metricsBuilder.run {
            setRespBodyEnd(now)
            setRespBodyCost(respBodyEnd - respBodyStart)

            setRespEnd(now)
            setRespCost(respEnd - respStart)

            setRespBodySize(byteCount)
            setRespPackageSize(respHeaderSize + respBodySize)
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        val now = ts()
        metricsBuilder.run {
            // end takes a fresh stamp rather than now, so it can be slightly later than
            // finishTime.
            setEnd(ts())
            setCost(end - start)
        }
        eventBuilder.run {
            setFinishTime(now)
            setTotalTime(finishTime - requestTime)
            // Metrics are built here so the snapshot includes end and cost; later changes to
            // metricsBuilder do not reach this event.
            setMetrics(metricsBuilder.build())

            setNetExceptionName(ioe::class.java.name)
            setNetExceptionMessage(errorMsg(t = ioe))

            // The consumed flag limits this builder to one report, even if both callFailed and
            // callEnd reach it.
            if (!consumed) {
                setConsumed(true)
                build().let {
                    consumer.report(it)
                    // The same built event goes first to the reporter and then to flow control.
                    flowControl.onResponse(it)
                }
            }
        }
    }

    override fun callEnd(call: Call) {
        val now = ts()
        metricsBuilder.run {
            setEnd(now)
            setCost(end - start)
        }
        eventBuilder.run {
            setFinishTime(now)
            setTotalTime(finishTime - requestTime)
            setMetrics(metricsBuilder.build())

            // Same one-time guard as in callFailed, with no exception fields set.
            if (!consumed) {
                setConsumed(true)
                build().let {
                    consumer.report(it)
                    flowControl.onResponse(it)
                }
            }
        }
    }

    //endregion

    open fun parseRespHeaders(response: Response): Header {
        // Each header read falls back to an empty string when absent, so every Header field is
        // non-null; the method is open, letting subclasses pick other headers.
        val headersBuilder = Header.newBuilder()
        headersBuilder.setXcache(response.header("X-Cache", ""))
        headersBuilder.setVia(response.header("Via", ""))
        headersBuilder.setXcacheWebcdn(response.header("X-Cache-Webcdn", ""))
        headersBuilder.setTraceId(response.header("BILI-TRACE-ID", ""))
        headersBuilder.setIdc(response.header("IDC", ""))
        headersBuilder.setGrpcStatus(response.header("grpc-status", ""))
        headersBuilder.setBizCode(response.header("Bili-Status-Code", ""))
        headersBuilder.setFlowControl(response.header("bili-flow-control", ""))

        return headersBuilder.build()
    }
}
