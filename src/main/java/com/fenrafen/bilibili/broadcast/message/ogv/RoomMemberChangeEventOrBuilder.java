/*
 * Read accessors for a room member change message and its builder: room and owner ids, indexed
 * members and an optional message.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RoomMemberChangeEventOrBuilder extends MessageLiteOrBuilder {

    long getRoomId();

    long getOwnerId();

    List<UserInfoProto> getMembersList();

    int getMembersCount();

    UserInfoProto getMembers(int index);

    boolean hasMessage();

    MessageProto getMessage();
}
