/*
 * Declares no accessors of its own beyond those of MessageLiteOrBuilder.
 */
package com.fenrafen.bilibili.metadata.restriction;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RestrictionOrBuilder extends MessageLiteOrBuilder {
}
