/*
 * Read access to a repeated ModuleExtendItem list, by list, count or index, and to a uri as String
 * or raw bytes.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ModuleExtendOrBuilder extends MessageLiteOrBuilder {
    List<ModuleExtendItem> getExtendList();

    int getExtendCount();

    ModuleExtendItem getExtend(int index);

    String getUri();

    ByteString getUriBytes();
}
