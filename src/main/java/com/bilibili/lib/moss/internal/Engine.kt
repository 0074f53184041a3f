package com.bilibili.lib.moss.internal

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.model.EngineType
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

/**
 * Transport contract: requests and responses must be protobuf-lite messages, and every call may
 * throw MossException. Async handlers may be null. The bidirectional call returns a possibly null
 * handler used to send requests, and the blocking call may return null instead of a response.
 */
interface Engine {

    /**
     * Reports which transport this is, one of the EngineType values such as those Dev.testPolicy
     * picks from.
     */
    fun type(): EngineType

    /**
     * 异步单次调用
     *
     * @param method 方法名
     * @param request 请求对象
     * @param handler 回调接口
     *
     */
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    )

    /**
     * 异步流式调用
     *
     * @param method 方法名
     * @param request 请求对象
     * @param handler 返回回调
     *
     * @param <ReqT> Request entity, must be Protobuf.
     * @param <RespT> Response entity, must be Protobuf.
     */
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncServerStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    )

    /**
     * 异步广播调用
     *
     * @param method 方法名
     * @param handler 返回回调
     *
     * @param <ReqT>  Request entity, must be Protobuf.
     * @param <RespT> Response entity, must be Protobuf.
     */
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncBidiStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>?

    /**
     * 同步调用
     *
     * @param method 方法名
     * @param request 请求对象
     *
     * @param <ReqT>  request entity, must be Protobuf.
     * @param <RespT> response entity, must be Protobuf.
     * @return Response of synchronized rpc call.
     */
    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> blockingUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT
    ): RespT?
}
