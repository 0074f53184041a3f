/*
 * Read accessors for a progress sync message and its builder; status comes both as a raw number
 * and as PlayStatus.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProgressSyncEventOrBuilder extends MessageLiteOrBuilder {

    long getRoomId();

    long getSeasonId();

    long getEpisodeId();

    int getStatusValue();

    PlayStatus getStatus();

    long getProgress();

    boolean hasMessage();

    MessageProto getMessage();
}
