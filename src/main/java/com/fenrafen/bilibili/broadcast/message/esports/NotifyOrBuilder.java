/*
 * Read-only accessor view exposing a single long value through getCid.
 */
package com.fenrafen.bilibili.broadcast.message.esports;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NotifyOrBuilder extends
        MessageLiteOrBuilder {

    long getCid();
}
