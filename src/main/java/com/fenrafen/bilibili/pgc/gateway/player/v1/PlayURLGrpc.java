/*
 * Holds lazily built gRPC method descriptors for three unary calls of the service named by
 * SERVICE_NAME. Each getter builds its descriptor once, with a full name of SERVICE_NAME, a slash
 * and the method name, and marshallers taken from the message types' default instances. It then
 * caches the descriptor in a volatile static field. A descriptor gives a gRPC channel what it
 * needs to encode the request, address the method and decode the reply. All three getters lock on
 * PlayURLGrpc.class, and the class is never instantiated.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.pgc.gateway.player.v1.PlayURL service.
 */
public final class PlayURLGrpc {
    private PlayURLGrpc() {
    }

    /**
     * The prefix of every full method name built below.
     */
    public static final String SERVICE_NAME = "bilibili.pgc.gateway.player.v1.PlayURL";

    /**
     * Cache for getLivePlayViewMethod(); null until the first call, and volatile so other threads
     * see the finished descriptor.
     */
    private static volatile MethodDescriptor<LivePlayViewReq, LivePlayViewReply> getLivePlayViewMethod;

    public static MethodDescriptor<LivePlayViewReq, LivePlayViewReply> getLivePlayViewMethod() {
        MethodDescriptor<LivePlayViewReq, LivePlayViewReply> getLivePlayViewMethod;
        // Reads the volatile field once into a local variable, so once it is set, later calls
        // return without locking. The second test under the lock stops two threads from both
        // building a descriptor.
        if ((getLivePlayViewMethod = PlayURLGrpc.getLivePlayViewMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getLivePlayViewMethod = PlayURLGrpc.getLivePlayViewMethod) == null) {
                    // The full name is SERVICE_NAME + "/LivePlayView". The request marshaller
                    // encodes LivePlayViewReq, which has no fields and so serialises to zero
                    // bytes, and the response marshaller decodes LivePlayViewReply.
                    PlayURLGrpc.getLivePlayViewMethod = getLivePlayViewMethod = MethodDescriptor.<LivePlayViewReq, LivePlayViewReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "LivePlayView"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(LivePlayViewReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(LivePlayViewReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getLivePlayViewMethod;
    }

    /**
     * Cache for getPlayViewMethod(); null until the first call.
     */
    private static volatile MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;

    public static MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod() {
        MethodDescriptor<PlayViewReq, PlayViewReply> getPlayViewMethod;
        // Uses the same lazy double-checked pattern as getLivePlayViewMethod, sharing the
        // PlayURLGrpc.class lock.
        if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getPlayViewMethod = PlayURLGrpc.getPlayViewMethod) == null) {
                    // The full name is SERVICE_NAME + "/PlayView"; the marshallers come from the
                    // default instances of PlayViewReq and PlayViewReply.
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

    /**
     * Cache for getProjectMethod(); null until the first call.
     */
    private static volatile MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod;

    public static MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod() {
        MethodDescriptor<ProjectReq, ProjectReply> getProjectMethod;
        if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
            synchronized (PlayURLGrpc.class) {
                if ((getProjectMethod = PlayURLGrpc.getProjectMethod) == null) {
                    // The same lazy pattern builds a unary descriptor named SERVICE_NAME +
                    // "/Project", with marshallers from ProjectReq and ProjectReply.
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
