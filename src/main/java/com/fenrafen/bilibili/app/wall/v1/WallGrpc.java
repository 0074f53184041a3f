/*
 * Holds the gRPC method descriptor for the Wall service's single RuleInfo call, built once on
 * demand and then shared. The descriptor describes a unary call whose request and reply are
 * converted with protobuf-lite marshallers made from the RuleRequest and RulesReply default
 * instances.
 */
package com.fenrafen.bilibili.app.wall.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.wall.v1.Wall service.
 */
public final class WallGrpc {
    private WallGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.wall.v1.Wall";

    /**
     * Null until the first getRuleInfoMethod call; volatile so other threads see the finished
     * descriptor.
     */
    private static volatile MethodDescriptor<RuleRequest, RulesReply> getRuleInfoMethod;

    public static MethodDescriptor<RuleRequest, RulesReply> getRuleInfoMethod() {
        MethodDescriptor<RuleRequest, RulesReply> getRuleInfoMethod;
        if ((getRuleInfoMethod = WallGrpc.getRuleInfoMethod) == null) {
            synchronized (WallGrpc.class) {
                // The second read under the class lock stops two racing threads from each building
                // a descriptor.
                if ((getRuleInfoMethod = WallGrpc.getRuleInfoMethod) == null) {
                    WallGrpc.getRuleInfoMethod = getRuleInfoMethod = MethodDescriptor.<RuleRequest, RulesReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RuleInfo"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(RuleRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RulesReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRuleInfoMethod;
    }
}
