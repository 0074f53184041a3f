/*
 * Shared read interface for RelationLog and its builder, declaring no field accessors.
 */
package com.fenrafen.bilibili.im.type;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RelationLogOrBuilder extends MessageLiteOrBuilder {
}
