/*
 * Lazily builds and caches the single gRPC method descriptor of the Region service, a unary call
 * taking RegionReq and answering RegionReply. The getter reads a volatile field and, only while it
 * is null, takes the RegionGrpc.class lock and checks again, so all callers share one descriptor.
 */
package com.fenrafen.bilibili.app.show.region.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.show.v1.Region service.
 */
public final class RegionGrpc {
    private RegionGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.show.v1.Region";

    /**
     * Null until the first call; volatile so the built descriptor is published fully to other
     * threads.
     */
    private static volatile MethodDescriptor<RegionReq, RegionReply> getRegionMethod;

    public static MethodDescriptor<RegionReq, RegionReply> getRegionMethod() {
        MethodDescriptor<RegionReq, RegionReply> getRegionMethod;
        if ((getRegionMethod = RegionGrpc.getRegionMethod) == null) {
            synchronized (RegionGrpc.class) {
                if ((getRegionMethod = RegionGrpc.getRegionMethod) == null) {
                    // The full method name comes out as bilibili.app.show.v1.Region/Region.
                    RegionGrpc.getRegionMethod = getRegionMethod = MethodDescriptor.<RegionReq, RegionReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Region"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(RegionReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RegionReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getRegionMethod;
    }
}
