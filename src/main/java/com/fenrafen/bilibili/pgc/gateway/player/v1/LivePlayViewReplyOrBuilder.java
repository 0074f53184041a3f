/*
 * Read view of LivePlayViewReply and its builder; it declares no accessors.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LivePlayViewReplyOrBuilder extends MessageLiteOrBuilder {
}
