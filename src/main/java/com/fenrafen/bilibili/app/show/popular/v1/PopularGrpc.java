/*
 * Lazily builds the gRPC descriptor for the unary Index call, pairing PopularResultReq requests
 * with PopularReply responses. Both marshallers come from the messages' default instances.
 * getIndexMethod is the only way to reach it, and the class cannot be instantiated.
 */
package com.fenrafen.bilibili.app.show.popular.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.show.v1.Popular service.
 */
public final class PopularGrpc {
    private PopularGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.show.v1.Popular";

    private static volatile MethodDescriptor<PopularResultReq, PopularReply> getIndexMethod;

    public static MethodDescriptor<PopularResultReq, PopularReply> getIndexMethod() {
        MethodDescriptor<PopularResultReq, PopularReply> getIndexMethod;
        // The local copy lets the common path read the volatile field once without locking. The
        // recheck under the class lock ensures only one descriptor is ever stored.
        if ((getIndexMethod = PopularGrpc.getIndexMethod) == null) {
            synchronized (PopularGrpc.class) {
                if ((getIndexMethod = PopularGrpc.getIndexMethod) == null) {
                    // The full name joins service and method with a slash:
                    // "bilibili.app.show.v1.Popular/Index".
                    PopularGrpc.getIndexMethod = getIndexMethod = MethodDescriptor.<PopularResultReq, PopularReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Index"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PopularResultReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PopularReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getIndexMethod;
    }
}
