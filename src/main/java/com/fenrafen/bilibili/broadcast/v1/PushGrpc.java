/*
 * Holds the gRPC method descriptor for the server-streaming WatchMessage call, in which one Empty
 * request yields a stream of PushMessageResp messages. The descriptor is created on first use and
 * cached in a volatile static field, so callers must use the getter.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.Push service.
 */
public final class PushGrpc {
    private PushGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.Push";

    private static volatile MethodDescriptor<Empty, PushMessageResp> getWatchMessageMethod;

    public static MethodDescriptor<Empty, PushMessageResp> getWatchMessageMethod() {
        MethodDescriptor<Empty, PushMessageResp> getWatchMessageMethod;
        // Double-checked locking: one volatile read into a local serves the fast path, and the
        // recheck under the class lock ensures a single descriptor.
        if ((getWatchMessageMethod = PushGrpc.getWatchMessageMethod) == null) {
            synchronized (PushGrpc.class) {
                if ((getWatchMessageMethod = PushGrpc.getWatchMessageMethod) == null) {
                    // The full method name is SERVICE_NAME and WatchMessage joined by a slash;
                    // both marshallers encode with protobuf lite.
                    PushGrpc.getWatchMessageMethod = getWatchMessageMethod = MethodDescriptor.<Empty, PushMessageResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WatchMessage"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PushMessageResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWatchMessageMethod;
    }
}
