/*
 * Read access to the boolean switch, shared by FieldValue and its Builder.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FieldValueOrBuilder extends MessageLiteOrBuilder {
    boolean getSwitch();
}
