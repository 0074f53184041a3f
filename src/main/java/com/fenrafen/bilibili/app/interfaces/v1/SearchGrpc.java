/*
 * Provides the gRPC method descriptor for the unary Suggest3 call of the Search service, which
 * sends a SuggestionResult3Req and expects a SuggestionResult3Reply. The descriptor is built on
 * the first request and then cached, and both messages are marshalled by protobuf-lite with their
 * default instances as parsing prototypes.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.interface.v1.Search service.
 */
public final class SearchGrpc {
    private SearchGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.interface.v1.Search";

    /**
     * Null until the getter's first call; volatile so a thread that sees it non-null also sees the
     * fully built descriptor.
     */
    private static volatile MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getSuggest3Method;

    public static MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getSuggest3Method() {
        MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getSuggest3Method;
        // Double-checked locking: the field is read once into a local, and only when it is null
        // does the thread lock the class and check again, so concurrent first calls build a single
        // descriptor.
        if ((getSuggest3Method = SearchGrpc.getSuggest3Method) == null) {
            synchronized (SearchGrpc.class) {
                if ((getSuggest3Method = SearchGrpc.getSuggest3Method) == null) {
                    // The full name joins service and method with a slash, giving
                    // "bilibili.app.interface.v1.Search/Suggest3".
                    SearchGrpc.getSuggest3Method = getSuggest3Method = MethodDescriptor.<SuggestionResult3Req, SuggestionResult3Reply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Suggest3"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SuggestionResult3Req.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SuggestionResult3Reply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSuggest3Method;
    }
}
