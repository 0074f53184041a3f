/*
 * Read-only accessors for a type enum, a long rid and getItemCase, alongside accessors for the
 * pgc, goods, vote, common and esport values.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ModuleAdditionalOrBuilder extends MessageLiteOrBuilder {
    ModuleAdditional.ItemCase getItemCase();

    int getTypeValue();

    AdditionalType getType();

    AdditionalPGC getPgc();

    AdditionGoods getGoods();

    AdditionVote getVote();

    AdditionCommon getCommon();

    AdditionEsport getEsport();

    long getRid();
}
