/*
 * Read-only accessors shared by RspSessions and its Builder, so callers can read fields from
 * either one.
 */
package com.fenrafen.bilibili.im.interfaces.v1;

import com.fenrafen.bilibili.im.type.SessionInfo;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RspSessionsOrBuilder extends MessageLiteOrBuilder {
    boolean getAntiDisturbCleaning();

    int getHasMore();

    SessionInfo getSessionList(int i);

    int getSessionListCount();

    List<SessionInfo> getSessionListList();
}
