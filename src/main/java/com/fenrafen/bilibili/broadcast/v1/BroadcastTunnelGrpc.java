/*
 * Provides the lazily created descriptor for the BroadcastTunnel service's CreateTunnel call, a
 * bidirectional stream in which both directions carry BroadcastFrame messages. The descriptor is
 * built at most once, under a lock on the class, and cached in a volatile field that the unlocked
 * fast path reads.
 */
package com.fenrafen.bilibili.broadcast.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.BroadcastTunnel service.
 */
public final class BroadcastTunnelGrpc {
    private BroadcastTunnelGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.BroadcastTunnel";

    /**
     * Request and response types are the same, so both marshallers are made from BroadcastFrame,
     * and each frame holds its own options, target path and Any body.
     */
    private static volatile MethodDescriptor<BroadcastFrame, BroadcastFrame> getCreateTunnelMethod;

    public static MethodDescriptor<BroadcastFrame, BroadcastFrame> getCreateTunnelMethod() {
        MethodDescriptor<BroadcastFrame, BroadcastFrame> getCreateTunnelMethod;
        if ((getCreateTunnelMethod = BroadcastTunnelGrpc.getCreateTunnelMethod) == null) {
            synchronized (BroadcastTunnelGrpc.class) {
                if ((getCreateTunnelMethod = BroadcastTunnelGrpc.getCreateTunnelMethod) == null) {
                    BroadcastTunnelGrpc.getCreateTunnelMethod = getCreateTunnelMethod = MethodDescriptor.<BroadcastFrame, BroadcastFrame>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CreateTunnel"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(BroadcastFrame.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(BroadcastFrame.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getCreateTunnelMethod;
    }
}
