/*
 * Read side of a protobuf message with one repeated CloudConf field, read as a whole list, by
 * index or by count.
 */
package com.bilibili.lib.deviceconfig;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ConfCacheOrBuilder extends MessageLiteOrBuilder {
    List<com.fenrafen.bilibili.app.playurl.v1.CloudConf> getConfsList();

    com.fenrafen.bilibili.app.playurl.v1.CloudConf getConfs(int index);

    int getConfsCount();
}
