/*
 * Read-only view shared by a BizEvent message and its builder, so code can read a call's URL
 * parts, timing, tunnel, success flags, gRPC status and exception details from either. Every text
 * field is offered both as a String and as its UTF-8 ByteString form.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BizEventOrBuilder extends MessageLiteOrBuilder {
    String getUrl();

    ByteString getUrlBytes();

    String getScheme();

    ByteString getSchemeBytes();

    String getHost();

    ByteString getHostBytes();

    String getPath();

    ByteString getPathBytes();

    long getRequestTime();

    /**
     * Raw number of the tunnel field, as opposed to the Tunnel constant that getTunnel maps it to.
     */
    int getTunnelValue();

    Tunnel getTunnel();

    String getLocalRpcTraceId();

    ByteString getLocalRpcTraceIdBytes();

    boolean getRpcSuccess();

    boolean getNetSuccess();

    int getGrpcStatus();

    String getGrpcMessage();

    ByteString getGrpcMessageBytes();

    String getNetExceptionName();

    ByteString getNetExceptionNameBytes();

    String getNetExceptionMessage();

    ByteString getNetExceptionMessageBytes();

    String getBizExceptionName();

    ByteString getBizExceptionNameBytes();

    String getBizExceptionMessage();

    ByteString getBizExceptionMessageBytes();

    int getBizCode();

    String getBizMessage();

    ByteString getBizMessageBytes();

    long getFinishTime();

    long getTotalTime();

    boolean getBizEnd();
}
