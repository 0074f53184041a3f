/*
 * Marker interface contributing no accessors of its own beyond MessageLiteOrBuilder.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DetailListReqOrBuilder extends MessageLiteOrBuilder {
}
