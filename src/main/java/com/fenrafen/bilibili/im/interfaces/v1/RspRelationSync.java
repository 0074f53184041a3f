package com.fenrafen.bilibili.im.interfaces.v1;

import com.fenrafen.bilibili.im.type.FriendRelation;
import com.fenrafen.bilibili.im.type.FriendRelationOrBuilder;
import com.fenrafen.bilibili.im.type.GroupRelation;
import com.fenrafen.bilibili.im.type.GroupRelationOrBuilder;
import com.fenrafen.bilibili.im.type.RelationLog;
import com.fenrafen.bilibili.im.type.RelationLogOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * 关系同步
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync}
 */
public  final class RspRelationSync extends
    GeneratedMessageLite<RspRelationSync, RspRelationSync.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync)
    RspRelationSyncOrBuilder {
  /**
   * Generated protobuf lite message for the relation sync response. All three lists start as the
   * shared empty protobuf list, so nothing is allocated until the first write. Scalars start at
   * zero.
   */
  private RspRelationSync() {
    relationLogs_ = emptyProtobufList();
    friendList_ = emptyProtobufList();
    groupList_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int FULL_FIELD_NUMBER = 1;
  private int full_;
  /**
   * <code>int32 full = 1;</code>
   */
  @java.lang.Override
  public int getFull() {
    return full_;
  }
  /**
   * <code>int32 full = 1;</code>
   */
  private void setFull(int value) {
    
    full_ = value;
  }
  /**
   * <code>int32 full = 1;</code>
   */
  private void clearFull() {
    
    full_ = 0;
  }

  public static final int RELATION_LOGS_FIELD_NUMBER = 2;
  private Internal.ProtobufList<RelationLog> relationLogs_;
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  @java.lang.Override
  public List<RelationLog> getRelationLogsList() {
    // Returns the internal list without copying. On a built message that list is frozen, so
    // callers cannot change it.
    return relationLogs_;
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  public List<? extends RelationLogOrBuilder> 
      getRelationLogsOrBuilderList() {
    return relationLogs_;
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  @java.lang.Override
  public int getRelationLogsCount() {
    return relationLogs_.size();
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  @java.lang.Override
  public RelationLog getRelationLogs(int index) {
    return relationLogs_.get(index);
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  public RelationLogOrBuilder getRelationLogsOrBuilder(
      int index) {
    return relationLogs_.get(index);
  }
  /**
   * Lists start as the shared empty list or are frozen by makeImmutable. Writing to either would
   * throw, so a private copy is made the first time the list is changed.
   */
  private void ensureRelationLogsIsMutable() {
    if (!relationLogs_.isModifiable()) {
      relationLogs_ =
          GeneratedMessageLite.mutableCopy(relationLogs_);
       }
  }

  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void setRelationLogs(
      int index, RelationLog value) {
    // Null elements are rejected before the list is touched, so a failed call leaves the list
    // unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureRelationLogsIsMutable();
    relationLogs_.set(index, value);
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void setRelationLogs(
      int index, RelationLog.Builder builderForValue) {
    // No null check here; a null builder fails when build() is called on it, before the list
    // changes.
    ensureRelationLogsIsMutable();
    relationLogs_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void addRelationLogs(RelationLog value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureRelationLogsIsMutable();
    relationLogs_.add(value);
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void addRelationLogs(
      int index, RelationLog value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureRelationLogsIsMutable();
    relationLogs_.add(index, value);
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void addRelationLogs(
      RelationLog.Builder builderForValue) {
    ensureRelationLogsIsMutable();
    relationLogs_.add(builderForValue.build());
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void addRelationLogs(
      int index, RelationLog.Builder builderForValue) {
    ensureRelationLogsIsMutable();
    relationLogs_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void addAllRelationLogs(
      Iterable<? extends RelationLog> values) {
    ensureRelationLogsIsMutable();
    // Copies every element into the list that was just made mutable.
    AbstractMessageLite.addAll(
        values, relationLogs_);
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void clearRelationLogs() {
    // Swaps in the shared empty list instead of clearing in place. A list frozen or shared with
    // another instance is never emptied under it.
    relationLogs_ = emptyProtobufList();
  }
  /**
   * <pre>
   * ( 增量/全量 ) 最新操作日志 
   * </pre>
   *
   * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
   */
  private void removeRelationLogs(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to size - 1, as List.remove does.
    ensureRelationLogsIsMutable();
    relationLogs_.remove(index);
  }

  public static final int FRIEND_LIST_FIELD_NUMBER = 3;
  private Internal.ProtobufList<FriendRelation> friendList_;
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  @java.lang.Override
  public List<FriendRelation> getFriendListList() {
    return friendList_;
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  public List<? extends FriendRelationOrBuilder> 
      getFriendListOrBuilderList() {
    return friendList_;
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  @java.lang.Override
  public int getFriendListCount() {
    return friendList_.size();
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  @java.lang.Override
  public FriendRelation getFriendList(int index) {
    return friendList_.get(index);
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  public FriendRelationOrBuilder getFriendListOrBuilder(
      int index) {
    return friendList_.get(index);
  }
  private void ensureFriendListIsMutable() {
    if (!friendList_.isModifiable()) {
      friendList_ =
          GeneratedMessageLite.mutableCopy(friendList_);
       }
  }

  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void setFriendList(
      int index, FriendRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFriendListIsMutable();
    friendList_.set(index, value);
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void setFriendList(
      int index, FriendRelation.Builder builderForValue) {
    ensureFriendListIsMutable();
    friendList_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void addFriendList(FriendRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFriendListIsMutable();
    friendList_.add(value);
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void addFriendList(
      int index, FriendRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureFriendListIsMutable();
    friendList_.add(index, value);
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void addFriendList(
      FriendRelation.Builder builderForValue) {
    ensureFriendListIsMutable();
    friendList_.add(builderForValue.build());
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void addFriendList(
      int index, FriendRelation.Builder builderForValue) {
    ensureFriendListIsMutable();
    friendList_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void addAllFriendList(
      Iterable<? extends FriendRelation> values) {
    ensureFriendListIsMutable();
    AbstractMessageLite.addAll(
        values, friendList_);
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void clearFriendList() {
    friendList_ = emptyProtobufList();
  }
  /**
   * <pre>
   * ( 全量 ) 最新好友列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
   */
  private void removeFriendList(int index) {
    ensureFriendListIsMutable();
    friendList_.remove(index);
  }

  public static final int SERVER_RELATION_OPLOG_SEQNO_FIELD_NUMBER = 4;
  private long serverRelationOplogSeqno_;
  /**
   * <pre>
   * 增量OP的末端SEQNO
   * </pre>
   *
   * <code>uint64 server_relation_oplog_seqno = 4;</code>
   */
  @java.lang.Override
  public long getServerRelationOplogSeqno() {
    // A uint64 stored as a signed long: values of 2^63 and above read as negative numbers and need
    // unsigned handling, such as Long.toUnsignedString.
    return serverRelationOplogSeqno_;
  }
  /**
   * <pre>
   * 增量OP的末端SEQNO
   * </pre>
   *
   * <code>uint64 server_relation_oplog_seqno = 4;</code>
   */
  private void setServerRelationOplogSeqno(long value) {
    
    serverRelationOplogSeqno_ = value;
  }
  /**
   * <pre>
   * 增量OP的末端SEQNO
   * </pre>
   *
   * <code>uint64 server_relation_oplog_seqno = 4;</code>
   */
  private void clearServerRelationOplogSeqno() {
    
    serverRelationOplogSeqno_ = 0L;
  }

  public static final int GROUP_LIST_FIELD_NUMBER = 5;
  private Internal.ProtobufList<GroupRelation> groupList_;
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  @java.lang.Override
  public List<GroupRelation> getGroupListList() {
    return groupList_;
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  public List<? extends GroupRelationOrBuilder> 
      getGroupListOrBuilderList() {
    return groupList_;
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  @java.lang.Override
  public int getGroupListCount() {
    return groupList_.size();
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  @java.lang.Override
  public GroupRelation getGroupList(int index) {
    return groupList_.get(index);
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  public GroupRelationOrBuilder getGroupListOrBuilder(
      int index) {
    return groupList_.get(index);
  }
  private void ensureGroupListIsMutable() {
    if (!groupList_.isModifiable()) {
      groupList_ =
          GeneratedMessageLite.mutableCopy(groupList_);
       }
  }

  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void setGroupList(
      int index, GroupRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGroupListIsMutable();
    groupList_.set(index, value);
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void setGroupList(
      int index, GroupRelation.Builder builderForValue) {
    ensureGroupListIsMutable();
    groupList_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void addGroupList(GroupRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGroupListIsMutable();
    groupList_.add(value);
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void addGroupList(
      int index, GroupRelation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGroupListIsMutable();
    groupList_.add(index, value);
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void addGroupList(
      GroupRelation.Builder builderForValue) {
    ensureGroupListIsMutable();
    groupList_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void addGroupList(
      int index, GroupRelation.Builder builderForValue) {
    ensureGroupListIsMutable();
    groupList_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void addAllGroupList(
      Iterable<? extends GroupRelation> values) {
    ensureGroupListIsMutable();
    AbstractMessageLite.addAll(
        values, groupList_);
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void clearGroupList() {
    groupList_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 用户的群列表
   * </pre>
   *
   * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
   */
  private void removeGroupList(int index) {
    ensureGroupListIsMutable();
    groupList_.remove(index);
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // A zero scalar is not written; a reader sees the same value, because an absent field reads as
    // zero. Fields are written in field-number order.
    if (full_ != 0) {
      output.writeInt32(1, full_);
    }
    // Each list entry is written as its own length-delimited record under the same field number.
    // An empty list writes nothing.
    for (int i = 0; i < relationLogs_.size(); i++) {
      output.writeMessage(2, relationLogs_.get(i));
    }
    for (int i = 0; i < friendList_.size(); i++) {
      output.writeMessage(3, friendList_.get(i));
    }
    // Because the check is != 0L, a "negative" long, meaning a uint64 above 2^63 - 1, is still
    // written, and it takes 10 varint bytes.
    if (serverRelationOplogSeqno_ != 0L) {
      output.writeUInt64(4, serverRelationOplogSeqno_);
    }
    for (int i = 0; i < groupList_.size(); i++) {
      output.writeMessage(5, groupList_.get(i));
    }
  }

  /**
   * The size is computed once and stored; -1 means it has not been computed yet. Caching is
   * correct only because a built message does not change. The sums below must match exactly what
   * writeTo emits.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For example, full_ = 5 costs 2 bytes: 1 tag byte and 1 value byte. Any negative full_ costs
    // 11 bytes, because a negative int32 is sign-extended to a 10-byte varint.
    if (full_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, full_);
    }
    // Each entry costs its tag, a length prefix and the entry's own serialized size.
    for (int i = 0; i < relationLogs_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, relationLogs_.get(i));
    }
    for (int i = 0; i < friendList_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, friendList_.get(i));
    }
    if (serverRelationOplogSeqno_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(4, serverRelationOplogSeqno_);
    }
    for (int i = 0; i < groupList_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(5, groupList_.get(i));
    }
    // Every message is immutable once built, so the cached value never goes stale.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Throws InvalidProtocolBufferException on malformed input. Empty input parses to a message with
   * every field at its default.
   */
  public static RspRelationSync parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RspRelationSync parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RspRelationSync parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RspRelationSync parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RspRelationSync parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RspRelationSync parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can share one stream.
   */
  public static RspRelationSync parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RspRelationSync parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RspRelationSync parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RspRelationSync parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts with every field at its default: zero scalars and empty lists.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RspRelationSync prototype) {
    // Merging into an empty builder copies the prototype: scalars that are non-zero are taken, and
    // list entries are added after the builder's own (none).
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * <pre>
   * 关系同步
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        RspRelationSync, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync)
      RspRelationSyncOrBuilder {
    // Construct using com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync.newBuilder()
    private Builder() {
      // A builder starts by wrapping the immutable DEFAULT_INSTANCE. copyOnWrite clones it before
      // the first change, so the shared default is never modified.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 full = 1;</code>
     */
    @java.lang.Override
    public int getFull() {
      return instance.getFull();
    }
    /**
     * <code>int32 full = 1;</code>
     */
    public Builder setFull(int value) {
      // Every mutator calls copyOnWrite first. A message already returned by build() keeps its
      // values when this builder is changed afterwards.
      copyOnWrite();
      instance.setFull(value);
      return this;
    }
    /**
     * <code>int32 full = 1;</code>
     */
    public Builder clearFull() {
      copyOnWrite();
      instance.clearFull();
      return this;
    }

    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    @java.lang.Override
    public List<RelationLog> getRelationLogsList() {
      // Wrapped as read-only so callers cannot change the list without going through copyOnWrite,
      // which would bypass the copy step.
      return Collections.unmodifiableList(
          instance.getRelationLogsList());
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    @java.lang.Override
    public int getRelationLogsCount() {
      return instance.getRelationLogsCount();
    }/**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    @java.lang.Override
    public RelationLog getRelationLogs(int index) {
      return instance.getRelationLogs(index);
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder setRelationLogs(
        int index, RelationLog value) {
      copyOnWrite();
      instance.setRelationLogs(index, value);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder setRelationLogs(
        int index, RelationLog.Builder builderForValue) {
      copyOnWrite();
      instance.setRelationLogs(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder addRelationLogs(RelationLog value) {
      copyOnWrite();
      instance.addRelationLogs(value);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder addRelationLogs(
        int index, RelationLog value) {
      copyOnWrite();
      instance.addRelationLogs(index, value);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder addRelationLogs(
        RelationLog.Builder builderForValue) {
      copyOnWrite();
      instance.addRelationLogs(builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder addRelationLogs(
        int index, RelationLog.Builder builderForValue) {
      copyOnWrite();
      instance.addRelationLogs(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder addAllRelationLogs(
        Iterable<? extends RelationLog> values) {
      copyOnWrite();
      instance.addAllRelationLogs(values);
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder clearRelationLogs() {
      copyOnWrite();
      instance.clearRelationLogs();
      return this;
    }
    /**
     * <pre>
     * ( 增量/全量 ) 最新操作日志 
     * </pre>
     *
     * <code>repeated .bilibili.im.type.RelationLog relation_logs = 2;</code>
     */
    public Builder removeRelationLogs(int index) {
      copyOnWrite();
      instance.removeRelationLogs(index);
      return this;
    }

    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    @java.lang.Override
    public List<FriendRelation> getFriendListList() {
      return Collections.unmodifiableList(
          instance.getFriendListList());
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    @java.lang.Override
    public int getFriendListCount() {
      return instance.getFriendListCount();
    }/**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    @java.lang.Override
    public FriendRelation getFriendList(int index) {
      return instance.getFriendList(index);
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder setFriendList(
        int index, FriendRelation value) {
      copyOnWrite();
      instance.setFriendList(index, value);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder setFriendList(
        int index, FriendRelation.Builder builderForValue) {
      copyOnWrite();
      instance.setFriendList(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder addFriendList(FriendRelation value) {
      copyOnWrite();
      instance.addFriendList(value);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder addFriendList(
        int index, FriendRelation value) {
      copyOnWrite();
      instance.addFriendList(index, value);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder addFriendList(
        FriendRelation.Builder builderForValue) {
      copyOnWrite();
      instance.addFriendList(builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder addFriendList(
        int index, FriendRelation.Builder builderForValue) {
      copyOnWrite();
      instance.addFriendList(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder addAllFriendList(
        Iterable<? extends FriendRelation> values) {
      copyOnWrite();
      instance.addAllFriendList(values);
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder clearFriendList() {
      copyOnWrite();
      instance.clearFriendList();
      return this;
    }
    /**
     * <pre>
     * ( 全量 ) 最新好友列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.FriendRelation friend_list = 3;</code>
     */
    public Builder removeFriendList(int index) {
      copyOnWrite();
      instance.removeFriendList(index);
      return this;
    }

    /**
     * <pre>
     * 增量OP的末端SEQNO
     * </pre>
     *
     * <code>uint64 server_relation_oplog_seqno = 4;</code>
     */
    @java.lang.Override
    public long getServerRelationOplogSeqno() {
      return instance.getServerRelationOplogSeqno();
    }
    /**
     * <pre>
     * 增量OP的末端SEQNO
     * </pre>
     *
     * <code>uint64 server_relation_oplog_seqno = 4;</code>
     */
    public Builder setServerRelationOplogSeqno(long value) {
      copyOnWrite();
      instance.setServerRelationOplogSeqno(value);
      return this;
    }
    /**
     * <pre>
     * 增量OP的末端SEQNO
     * </pre>
     *
     * <code>uint64 server_relation_oplog_seqno = 4;</code>
     */
    public Builder clearServerRelationOplogSeqno() {
      copyOnWrite();
      instance.clearServerRelationOplogSeqno();
      return this;
    }

    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    @java.lang.Override
    public List<GroupRelation> getGroupListList() {
      return Collections.unmodifiableList(
          instance.getGroupListList());
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    @java.lang.Override
    public int getGroupListCount() {
      return instance.getGroupListCount();
    }/**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    @java.lang.Override
    public GroupRelation getGroupList(int index) {
      return instance.getGroupList(index);
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder setGroupList(
        int index, GroupRelation value) {
      copyOnWrite();
      instance.setGroupList(index, value);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder setGroupList(
        int index, GroupRelation.Builder builderForValue) {
      copyOnWrite();
      instance.setGroupList(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder addGroupList(GroupRelation value) {
      copyOnWrite();
      instance.addGroupList(value);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder addGroupList(
        int index, GroupRelation value) {
      copyOnWrite();
      instance.addGroupList(index, value);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder addGroupList(
        GroupRelation.Builder builderForValue) {
      copyOnWrite();
      instance.addGroupList(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder addGroupList(
        int index, GroupRelation.Builder builderForValue) {
      copyOnWrite();
      instance.addGroupList(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder addAllGroupList(
        Iterable<? extends GroupRelation> values) {
      copyOnWrite();
      instance.addAllGroupList(values);
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder clearGroupList() {
      copyOnWrite();
      instance.clearGroupList();
      return this;
    }
    /**
     * <pre>
     * 用户的群列表
     * </pre>
     *
     * <code>repeated .bilibili.im.type.GroupRelation group_list = 5;</code>
     */
    public Builder removeGroupList(int index) {
      copyOnWrite();
      instance.removeGroupList(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RspRelationSync();
      }
      // A non-null result reports the message as initialized. No field here is required, so there
      // is nothing to check and the answer is always yes.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes the three lists in place. Later writes go through ensure...IsMutable or
      // copyOnWrite, which copy first, so a built message and the shared default never change.
      case MAKE_IMMUTABLE: {
        relationLogs_.makeImmutable();
        friendList_.makeImmutable();
        groupList_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merge or compare field by field. For the two scalars, zero counts as not set, because
      // proto3 scalars carry no presence, so merging a zero never overwrites a non-zero value.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        RspRelationSync other = (RspRelationSync) arg1;
        // Worked case: with this full_ = 3 and the other's full_ = 0, a merge keeps 3; with the
        // other's full_ = 7, the result is 7.
        full_ = visitor.visitInt(full_ != 0, full_,
            other.full_ != 0, other.full_);
        // When merging, the other message's entries are added after this one's. Duplicates are
        // kept, not removed.
        relationLogs_= visitor.visitList(relationLogs_, other.relationLogs_);
        friendList_= visitor.visitList(friendList_, other.friendList_);
        serverRelationOplogSeqno_ = visitor.visitLong(serverRelationOplogSeqno_ != 0L, serverRelationOplogSeqno_,
            other.serverRelationOplogSeqno_ != 0L, other.serverRelationOplogSeqno_);
        groupList_= visitor.visitList(groupList_, other.groupList_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Reads fields until end of input and stores them on this instance. Scalar fields are
      // overwritten, so if a field number appears twice the last value wins. Repeated fields
      // append in wire order, so the order of list entries is preserved.
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 (varint), 18 =
            // 2<<3|2 (length-delimited), 32 = 4<<3|0 and 42 = 5<<3|2. Changing a field's number or
            // type in the schema changes these constants.
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              case 8: {
                full_ = input.readInt32();
                break;
              }
              case 18: {
                // Both a fresh instance and one after makeImmutable can hold a list that refuses
                // writes. The list is copied before the first add; without this, add would throw.
                if (!relationLogs_.isModifiable()) {
                  relationLogs_ =
                      GeneratedMessageLite.mutableCopy(relationLogs_);
                }
                relationLogs_.add(
                    input.readMessage(RelationLog.parser(), extensionRegistry));
                break;
              }
              case 26: {
                if (!friendList_.isModifiable()) {
                  friendList_ =
                      GeneratedMessageLite.mutableCopy(friendList_);
                }
                friendList_.add(
                    input.readMessage(FriendRelation.parser(), extensionRegistry));
                break;
              }
              case 32: {
                // A uint64 is kept in a signed long. Wire values of 2^63 or more come out negative
                // here, for example 2^64 - 1 reads as -1.
                serverRelationOplogSeqno_ = input.readUInt64();
                break;
              }
              case 42: {
                if (!groupList_.isModifiable()) {
                  groupList_ =
                      GeneratedMessageLite.mutableCopy(groupList_);
                }
                groupList_.add(
                    input.readMessage(GroupRelation.parser(), extensionRegistry));
                break;
              }
              // Unknown field numbers, and known numbers sent with a different wire type, end up
              // here. They are skipped and not kept, so re-serializing this message drops them.
              default: {
                // skipField returns false on an end-group tag, which ends this message's parse.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partial message, with every field read before the error, is attached to the
          // exception. It is wrapped in a RuntimeException because dynamicMethod declares no
          // checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Any other I/O failure is reported as an InvalidProtocolBufferException with the same
          // message text, so callers see a single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // MERGE_FROM_STREAM has no break or return, so after a normal parse control falls into
        // this case and returns DEFAULT_INSTANCE. The parsed values are stored on this instance,
        // not in the returned value.
        return DEFAULT_INSTANCE;
      }
      // PARSER is created lazily with double-checked locking. The field is volatile, so a thread
      // that sees it non-null also sees a fully built parser. Two threads racing here create only
      // one parser.
      case GET_PARSER: {
        com.google.protobuf.Parser<RspRelationSync> parser = PARSER;
        if (parser == null) {
          synchronized (RspRelationSync.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<RspRelationSync>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for a MethodToInvoke value that none of the cases above handles.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.im.interfaces.v1.RspRelationSync)
  private static final RspRelationSync DEFAULT_INSTANCE;
  static {
    // The shared default is frozen before it is published. Every parser and builder starts from
    // it, so it must never be changed.
    RspRelationSync defaultInstance = new RspRelationSync();
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static RspRelationSync getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RspRelationSync> PARSER;

  public static com.google.protobuf.Parser<RspRelationSync> parser() {
    // Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so every caller
    // shares the one lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
