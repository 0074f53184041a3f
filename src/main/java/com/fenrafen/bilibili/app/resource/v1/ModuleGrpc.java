/*
 * Supplies the gRPC method descriptor for the unary List call of the Module service, pairing a
 * ListReq request with a ListReply response, each marshalled by protobuf-lite from its type's
 * default instance.
 */
package com.fenrafen.bilibili.app.resource.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.resource.v1.Module service.
 */
public final class ModuleGrpc {
    private ModuleGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.resource.v1.Module";

    /**
     * Built on first use and cached; volatile so a descriptor published under the lock is seen
     * whole by other threads.
     */
    private static volatile MethodDescriptor<ListReq, ListReply> getListMethod;

    public static MethodDescriptor<ListReq, ListReply> getListMethod() {
        MethodDescriptor<ListReq, ListReply> getListMethod;
        // Reads the volatile field once into a local, locks only while it is still null and checks
        // again inside, so concurrent first calls build a single descriptor; its full name joins
        // SERVICE_NAME and List with a slash.
        if ((getListMethod = ModuleGrpc.getListMethod) == null) {
            synchronized (ModuleGrpc.class) {
                if ((getListMethod = ModuleGrpc.getListMethod) == null) {
                    ModuleGrpc.getListMethod = getListMethod = MethodDescriptor.<ListReq, ListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "List"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ListReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getListMethod;
    }
}
