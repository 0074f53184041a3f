/*
 * Shared read-only view of a Locale message and its builder; it declares no accessors.
 */
package com.fenrafen.bilibili.metadata.locale;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocaleOrBuilder extends MessageLiteOrBuilder {
}
