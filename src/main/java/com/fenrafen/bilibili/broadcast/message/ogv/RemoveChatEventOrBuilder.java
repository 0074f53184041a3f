/*
 * Adds no accessors, since RemoveChatEvent carries no fields.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RemoveChatEventOrBuilder extends MessageLiteOrBuilder {
}
