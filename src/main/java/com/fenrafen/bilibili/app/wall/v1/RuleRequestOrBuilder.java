/*
 * Marker interface over MessageLiteOrBuilder that declares no field accessors of its own.
 */
package com.fenrafen.bilibili.app.wall.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RuleRequestOrBuilder extends MessageLiteOrBuilder {
}
