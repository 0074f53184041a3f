/*
 * Read accessors shared by a message and its builder for three proto string fields, numbered 1 to
 * 3: text, bg_color and bg_color_night.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Each field has a String getter and a ByteString getter; the latter returns the same value as
 * UTF-8 encoded bytes.
 */
public interface BadgeInfoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string text = 1;</code>
     * @return The text.
     */
    String getText();

    /**
     * <code>string text = 1;</code>
     * @return The bytes for text.
     */
    com.google.protobuf.ByteString getTextBytes();

    /**
     * <code>string bg_color = 2;</code>
     * @return The bgColor.
     */
    String getBgColor();

    /**
     * <code>string bg_color = 2;</code>
     * @return The bytes for bgColor.
     */
    com.google.protobuf.ByteString getBgColorBytes();

    /**
     * <code>string bg_color_night = 3;</code>
     * @return The bgColorNight.
     */
    String getBgColorNight();

    /**
     * <code>string bg_color_night = 3;</code>
     * @return The bytes for bgColorNight.
     */
    com.google.protobuf.ByteString getBgColorNightBytes();
}
