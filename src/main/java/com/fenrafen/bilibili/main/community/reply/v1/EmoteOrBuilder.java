/*
 * Read accessors for a message with an int64 size and a string url; the url is available both as a
 * decoded String and as its raw ByteString.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EmoteOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 size = 1;</code>
     * @return The size.
     */
    long getSize();

    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The url.
     */
    String getUrl();

    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The bytes for url.
     */
    ByteString getUrlBytes();
}
