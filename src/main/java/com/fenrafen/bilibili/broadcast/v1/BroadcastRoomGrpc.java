/*
 * Provides the lazily created descriptor for the BroadcastRoom service's Enter call, a
 * bidirectional stream that sends RoomReq messages and receives RoomResp messages. The descriptor
 * is built once under a lock on the class and cached in a volatile field, using the same
 * double-checked scheme as the other service holders.
 */
package com.fenrafen.bilibili.broadcast.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.BroadcastRoom service.
 */
public final class BroadcastRoomGrpc {
    private BroadcastRoomGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.BroadcastRoom";

    private static volatile MethodDescriptor<RoomReq, RoomResp> getEnterMethod;

    public static MethodDescriptor<RoomReq, RoomResp> getEnterMethod() {
        MethodDescriptor<RoomReq, RoomResp> getEnterMethod;
        if ((getEnterMethod = BroadcastRoomGrpc.getEnterMethod) == null) {
            synchronized (BroadcastRoomGrpc.class) {
                if ((getEnterMethod = BroadcastRoomGrpc.getEnterMethod) == null) {
                    // BIDI_STREAMING lets both sides send any number of messages over one call,
                    // rather than one request and one response.
                    BroadcastRoomGrpc.getEnterMethod = getEnterMethod = MethodDescriptor.<RoomReq, RoomResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Enter"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(RoomReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RoomResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getEnterMethod;
    }
}
