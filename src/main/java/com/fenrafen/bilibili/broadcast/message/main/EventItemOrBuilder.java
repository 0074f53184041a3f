package com.fenrafen.bilibili.broadcast.message.main;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EventItemOrBuilder extends
        MessageLiteOrBuilder {

    String getType();

    ByteString getTypeBytes();

    long getItemID();

    long getNum();

    String getDisplayNum();

    ByteString getDisplayNumBytes();

    String getWebKey();

    ByteString getWebKeyBytes();

    long getDimension();
}
