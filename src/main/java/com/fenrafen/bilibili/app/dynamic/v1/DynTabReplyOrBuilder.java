/*
 * Interface for DynTabReply and its Builder; declares no accessors of its own.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DynTabReplyOrBuilder extends MessageLiteOrBuilder {
}
