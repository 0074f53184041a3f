/*
 * Holds the gRPC method descriptor for the server-streaming WatchResource call, where one Empty
 * request yields a stream of ModResourceResp messages. The descriptor is built on first request
 * and cached in a volatile static field, so callers go through the getter rather than the field.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.ModManager service.
 */
public final class ModManagerGrpc {
    private ModManagerGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.ModManager";

    private static volatile MethodDescriptor<Empty, ModResourceResp> getWatchResourceMethod;

    public static MethodDescriptor<Empty, ModResourceResp> getWatchResourceMethod() {
        MethodDescriptor<Empty, ModResourceResp> getWatchResourceMethod;
        // Double-checked locking: the volatile field is read once into a local for the fast path
        // and rechecked under the class lock, so only one descriptor is ever built.
        if ((getWatchResourceMethod = ModManagerGrpc.getWatchResourceMethod) == null) {
            synchronized (ModManagerGrpc.class) {
                if ((getWatchResourceMethod = ModManagerGrpc.getWatchResourceMethod) == null) {
                    // The full method name is SERVICE_NAME and WatchResource joined by a slash;
                    // both marshallers encode with protobuf lite.
                    ModManagerGrpc.getWatchResourceMethod = getWatchResourceMethod = MethodDescriptor.<Empty, ModResourceResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WatchResource"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ModResourceResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWatchResourceMethod;
    }
}
