/*
 * Read access shared by the reply and its builder: whether an event is set, and the event itself.
 */
package com.fenrafen.bilibili.app.show.gateway.v1;

import com.fenrafen.bilibili.broadcast.message.main.NativePageEvent;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface GetActProgressReplyOrBuilder extends MessageLiteOrBuilder {
    boolean hasEvent();

    NativePageEvent getEvent();
}
