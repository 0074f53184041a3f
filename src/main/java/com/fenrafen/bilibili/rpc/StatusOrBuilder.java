/*
 * Read accessors that Status and its Builder share: the code, the message, and the message as
 * UTF-8 bytes.
 */
package com.fenrafen.bilibili.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface StatusOrBuilder extends MessageLiteOrBuilder {
    int getCode();
    String getMessage();
    ByteString getMessageBytes();
}
