/*
 * Adds no accessors to MessageLiteOrBuilder; implementers expose only its base queries.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomJoinEventOrBuilder extends MessageLiteOrBuilder {
}
