/*
 * Read access to a tab entry: three text values, each also given as raw UTF-8 ByteString, plus one
 * boolean flag.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CursorTabOrBuilder extends MessageLiteOrBuilder {
    String getBusiness();

    ByteString getBusinessBytes();

    String getName();

    ByteString getNameBytes();

    String getRouter();

    ByteString getRouterBytes();

    boolean getFocus();
}
