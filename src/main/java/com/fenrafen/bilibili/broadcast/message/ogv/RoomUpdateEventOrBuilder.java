/*
 * Read accessors for a room update message and its builder; the type comes both as a raw number
 * and as RoomType.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomUpdateEventOrBuilder extends MessageLiteOrBuilder {

    long getRoomId();

    int getTypeValue();

    com.fenrafen.bilibili.broadcast.message.ogv.RoomType getType();

    boolean hasMessage();

    com.fenrafen.bilibili.broadcast.message.ogv.MessageProto getMessage();
}
