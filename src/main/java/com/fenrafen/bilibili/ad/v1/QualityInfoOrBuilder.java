package com.fenrafen.bilibili.ad.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both QualityInfo and its Builder, so read-only code can accept either one.
 */
public interface QualityInfoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string icon = 1;</code>
     * @return The icon.
     */
    String getIcon();
    /**
     * <code>string icon = 1;</code>
     * @return The bytes for icon.
     */
    ByteString
    getIconBytes();

    /**
     * <code>string text = 2;</code>
     * @return The text.
     */
    String getText();
    /**
     * <code>string text = 2;</code>
     * @return The bytes for text.
     */
    ByteString
    getTextBytes();
}
