/*
 * Implemented by both RegionReply and its Builder; it adds no accessors.
 */
package com.fenrafen.bilibili.app.show.region.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RegionReplyOrBuilder extends MessageLiteOrBuilder {
}
