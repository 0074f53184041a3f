/*
 * Empty accessor interface: ReplyInfo and its Builder expose only MessageLiteOrBuilder's members.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ReplyInfoOrBuilder extends MessageLiteOrBuilder {
}
