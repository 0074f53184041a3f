/*
 * Read-only view shared by `FreyaEventBody` and its builder. It exposes a room id, two lists of
 * long member ids with indexed access and a count, and a oneof of event messages identified by
 * `getEventCase`.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FreyaEventBodyOrBuilder extends MessageLiteOrBuilder {
    FreyaEventBody.EventCase getEventCase();

    long getIgnoreMid(int i);

    int getIgnoreMidCount();

    List<Long> getIgnoreMidList();

    RoomMemberChangeEvent getMemberChange();

    MessageEvent getMessage();

    ProgressSyncEvent getProgress();

    RemoveChatEvent getRemoveChat();

    RoomDestroyEvent getRoomDestroy();

    long getRoomId();

    RoomUpdateEvent getRoomUpdate();

    long getWhiteMid(int i);

    int getWhiteMidCount();

    List<Long> getWhiteMidList();
}
