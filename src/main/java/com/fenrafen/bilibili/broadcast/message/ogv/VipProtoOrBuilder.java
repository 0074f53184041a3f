package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface VipProtoOrBuilder extends
        MessageLiteOrBuilder {

    int getAvatarSubscript();

    long getDueDate();

    String getNicknameColor();

    ByteString getNicknameColorBytes();

    int getStatus();

    int getThemeType();

    int getType();

    int getVipPayType();
}
