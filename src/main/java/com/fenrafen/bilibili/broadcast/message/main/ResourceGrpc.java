/*
 * Exposes the descriptor for the Resource service's TopActivity method, a server-streaming call
 * that takes an Empty request and streams TopActivityReply messages. generateFullMethodName joins
 * SERVICE_NAME and the method name with a slash to form the call's path.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.message.main.Resource service.
 */
public final class ResourceGrpc {
    private ResourceGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.message.main.Resource";

    /**
     * Lazily filled cache; stays null until getTopActivityMethod first runs.
     */
    private static volatile MethodDescriptor<Empty, TopActivityReply> getTopActivityMethod;

    public static MethodDescriptor<Empty, TopActivityReply> getTopActivityMethod() {
        MethodDescriptor<Empty, TopActivityReply> getTopActivityMethod;
        if ((getTopActivityMethod = ResourceGrpc.getTopActivityMethod) == null) {
            // Locking on the class makes concurrent first callers wait, and the inner null check
            // lets only the first one build the descriptor; later callers skip the lock entirely.
            synchronized (ResourceGrpc.class) {
                if ((getTopActivityMethod = ResourceGrpc.getTopActivityMethod) == null) {
                    ResourceGrpc.getTopActivityMethod = getTopActivityMethod = MethodDescriptor.<Empty, TopActivityReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TopActivity"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(TopActivityReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTopActivityMethod;
    }
}
