package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SetPrivacyConfigRequestOrBuilder extends
        MessageLiteOrBuilder {

    int getPrivacyConfigTypeValue();

    PrivacyConfigType getPrivacyConfigType();

    int getStateValue();

    PrivacyConfigState getState();
}
