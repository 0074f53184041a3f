/*
 * Adds no accessors beyond MessageLiteOrBuilder, matching the fieldless NativePageEvent.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NativePageEventOrBuilder extends MessageLiteOrBuilder {
}
