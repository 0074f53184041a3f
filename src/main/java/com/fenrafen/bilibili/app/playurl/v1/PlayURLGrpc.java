/*
 * Supplies gRPC method descriptors for the five unary calls of the bilibili.app.playurl.v1.PlayURL
 * service, pairing each request message type with its reply type. Each descriptor is built on
 * first use and cached in a volatile static field. Double-checked locking on PlayURLGrpc.class
 * ensures that concurrent callers all receive the same object. Marshallers come from
 * ProtoLiteUtils and each message's default instance, so encoding goes through the messages' own
 * writeTo and parser. The class holds only static state and cannot be instantiated.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.playurl.v1.PlayURL service.
 */
public final class PlayURLGrpc {
    private PlayURLGrpc() {
    }

    /**
     * Prefix for every full method name; generateFullMethodName joins it to a method name with a
     * slash, for example bilibili.app.playurl.v1.PlayURL/PlayConfEdit.
     */
    public static final String SERVICE_NAME = "bilibili.app.playurl.v1.PlayURL";

    /**
     * Null until the first getPlayConfEditMethod call; volatile so a descriptor published under
     * the lock is seen fully built by other threads.
     */
    private static volatile MethodDescriptor<PlayConfEditReq, PlayConfEditReply> getPlayConfEditMethod;

    public static MethodDescriptor<PlayConfEditReq, PlayConfEditReply> getPlayConfEditMethod() {
        MethodDescriptor<PlayConfEditReq, PlayConfEditReply> getPlayConfEditMethod;
        // Each check reads the field into a local once, so the fast path needs a single volatile
        // read and returns without locking once the descriptor exists.
        if ((getPlayConfEditMethod = PlayURLGrpc.getPlayConfEditMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                // Checked again under the lock, because another thread may have built the
                // descriptor between the first check and acquiring the lock.
                if ((getPlayConfEditMethod = PlayURLGrpc.getPlayConfEditMethod) == null) {
                    // Both the static field and the local are assigned, so the method returns the
                    // object it just built without another volatile read.
                    PlayURLGrpc.getPlayConfEditMethod = getPlayConfEditMethod = MethodDescriptor.<PlayConfEditReq, PlayConfEditReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "PlayConfEdit"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PlayConfEditReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PlayConfEditReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getPlayConfEditMethod;
    }

    private static volatile MethodDescriptor<PlayConfReq, PlayConfReply> getPlayConfMethod;

    /**
     * Same lazy, locked pattern; PlayConfReq has no fields, so a request for this call serializes
     * to zero bytes.
     */
    public static MethodDescriptor<PlayConfReq, PlayConfReply> getPlayConfMethod() {
        MethodDescriptor<PlayConfReq, PlayConfReply> getPlayConfMethod;
        if ((getPlayConfMethod = PlayURLGrpc.getPlayConfMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getPlayConfMethod = PlayURLGrpc.getPlayConfMethod) == null) {
                    PlayURLGrpc.getPlayConfMethod = getPlayConfMethod = MethodDescriptor.<PlayConfReq, PlayConfReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "PlayConf"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PlayConfReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PlayConfReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getPlayConfMethod;
    }

    private static volatile MethodDescriptor<PlayURLReq, PlayURLReply> getPlayURLMethod;

    /**
     * PlayURLReply declares no fields, so any reply body for this call parses to an empty message
     * with its contents skipped.
     */
    public static MethodDescriptor<PlayURLReq, PlayURLReply> getPlayURLMethod() {
        MethodDescriptor<PlayURLReq, PlayURLReply> getPlayURLMethod;
        if ((getPlayURLMethod = PlayURLGrpc.getPlayURLMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getPlayURLMethod = PlayURLGrpc.getPlayURLMethod) == null) {
                    PlayURLGrpc.getPlayURLMethod = getPlayURLMethod = MethodDescriptor.<PlayURLReq, PlayURLReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "PlayURL"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(PlayURLReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(PlayURLReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getPlayURLMethod;
    }

    private static volatile MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;

    /**
     * Same pattern for the PlayView call, with its own cached field.
     */
    public static MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod() {
        MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;
        if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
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

    private static volatile MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod;

    /**
     * Same pattern for the Project call; all five getters lock on PlayURLGrpc.class, so first-time
     * builds of different descriptors wait on one another.
     */
    public static MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod() {
        MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod;
        if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
                    PlayURLGrpc.getProjectMethod = getProjectMethod = MethodDescriptor.<ProjectReq, ProjectReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Project"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProjectReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProjectReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getProjectMethod;
    }
}
