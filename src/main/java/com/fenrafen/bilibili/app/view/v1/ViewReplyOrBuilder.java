/*
 * Read view shared by the message and its Builder; it declares no accessors.
 */
package com.fenrafen.bilibili.app.view.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ViewReplyOrBuilder extends MessageLiteOrBuilder {
}
