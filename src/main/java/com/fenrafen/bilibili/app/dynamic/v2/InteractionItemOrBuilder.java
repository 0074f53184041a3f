/*
 * Read-only accessors for an item with a LocalIconType icon type (also readable as an int), an
 * indexed Description list with its count, uri and dynamic id strings, and a long comment mid.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InteractionItemOrBuilder extends MessageLiteOrBuilder {
    int getIconTypeValue();

    com.fenrafen.bilibili.app.dynamic.v2.LocalIconType getIconType();

    java.util.List<Description> getDescList();

    int getDescCount();

    Description getDesc(int index);

    java.lang.String getUri();

    com.google.protobuf.ByteString getUriBytes();

    java.lang.String getDynamicId();

    com.google.protobuf.ByteString getDynamicIdBytes();

    long getCommentMid();
}
