/*
 * Lazily builds and caches the gRPC method descriptors of the View service: View, taking ViewReq
 * and answering ViewReply, and ViewProgress, taking ViewProgressReq and answering
 * ViewProgressReply. Both are unary and marshal through ProtoLiteUtils with each type's default
 * instance. Each getter uses double-checked locking on its own volatile field under the shared
 * ViewGrpc.class lock, so all callers get one descriptor per method.
 */
package com.fenrafen.bilibili.app.view.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.view.v1.View service.
 */
public final class ViewGrpc {
    private ViewGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.view.v1.View";

    /**
     * Null until getViewMethod first runs; volatile so the descriptor assigned inside the lock is
     * seen fully built by threads that never lock.
     */
    private static volatile MethodDescriptor<ViewReq, ViewReply> getViewMethod;

    public static MethodDescriptor<ViewReq, ViewReply> getViewMethod() {
        MethodDescriptor<ViewReq, ViewReply> getViewMethod;
        // One volatile read into a local; the lock is taken only while the field is still null,
        // and the check is repeated inside it.
        if ((getViewMethod = ViewGrpc.getViewMethod) == null) {
            synchronized (ViewGrpc.class) {
                if ((getViewMethod = ViewGrpc.getViewMethod) == null) {
                    // The full name comes out as bilibili.app.view.v1.View/View.
                    ViewGrpc.getViewMethod = getViewMethod = MethodDescriptor.<ViewReq, ViewReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "View"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ViewReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ViewReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getViewMethod;
    }

    private static volatile MethodDescriptor<ViewProgressReq, ViewProgressReply> getViewProgressMethod;

    /**
     * Same pattern as getViewMethod; the full name here is bilibili.app.view.v1.View/ViewProgress.
     */
    public static MethodDescriptor<ViewProgressReq, ViewProgressReply> getViewProgressMethod() {
        MethodDescriptor<ViewProgressReq, ViewProgressReply> getViewProgressMethod;
        if ((getViewProgressMethod = ViewGrpc.getViewProgressMethod) == null) {
            synchronized (ViewGrpc.class) {
                if ((getViewProgressMethod = ViewGrpc.getViewProgressMethod) == null) {
                    ViewGrpc.getViewProgressMethod = getViewProgressMethod = MethodDescriptor.<ViewProgressReq, ViewProgressReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ViewProgress"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ViewProgressReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ViewProgressReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getViewProgressMethod;
    }
}
