package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedDotOrBuilder extends
        MessageLiteOrBuilder {

    int getNumber();

    int getType();
}
