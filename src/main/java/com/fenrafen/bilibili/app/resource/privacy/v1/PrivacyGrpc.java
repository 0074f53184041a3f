/*
 * Holds the gRPC method descriptors for the Privacy service's two unary calls, built lazily and
 * cached in static volatile fields. Each getter checks its field, takes the class lock only while
 * the field is null, checks again and then builds the descriptor. A built descriptor pairs the
 * full method name with protobuf-lite marshallers made from the request and reply default
 * instances. Callers pass these descriptors to gRPC stubs or servers.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.resource.privacy.v1.Privacy service.
 */
public final class PrivacyGrpc {
    private PrivacyGrpc() {
    }

    /**
     * Prefix for both full method names; generateFullMethodName joins it and the method with a
     * slash, giving bilibili.app.resource.privacy.v1.Privacy/PrivacyConfig.
     */
    public static final String SERVICE_NAME = "bilibili.app.resource.privacy.v1.Privacy";

    /**
     * Null until first requested; volatile so a descriptor published under the lock is seen
     * without locking.
     */
    private static volatile MethodDescriptor<NoArgRequest, PrivacyConfigReply> getPrivacyConfigMethod;

    public static MethodDescriptor<NoArgRequest, PrivacyConfigReply> getPrivacyConfigMethod() {
        // Local copy so the volatile field is read once on the fast path.
        MethodDescriptor<NoArgRequest, PrivacyConfigReply> getPrivacyConfigMethod;
        if ((getPrivacyConfigMethod = PrivacyGrpc.getPrivacyConfigMethod) == null) {
            synchronized (PrivacyGrpc.class) {
                // Checked again under the lock, because another thread may have built the
                // descriptor while this one waited.
                if ((getPrivacyConfigMethod = PrivacyGrpc.getPrivacyConfigMethod) == null) {
                    // UNARY means one NoArgRequest in and one PrivacyConfigReply out; the
                    // marshallers encode and decode with the types' default instances as
                    // templates.
                    PrivacyGrpc.getPrivacyConfigMethod = getPrivacyConfigMethod = MethodDescriptor.<NoArgRequest, PrivacyConfigReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "PrivacyConfig"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(NoArgRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PrivacyConfigReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getPrivacyConfigMethod;
    }

    /**
     * Same lazy cache for the SetPrivacyConfig call, which sends a SetPrivacyConfigRequest and
     * gets a NoReply back.
     */
    private static volatile MethodDescriptor<SetPrivacyConfigRequest, NoReply> getSetPrivacyConfigMethod;

    public static MethodDescriptor<SetPrivacyConfigRequest, NoReply> getSetPrivacyConfigMethod() {
        MethodDescriptor<SetPrivacyConfigRequest, NoReply> getSetPrivacyConfigMethod;
        if ((getSetPrivacyConfigMethod = PrivacyGrpc.getSetPrivacyConfigMethod) == null) {
            synchronized (PrivacyGrpc.class) {
                // Both getters lock the same class monitor, so building one descriptor briefly
                // blocks the other.
                if ((getSetPrivacyConfigMethod = PrivacyGrpc.getSetPrivacyConfigMethod) == null) {
                    PrivacyGrpc.getSetPrivacyConfigMethod = getSetPrivacyConfigMethod = MethodDescriptor.<SetPrivacyConfigRequest, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetPrivacyConfig"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SetPrivacyConfigRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSetPrivacyConfigMethod;
    }
}
