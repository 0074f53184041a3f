/*
 * Marker interface extending MessageLiteOrBuilder; it adds no accessors of its own.
 */
package com.fenrafen.bilibili.community.service.dm.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DmPlayerConfigReqOrBuilder extends MessageLiteOrBuilder {
}
