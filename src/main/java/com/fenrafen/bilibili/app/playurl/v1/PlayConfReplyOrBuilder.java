/*
 * Read access to the PlayAbilityConf field shared by PlayConfReply and its builder.
 */
package com.fenrafen.bilibili.app.playurl.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PlayConfReplyOrBuilder extends MessageLiteOrBuilder {
    boolean hasPlayConf();

    PlayAbilityConf getPlayConf();
}
