/*
 * Read-only accessors for an animation description: icon, frame-animation JSON and SVG strings
 * plus an int loop count. Each string is offered twice, as a decoded String and as its UTF-8
 * ByteString, so callers can keep the raw bytes without decoding them.
 */
package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AnimateOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @return The icon.
     */
    String getIcon();

    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @return The bytes for icon.
     */
    ByteString getIconBytes();

    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @return The json.
     */
    String getJson();

    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @return The bytes for json.
     */
    ByteString getJsonBytes();

    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @return The svg.
     */
    String getSvg();

    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @return The bytes for svg.
     */
    ByteString getSvgBytes();

    /**
     * <pre>
     *播放循环次数
     * </pre>
     *
     * <code>int32 loop = 4;</code>
     * @return The loop.
     */
    int getLoop();
}
