/*
 * No accessors, because the matching message and builder have no fields to read.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SuggestionResult3ReplyOrBuilder extends MessageLiteOrBuilder {
}
