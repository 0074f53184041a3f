/*
 * Read access shared by a pool message and its builder: the name as text or as UTF-8 bytes, and
 * its module list.
 */
package com.fenrafen.bilibili.app.resource.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PoolReplyOrBuilder extends MessageLiteOrBuilder {
    String getName();
    ByteString getNameBytes();
    List<ModuleReply> getModulesList();
    ModuleReply getModules(int index);
    int getModulesCount();
}
