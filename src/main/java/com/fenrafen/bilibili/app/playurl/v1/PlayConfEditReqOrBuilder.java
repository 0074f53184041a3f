/*
 * Read-only access to the repeated PlayConfState list, shared by the request message and its
 * builder.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PlayConfEditReqOrBuilder extends MessageLiteOrBuilder {
    List<PlayConfState> getPlayConfList();

    PlayConfState getPlayConf(int index);

    int getPlayConfCount();
}
