/*
 * Holds the call descriptor for the unary Status method of the Premiere service; it is built on
 * the first request and reused after that. The descriptor pairs the full method name with
 * protobuf-lite marshallers made from the PremiereStatusReq and PremiereStatusReply default
 * instances, so callers can encode both directions.
 */
package com.fenrafen.bilibili.pgc.service.premiere.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.pgc.service.premiere.v1.Premiere service.
 */
public final class PremiereGrpc {
    private PremiereGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.pgc.service.premiere.v1.Premiere";

    private static volatile MethodDescriptor<PremiereStatusReq, PremiereStatusReply> getStatusMethod;

    public static MethodDescriptor<PremiereStatusReq, PremiereStatusReply> getStatusMethod() {
        MethodDescriptor<PremiereStatusReq, PremiereStatusReply> getStatusMethod;
        // The volatile field is read once into a local, and the lock is taken only while it is
        // still null, so concurrent first calls build a single descriptor.
        if ((getStatusMethod = PremiereGrpc.getStatusMethod) == null) {
            synchronized (PremiereGrpc.class) {
                if ((getStatusMethod = PremiereGrpc.getStatusMethod) == null) {
                    PremiereGrpc.getStatusMethod = getStatusMethod = MethodDescriptor.<PremiereStatusReq, PremiereStatusReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Status"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PremiereStatusReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PremiereStatusReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getStatusMethod;
    }
}
