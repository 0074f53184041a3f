/*
 * Holds the gRPC method descriptors for the History service's six unary calls, and is never
 * instantiated. Each accessor builds its descriptor on first call, stores it in a volatile static
 * field and returns that same object afterwards. The synchronized blocks all lock on
 * HistoryGrpc.class, so concurrent first calls to different methods wait on each other briefly.
 * Request and response marshallers come from ProtoLiteUtils, fed by each message's default
 * instance, so every message class's static initializer runs no later than the first call to its
 * method's accessor. Clear and Delete share NoReply as their response type.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.interface.v1.History service.
 */
public final class HistoryGrpc {
    /**
     * Private, so the class cannot be instantiated; it only exposes static accessors.
     */
    private HistoryGrpc() {
    }

    /**
     * Joined with each method name to make the full name; for example, "Clear" becomes
     * "bilibili.app.interface.v1.History/Clear".
     */
    public static final String SERVICE_NAME = "bilibili.app.interface.v1.History";

    /**
     * Null until getClearMethod first runs; volatile so other threads see the descriptor only once
     * it is fully built.
     */
    private static volatile MethodDescriptor<ClearReq, NoReply> getClearMethod;

    public static MethodDescriptor<ClearReq, NoReply> getClearMethod() {
        // The local variable shares the field's name, so the code writes
        // HistoryGrpc.getClearMethod explicitly to reach the static field.
        MethodDescriptor<ClearReq, NoReply> getClearMethod;
        // The fast path is a single volatile read with no lock, once the descriptor exists.
        if ((getClearMethod = HistoryGrpc.getClearMethod) == null) {
            synchronized (HistoryGrpc.class) {
                // Re-checked under the lock, so two threads racing on the first call build only
                // one descriptor.
                if ((getClearMethod = HistoryGrpc.getClearMethod) == null) {
                    // The chained assignment sets the field and the local together, so the return
                    // reads the local instead of the volatile field again.
                    HistoryGrpc.getClearMethod = getClearMethod = MethodDescriptor.<ClearReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Clear"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ClearReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        // Returns the same instance on every call once it has been built.
        return getClearMethod;
    }

    /**
     * Cached Cursor descriptor, filled in the same lazy, double-checked way as the Clear one.
     */
    private static volatile MethodDescriptor<CursorReq, CursorReply> getCursorMethod;

    public static MethodDescriptor<CursorReq, CursorReply> getCursorMethod() {
        MethodDescriptor<CursorReq, CursorReply> getCursorMethod;
        if ((getCursorMethod = HistoryGrpc.getCursorMethod) == null) {
            synchronized (HistoryGrpc.class) {
                if ((getCursorMethod = HistoryGrpc.getCursorMethod) == null) {
                    // Full name "bilibili.app.interface.v1.History/Cursor", with CursorReq and
                    // CursorReply marshalled through their default instances.
                    HistoryGrpc.getCursorMethod = getCursorMethod = MethodDescriptor.<CursorReq, CursorReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Cursor"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(CursorReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(CursorReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getCursorMethod;
    }

    /**
     * Cached CursorV2 descriptor; null until its accessor first runs.
     */
    private static volatile MethodDescriptor<CursorV2Req, CursorV2Reply> getCursorV2Method;

    public static MethodDescriptor<CursorV2Req, CursorV2Reply> getCursorV2Method() {
        MethodDescriptor<CursorV2Req, CursorV2Reply> getCursorV2Method;
        if ((getCursorV2Method = HistoryGrpc.getCursorV2Method) == null) {
            synchronized (HistoryGrpc.class) {
                if ((getCursorV2Method = HistoryGrpc.getCursorV2Method) == null) {
                    // Built only once under the class lock, with the full name ending in
                    // "/CursorV2".
                    HistoryGrpc.getCursorV2Method = getCursorV2Method = MethodDescriptor.<CursorV2Req, CursorV2Reply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CursorV2"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(CursorV2Req.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(CursorV2Reply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getCursorV2Method;
    }

    /**
     * Cached Delete descriptor; it shares NoReply as its response type with Clear.
     */
    private static volatile MethodDescriptor<DeleteReq, NoReply> getDeleteMethod;

    public static MethodDescriptor<DeleteReq, NoReply> getDeleteMethod() {
        MethodDescriptor<DeleteReq, NoReply> getDeleteMethod;
        if ((getDeleteMethod = HistoryGrpc.getDeleteMethod) == null) {
            synchronized (HistoryGrpc.class) {
                if ((getDeleteMethod = HistoryGrpc.getDeleteMethod) == null) {
                    // The response marshaller uses NoReply's default instance, so a reply decodes
                    // to an empty message whatever bytes arrive.
                    HistoryGrpc.getDeleteMethod = getDeleteMethod = MethodDescriptor.<DeleteReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Delete"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DeleteReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDeleteMethod;
    }

    /**
     * Cached HistoryTab descriptor, created on first use.
     */
    private static volatile MethodDescriptor<HistoryTabReq, HistoryTabReply> getHistoryTabMethod;

    public static MethodDescriptor<HistoryTabReq, HistoryTabReply> getHistoryTabMethod() {
        MethodDescriptor<HistoryTabReq, HistoryTabReply> getHistoryTabMethod;
        if ((getHistoryTabMethod = HistoryGrpc.getHistoryTabMethod) == null) {
            synchronized (HistoryGrpc.class) {
                if ((getHistoryTabMethod = HistoryGrpc.getHistoryTabMethod) == null) {
                    // Full name ends in "/HistoryTab"; like every descriptor here it is unary and
                    // sampled to local tracing.
                    HistoryGrpc.getHistoryTabMethod = getHistoryTabMethod = MethodDescriptor.<HistoryTabReq, HistoryTabReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "HistoryTab"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(HistoryTabReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(HistoryTabReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getHistoryTabMethod;
    }

    /**
     * Cached Search descriptor, created on first use.
     */
    private static volatile MethodDescriptor<SearchReq, SearchReply> getSearchMethod;

    public static MethodDescriptor<SearchReq, SearchReply> getSearchMethod() {
        MethodDescriptor<SearchReq, SearchReply> getSearchMethod;
        if ((getSearchMethod = HistoryGrpc.getSearchMethod) == null) {
            synchronized (HistoryGrpc.class) {
                if ((getSearchMethod = HistoryGrpc.getSearchMethod) == null) {
                    // Built under the class lock with the full name ending in "/Search" and
                    // SearchReq/SearchReply marshallers.
                    HistoryGrpc.getSearchMethod = getSearchMethod = MethodDescriptor.<SearchReq, SearchReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Search"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SearchReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SearchReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        // Once built, the same cached descriptor is returned on every call.
        return getSearchMethod;
    }
}
