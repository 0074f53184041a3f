package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by the message and its builder, so code that only reads can take
 * either. getLabelText and getLabelTextBytes expose the same field, as a string and as its UTF-8
 * bytes.
 */
public interface ReplyControlOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The isUpTop.
     */
    boolean getIsUpTop();

    /**
     * @return The isAdminTop.
     */
    boolean getIsAdminTop();

    /**
     * @return The labelText.
     */
    String getLabelText();

    /**
     * @return The bytes for labelText.
     */
    ByteString
    getLabelTextBytes();

    /**
     * @return The maxLine.
     */
    long getMaxLine();

    /**
     * @return The isFoldedReply.
     */
    boolean getIsFoldedReply();

    /**
     * @return The action.
     */
    long getAction();

    /**
     * @return The isVoteTop.
     */
    boolean getIsVoteTop();


    boolean getFollowed();


    boolean getBlocked();


    boolean getFollowing();


    boolean getHasFoldedReply();


    boolean getInvisible();


    boolean getIsAssist();


    boolean getShowFollowBtn();


    boolean getUpReply();


    boolean getUpLike();
}
