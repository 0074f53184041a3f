/*
 * Builds the gRPC method descriptors for the two streaming calls of SERVICE_NAME, ReceiveLog and
 * ReceiveTrace, once and only when first asked for. Each getter caches its descriptor in a
 * volatile static field using double-checked locking on the class, so every caller shares one
 * instance. A descriptor ties the full method name to lite-protobuf marshallers for its request
 * and response types, which is what a channel needs to open the call.
 */
package com.bilibili.lib.moss.blog;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the test.ep.hassan.trace.v1.TraceService service.
 */
public final class TraceServiceGrpc {
    private TraceServiceGrpc() {
    }

    public static final String SERVICE_NAME = "test.ep.hassan.trace.v1.TraceService";

    /**
     * Null until the first getter call; volatile so a thread that sees it non-null also sees the
     * fully built descriptor.
     */
    private static volatile MethodDescriptor<LogReq, LogResp> getReceiveLogMethod;
    private static volatile MethodDescriptor<TraceReq, TraceResp> getReceiveTraceMethod;

    public static MethodDescriptor<LogReq, LogResp> getReceiveLogMethod() {
        MethodDescriptor<LogReq, LogResp> getReceiveLogMethod;
        // The fast path reads the field once into the local; the check is repeated under the lock
        // so two racing threads build only one descriptor.
        if ((getReceiveLogMethod = TraceServiceGrpc.getReceiveLogMethod) == null) {
            synchronized (TraceServiceGrpc.class) {
                if ((getReceiveLogMethod = TraceServiceGrpc.getReceiveLogMethod) == null) {
                    // The full name is SERVICE_NAME + "/ReceiveLog", and BIDI_STREAMING lets both
                    // sides send many messages in any order.
                    TraceServiceGrpc.getReceiveLogMethod = getReceiveLogMethod = MethodDescriptor.<LogReq, LogResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ReceiveLog"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(LogReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(LogResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getReceiveLogMethod;
    }

    /**
     * Same pattern as getReceiveLogMethod, for TraceReq and TraceResp.
     */
    public static MethodDescriptor<TraceReq, TraceResp> getReceiveTraceMethod() {
        MethodDescriptor<TraceReq, TraceResp> getReceiveTraceMethod;
        if ((getReceiveTraceMethod = TraceServiceGrpc.getReceiveTraceMethod) == null) {
            synchronized (TraceServiceGrpc.class) {
                if ((getReceiveTraceMethod = TraceServiceGrpc.getReceiveTraceMethod) == null) {
                    TraceServiceGrpc.getReceiveTraceMethod = getReceiveTraceMethod = MethodDescriptor.<TraceReq, TraceResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ReceiveTrace"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(TraceReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(TraceResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getReceiveTraceMethod;
    }
}
