/*
 * Read accessors for a message whose style comes both as a raw int and as an EspaceStyle.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AdditionEsportOrBuilder extends MessageLiteOrBuilder {
    int getStyleValue();

    com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle getStyle();

    com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba getAdditionEsportMoba();

    String getType();

    com.google.protobuf.ByteString getTypeBytes();

    String getCardType();

    com.google.protobuf.ByteString getCardTypeBytes();

    /**
     * Returns the AdditionEsport.ItemCase value that names which alternative the message holds.
     */
    AdditionEsport.ItemCase getItemCase();
}
