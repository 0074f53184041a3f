/*
 * Read-only view shared by the acknowledgement request message and its builder: a 64-bit ack id
 * plus two text fields, each also readable as its UTF-8 ByteString form.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageAckReqOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>int64 ack_id = 1;</code>
     */
    long getAckId();

    /**
     * <code>string ack_origin = 2;</code>
     */
    String getAckOrigin();

    /**
     * <code>string ack_origin = 2;</code>
     */
    ByteString getAckOriginBytes();

    /**
     * <code>string target_path = 3;</code>
     */
    String getTargetPath();

    /**
     * <code>string target_path = 3;</code>
     */
    ByteString getTargetPathBytes();
}
