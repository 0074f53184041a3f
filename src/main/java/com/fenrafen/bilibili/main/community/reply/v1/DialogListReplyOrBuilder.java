/*
 * Read accessors for a message holding optional activity, cursor and subject-control sub-messages,
 * each paired with a has-check, plus an indexed, counted ReplyInfo list.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface DialogListReplyOrBuilder extends MessageLiteOrBuilder {
    Activity getActivity();

    CursorReply getCursor();

    ReplyInfo getReplies(int i);

    int getRepliesCount();

    List<ReplyInfo> getRepliesList();

    SubjectControl getSubjectControl();

    boolean hasActivity();

    boolean hasCursor();

    boolean hasSubjectControl();
}
