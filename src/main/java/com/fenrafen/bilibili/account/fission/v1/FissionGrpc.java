/*
 * Builds gRPC method descriptors for the Fission service's two unary calls, Entrance and Window.
 * Each descriptor is created lazily on first request and cached in a volatile field.
 * Double-checked locking on the class ensures all threads receive the same instance. Requests and
 * replies are marshalled with protobuf-lite, and each message type's default instance drives
 * parsing.
 */
package com.fenrafen.bilibili.account.fission.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.account.fission.v1.Fission service.
 */
public final class FissionGrpc {
    private FissionGrpc() {
    }

    /**
     * Prefix of every full method name, e.g. bilibili.account.fission.v1.Fission/Entrance.
     */
    public static final String SERVICE_NAME = "bilibili.account.fission.v1.Fission";

    private static volatile MethodDescriptor<EntranceReq, EntranceReply> getEntranceMethod;

    public static MethodDescriptor<EntranceReq, EntranceReply> getEntranceMethod() {
        MethodDescriptor<EntranceReq, EntranceReply> getEntranceMethod;
        // The volatile field is read once into the local, so a cached hit costs a single volatile
        // read.
        if ((getEntranceMethod = FissionGrpc.getEntranceMethod) == null) {
            synchronized (FissionGrpc.class) {
                if ((getEntranceMethod = FissionGrpc.getEntranceMethod) == null) {
                    // The descriptor is fully built before it is published to the field. UNARY
                    // means one request and one reply per call, and sampled local tracing is
                    // enabled.
                    FissionGrpc.getEntranceMethod = getEntranceMethod = MethodDescriptor.<EntranceReq, EntranceReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Entrance"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(EntranceReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(EntranceReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getEntranceMethod;
    }

    private static volatile MethodDescriptor<WindowReq, WindowReply> getWindowMethod;

    /**
     * Same lazy pattern as getEntranceMethod; both use the FissionGrpc.class lock, so building one
     * briefly blocks the other.
     */
    public static MethodDescriptor<WindowReq, WindowReply> getWindowMethod() {
        MethodDescriptor<WindowReq, WindowReply> getWindowMethod;
        if ((getWindowMethod = FissionGrpc.getWindowMethod) == null) {
            synchronized (FissionGrpc.class) {
                if ((getWindowMethod = FissionGrpc.getWindowMethod) == null) {
                    FissionGrpc.getWindowMethod = getWindowMethod = MethodDescriptor.<WindowReq, WindowReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Window"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(WindowReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(WindowReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWindowMethod;
    }
}
