/*
 * Read-only accessors for the three request fields, implemented by both the message and its
 * builder so either can be read the same way.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AuthReqOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>string guid = 1;</code>
     */
    String getGuid();

    /**
     * <code>string guid = 1;</code>
     */
    ByteString getGuidBytes();

    /**
     * <code>string conn_id = 2;</code>
     */
    String getConnId();

    /**
     * <code>string conn_id = 2;</code>
     */
    ByteString getConnIdBytes();

    /**
     * <code>int64 last_msg_id = 3;</code>
     */
    long getLastMsgId();
}
