/*
 * Read-only view shared by FawkesReply and its Builder; declares no getters.
 */
package com.fenrafen.bilibili.metadata.fawkes;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FawkesReplyOrBuilder extends MessageLiteOrBuilder {
}
