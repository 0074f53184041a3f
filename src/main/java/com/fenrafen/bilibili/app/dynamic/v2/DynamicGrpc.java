/*
 * Builds and caches the gRPC method descriptors for six unary calls of the
 * bilibili.app.dynamic.v2.Dynamic service. Each public getter creates its descriptor on the first
 * call and stores it in a matching volatile static field. Every later call returns that same
 * instance, so all callers share one descriptor per method. A descriptor pairs a request and a
 * reply message type with protobuf-lite marshallers built from each type's default instance.
 * DynThumb and DynVideoUpdOffset both reply with NoReply. The getters need no call order, and any
 * of them may run first from any thread.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.dynamic.v2.Dynamic service.
 */
public final class DynamicGrpc {
    /**
     * Private, so the class can't be instantiated from outside and serves only its static members.
     */
    private DynamicGrpc() {
    }

    /**
     * Prefix of every full method name. generateFullMethodName joins it to a method name with a
     * slash, for example "bilibili.app.dynamic.v2.Dynamic/DynDetails".
     */
    public static final String SERVICE_NAME = "bilibili.app.dynamic.v2.Dynamic";

    /**
     * Cache for the DynAdditionCommonFollow descriptor, null until the first getter call. It is
     * volatile so that a thread that sees it non-null also sees the fully built descriptor.
     */
    private static volatile MethodDescriptor<DynAdditionCommonFollowReq, DynAdditionCommonFollowReply> getDynAdditionCommonFollowMethod;

    /**
     * Returns the unary DynAdditionCommonFollow descriptor, building it at most once with
     * double-checked locking on the class object.
     */
    public static MethodDescriptor<DynAdditionCommonFollowReq, DynAdditionCommonFollowReply> getDynAdditionCommonFollowMethod() {
        // Local copy, so the volatile field is read once on the fast path and the returned value
        // can't change between the check and the return.
        MethodDescriptor<DynAdditionCommonFollowReq, DynAdditionCommonFollowReply> getDynAdditionCommonFollowMethod;
        // Fast path: once the descriptor is built, callers skip the lock entirely.
        if ((getDynAdditionCommonFollowMethod = DynamicGrpc.getDynAdditionCommonFollowMethod) == null) {
            synchronized (DynamicGrpc.class) {
                // Re-check inside the lock, because another thread may have built the descriptor
                // while this one waited. Building again would hand out two distinct instances for
                // the same method.
                if ((getDynAdditionCommonFollowMethod = DynamicGrpc.getDynAdditionCommonFollowMethod) == null) {
                    // Assigns the field and the local together so the return below sees the new
                    // descriptor. The default instances serve as parsing prototypes for the
                    // marshallers, and local tracing sampling is switched on.
                    DynamicGrpc.getDynAdditionCommonFollowMethod = getDynAdditionCommonFollowMethod = MethodDescriptor.<DynAdditionCommonFollowReq, DynAdditionCommonFollowReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynAdditionCommonFollow"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynAdditionCommonFollowReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynAdditionCommonFollowReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynAdditionCommonFollowMethod;
    }

    /**
     * Cache for the DynDetails descriptor, following the same null-until-built rule as the field
     * above.
     */
    private static volatile MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod;

    /**
     * Same check, lock and re-check sequence as above, applied to DynDetails.
     */
    public static MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod() {
        MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod;
        if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
                    DynamicGrpc.getDynDetailsMethod = getDynDetailsMethod = MethodDescriptor.<DynDetailsReq, DynDetailsReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynDetails"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynDetailsReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynDetailsReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynDetailsMethod;
    }

    /**
     * DynThumb answers with NoReply, so its response marshaller parses into NoReply's default
     * instance.
     */
    private static volatile MethodDescriptor<DynThumbReq, NoReply> getDynThumbMethod;

    /**
     * Returns the DynThumb descriptor, built once under the class lock.
     */
    public static MethodDescriptor<DynThumbReq, NoReply> getDynThumbMethod() {
        MethodDescriptor<DynThumbReq, NoReply> getDynThumbMethod;
        if ((getDynThumbMethod = DynamicGrpc.getDynThumbMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynThumbMethod = DynamicGrpc.getDynThumbMethod) == null) {
                    DynamicGrpc.getDynThumbMethod = getDynThumbMethod = MethodDescriptor.<DynThumbReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynThumb"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynThumbReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynThumbMethod;
    }

    /**
     * Cache for the DynVideo descriptor, null until first requested.
     */
    private static volatile MethodDescriptor<DynVideoReq, DynVideoReply> getDynVideoMethod;

    /**
     * Returns the DynVideo descriptor using the same lazy double-checked pattern.
     */
    public static MethodDescriptor<DynVideoReq, DynVideoReply> getDynVideoMethod() {
        MethodDescriptor<DynVideoReq, DynVideoReply> getDynVideoMethod;
        if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
                    DynamicGrpc.getDynVideoMethod = getDynVideoMethod = MethodDescriptor.<DynVideoReq, DynVideoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynVideo"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynVideoReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynVideoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynVideoMethod;
    }

    /**
     * Cache for the DynVideoPersonal descriptor, null until first requested.
     */
    private static volatile MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod;

    /**
     * Returns the DynVideoPersonal descriptor using the same lazy double-checked pattern.
     */
    public static MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod() {
        MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod;
        if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
                    DynamicGrpc.getDynVideoPersonalMethod = getDynVideoPersonalMethod = MethodDescriptor.<DynVideoPersonalReq, DynVideoPersonalReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynVideoPersonal"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynVideoPersonalReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynVideoPersonalReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynVideoPersonalMethod;
    }

    /**
     * Cache for the DynVideoUpdOffset descriptor. Like DynThumb, its reply type is NoReply.
     */
    private static volatile MethodDescriptor<DynVideoUpdOffsetReq, NoReply> getDynVideoUpdOffsetMethod;

    /**
     * Returns the DynVideoUpdOffset descriptor. A new method needs its own field and this same
     * check, lock and re-check order, or threads could see a half-built or duplicate descriptor.
     */
    public static MethodDescriptor<DynVideoUpdOffsetReq, NoReply> getDynVideoUpdOffsetMethod() {
        MethodDescriptor<DynVideoUpdOffsetReq, NoReply> getDynVideoUpdOffsetMethod;
        if ((getDynVideoUpdOffsetMethod = DynamicGrpc.getDynVideoUpdOffsetMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynVideoUpdOffsetMethod = DynamicGrpc.getDynVideoUpdOffsetMethod) == null) {
                    DynamicGrpc.getDynVideoUpdOffsetMethod = getDynVideoUpdOffsetMethod = MethodDescriptor.<DynVideoUpdOffsetReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynVideoUpdOffset"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynVideoUpdOffsetReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynVideoUpdOffsetMethod;
    }
}
