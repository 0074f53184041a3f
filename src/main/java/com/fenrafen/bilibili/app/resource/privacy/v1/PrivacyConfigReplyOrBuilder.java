/*
 * Read access to a reply's repeated PrivacyConfigItem entries: by index, as a count, or as the
 * whole list.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PrivacyConfigReplyOrBuilder extends MessageLiteOrBuilder {
    PrivacyConfigItem getPrivacyConfigItem(int i);

    int getPrivacyConfigItemCount();

    List<PrivacyConfigItem> getPrivacyConfigItemList();
}
