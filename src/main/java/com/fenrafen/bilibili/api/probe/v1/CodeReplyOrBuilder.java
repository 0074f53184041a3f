package com.fenrafen.bilibili.api.probe.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read interface for the field-less CodeReply; it adds nothing to MessageLiteOrBuilder.
 */
public interface CodeReplyOrBuilder extends MessageLiteOrBuilder {
}
