/*
 * Read-only view of a frame's options, shared by a message and its builder. status is a message
 * field, so hasStatus tells whether one is present; ack_origin can be read as a String or as its
 * UTF-8 bytes.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.fenrafen.bilibili.rpc.Status;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Exposes only getters; changes go through the implementing message's builder.
 */
public interface FrameOptionOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>int64 message_id = 1;</code>
     */
    long getMessageId();

    /**
     * <code>int64 sequence = 2;</code>
     */
    long getSequence();

    /**
     * <code>bool is_ack = 3;</code>
     */
    boolean getIsAck();

    /**
     * <code>.Status status = 4;</code>
     */
    boolean hasStatus();

    /**
     * <code>.Status status = 4;</code>
     */
    Status getStatus();

    /**
     * <code>string ack_origin = 5;</code>
     */
    String getAckOrigin();

    /**
     * <code>string ack_origin = 5;</code>
     */
    ByteString getAckOriginBytes();
}
