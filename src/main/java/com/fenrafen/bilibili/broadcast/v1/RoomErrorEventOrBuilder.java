/*
 * Read view shared by RoomErrorEvent and its builder, exposing whether a status is set and its
 * value, defaulting when absent.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.fenrafen.bilibili.rpc.Status;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomErrorEventOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>.Status status = 1;</code>
     */
    boolean hasStatus();

    /**
     * <code>.Status status = 1;</code>
     */
    Status getStatus();
}
