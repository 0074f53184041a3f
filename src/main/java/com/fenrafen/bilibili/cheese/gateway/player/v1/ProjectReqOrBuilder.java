/*
 * Marker interface extending MessageLiteOrBuilder; it adds no accessors of its own.
 */
package com.fenrafen.bilibili.cheese.gateway.player.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProjectReqOrBuilder extends MessageLiteOrBuilder {
}
