/*
 * Holds the gRPC method descriptors for three unary calls of the
 * bilibili.community.service.dm.v1.DM service. Each descriptor is built on its first request and
 * cached in a volatile static field, using double-checked locking on DMGrpc.class so concurrent
 * first callers share one instance. Requests and responses are converted by protobuf-lite
 * marshallers built from each message type's default instance, so those message classes must be
 * loadable when a descriptor is first requested.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.community.service.dm.v1.DM service.
 */
public final class DMGrpc {
    /**
     * Not instantiable; only the static members are used.
     */
    private DMGrpc() {
    }

    /**
     * Prefix of every full method name; generateFullMethodName joins it to the method with a
     * slash, giving for example bilibili.community.service.dm.v1.DM/DmView.
     */
    public static final String SERVICE_NAME = "bilibili.community.service.dm.v1.DM";

    /**
     * Stays null until getDmPlayerConfigMethod first runs; volatile so a descriptor published
     * under the lock is seen fully built by other threads.
     */
    private static volatile MethodDescriptor<DmPlayerConfigReq, Response> getDmPlayerConfigMethod;

    public static MethodDescriptor<DmPlayerConfigReq, Response> getDmPlayerConfigMethod() {
        MethodDescriptor<DmPlayerConfigReq, Response> getDmPlayerConfigMethod;
        // Copies the field into a local so the common path does one volatile read; the second
        // check inside the lock stops two racing callers from each building a descriptor.
        if ((getDmPlayerConfigMethod = DMGrpc.getDmPlayerConfigMethod) == null) {
            synchronized (DMGrpc.class) {
                if ((getDmPlayerConfigMethod = DMGrpc.getDmPlayerConfigMethod) == null) {
                    // Marks the call unary, one request and one response, and flags it for local
                    // trace sampling.
                    DMGrpc.getDmPlayerConfigMethod = getDmPlayerConfigMethod = MethodDescriptor.<DmPlayerConfigReq, Response>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DmPlayerConfig"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DmPlayerConfigReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Response.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDmPlayerConfigMethod;
    }

    /**
     * Cached the same way as getDmPlayerConfigMethod, for the DmSegMobile call.
     */
    private static volatile MethodDescriptor<DmSegMobileReq, DmSegMobileReply> getDmSegMobileMethod;

    /**
     * Same lazy, lock-guarded construction, with DmSegMobileReq and DmSegMobileReply marshallers.
     */
    public static MethodDescriptor<DmSegMobileReq, DmSegMobileReply> getDmSegMobileMethod() {
        MethodDescriptor<DmSegMobileReq, DmSegMobileReply> getDmSegMobileMethod;
        if ((getDmSegMobileMethod = DMGrpc.getDmSegMobileMethod) == null) {
            synchronized (DMGrpc.class) {
                if ((getDmSegMobileMethod = DMGrpc.getDmSegMobileMethod) == null) {
                    DMGrpc.getDmSegMobileMethod = getDmSegMobileMethod = MethodDescriptor.<DmSegMobileReq, DmSegMobileReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DmSegMobile"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DmSegMobileReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DmSegMobileReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDmSegMobileMethod;
    }

    /**
     * Cached the same way, for the DmView call.
     */
    private static volatile MethodDescriptor<DmViewReq, DmViewReply> getDmViewMethod;

    /**
     * Builds the DmView descriptor on first use with DmViewReq and DmViewReply marshallers; later
     * calls return the cached one.
     */
    public static MethodDescriptor<DmViewReq, DmViewReply> getDmViewMethod() {
        MethodDescriptor<DmViewReq, DmViewReply> getDmViewMethod;
        if ((getDmViewMethod = DMGrpc.getDmViewMethod) == null) {
            synchronized (DMGrpc.class) {
                if ((getDmViewMethod = DMGrpc.getDmViewMethod) == null) {
                    DMGrpc.getDmViewMethod = getDmViewMethod = MethodDescriptor.<DmViewReq, DmViewReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DmView"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DmViewReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DmViewReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDmViewMethod;
    }
}
