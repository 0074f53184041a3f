/*
 * Marker interface for a protobuf-lite message or builder that adds no accessors of its own.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SVideoReqOrBuilder extends MessageLiteOrBuilder {
}
