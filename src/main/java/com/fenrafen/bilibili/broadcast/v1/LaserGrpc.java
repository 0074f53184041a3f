/*
 * Holds the client-side method descriptor for one RPC of the Laser service. The
 * WatchLogUploadEvent call is server streaming: one Empty request, then a stream of
 * LaserLogUploadResp messages, each marshalled with protobuf-lite. The descriptor is built once on
 * first request and shared afterwards.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Empty;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.broadcast.v1.Laser service.
 */
public final class LaserGrpc {
    private LaserGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.broadcast.v1.Laser";

    /**
     * Volatile, so a descriptor published by one thread is seen fully built by others.
     */
    private static volatile MethodDescriptor<Empty, LaserLogUploadResp> getWatchLogUploadEventMethod;

    public static MethodDescriptor<Empty, LaserLogUploadResp> getWatchLogUploadEventMethod() {
        MethodDescriptor<Empty, LaserLogUploadResp> getWatchLogUploadEventMethod;
        // Copies the field into a local so the volatile is read once on the fast path; the second
        // check under the lock keeps two threads from both building.
        if ((getWatchLogUploadEventMethod = LaserGrpc.getWatchLogUploadEventMethod) == null) {
            synchronized (LaserGrpc.class) {
                if ((getWatchLogUploadEventMethod = LaserGrpc.getWatchLogUploadEventMethod) == null) {
                    LaserGrpc.getWatchLogUploadEventMethod = getWatchLogUploadEventMethod = MethodDescriptor.<Empty, LaserLogUploadResp>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WatchLogUploadEvent"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(LaserLogUploadResp.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getWatchLogUploadEventMethod;
    }
}
