/*
 * Read-only accessors shared by CursorV2Req and its Builder, so code can query either through one
 * type.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CursorV2ReqOrBuilder extends MessageLiteOrBuilder {
    String getBusiness();

    ByteString getBusinessBytes();

    Cursor getCursor();

    PlayerPreloadParams getPlayerPreload();

    boolean hasCursor();

    boolean hasPlayerPreload();
}
