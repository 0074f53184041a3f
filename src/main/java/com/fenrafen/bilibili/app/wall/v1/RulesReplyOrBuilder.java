/*
 * Adds no accessors beyond MessageLiteOrBuilder, matching the fieldless RulesReply.
 */
package com.fenrafen.bilibili.app.wall.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RulesReplyOrBuilder extends MessageLiteOrBuilder {
}
