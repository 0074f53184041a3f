/*
 * Client bindings for the bilibili.api.probe.v1.Probe gRPC service: four lazily built method
 * descriptors and an asynchronous stub. Each descriptor getter builds its MethodDescriptor once
 * under the class lock and caches it in a volatile field. A descriptor pairs a call type and a
 * full method name with protobuf-lite marshallers made from the request and response default
 * instances. ProbeStub opens a call on its Channel with one of these descriptors and its current
 * CallOptions. It then hands the request and observer to the gRPC ClientCalls helpers, which
 * deliver replies asynchronously.
 */
package com.fenrafen.bilibili.api.probe.v1;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.StreamObserver;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;

/**
 * Method descriptors of the bilibili.api.probe.v1.Probe service.
 */
public final class ProbeGrpc {
    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private ProbeGrpc() {
    }

    /**
     * Prefix of every full method name. generateFullMethodName joins it to a method name with a
     * slash, giving bilibili.api.probe.v1.Probe/TestCode.
     */
    public static final String SERVICE_NAME = "bilibili.api.probe.v1.Probe";

    /**
     * Cache for the TestCode descriptor, null until the first getter call.
     */
    private static volatile MethodDescriptor<CodeReq, CodeReply> getTestCodeMethod;

    public static MethodDescriptor<CodeReq, CodeReply> getTestCodeMethod() {
        // The local copy means the volatile field is read only once on the fast path.
        MethodDescriptor<CodeReq, CodeReply> getTestCodeMethod;
        if ((getTestCodeMethod = ProbeGrpc.getTestCodeMethod) == null) {
            // Only early callers take the lock; the re-check inside stops two threads from each
            // building a descriptor.
            synchronized (ProbeGrpc.class) {
                if ((getTestCodeMethod = ProbeGrpc.getTestCodeMethod) == null) {
                    // UNARY means one request and one response; both are encoded and decoded by
                    // marshallers bound to the CodeReq and CodeReply default instances.
                    ProbeGrpc.getTestCodeMethod = getTestCodeMethod = MethodDescriptor.<CodeReq, CodeReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TestCode"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(CodeReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(CodeReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTestCodeMethod;
    }

    /**
     * Cache for the TestReq descriptor, filled with the same double-checked pattern.
     */
    private static volatile MethodDescriptor<ProbeReq, ProbeReply> getTestReqMethod;

    public static MethodDescriptor<ProbeReq, ProbeReply> getTestReqMethod() {
        MethodDescriptor<ProbeReq, ProbeReply> getTestReqMethod;
        if ((getTestReqMethod = ProbeGrpc.getTestReqMethod) == null) {
            synchronized (ProbeGrpc.class) {
                if ((getTestReqMethod = ProbeGrpc.getTestReqMethod) == null) {
                    // Unary as well, sending ProbeReq and receiving ProbeReply.
                    ProbeGrpc.getTestReqMethod = getTestReqMethod = MethodDescriptor.<ProbeReq, ProbeReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TestReq"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProbeReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProbeReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTestReqMethod;
    }

    /**
     * Cache for the TestStream descriptor.
     */
    private static volatile MethodDescriptor<ProbeStreamReq, ProbeStreamReply> getTestStreamMethod;

    public static MethodDescriptor<ProbeStreamReq, ProbeStreamReply> getTestStreamMethod() {
        MethodDescriptor<ProbeStreamReq, ProbeStreamReply> getTestStreamMethod;
        if ((getTestStreamMethod = ProbeGrpc.getTestStreamMethod) == null) {
            synchronized (ProbeGrpc.class) {
                if ((getTestStreamMethod = ProbeGrpc.getTestStreamMethod) == null) {
                    // BIDI_STREAMING: both sides may send any number of messages on one call.
                    ProbeGrpc.getTestStreamMethod = getTestStreamMethod = MethodDescriptor.<ProbeStreamReq, ProbeStreamReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TestStream"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProbeStreamReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProbeStreamReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTestStreamMethod;
    }

    /**
     * Cache for the TestSub descriptor.
     */
    private static volatile MethodDescriptor<ProbeSubReq, ProbeSubReply> getTestSubMethod;

    public static MethodDescriptor<ProbeSubReq, ProbeSubReply> getTestSubMethod() {
        MethodDescriptor<ProbeSubReq, ProbeSubReply> getTestSubMethod;
        if ((getTestSubMethod = ProbeGrpc.getTestSubMethod) == null) {
            synchronized (ProbeGrpc.class) {
                if ((getTestSubMethod = ProbeGrpc.getTestSubMethod) == null) {
                    // SERVER_STREAMING: one ProbeSubReq goes out and any number of ProbeSubReply
                    // messages may come back.
                    ProbeGrpc.getTestSubMethod = getTestSubMethod = MethodDescriptor.<ProbeSubReq, ProbeSubReply>newBuilder()
                            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                            .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TestSub"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProbeSubReq.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProbeSubReply.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getTestSubMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static ProbeStub newStub(Channel channel) {
        // The new stub starts with default CallOptions; AbstractStub's with-methods add options by
        // calling build below.
        return new ProbeStub(channel);
    }

    /**
     * Each option change yields a new stub that shares the same Channel.
     */
    public static final class ProbeStub extends AbstractStub<ProbeStub> {
        private ProbeStub(Channel channel) {
            super(channel);
        }

        private ProbeStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by AbstractStub to create the copy that carries the changed CallOptions.
         */
        @Override
        protected ProbeStub build(Channel channel, CallOptions callOptions) {
            return new ProbeStub(channel, callOptions);
        }

        public void testReq(ProbeReq request, StreamObserver<ProbeReply> responseObserver) {
            // Returns immediately; the single reply or an error arrives later on responseObserver.
            asyncUnaryCall(
                    getChannel().newCall(getTestReqMethod(), getCallOptions()), request, responseObserver);
        }

        public void testSub(ProbeSubReq request, StreamObserver<ProbeSubReply> responseObserver) {
            // Sends the one request, then passes each streamed reply to responseObserver until the
            // server ends the call or an error occurs.
            asyncServerStreamingCall(
                    getChannel().newCall(getTestSubMethod(), getCallOptions()), request, responseObserver);
        }
    }
}
