/*
 * Marker interface over MessageLiteOrBuilder that declares no accessors of its own.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ModuleOrBuilder extends MessageLiteOrBuilder {
}
