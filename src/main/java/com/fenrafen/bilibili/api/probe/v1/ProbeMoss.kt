/*
 * Exposes the Probe service through one MossService. testCode and testReq are unary calls, each
 * with an asynchronous and a blocking form. testSub is a server stream and testStream is a
 * bidirectional stream, and both deliver replies to the handler passed in. unTestStream and
 * unTestSub call MossBroadcast.unregister with the matching companion descriptor.
 */
package com.fenrafen.bilibili.api.probe.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

/**
 * [ProbeGrpc] 的Moss实现
 */
class ProbeMoss @JvmOverloads constructor(
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    @Throws(MossException::class)
    fun testCode(request: CodeReq, handler: MossResponseHandler<CodeReply>?) = service.asyncUnaryCall(testCodeMethod, request, handler)

    @Throws(MossException::class)
    fun testReq(request: ProbeReq, handler: MossResponseHandler<ProbeReply>?) = service.asyncUnaryCall(testReqMethod, request, handler)

    /**
     * The returned handler is typed for ProbeStreamReq, so it is the side you send requests
     * through, while replies arrive on the handler given here. It is nullable, so check it before
     * sending.
     */
    @Throws(MossException::class)
    fun testStream(handler: MossResponseHandler<ProbeStreamReply>?): MossResponseHandler<ProbeStreamReq>? = service.asyncBidiStreamingCall(testStreamMethod, handler)

    @Throws(MossException::class)
    fun testSub(request: ProbeSubReq, handler: MossResponseHandler<ProbeSubReply>?) = service.asyncServerStreamingCall(testSubMethod, request, handler)

    /**
     * Reads no instance state, only the companion descriptor, so any ProbeMoss instance gives the
     * same call. It pairs with testStream.
     */
    fun unTestStream() {
        MossBroadcast.unregister(testStreamMethod)
    }

    /**
     * Same as unTestStream, but for the descriptor that testSub uses.
     */
    fun unTestSub() {
        MossBroadcast.unregister(testSubMethod)
    }

    @Throws(MossException::class)
    fun testCode(request: CodeReq): CodeReply? = service.blockingUnaryCall(testCodeMethod, request)

    @Throws(MossException::class)
    fun testReq(request: ProbeReq): ProbeReply? = service.blockingUnaryCall(testReqMethod, request)

    private val service = MossService(host, port, options)

    companion object {
        val testCodeMethod: MethodDescriptor<CodeReq, CodeReply>
            get() = ProbeGrpc.getTestCodeMethod()

        val testReqMethod: MethodDescriptor<ProbeReq, ProbeReply>
            get() = ProbeGrpc.getTestReqMethod()

        val testStreamMethod: MethodDescriptor<ProbeStreamReq, ProbeStreamReply>
            get() = ProbeGrpc.getTestStreamMethod()

        val testSubMethod: MethodDescriptor<ProbeSubReq, ProbeSubReply>
            get() = ProbeGrpc.getTestSubMethod()
    }
}
