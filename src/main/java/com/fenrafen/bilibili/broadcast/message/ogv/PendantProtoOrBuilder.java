/*
 * Declares no accessors, matching PendantProto, which has no fields to read.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PendantProtoOrBuilder extends MessageLiteOrBuilder {
}
