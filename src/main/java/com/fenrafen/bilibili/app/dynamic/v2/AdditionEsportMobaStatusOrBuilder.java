/*
 * Read accessors for a status message: a repeated description list, a title, an int status, and
 * day and night colors as String and ByteString pairs.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AdditionEsportMobaStatusOrBuilder extends MessageLiteOrBuilder {
    java.util.List<AdditionEsportMobaStatusDesc> getAdditionEsportMobaStatusDescList();

    int getAdditionEsportMobaStatusDescCount();

    /**
     * Expects an index from 0 to getAdditionEsportMobaStatusDescCount() minus 1.
     */
    AdditionEsportMobaStatusDesc getAdditionEsportMobaStatusDesc(int index);

    String getTitle();

    com.google.protobuf.ByteString getTitleBytes();

    int getStatus();

    String getColor();

    com.google.protobuf.ByteString getColorBytes();

    String getNightColor();

    com.google.protobuf.ByteString getNightColorBytes();
}
