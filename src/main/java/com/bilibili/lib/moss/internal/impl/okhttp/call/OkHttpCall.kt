/*
 * Wraps one gRPC unary call as a blocking OkHttp POST. When the object is created, the request is
 * serialized, framed by the identity or gzip codec and built into an okhttp Request. execute()
 * sends it, checks for a business error, unframes the body by codec and parses it with the
 * method's response parser. A BusinessException leaves unchanged, and any other error leaves as a
 * network MossException. The body stream and response are closed on every path.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.call

import com.bilibili.commons.io.IOUtils
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.internal.impl.common.exception.asNetwork
import com.bilibili.lib.moss.internal.impl.okhttp.exception.checkBusinessExeception
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.GzipCodec
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.IdentityCodec
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.grpcEncodingEnabled
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.grpcGzipNeeded
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.identity
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.illegal
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.log.PbLog
import com.bilibili.lib.moss.utils.httpUrl
import com.bilibili.lib.okhttp.RequestTag
import com.bilibili.lib.okhttp.track.tag.RpcTag
import com.bilibili.lib.okhttp.track.tag.attachRpcTag
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

private const val TAG = "moss.okhttp.call"

// Decode and encode.
internal class OkHttpCall<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
    val host: String,
    val port: Int,
    val method: MethodDescriptor<ReqT, RespT>,
    val client: OkHttpClient,
    request: ReqT,
    extra: RpcExtra,
    options: CallOptions
) {

    /**
     * Built once in the constructor, so url() and execute() use the same Request; host and port
     * are already set because they are constructor properties.
     */
    private val req: Request = getOkHttpReq(request, method.fullMethodName, extra, options)

    private fun body(gzip: Boolean, raw: ByteArray): RequestBody {
        val codec = if (gzip) {
            GzipCodec.encode(raw)
        } else {
            IdentityCodec.encode(raw)
        }
        return RequestBody.create(MediaType.parse("application/grpc"), codec)
    }

    private fun decode(resp: Response?): InputStream? {

        // A null response gives a null stream, which is passed straight to parseResponse.
        resp ?: return null

        val bytes = resp.body()!!.bytes()!!
        if (illegal(bytes)) {
            BLog.efmt(TAG, "Error moss http 1.1 response body size %d.", bytes.size)
            // Bodies that fail the illegal check are logged and handed to the parser as they are,
            // without unframing.
            return ByteArrayInputStream(bytes)
        }
        val stream = when {
            identity(bytes) -> {
                IdentityCodec.decode(bytes)
            }
            "gzip" == resp.header("grpc-encoding") -> {
                GzipCodec.decode(bytes)
            }
            else -> {
                // execute() catches this Throwable and turns it into a network MossException
                // through asNetwork.
                throw Throwable("Resp body compressed without known codec in header")
            }
        }
        return stream
    }

    @Throws(MossException::class)
    fun execute(): RespT? {
        var `is`: InputStream? = null
        var resp: Response? = null
        try {
            resp = client.newCall(req).execute()
            // Runs before decoding; a BusinessException from here is rethrown unchanged by the
            // first catch.
            checkBusinessExeception(resp)
            `is` = decode(resp)
            val response = method.parseResponse(`is`)
            PbLog.i(TAG, response)
            return response
        } catch (e: BusinessException) {
            throw e
        } catch (original: Throwable) {
            // Everything else, such as a null body hitting the !! checks or a codec failure, is
            // wrapped by asNetwork.
            throw asNetwork(original)
        } finally {
            IOUtils.closeQuietly(`is`)
            resp?.close()
        }
    }

    fun <ReqT : GeneratedMessageLite<*, *>> getOkHttpReq(
        request: ReqT,
        method: String,
        extra: RpcExtra,
        options: CallOptions
    ): Request {
        val raw = request.toByteArray()
        val gzip =
            grpcEncodingEnabled() && grpcGzipNeeded(raw.size)
        val body = body(gzip, raw)
        val moss = RpcTag(extra)
        val reqTag = RequestTag.obtain().attachRpcTag(moss)
        val headers =
            if (gzip) GzipCodec.headers() else IdentityCodec.headers()
        val header = Biz.addBizHeader(
            options, headers
        )
        return Request.Builder()
            .tag(reqTag)
            .url(httpUrl(host, port, method))
            .post(body)
            .headers(header)
            .build()
    }

    fun url(): String {
        return req.url().toString()
    }
}
