/*
 * Read access shared by Metadata and its Builder. Each of the six string fields is offered both as
 * a String and as UTF-8 bytes in a ByteString; build is a plain int with no bytes form.
 */
package com.fenrafen.bilibili.metadata;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MetadataOrBuilder extends MessageLiteOrBuilder {
    String getAccessKey();
    ByteString getAccessKeyBytes();
    String getMobiApp();
    ByteString getMobiAppBytes();
    String getDevice();
    ByteString getDeviceBytes();
    int getBuild();
    String getChannel();
    ByteString getChannelBytes();
    String getBuvid();
    ByteString getBuvidBytes();
    String getPlatform();
    ByteString getPlatformBytes();
}
