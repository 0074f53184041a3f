/*
 * Read accessors for three long counters, an optional LikeInfo guarded by hasLikeInfo, and two
 * booleans. There are also three strings, and each one can be read as raw UTF-8 bytes through its
 * matching Bytes getter.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ModuleStatOrBuilder extends MessageLiteOrBuilder {
    long getRepost();

    long getLike();

    long getReply();

    boolean hasLikeInfo();

    com.fenrafen.bilibili.app.dynamic.v2.LikeInfo getLikeInfo();

    boolean getNoComment();

    boolean getNoForward();

    java.lang.String getReplyUrl();

    com.google.protobuf.ByteString getReplyUrlBytes();

    java.lang.String getNoCommentText();

    com.google.protobuf.ByteString getNoCommentTextBytes();

    java.lang.String getNoForwardText();

    com.google.protobuf.ByteString getNoForwardTextBytes();
}
