/*
 * Read-only accessors for a conversation's summary fields, shared by a message and its builder.
 */
package com.fenrafen.bilibili.im.type;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionInfoOrBuilder extends MessageLiteOrBuilder {
    long getTalkerId();

    int getSessionType();

    long getAtSeqno();

    long getTopTs();

    String getGroupName();

    com.google.protobuf.ByteString getGroupNameBytes();

    String getGroupCover();

    com.google.protobuf.ByteString getGroupCoverBytes();

    int getIsFollow();

    int getIsDnd();

    long getAckSeqno();

    long getAckTs();

    long getSessionTs();

    int getUnreadCount();

    /**
     * Tells an unset lastMsg apart from one set to its default, since getLastMsg returns a message
     * either way.
     */
    boolean hasLastMsg();

    Msg getLastMsg();

    int getGroupType();

    int getCanFold();

    int getStatus();

    long getMaxSeqno();

    int getNewPushMsg();

    int getSetting();
}
