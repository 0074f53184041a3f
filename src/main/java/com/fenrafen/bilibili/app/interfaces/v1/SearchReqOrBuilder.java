package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SearchReqOrBuilder extends
        MessageLiteOrBuilder {

    String getKeyword();

    ByteString getKeywordBytes();

    long getPn();

    String getBusiness();

    ByteString getBusinessBytes();
}
