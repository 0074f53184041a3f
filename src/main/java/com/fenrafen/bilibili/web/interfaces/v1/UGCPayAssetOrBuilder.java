package com.fenrafen.bilibili.web.interfaces.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface UGCPayAssetOrBuilder extends
        MessageLiteOrBuilder {

    long getPrice();

    int getPlatformPriceCount();

    boolean containsPlatformPrice(String key);

    Map<String, Long> getPlatformPrice();

    Map<String, Long> getPlatformPriceMap();

    long getPlatformPriceOrDefault(String key, long defaultValue);

    long getPlatformPriceOrThrow(String key);
}
