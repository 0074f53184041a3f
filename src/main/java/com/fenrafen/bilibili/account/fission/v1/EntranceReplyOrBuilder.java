package com.fenrafen.bilibili.account.fission.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side interface of EntranceReply, which declares no field accessors.
 */
public interface EntranceReplyOrBuilder extends MessageLiteOrBuilder {
}
