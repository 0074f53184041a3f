/*
 * Supplies the gRPC method descriptors for the five unary operations of the Broadcast service:
 * authentication, heartbeat, subscribe and unsubscribe by target path, and message
 * acknowledgement. Each descriptor is built on first request and cached in its own volatile static
 * field. Double-checked locking on the class object makes sure concurrent first callers build it
 * only once. Every descriptor pairs a full method name with protobuf-lite marshallers made from
 * the request and response default instances. Subscribe and Unsubscribe share request and response
 * types and differ only in method name.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.Broadcast service.
 */
public final class BroadcastGrpc {
    /**
     * Private so the class is never instantiated; everything is reached through the static
     * getters.
     */
    private BroadcastGrpc() {
    }

    /**
     * Prefix of every full method name below; generateFullMethodName joins it to the method name
     * with a slash, e.g. bilibili.broadcast.v1.Broadcast/Auth.
     */
    public static final String SERVICE_NAME = "bilibili.broadcast.v1.Broadcast";

    /**
     * Cache for the Auth descriptor. It is volatile so that a thread that sees it non-null also
     * sees the fully built descriptor, which the unlocked first check relies on.
     */
    private static volatile MethodDescriptor<AuthReq, AuthResp> getAuthMethod;

    /**
     * Returns the same descriptor instance on every call after the first.
     */
    public static MethodDescriptor<AuthReq, AuthResp> getAuthMethod() {
        MethodDescriptor<AuthReq, AuthResp> getAuthMethod;
        // Fast path: the volatile field is read once into the local, and the local is what gets
        // returned, so an already built descriptor costs one read and no lock.
        if ((getAuthMethod = BroadcastGrpc.getAuthMethod) == null) {
            synchronized (BroadcastGrpc.class) {
                // Re-checked under the lock because another thread may have built the descriptor
                // between the first check and entering the block; without it the builder could run
                // twice and callers could hold different instances.
                if ((getAuthMethod = BroadcastGrpc.getAuthMethod) == null) {
                    // UNARY means one request and one response per call. The marshallers serialize
                    // and parse with the protobuf-lite parser of each default instance, and the
                    // result is stored in the cache and the local in one assignment.
                    BroadcastGrpc.getAuthMethod = getAuthMethod = MethodDescriptor.<AuthReq, AuthResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Auth"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(AuthReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(AuthResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getAuthMethod;
    }

    private static volatile MethodDescriptor<HeartbeatReq, HeartbeatResp> getHeartbeatMethod;

    /**
     * Same lazy double-checked scheme as getAuthMethod, here for the Heartbeat call.
     */
    public static MethodDescriptor<HeartbeatReq, HeartbeatResp> getHeartbeatMethod() {
        MethodDescriptor<HeartbeatReq, HeartbeatResp> getHeartbeatMethod;
        if ((getHeartbeatMethod = BroadcastGrpc.getHeartbeatMethod) == null) {
            synchronized (BroadcastGrpc.class) {
                if ((getHeartbeatMethod = BroadcastGrpc.getHeartbeatMethod) == null) {
                    BroadcastGrpc.getHeartbeatMethod = getHeartbeatMethod = MethodDescriptor.<HeartbeatReq, HeartbeatResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Heartbeat"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(HeartbeatReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(HeartbeatResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getHeartbeatMethod;
    }

    /**
     * Subscribe and Unsubscribe both take a TargetPath and return Empty; only the full method name
     * tells them apart on the wire.
     */
    private static volatile MethodDescriptor<TargetPath, Empty> getSubscribeMethod;

    public static MethodDescriptor<TargetPath, Empty> getSubscribeMethod() {
        MethodDescriptor<TargetPath, Empty> getSubscribeMethod;
        if ((getSubscribeMethod = BroadcastGrpc.getSubscribeMethod) == null) {
            synchronized (BroadcastGrpc.class) {
                if ((getSubscribeMethod = BroadcastGrpc.getSubscribeMethod) == null) {
                    BroadcastGrpc.getSubscribeMethod = getSubscribeMethod = MethodDescriptor.<TargetPath, Empty>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Subscribe"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(TargetPath.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSubscribeMethod;
    }

    /**
     * Kept separate from the Subscribe cache even though the types match, because each descriptor
     * carries its own method name.
     */
    private static volatile MethodDescriptor<TargetPath, Empty> getUnsubscribeMethod;

    public static MethodDescriptor<TargetPath, Empty> getUnsubscribeMethod() {
        MethodDescriptor<TargetPath, Empty> getUnsubscribeMethod;
        if ((getUnsubscribeMethod = BroadcastGrpc.getUnsubscribeMethod) == null) {
            synchronized (BroadcastGrpc.class) {
                if ((getUnsubscribeMethod = BroadcastGrpc.getUnsubscribeMethod) == null) {
                    BroadcastGrpc.getUnsubscribeMethod = getUnsubscribeMethod = MethodDescriptor.<TargetPath, Empty>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Unsubscribe"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(TargetPath.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getUnsubscribeMethod;
    }

    /**
     * MessageAck sends a MessageAckReq and gets Empty back, so the reply carries nothing beyond
     * the call's completion status.
     */
    private static volatile MethodDescriptor<MessageAckReq, Empty> getMessageAckMethod;

    public static MethodDescriptor<MessageAckReq, Empty> getMessageAckMethod() {
        MethodDescriptor<MessageAckReq, Empty> getMessageAckMethod;
        if ((getMessageAckMethod = BroadcastGrpc.getMessageAckMethod) == null) {
            synchronized (BroadcastGrpc.class) {
                if ((getMessageAckMethod = BroadcastGrpc.getMessageAckMethod) == null) {
                    BroadcastGrpc.getMessageAckMethod = getMessageAckMethod = MethodDescriptor.<MessageAckReq, Empty>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "MessageAck"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(MessageAckReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getMessageAckMethod;
    }
}
