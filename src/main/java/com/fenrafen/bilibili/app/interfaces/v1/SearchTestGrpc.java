/*
 * Supplies the gRPC descriptor for a unary NotExist call on the SearchTest service, which uses
 * SuggestionResult3Req as its request and SuggestionResult3Reply as its response. The descriptor
 * is built on first use, cached in a volatile static field, and marshalled by protobuf-lite.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Method descriptors of the bilibili.app.interface.v1.SearchTest service.
 */
public final class SearchTestGrpc {
    private SearchTestGrpc() {
    }

    public static final String SERVICE_NAME = "bilibili.app.interface.v1.SearchTest";

    /**
     * Null until the first call to the getter; volatile so other threads see the fully built
     * descriptor.
     */
    private static volatile MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getNotExistMethod;

    public static MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getNotExistMethod() {
        MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply> getNotExistMethod;
        // Copying the field into a local avoids a second volatile read, and the class lock plus
        // the second null check keep two threads from each building a descriptor.
        if ((getNotExistMethod = SearchTestGrpc.getNotExistMethod) == null) {
            synchronized (SearchTestGrpc.class) {
                if ((getNotExistMethod = SearchTestGrpc.getNotExistMethod) == null) {
                    // The full name joins service and method with a slash, giving
                    // "bilibili.app.interface.v1.SearchTest/NotExist".
                    SearchTestGrpc.getNotExistMethod = getNotExistMethod = MethodDescriptor.<SuggestionResult3Req, SuggestionResult3Reply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "NotExist"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SuggestionResult3Req.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SuggestionResult3Reply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getNotExistMethod;
    }
}
