/*
 * Read-only getters shared by CrNetError and its Builder, so code can inspect either one without
 * building.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CrNetErrorOrBuilder extends MessageLiteOrBuilder {
    int getErrorCode();

    int getInternalErrorCode();

    String getDetailMessage();

    ByteString getDetailMessageBytes();

    boolean getRetryable();

    int getQuicDetailedErrorCode();
}
