/*
 * Read-only accessors for a module: the module type both as a raw int through getModuleTypeValue
 * and as a DynModuleType constant, a getModuleItemCase selector that reports which payload case
 * applies, and one getter for each kind of payload.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ModuleOrBuilder extends MessageLiteOrBuilder {
    Module.ModuleItemCase getModuleItemCase();

    int getModuleTypeValue();

    DynModuleType getModuleType();

    ModuleAuthor getModuleAuthor();

    ModuleDispute getModuleDispute();

    ModuleDesc getModuleDesc();

    ModuleDynamic getModuleDynamic();

    ModuleLikeUser getModuleLikeUser();

    ModuleExtend getModuleExtend();

    ModuleAdditional getModuleAdditional();

    ModuleStat getModuleStat();

    ModuleFold getModuleFold();

    ModuleComment getModuleComment();

    ModuleInteraction getModuleInteraction();
}
