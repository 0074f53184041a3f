/*
 * Holds the gRPC method descriptor for the service's unary ViewDetail call, which sends a
 * ViewDetailReq and receives a ViewDetailReply. The descriptor is built on first use and then
 * reused by every caller.
 */
package com.fenrafen.bilibili.web.interfaces.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.web.interface.v1.WebInterface service.
 */
public final class WebInterfaceGrpc {
    private WebInterfaceGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.web.interface.v1.WebInterface";

    private static volatile MethodDescriptor<ViewDetailReq, ViewDetailReply> getViewDetailMethod;

    public static MethodDescriptor<ViewDetailReq, ViewDetailReply> getViewDetailMethod() {
        MethodDescriptor<ViewDetailReq, ViewDetailReply> getViewDetailMethod;
        // Double-checked locking on the volatile field: the fast path reads it once into a local,
        // and the locked re-check ensures only one descriptor is built even when first calls race.
        if ((getViewDetailMethod = WebInterfaceGrpc.getViewDetailMethod) == null) {
            synchronized (WebInterfaceGrpc.class) {
                if ((getViewDetailMethod = WebInterfaceGrpc.getViewDetailMethod) == null) {
                    // Both marshallers use the messages' default instances as prototypes; the full
                    // method name is SERVICE_NAME followed by "/ViewDetail".
                    WebInterfaceGrpc.getViewDetailMethod = getViewDetailMethod = MethodDescriptor.<ViewDetailReq, ViewDetailReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ViewDetail"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ViewDetailReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ViewDetailReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getViewDetailMethod;
    }
}
