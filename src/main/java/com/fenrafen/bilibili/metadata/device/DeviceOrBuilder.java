/*
 * Read-only view shared by Device and Device.Builder, so code can read the ten fields from either;
 * each string field has a String getter and a ByteString getter holding its UTF-8 bytes.
 */
package com.fenrafen.bilibili.metadata.device;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DeviceOrBuilder extends MessageLiteOrBuilder {
    int getAppId();
    int getBuild();
    String getBuvid();
    ByteString getBuvidBytes();
    String getMobiApp();
    ByteString getMobiAppBytes();
    String getPlatform();
    ByteString getPlatformBytes();
    String getDevice();
    ByteString getDeviceBytes();
    String getChannel();
    ByteString getChannelBytes();
    String getBrand();
    ByteString getBrandBytes();
    String getModel();
    ByteString getModelBytes();
    String getOsver();
    ByteString getOsverBytes();
}
