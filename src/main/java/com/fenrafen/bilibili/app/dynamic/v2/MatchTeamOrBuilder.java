/*
 * Read-only accessors for a record with a long id and four string fields, each string offered both
 * decoded and as a ByteString.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Each String getter and its Bytes partner read the same proto field, as the field numbers in
 * their comments show, so callers may pick either form.
 */
public interface MatchTeamOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    long getId();

    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    java.lang.String getName();

    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString getNameBytes();

    /**
     * <code>string cover = 3;</code>
     * @return The cover.
     */
    java.lang.String getCover();

    /**
     * <code>string cover = 3;</code>
     * @return The bytes for cover.
     */
    com.google.protobuf.ByteString getCoverBytes();

    /**
     * <code>string color = 4;</code>
     * @return The color.
     */
    java.lang.String getColor();

    /**
     * <code>string color = 4;</code>
     * @return The bytes for color.
     */
    com.google.protobuf.ByteString getColorBytes();

    /**
     * <code>string night_color = 5;</code>
     * @return The nightColor.
     */
    java.lang.String getNightColor();

    /**
     * <code>string night_color = 5;</code>
     * @return The bytes for nightColor.
     */
    com.google.protobuf.ByteString getNightColorBytes();
}
