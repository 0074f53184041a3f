/*
 * Read-only view of the AdditionalPGC message and its builder. Each text field has a String getter
 * and a raw ByteString getter. hasButton reports whether the button message is set. The style
 * field is exposed both as its raw int number and as the ImageStyle enum.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AdditionalPGCOrBuilder extends MessageLiteOrBuilder {
    java.lang.String getHeadText();

    com.google.protobuf.ByteString getHeadTextBytes();

    java.lang.String getTitle();

    com.google.protobuf.ByteString getTitleBytes();

    java.lang.String getImageUrl();

    com.google.protobuf.ByteString getImageUrlBytes();

    java.lang.String getDescText1();

    com.google.protobuf.ByteString getDescText1Bytes();

    java.lang.String getDescText2();

    com.google.protobuf.ByteString getDescText2Bytes();

    java.lang.String getUrl();

    com.google.protobuf.ByteString getUrlBytes();

    boolean hasButton();

    AdditionalButton getButton();

    java.lang.String getHeadIcon();

    com.google.protobuf.ByteString getHeadIconBytes();

    int getStyleValue();

    ImageStyle getStyle();

    java.lang.String getType();

    com.google.protobuf.ByteString getTypeBytes();
}
