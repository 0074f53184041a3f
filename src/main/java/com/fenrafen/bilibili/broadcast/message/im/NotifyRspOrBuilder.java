/*
 * Read-only accessors for uid, cmd, a raw payload and its type. The payload type is offered both
 * as a raw int and as a PLType, so numbers that PLType does not list, which its forNumber maps to
 * null, stay readable.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NotifyRspOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>uint64 uid = 1;</code>
     */
    long getUid();

    /**
     * <code>uint64 cmd = 2;</code>
     */
    long getCmd();

    /**
     * <code>bytes payload = 3;</code>
     */
    ByteString getPayload();

    /**
     * <code>.bilibili.broadcast.message.im.PLType payload_type = 4;</code>
     */
    int getPayloadTypeValue();

    /**
     * <code>.bilibili.broadcast.message.im.PLType payload_type = 4;</code>
     */
    PLType getPayloadType();
}
