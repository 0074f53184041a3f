/*
 * Provides the descriptor for NativePage's WatchNotify method: a server-streaming call that sends
 * an Empty request and receives NativePageEvent messages. It is built at most once under the class
 * lock and cached in a volatile field; the marshallers come from the default instances of Empty
 * and NativePageEvent.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.message.main.NativePage service.
 */
public final class NativePageGrpc {
    private NativePageGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.message.main.NativePage";

    private static volatile MethodDescriptor<Empty, NativePageEvent> getWatchNotifyMethod;

    public static MethodDescriptor<Empty, NativePageEvent> getWatchNotifyMethod() {
        MethodDescriptor<Empty, NativePageEvent> getWatchNotifyMethod;
        // Copying the field into a local means the volatile field is read once per call on the
        // fast path.
        if ((getWatchNotifyMethod = NativePageGrpc.getWatchNotifyMethod) == null) {
            synchronized (NativePageGrpc.class) {
                if ((getWatchNotifyMethod = NativePageGrpc.getWatchNotifyMethod) == null) {
                    // Assigns the field and the local together, so the value returned is the one
                    // just published.
                    NativePageGrpc.getWatchNotifyMethod = getWatchNotifyMethod = MethodDescriptor.<Empty, NativePageEvent>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WatchNotify"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NativePageEvent.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWatchNotifyMethod;
    }
}
