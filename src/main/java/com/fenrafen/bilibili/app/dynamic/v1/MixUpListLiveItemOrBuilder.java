/*
 * Read-only accessors shared by the message and its Builder, so callers can read either one.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MixUpListLiveItemOrBuilder extends MessageLiteOrBuilder {
    long getRoomId();

    boolean getStatus();
}
