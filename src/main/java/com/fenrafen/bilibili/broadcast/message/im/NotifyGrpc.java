/*
 * Supplies the lazily built descriptor for the Notify service's WatchNotify method, a
 * server-streaming call whose single Empty request is answered by a stream of NotifyRsp messages.
 * Both sides use protobuf-lite marshallers made from the types' default instances, and the full
 * name combines SERVICE_NAME with the method name.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.message.im.Notify service.
 */
public final class NotifyGrpc {
    private NotifyGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.message.im.Notify";

    /**
     * Cache shared across threads; volatile pairs with the locked re-check to publish a complete
     * descriptor.
     */
    private static volatile MethodDescriptor<Empty, NotifyRsp> getWatchNotifyMethod;

    public static MethodDescriptor<Empty, NotifyRsp> getWatchNotifyMethod() {
        MethodDescriptor<Empty, NotifyRsp> getWatchNotifyMethod;
        // The fast path reads the cache once into a local, so calls after the first build skip the
        // lock.
        if ((getWatchNotifyMethod = NotifyGrpc.getWatchNotifyMethod) == null) {
            synchronized (NotifyGrpc.class) {
                if ((getWatchNotifyMethod = NotifyGrpc.getWatchNotifyMethod) == null) {
                    NotifyGrpc.getWatchNotifyMethod = getWatchNotifyMethod = MethodDescriptor.<Empty, NotifyRsp>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WatchNotify"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NotifyRsp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWatchNotifyMethod;
    }
}
