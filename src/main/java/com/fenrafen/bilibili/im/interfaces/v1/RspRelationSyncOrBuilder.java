/*
 * Declares the read accessors shared by a relation-sync response and its builder: a full flag, a
 * server oplog sequence number, and three repeated lists of relation logs, friend relations and
 * group relations.
 */
package com.fenrafen.bilibili.im.interfaces.v1;

import com.fenrafen.bilibili.im.type.FriendRelation;
import com.fenrafen.bilibili.im.type.FriendRelationOrBuilder;
import com.fenrafen.bilibili.im.type.GroupRelation;
import com.fenrafen.bilibili.im.type.GroupRelationOrBuilder;
import com.fenrafen.bilibili.im.type.RelationLog;
import com.fenrafen.bilibili.im.type.RelationLogOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RspRelationSyncOrBuilder extends MessageLiteOrBuilder {
    int getFull();

    /**
     * Each repeated field comes as three methods: the whole list, its size, and a single element
     * by zero-based index.
     */
    List<RelationLog> getRelationLogsList();

    int getRelationLogsCount();

    RelationLog getRelationLogs(int index);

    List<FriendRelation> getFriendListList();

    int getFriendListCount();

    FriendRelation getFriendList(int index);

    long getServerRelationOplogSeqno();

    List<GroupRelation> getGroupListList();

    int getGroupListCount();

    GroupRelation getGroupList(int index);
}
