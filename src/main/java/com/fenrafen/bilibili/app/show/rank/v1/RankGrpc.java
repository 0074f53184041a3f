/*
 * Lazily builds and caches the gRPC method descriptors for the two unary calls of the Rank
 * service, RankAll and RankRegion. Each getter uses double-checked locking on its own volatile
 * static field under the shared RankGrpc.class lock, so every caller gets the same descriptor.
 * Both calls answer with RankListReply, and messages are marshalled through ProtoLiteUtils using
 * each type's default instance.
 */
package com.fenrafen.bilibili.app.show.rank.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.show.v1.Rank service.
 */
public final class RankGrpc {
    private RankGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.show.v1.Rank";

    /**
     * Null until the first getRankAllMethod call; volatile so a descriptor assigned inside the
     * lock is seen fully built by threads that never take the lock.
     */
    private static volatile MethodDescriptor<RankAllResultReq, RankListReply> getRankAllMethod;

    public static MethodDescriptor<RankAllResultReq, RankListReply> getRankAllMethod() {
        MethodDescriptor<RankAllResultReq, RankListReply> getRankAllMethod;
        // Reads the volatile field once into a local; the lock is taken only while it is still
        // null, and the check is repeated inside it.
        if ((getRankAllMethod = RankGrpc.getRankAllMethod) == null) {
            synchronized (RankGrpc.class) {
                if ((getRankAllMethod = RankGrpc.getRankAllMethod) == null) {
                    // The full name joins service and method with a slash, giving
                    // bilibili.app.show.v1.Rank/RankAll.
                    RankGrpc.getRankAllMethod = getRankAllMethod = MethodDescriptor.<RankAllResultReq, RankListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RankAll"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(RankAllResultReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RankListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRankAllMethod;
    }

    /**
     * Same lazy pattern as getRankAllMethod; the two getters share one lock but fill separate
     * fields.
     */
    private static volatile MethodDescriptor<RankRegionResultReq, RankListReply> getRankRegionMethod;

    public static MethodDescriptor<RankRegionResultReq, RankListReply> getRankRegionMethod() {
        MethodDescriptor<RankRegionResultReq, RankListReply> getRankRegionMethod;
        if ((getRankRegionMethod = RankGrpc.getRankRegionMethod) == null) {
            synchronized (RankGrpc.class) {
                if ((getRankRegionMethod = RankGrpc.getRankRegionMethod) == null) {
                    RankGrpc.getRankRegionMethod = getRankRegionMethod = MethodDescriptor.<RankRegionResultReq, RankListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RankRegion"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(RankRegionResultReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RankListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRankRegionMethod;
    }
}
