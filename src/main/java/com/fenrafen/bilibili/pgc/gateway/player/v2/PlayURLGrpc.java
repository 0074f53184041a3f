/*
 * Holds the gRPC method descriptor for the unary PlayView call of the PlayURL service. The
 * descriptor is built once, on first request, and then shared.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v2;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.pgc.gateway.player.v2.PlayURL service.
 */
public final class PlayURLGrpc {
    private PlayURLGrpc() {
    }

    /**
     * generateFullMethodName joins this with "PlayView" to form
     * bilibili.pgc.gateway.player.v2.PlayURL/PlayView.
     */
    public static final String SERVICE_NAME = "bilibili.pgc.gateway.player.v2.PlayURL";

    private static volatile MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;

    public static MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod() {
        MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;
        // The volatile field is read once into a local, so calls after initialization take no
        // lock; the recheck under the lock stops racing threads from building two descriptors.
        if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
                    // Each marshaller is built from a message's default instance, which supplies
                    // the parser for incoming bytes.
                    PlayURLGrpc.getPlayViewMethod = getPlayViewMethod = MethodDescriptor.<PlayViewReq, PlayViewReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "PlayView"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PlayViewReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PlayViewReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getPlayViewMethod;
    }
}
