/*
 * Read-side interface for NoArgRequest and its builder; it declares no accessors.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NoArgRequestOrBuilder extends MessageLiteOrBuilder {
}
