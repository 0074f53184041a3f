/*
 * Read-only accessor contract for a network call record, in the protobuf-lite OrBuilder style, so
 * a built message and its builder can be queried the same way. Each text field comes as a pair: a
 * String getter and a Bytes getter for the same value as UTF-8. Enum fields pair a raw int getter
 * with a typed getter. Nested message fields pair a has check with their getter.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkEventOrBuilder extends MessageLiteOrBuilder {
    String getUrl();

    ByteString getUrlBytes();

    String getScheme();

    ByteString getSchemeBytes();

    String getHost();

    ByteString getHostBytes();

    String getPath();

    ByteString getPathBytes();

    long getRequestTime();

    int getCallTypeValue();

    CallType getCallType();

    int getTunnelValue();

    Tunnel getTunnel();

    String getLocalRpcTraceId();

    ByteString getLocalRpcTraceIdBytes();

    boolean getDowngrade();

    boolean getPersistent();

    /**
     * Only hasSample can tell an unset sample from a set one, because RpcSample carries no fields
     * and every instance has the same content as its default.
     */
    boolean hasSample();

    RpcSample getSample();

    String getLogicalUrl();

    ByteString getLogicalUrlBytes();

    String getLogicalScheme();

    ByteString getLogicalSchemeBytes();

    String getLogicalHost();

    ByteString getLogicalHostBytes();

    String getLogicalPath();

    ByteString getLogicalPathBytes();

    String getRealUrl();

    ByteString getRealUrlBytes();

    String getRealScheme();

    ByteString getRealSchemeBytes();

    String getRealHost();

    ByteString getRealHostBytes();

    String getRealPath();

    ByteString getRealPathBytes();

    String getMethod();

    ByteString getMethodBytes();

    String getProtocol();

    ByteString getProtocolBytes();

    int getHttpCode();

    boolean hasHeader();

    Header getHeader();

    long getFinishTime();

    long getTotalTime();

    boolean hasMetrics();

    Metrics getMetrics();

    String getNetExceptionName();

    ByteString getNetExceptionNameBytes();

    String getNetExceptionMessage();

    ByteString getNetExceptionMessageBytes();

    boolean getConsumed();

    boolean hasCrNetError();

    CrNetError getCrNetError();
}
