/*
 * Holds the gRPC method descriptors for the bilibili.app.dynamic.v1.Dynamic service, with one
 * lazily built descriptor per remote call. Every getter follows the same steps: it reads its
 * volatile field into a local, and if that is null it takes the DynamicGrpc class lock, checks
 * again and builds the descriptor. Each descriptor is unary, is named as SERVICE_NAME plus a slash
 * and the method name, and uses protobuf-lite marshallers made from the request and response
 * default instances. Once built, a descriptor is shared by all callers and is never rebuilt.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.dynamic.v1.Dynamic service.
 */
public final class DynamicGrpc {
    /**
     * Only static members; private so no instance is made.
     */
    private DynamicGrpc() {
    }

    /**
     * Prefix of every full method name below; for example generateFullMethodName(SERVICE_NAME,
     * "DynDetails") gives "bilibili.app.dynamic.v1.Dynamic/DynDetails", so changing it changes the
     * path of every call.
     */
    public static final String SERVICE_NAME = "bilibili.app.dynamic.v1.Dynamic";

    /**
     * Cached DynDetails descriptor; volatile so the unlocked read in the getter sees a fully built
     * object once it is non-null.
     */
    private static volatile MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod;

    /**
     * Returns the DynDetails descriptor, building it on the first call.
     */
    public static MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod() {
        // Local copy, so the volatile field is read once on the fast path and the returned value
        // cannot change between the check and the return.
        MethodDescriptor<DynDetailsReq, DynDetailsReply> getDynDetailsMethod;
        if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
            // All getters lock the same class object, so first-time builds of different
            // descriptors wait on one another; after each field is set the lock is not taken
            // again.
            synchronized (DynamicGrpc.class) {
                // Second check under the lock: a thread that waited while another built the
                // descriptor picks up that one instead of making a duplicate.
                if ((getDynDetailsMethod = DynamicGrpc.getDynDetailsMethod) == null) {
                    // Assigns the field and the local in one chain; the field is written only
                    // after build() returns, so readers never see a half-made descriptor.
                    DynamicGrpc.getDynDetailsMethod = getDynDetailsMethod = MethodDescriptor.<DynDetailsReq, DynDetailsReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynDetails"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynDetailsReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynDetailsReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        // Either the value read on the fast path or the one just built.
        return getDynDetailsMethod;
    }

    /**
     * DynMixUpListSearch descriptor; null until first requested.
     */
    private static volatile MethodDescriptor<DynMixUpListSearchReq, DynMixUpListSearchReply> getDynMixUpListSearchMethod;

    /**
     * Same lazy steps as getDynDetailsMethod; sends DynMixUpListSearchReq and expects
     * DynMixUpListSearchReply in one request–response exchange.
     */
    public static MethodDescriptor<DynMixUpListSearchReq, DynMixUpListSearchReply> getDynMixUpListSearchMethod() {
        MethodDescriptor<DynMixUpListSearchReq, DynMixUpListSearchReply> getDynMixUpListSearchMethod;
        if ((getDynMixUpListSearchMethod = DynamicGrpc.getDynMixUpListSearchMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynMixUpListSearchMethod = DynamicGrpc.getDynMixUpListSearchMethod) == null) {
                    DynamicGrpc.getDynMixUpListSearchMethod = getDynMixUpListSearchMethod = MethodDescriptor.<DynMixUpListSearchReq, DynMixUpListSearchReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynMixUpListSearch"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynMixUpListSearchReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynMixUpListSearchReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynMixUpListSearchMethod;
    }

    /**
     * Descriptor for DynMixUpListViewMore, whose request type is NoReq rather than a call-specific
     * request.
     */
    private static volatile MethodDescriptor<NoReq, DynMixUpListViewMoreReply> getDynMixUpListViewMoreMethod;

    /**
     * Builds the DynMixUpListViewMore descriptor on first use; the request marshaller comes from
     * NoReq's default instance.
     */
    public static MethodDescriptor<NoReq, DynMixUpListViewMoreReply> getDynMixUpListViewMoreMethod() {
        MethodDescriptor<NoReq, DynMixUpListViewMoreReply> getDynMixUpListViewMoreMethod;
        if ((getDynMixUpListViewMoreMethod = DynamicGrpc.getDynMixUpListViewMoreMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynMixUpListViewMoreMethod = DynamicGrpc.getDynMixUpListViewMoreMethod) == null) {
                    DynamicGrpc.getDynMixUpListViewMoreMethod = getDynMixUpListViewMoreMethod = MethodDescriptor.<NoReq, DynMixUpListViewMoreReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynMixUpListViewMore"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(NoReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynMixUpListViewMoreReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynMixUpListViewMoreMethod;
    }

    /**
     * Cached DynOurCity descriptor, published through the volatile field.
     */
    private static volatile MethodDescriptor<DynOurCityReq, DynOurCityReply> getDynOurCityMethod;

    /**
     * Lazily creates the unary DynOurCity descriptor pairing DynOurCityReq with DynOurCityReply.
     */
    public static MethodDescriptor<DynOurCityReq, DynOurCityReply> getDynOurCityMethod() {
        MethodDescriptor<DynOurCityReq, DynOurCityReply> getDynOurCityMethod;
        if ((getDynOurCityMethod = DynamicGrpc.getDynOurCityMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynOurCityMethod = DynamicGrpc.getDynOurCityMethod) == null) {
                    DynamicGrpc.getDynOurCityMethod = getDynOurCityMethod = MethodDescriptor.<DynOurCityReq, DynOurCityReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynOurCity"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynOurCityReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynOurCityReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynOurCityMethod;
    }

    /**
     * Descriptor for DynOurCitySwitch, whose reply is parsed as NoReply.
     */
    private static volatile MethodDescriptor<DynOurCitySwitchReq, NoReply> getDynOurCitySwitchMethod;

    /**
     * Builds the DynOurCitySwitch descriptor on first use; its response marshaller is the same
     * NoReply type used by DynUpdOffset.
     */
    public static MethodDescriptor<DynOurCitySwitchReq, NoReply> getDynOurCitySwitchMethod() {
        MethodDescriptor<DynOurCitySwitchReq, NoReply> getDynOurCitySwitchMethod;
        if ((getDynOurCitySwitchMethod = DynamicGrpc.getDynOurCitySwitchMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynOurCitySwitchMethod = DynamicGrpc.getDynOurCitySwitchMethod) == null) {
                    DynamicGrpc.getDynOurCitySwitchMethod = getDynOurCitySwitchMethod = MethodDescriptor.<DynOurCitySwitchReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynOurCitySwitch"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynOurCitySwitchReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynOurCitySwitchMethod;
    }

    /**
     * Cached DynRed descriptor; null until its getter first runs.
     */
    private static volatile MethodDescriptor<DynRedReq, DynRedReply> getDynRedMethod;

    /**
     * Lazily builds the unary DynRed descriptor, marshalling DynRedReq out and DynRedReply in.
     */
    public static MethodDescriptor<DynRedReq, DynRedReply> getDynRedMethod() {
        MethodDescriptor<DynRedReq, DynRedReply> getDynRedMethod;
        if ((getDynRedMethod = DynamicGrpc.getDynRedMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynRedMethod = DynamicGrpc.getDynRedMethod) == null) {
                    DynamicGrpc.getDynRedMethod = getDynRedMethod = MethodDescriptor.<DynRedReq, DynRedReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynRed"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynRedReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynRedReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynRedMethod;
    }

    /**
     * Cached DynTab descriptor, set once under the class lock.
     */
    private static volatile MethodDescriptor<DynTabReq, DynTabReply> getDynTabMethod;

    /**
     * Returns the DynTab descriptor, creating it on first use with DynTabReq and DynTabReply
     * marshallers.
     */
    public static MethodDescriptor<DynTabReq, DynTabReply> getDynTabMethod() {
        MethodDescriptor<DynTabReq, DynTabReply> getDynTabMethod;
        if ((getDynTabMethod = DynamicGrpc.getDynTabMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynTabMethod = DynamicGrpc.getDynTabMethod) == null) {
                    DynamicGrpc.getDynTabMethod = getDynTabMethod = MethodDescriptor.<DynTabReq, DynTabReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynTab"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynTabReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynTabReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynTabMethod;
    }

    /**
     * Descriptor for DynUpdOffset, which like DynOurCitySwitch replies with NoReply.
     */
    private static volatile MethodDescriptor<DynUpdOffsetReq, NoReply> getDynUpdOffsetMethod;

    /**
     * Builds the DynUpdOffset descriptor on the first call; later calls return the cached one
     * without locking.
     */
    public static MethodDescriptor<DynUpdOffsetReq, NoReply> getDynUpdOffsetMethod() {
        MethodDescriptor<DynUpdOffsetReq, NoReply> getDynUpdOffsetMethod;
        if ((getDynUpdOffsetMethod = DynamicGrpc.getDynUpdOffsetMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynUpdOffsetMethod = DynamicGrpc.getDynUpdOffsetMethod) == null) {
                    DynamicGrpc.getDynUpdOffsetMethod = getDynUpdOffsetMethod = MethodDescriptor.<DynUpdOffsetReq, NoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynUpdOffset"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynUpdOffsetReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(NoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynUpdOffsetMethod;
    }

    /**
     * Descriptor for DynVideo, typed with DynVideoReq and DynVideoReqReply.
     */
    private static volatile MethodDescriptor<DynVideoReq, DynVideoReqReply> getDynVideoMethod;

    /**
     * Both message types for this call declare no fields, so the request marshaller sends an empty
     * body and any fields in the reply are skipped while parsing, leaving an empty
     * DynVideoReqReply.
     */
    public static MethodDescriptor<DynVideoReq, DynVideoReqReply> getDynVideoMethod() {
        MethodDescriptor<DynVideoReq, DynVideoReqReply> getDynVideoMethod;
        if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynVideoMethod = DynamicGrpc.getDynVideoMethod) == null) {
                    DynamicGrpc.getDynVideoMethod = getDynVideoMethod = MethodDescriptor.<DynVideoReq, DynVideoReqReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynVideo"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynVideoReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynVideoReqReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynVideoMethod;
    }

    /**
     * Cached DynVideoPersonal descriptor, separate from the DynVideo one.
     */
    private static volatile MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod;

    /**
     * Lazily creates the unary DynVideoPersonal descriptor with DynVideoPersonalReq and
     * DynVideoPersonalReply marshallers.
     */
    public static MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod() {
        MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply> getDynVideoPersonalMethod;
        if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getDynVideoPersonalMethod = DynamicGrpc.getDynVideoPersonalMethod) == null) {
                    DynamicGrpc.getDynVideoPersonalMethod = getDynVideoPersonalMethod = MethodDescriptor.<DynVideoPersonalReq, DynVideoPersonalReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DynVideoPersonal"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DynVideoPersonalReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DynVideoPersonalReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getDynVideoPersonalMethod;
    }

    /**
     * Cached SVideo descriptor; volatile for the double-checked read.
     */
    private static volatile MethodDescriptor<SVideoReq, SVideoReply> getSVideoMethod;

    /**
     * Returns the SVideo descriptor, built once with SVideoReq and SVideoReply marshallers.
     */
    public static MethodDescriptor<SVideoReq, SVideoReply> getSVideoMethod() {
        MethodDescriptor<SVideoReq, SVideoReply> getSVideoMethod;
        if ((getSVideoMethod = DynamicGrpc.getSVideoMethod) == null) {
            synchronized (DynamicGrpc.class) {
                if ((getSVideoMethod = DynamicGrpc.getSVideoMethod) == null) {
                    DynamicGrpc.getSVideoMethod = getSVideoMethod = MethodDescriptor.<SVideoReq, SVideoReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SVideo"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SVideoReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SVideoReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        // The same descriptor object is returned on every later call.
        return getSVideoMethod;
    }
}
