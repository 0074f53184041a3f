/*
 * Read-only view of a broadcast frame that both the message and its builder implement. It holds
 * optional FrameOption options, a target path read as text or as UTF-8 bytes, and an optional Any
 * body; hasOptions and hasBody tell whether those are set.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BroadcastFrameOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>.FrameOption options = 1;</code>
     */
    boolean hasOptions();

    /**
     * <code>.FrameOption options = 1;</code>
     */
    FrameOption getOptions();

    /**
     * <code>string target_path = 2;</code>
     */
    String getTargetPath();

    /**
     * <code>string target_path = 2;</code>
     */
    ByteString getTargetPathBytes();

    /**
     * <code>.Any body = 3;</code>
     */
    boolean hasBody();

    /**
     * <code>.Any body = 3;</code>
     */
    Any getBody();
}
