/*
 * Read-only view shared by MixUpListItem and its Builder, so code can read the id, numbers,
 * strings and nested messages from either without knowing which one it holds.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MixUpListItemOrBuilder extends MessageLiteOrBuilder {
    String getFace();

    ByteString getFaceBytes();

    MixUpListLiveItem getLiveInfo();

    String getName();

    ByteString getNameBytes();

    OfficialVerify getOfficial();

    int getReddotState();

    int getSpecialAttention();

    long getUid();

    VipInfo getVip();

    boolean hasLiveInfo();

    boolean hasOfficial();

    boolean hasVip();
}
