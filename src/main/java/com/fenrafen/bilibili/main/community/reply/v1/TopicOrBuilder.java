/*
 * Accessors for a link string, also available as a ByteString, and for a 64-bit id, in the form
 * that protobuf-lite messages and their builders share.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TopicOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string link = 1;</code>
     */
    String getLink();

    /**
     * <code>string link = 1;</code>
     */
    ByteString getLinkBytes();

    /**
     * <code>int64 id = 2;</code>
     */
    long getId();
}
