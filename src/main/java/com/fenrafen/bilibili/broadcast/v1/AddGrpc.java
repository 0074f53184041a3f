/*
 * Holds the gRPC method descriptor for a bidirectional streaming Add call on the
 * bilibili.broadcast.v1.Add service. Requests and responses are marshalled with protobuf-lite,
 * using the AddParams and AddResult default instances as templates. The descriptor is built on
 * first use and cached for all callers.
 */
package com.fenrafen.bilibili.broadcast.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.Add service.
 */
public final class AddGrpc {
    private AddGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.Add";

    private static volatile MethodDescriptor<AddParams, AddResult> getAddMethod;

    public static MethodDescriptor<AddParams, AddResult> getAddMethod() {
        MethodDescriptor<AddParams, AddResult> getAddMethod;
        // The volatile field is read into a local once; only when it is null is the class lock
        // taken and the check repeated, so concurrent first callers share one descriptor.
        if ((getAddMethod = AddGrpc.getAddMethod) == null) {
            synchronized (AddGrpc.class) {
                if ((getAddMethod = AddGrpc.getAddMethod) == null) {
                    // generateFullMethodName joins service and method with a slash, giving
                    // bilibili.broadcast.v1.Add/Add.
                    AddGrpc.getAddMethod = getAddMethod = MethodDescriptor.<AddParams, AddResult>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Add"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(AddParams.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(AddResult.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getAddMethod;
    }
}
