/*
 * Read-only view of one cloud setting: its ConfType, as raw number or constant, and an optional
 * FieldValue.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CloudConfOrBuilder extends MessageLiteOrBuilder {
    int getConfTypeValue();

    ConfType getConfType();

    boolean hasFieldValue();

    FieldValue getFieldValue();
}
