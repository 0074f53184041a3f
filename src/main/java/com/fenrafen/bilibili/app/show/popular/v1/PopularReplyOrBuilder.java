/*
 * Read interface shared by the reply and its builder; it has no accessors.
 */
package com.fenrafen.bilibili.app.show.popular.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PopularReplyOrBuilder extends MessageLiteOrBuilder {
}
