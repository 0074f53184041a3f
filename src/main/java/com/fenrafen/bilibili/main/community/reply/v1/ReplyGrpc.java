/*
 * Lazily builds and caches gRPC method descriptors for three unary calls of the
 * bilibili.main.community.reply.v1.Reply service, each pairing a request type with a reply type.
 * Each getter reads its volatile field once. Only while that field is still null does it take the
 * class lock and check again before building, so all callers share one descriptor per call. Each
 * descriptor carries protobuf-lite marshallers made from the message types' default instances, and
 * a full name that joins SERVICE_NAME and the method name.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.main.community.reply.v1.Reply service.
 */
public final class ReplyGrpc {
    private ReplyGrpc() {
    }

    /**
     * Prefix of every full method name built below, giving for example
     * "bilibili.main.community.reply.v1.Reply/DetailList".
     */
    public static final String SERVICE_NAME = "bilibili.main.community.reply.v1.Reply";

    /**
     * Cached descriptor, null until the first call to its getter. Because it is volatile, a thread
     * that reads it as non-null also sees it fully built.
     */
    private static volatile MethodDescriptor<DetailListReq, DetailListReply> getDetailListMethod;

    public static MethodDescriptor<DetailListReq, DetailListReply> getDetailListMethod() {
        MethodDescriptor<DetailListReq, DetailListReply> getDetailListMethod;
        // Copying the field into a local means the fast path reads the volatile once, and the
        // value returned is the one that was checked.
        if ((getDetailListMethod = ReplyGrpc.getDetailListMethod) == null) {
            synchronized (ReplyGrpc.class) {
                // The second check, made under the lock, covers a thread that built the descriptor
                // while this one waited; without it, two different descriptors could be handed
                // out.
                if ((getDetailListMethod = ReplyGrpc.getDetailListMethod) == null) {
                    // Stores the field and the local in one step. UNARY means each call sends one
                    // request message and gets one reply message.
                    ReplyGrpc.getDetailListMethod = getDetailListMethod = MethodDescriptor.<DetailListReq, DetailListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DetailList"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DetailListReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DetailListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDetailListMethod;
    }

    /**
     * Cached DialogList descriptor, filled the same lazy way as the DetailList one.
     */
    private static volatile MethodDescriptor<DialogListReq, DialogListReply> getDialogListMethod;

    /**
     * Same double-checked build as getDetailListMethod, but with the DialogList name and the
     * DialogListReq and DialogListReply marshallers.
     */
    public static MethodDescriptor<DialogListReq, DialogListReply> getDialogListMethod() {
        MethodDescriptor<DialogListReq, DialogListReply> getDialogListMethod;
        if ((getDialogListMethod = ReplyGrpc.getDialogListMethod) == null) {
            synchronized (ReplyGrpc.class) {
                if ((getDialogListMethod = ReplyGrpc.getDialogListMethod) == null) {
                    ReplyGrpc.getDialogListMethod = getDialogListMethod = MethodDescriptor.<DialogListReq, DialogListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DialogList"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DialogListReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DialogListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDialogListMethod;
    }

    /**
     * Cached MainList descriptor, null until getMainListMethod first runs.
     */
    private static volatile MethodDescriptor<MainListReq, MainListReply> getMainListMethod;

    /**
     * Same double-checked pattern, for the MainList call and its MainListReq and MainListReply
     * types.
     */
    public static MethodDescriptor<MainListReq, MainListReply> getMainListMethod() {
        MethodDescriptor<MainListReq, MainListReply> getMainListMethod;
        if ((getMainListMethod = ReplyGrpc.getMainListMethod) == null) {
            synchronized (ReplyGrpc.class) {
                if ((getMainListMethod = ReplyGrpc.getMainListMethod) == null) {
                    ReplyGrpc.getMainListMethod = getMainListMethod = MethodDescriptor.<MainListReq, MainListReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "MainList"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(MainListReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(MainListReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getMainListMethod;
    }
}
