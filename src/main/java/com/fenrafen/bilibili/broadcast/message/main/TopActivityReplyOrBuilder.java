/*
 * Read-only accessors for an optional TopOnline message and a hash string. hasOnline separates an
 * unset online field from one set to its default value.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TopActivityReplyOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>.bilibili.broadcast.message.main.TopOnline online = 1;</code>
     */
    boolean hasOnline();

    /**
     * <code>.bilibili.broadcast.message.main.TopOnline online = 1;</code>
     */
    TopOnline getOnline();

    /**
     * <code>string hash = 2;</code>
     */
    String getHash();

    /**
     * <code>string hash = 2;</code>
     */
    ByteString getHashBytes();
}
