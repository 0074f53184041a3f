/*
 * Extends MessageLiteOrBuilder without adding any accessors of its own.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayViewReplyOrBuilder extends MessageLiteOrBuilder {
}
