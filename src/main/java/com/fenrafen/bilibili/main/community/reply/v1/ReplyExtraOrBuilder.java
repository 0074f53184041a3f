package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReplyExtraOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 season_id = 1;</code>
     *
     * @return The seasonId.
     */
    long getSeasonId();

    /**
     * <code>int64 season_type = 2;</code>
     *
     * @return The seasonType.
     */
    long getSeasonType();

    /**
     * <code>int64 ep_id = 3;</code>
     *
     * @return The epId.
     */
    long getEpId();

    /**
     * <code>bool is_story = 4;</code>
     *
     * @return The isStory.
     */
    boolean getIsStory();
}
