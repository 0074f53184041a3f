/*
 * Shared read view of Dimension and its Builder; adds no accessors.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DimensionOrBuilder extends MessageLiteOrBuilder {
}
