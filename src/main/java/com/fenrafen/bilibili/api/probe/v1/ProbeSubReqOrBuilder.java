/*
 * Read-only view of a message's buvid field, as a String or ByteString.
 */
package com.fenrafen.bilibili.api.probe.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProbeSubReqOrBuilder extends MessageLiteOrBuilder {
    String getBuvid();

    ByteString getBuvidBytes();
}
