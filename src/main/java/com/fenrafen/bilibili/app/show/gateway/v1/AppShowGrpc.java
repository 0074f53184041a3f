/*
 * Lazily builds, once per process, the gRPC descriptor for the unary GetActProgress call, with
 * GetActProgressReq as the request and GetActProgressReply as the response. Each marshaller is
 * made from its message's default instance. Callers reach the descriptor only through
 * getGetActProgressMethod, and the class cannot be instantiated.
 */
package com.fenrafen.bilibili.app.show.gateway.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.show.v1.AppShow service.
 */
public final class AppShowGrpc {
    private AppShowGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.show.v1.AppShow";

    private static volatile MethodDescriptor<GetActProgressReq, GetActProgressReply> getGetActProgressMethod;

    public static MethodDescriptor<GetActProgressReq, GetActProgressReply> getGetActProgressMethod() {
        MethodDescriptor<GetActProgressReq, GetActProgressReply> getGetActProgressMethod;
        // Double-checked locking: the volatile field is read once into a local so the usual path
        // takes no lock, and the second check inside the lock keeps two racing threads from each
        // building a descriptor.
        if ((getGetActProgressMethod = AppShowGrpc.getGetActProgressMethod) == null) {
            synchronized (AppShowGrpc.class) {
                if ((getGetActProgressMethod = AppShowGrpc.getGetActProgressMethod) == null) {
                    // generateFullMethodName joins service and method with a slash, giving
                    // "bilibili.app.show.v1.AppShow/GetActProgress" as the wire path.
                    AppShowGrpc.getGetActProgressMethod = getGetActProgressMethod = MethodDescriptor.<GetActProgressReq, GetActProgressReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetActProgress"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(GetActProgressReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(GetActProgressReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getGetActProgressMethod;
    }
}
