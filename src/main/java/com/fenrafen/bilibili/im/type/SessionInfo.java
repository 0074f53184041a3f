package com.fenrafen.bilibili.im.type;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

/**
 * Message holding a single chat session's state. Its fields can only be changed through Builder or
 * by parsing. The unsigned protobuf types are held in Java's signed int and long.
 */
public final class SessionInfo extends
    GeneratedMessageLite<SessionInfo, SessionInfo.Builder> implements
    SessionInfoOrBuilder {
  /**
   * The strings start as "" rather than null. writeTo, getSerializedSize and VISIT call isEmpty()
   * on them without a null check.
   */
  private SessionInfo() {
    groupName_ = "";
    groupCover_ = "";
  }
  public static final int TALKER_ID_FIELD_NUMBER = 1;
  /**
   * A uint64 stored in a signed long. Values at or above 2^63 read as negative in Java, but they
   * are still written back with the same bit pattern.
   */
  private long talkerId_;
  /**
   * <code>uint64 talker_id = 1;</code>
   * @return The talkerId.
   */
  @java.lang.Override
  public long getTalkerId() {
    return talkerId_;
  }
  /**
   * <code>uint64 talker_id = 1;</code>
   * @param value The talkerId to set.
   */
  private void setTalkerId(long value) {
    
    talkerId_ = value;
  }
  /**
   * <code>uint64 talker_id = 1;</code>
   */
  private void clearTalkerId() {
    
    talkerId_ = 0L;
  }

  public static final int SESSION_TYPE_FIELD_NUMBER = 2;
  /**
   * A uint32 stored in a signed int. Values above 2147483647 read as negative in Java, e.g.
   * 4294967295 reads as -1, but they are still encoded unchanged.
   */
  private int sessionType_;
  /**
   * <code>uint32 session_type = 2;</code>
   * @return The sessionType.
   */
  @java.lang.Override
  public int getSessionType() {
    return sessionType_;
  }
  /**
   * <code>uint32 session_type = 2;</code>
   * @param value The sessionType to set.
   */
  private void setSessionType(int value) {
    
    sessionType_ = value;
  }
  /**
   * <code>uint32 session_type = 2;</code>
   */
  private void clearSessionType() {
    
    sessionType_ = 0;
  }

  public static final int AT_SEQNO_FIELD_NUMBER = 3;
  private long atSeqno_;
  /**
   * <code>uint64 at_seqno = 3;</code>
   * @return The atSeqno.
   */
  @java.lang.Override
  public long getAtSeqno() {
    return atSeqno_;
  }
  /**
   * <code>uint64 at_seqno = 3;</code>
   * @param value The atSeqno to set.
   */
  private void setAtSeqno(long value) {
    
    atSeqno_ = value;
  }
  /**
   * <code>uint64 at_seqno = 3;</code>
   */
  private void clearAtSeqno() {
    
    atSeqno_ = 0L;
  }

  public static final int TOP_TS_FIELD_NUMBER = 4;
  private long topTs_;
  /**
   * <code>uint64 top_ts = 4;</code>
   * @return The topTs.
   */
  @java.lang.Override
  public long getTopTs() {
    return topTs_;
  }
  /**
   * <code>uint64 top_ts = 4;</code>
   * @param value The topTs to set.
   */
  private void setTopTs(long value) {
    
    topTs_ = value;
  }
  /**
   * <code>uint64 top_ts = 4;</code>
   */
  private void clearTopTs() {
    
    topTs_ = 0L;
  }

  public static final int GROUP_NAME_FIELD_NUMBER = 5;
  private String groupName_;
  /**
   * <code>string group_name = 5;</code>
   * @return The groupName.
   */
  @java.lang.Override
  public String getGroupName() {
    return groupName_;
  }
  /**
   * <code>string group_name = 5;</code>
   * @return The bytes for groupName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getGroupNameBytes() {
    // Encodes a new ByteString on every call. Callers that need the bytes repeatedly should keep
    // the result.
    return com.google.protobuf.ByteString.copyFromUtf8(groupName_);
  }
  /**
   * <code>string group_name = 5;</code>
   * @param value The groupName to set.
   */
  private void setGroupName(
      String value) {
    // A null name throws NullPointerException, and the field keeps its previous value.
    Objects.requireNonNull(value);
    
    groupName_ = value;
  }
  /**
   * <code>string group_name = 5;</code>
   */
  private void clearGroupName() {
    
    // Resets to the default instance's value, which is "" as set in the constructor.
    groupName_ = getDefaultInstance().getGroupName();
  }
  /**
   * <code>string group_name = 5;</code>
   * @param value The bytes for groupName to set.
   */
  private void setGroupNameBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Invalid UTF-8 throws before the assignment, so the field is never left holding an
    // undecodable value.
    checkByteStringIsUtf8(value);
    
    // The bytes are decoded once here and stored as a String. getGroupNameBytes encodes them again
    // when asked.
    groupName_ = value.toStringUtf8();
  }

  public static final int GROUP_COVER_FIELD_NUMBER = 6;
  private String groupCover_;
  /**
   * <code>string group_cover = 6;</code>
   * @return The groupCover.
   */
  @java.lang.Override
  public String getGroupCover() {
    return groupCover_;
  }
  /**
   * <code>string group_cover = 6;</code>
   * @return The bytes for groupCover.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getGroupCoverBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(groupCover_);
  }
  /**
   * <code>string group_cover = 6;</code>
   * @param value The groupCover to set.
   */
  private void setGroupCover(
      String value) {
    Objects.requireNonNull(value);
    
    groupCover_ = value;
  }
  /**
   * <code>string group_cover = 6;</code>
   */
  private void clearGroupCover() {
    
    groupCover_ = getDefaultInstance().getGroupCover();
  }
  /**
   * <code>string group_cover = 6;</code>
   * @param value The bytes for groupCover to set.
   */
  private void setGroupCoverBytes(
      com.google.protobuf.ByteString value) {
    // The same null and UTF-8 checks as for group_name apply here. Any failure leaves the field as
    // it was.
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    
    groupCover_ = value.toStringUtf8();
  }

  public static final int IS_FOLLOW_FIELD_NUMBER = 7;
  private int isFollow_;
  /**
   * <code>uint32 is_follow = 7;</code>
   * @return The isFollow.
   */
  @java.lang.Override
  public int getIsFollow() {
    return isFollow_;
  }
  /**
   * <code>uint32 is_follow = 7;</code>
   * @param value The isFollow to set.
   */
  private void setIsFollow(int value) {
    
    isFollow_ = value;
  }
  /**
   * <code>uint32 is_follow = 7;</code>
   */
  private void clearIsFollow() {
    
    isFollow_ = 0;
  }

  public static final int IS_DND_FIELD_NUMBER = 8;
  private int isDnd_;
  /**
   * <code>uint32 is_dnd = 8;</code>
   * @return The isDnd.
   */
  @java.lang.Override
  public int getIsDnd() {
    return isDnd_;
  }
  /**
   * <code>uint32 is_dnd = 8;</code>
   * @param value The isDnd to set.
   */
  private void setIsDnd(int value) {
    
    isDnd_ = value;
  }
  /**
   * <code>uint32 is_dnd = 8;</code>
   */
  private void clearIsDnd() {
    
    isDnd_ = 0;
  }

  public static final int ACK_SEQNO_FIELD_NUMBER = 9;
  private long ackSeqno_;
  /**
   * <code>uint64 ack_seqno = 9;</code>
   * @return The ackSeqno.
   */
  @java.lang.Override
  public long getAckSeqno() {
    return ackSeqno_;
  }
  /**
   * <code>uint64 ack_seqno = 9;</code>
   * @param value The ackSeqno to set.
   */
  private void setAckSeqno(long value) {
    
    ackSeqno_ = value;
  }
  /**
   * <code>uint64 ack_seqno = 9;</code>
   */
  private void clearAckSeqno() {
    
    ackSeqno_ = 0L;
  }

  public static final int ACK_TS_FIELD_NUMBER = 10;
  private long ackTs_;
  /**
   * <code>uint64 ack_ts = 10;</code>
   * @return The ackTs.
   */
  @java.lang.Override
  public long getAckTs() {
    return ackTs_;
  }
  /**
   * <code>uint64 ack_ts = 10;</code>
   * @param value The ackTs to set.
   */
  private void setAckTs(long value) {
    
    ackTs_ = value;
  }
  /**
   * <code>uint64 ack_ts = 10;</code>
   */
  private void clearAckTs() {
    
    ackTs_ = 0L;
  }

  public static final int SESSION_TS_FIELD_NUMBER = 11;
  private long sessionTs_;
  /**
   * <code>uint64 session_ts = 11;</code>
   * @return The sessionTs.
   */
  @java.lang.Override
  public long getSessionTs() {
    return sessionTs_;
  }
  /**
   * <code>uint64 session_ts = 11;</code>
   * @param value The sessionTs to set.
   */
  private void setSessionTs(long value) {
    
    sessionTs_ = value;
  }
  /**
   * <code>uint64 session_ts = 11;</code>
   */
  private void clearSessionTs() {
    
    sessionTs_ = 0L;
  }

  public static final int UNREAD_COUNT_FIELD_NUMBER = 12;
  private int unreadCount_;
  /**
   * <code>uint32 unread_count = 12;</code>
   * @return The unreadCount.
   */
  @java.lang.Override
  public int getUnreadCount() {
    return unreadCount_;
  }
  /**
   * <code>uint32 unread_count = 12;</code>
   * @param value The unreadCount to set.
   */
  private void setUnreadCount(int value) {
    
    unreadCount_ = value;
  }
  /**
   * <code>uint32 unread_count = 12;</code>
   */
  private void clearUnreadCount() {
    
    unreadCount_ = 0;
  }

  public static final int LAST_MSG_FIELD_NUMBER = 13;
  private Msg lastMsg_;
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   */
  @java.lang.Override
  public boolean hasLastMsg() {
    // Presence is based on the reference alone. A set Msg whose fields are all default still
    // reports true.
    return lastMsg_ != null;
  }
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   * @return The lastMsg.
   */
  @java.lang.Override
  public Msg getLastMsg() {
    // Never returns null. When unset, callers get the shared default Msg, so hasLastMsg is the
    // only way to tell unset from empty.
    return lastMsg_ == null ? Msg.getDefaultInstance() : lastMsg_;
  }
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   */
  private void setLastMsg(Msg value) {
    // Null is rejected. Unsetting goes through clearLastMsg instead.
    Objects.requireNonNull(value);
    lastMsg_ = value;
    }
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   */
  private void setLastMsg(
      Msg.Builder builderForValue) {
    // The builder is built at this point. Later changes to builderForValue are not reflected in
    // this field.
    lastMsg_ = builderForValue.build();
  }
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   */
  private void mergeLastMsg(Msg value) {
    // When the field is unset, or holds the very default Msg object, the argument replaces it
    // outright, with nothing to merge into.
    if (lastMsg_ != null &&
        lastMsg_ != Msg.getDefaultInstance()) {
      // Otherwise the argument's set fields overlay the current ones, and fields it leaves at
      // default keep their current values.
      lastMsg_ =
        Msg.newBuilder(lastMsg_).mergeFrom(value).buildPartial();
    } else {
      lastMsg_ = value;
    }
    
  }
  /**
   * <code>.bilibili.im.type.Msg last_msg = 13;</code>
   */
  private void clearLastMsg() {  lastMsg_ = null;
    
  }

  public static final int GROUP_TYPE_FIELD_NUMBER = 14;
  private int groupType_;
  /**
   * <code>uint32 group_type = 14;</code>
   * @return The groupType.
   */
  @java.lang.Override
  public int getGroupType() {
    return groupType_;
  }
  /**
   * <code>uint32 group_type = 14;</code>
   * @param value The groupType to set.
   */
  private void setGroupType(int value) {
    
    groupType_ = value;
  }
  /**
   * <code>uint32 group_type = 14;</code>
   */
  private void clearGroupType() {
    
    groupType_ = 0;
  }

  public static final int CAN_FOLD_FIELD_NUMBER = 15;
  private int canFold_;
  /**
   * <code>uint32 can_fold = 15;</code>
   * @return The canFold.
   */
  @java.lang.Override
  public int getCanFold() {
    return canFold_;
  }
  /**
   * <code>uint32 can_fold = 15;</code>
   * @param value The canFold to set.
   */
  private void setCanFold(int value) {
    
    canFold_ = value;
  }
  /**
   * <code>uint32 can_fold = 15;</code>
   */
  private void clearCanFold() {
    
    canFold_ = 0;
  }

  public static final int STATUS_FIELD_NUMBER = 16;
  private int status_;
  /**
   * <code>uint32 status = 16;</code>
   * @return The status.
   */
  @java.lang.Override
  public int getStatus() {
    return status_;
  }
  /**
   * <code>uint32 status = 16;</code>
   * @param value The status to set.
   */
  private void setStatus(int value) {
    
    status_ = value;
  }
  /**
   * <code>uint32 status = 16;</code>
   */
  private void clearStatus() {
    
    status_ = 0;
  }

  public static final int MAX_SEQNO_FIELD_NUMBER = 17;
  private long maxSeqno_;
  /**
   * <code>uint64 max_seqno = 17;</code>
   * @return The maxSeqno.
   */
  @java.lang.Override
  public long getMaxSeqno() {
    return maxSeqno_;
  }
  /**
   * <code>uint64 max_seqno = 17;</code>
   * @param value The maxSeqno to set.
   */
  private void setMaxSeqno(long value) {
    
    maxSeqno_ = value;
  }
  /**
   * <code>uint64 max_seqno = 17;</code>
   */
  private void clearMaxSeqno() {
    
    maxSeqno_ = 0L;
  }

  public static final int NEW_PUSH_MSG_FIELD_NUMBER = 18;
  private int newPushMsg_;
  /**
   * <code>uint32 new_push_msg = 18;</code>
   * @return The newPushMsg.
   */
  @java.lang.Override
  public int getNewPushMsg() {
    return newPushMsg_;
  }
  /**
   * <code>uint32 new_push_msg = 18;</code>
   * @param value The newPushMsg to set.
   */
  private void setNewPushMsg(int value) {
    
    newPushMsg_ = value;
  }
  /**
   * <code>uint32 new_push_msg = 18;</code>
   */
  private void clearNewPushMsg() {
    
    newPushMsg_ = 0;
  }

  public static final int SETTING_FIELD_NUMBER = 19;
  private int setting_;
  /**
   * <code>uint32 setting = 19;</code>
   * @return The setting.
   */
  @java.lang.Override
  public int getSetting() {
    return setting_;
  }
  /**
   * <code>uint32 setting = 19;</code>
   * @param value The setting to set.
   */
  private void setSetting(int value) {
    
    setting_ = value;
  }
  /**
   * <code>uint32 setting = 19;</code>
   */
  private void clearSetting() {
    
    setting_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields equal to 0 or "" are left out of the output. A reader therefore cannot tell an
    // explicit zero from an absent field.
    if (talkerId_ != 0L) {
      output.writeUInt64(1, talkerId_);
    }
    if (sessionType_ != 0) {
      output.writeUInt32(2, sessionType_);
    }
    if (atSeqno_ != 0L) {
      output.writeUInt64(3, atSeqno_);
    }
    if (topTs_ != 0L) {
      output.writeUInt64(4, topTs_);
    }
    // An empty name writes nothing, so after parsing it comes back as "", the same as never set.
    if (!groupName_.isEmpty()) {
      output.writeString(5, getGroupName());
    }
    if (!groupCover_.isEmpty()) {
      output.writeString(6, getGroupCover());
    }
    if (isFollow_ != 0) {
      output.writeUInt32(7, isFollow_);
    }
    if (isDnd_ != 0) {
      output.writeUInt32(8, isDnd_);
    }
    if (ackSeqno_ != 0L) {
      output.writeUInt64(9, ackSeqno_);
    }
    if (ackTs_ != 0L) {
      output.writeUInt64(10, ackTs_);
    }
    if (sessionTs_ != 0L) {
      output.writeUInt64(11, sessionTs_);
    }
    if (unreadCount_ != 0) {
      output.writeUInt32(12, unreadCount_);
    }
    // last_msg is written whenever it is non-null, even if every field inside it is at its
    // default. That costs at least two bytes: tag 106 plus a zero length.
    if (lastMsg_ != null) {
      output.writeMessage(13, getLastMsg());
    }
    if (groupType_ != 0) {
      output.writeUInt32(14, groupType_);
    }
    if (canFold_ != 0) {
      output.writeUInt32(15, canFold_);
    }
    if (status_ != 0) {
      output.writeUInt32(16, status_);
    }
    if (maxSeqno_ != 0L) {
      output.writeUInt64(17, maxSeqno_);
    }
    if (newPushMsg_ != 0) {
      output.writeUInt32(18, newPushMsg_);
    }
    if (setting_ != 0) {
      output.writeUInt32(19, setting_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. The cache
    // stays valid only while fields don't change after the first call. Builder setters call
    // copyOnWrite before changing any field.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each size check must match the condition used in writeTo exactly. Otherwise the computed
    // size and the bytes written would disagree.
    if (talkerId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(1, talkerId_);
    }
    if (sessionType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(2, sessionType_);
    }
    if (atSeqno_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(3, atSeqno_);
    }
    if (topTs_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, topTs_);
    }
    if (!groupName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getGroupName());
    }
    if (!groupCover_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getGroupCover());
    }
    if (isFollow_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(7, isFollow_);
    }
    if (isDnd_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(8, isDnd_);
    }
    if (ackSeqno_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(9, ackSeqno_);
    }
    if (ackTs_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(10, ackTs_);
    }
    if (sessionTs_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(11, sessionTs_);
    }
    if (unreadCount_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(12, unreadCount_);
    }
    // computeMessageSize counts the tag, the length prefix and the nested Msg's own serialized
    // size.
    if (lastMsg_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, getLastMsg());
    }
    if (groupType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(14, groupType_);
    }
    if (canFold_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(15, canFold_);
    }
    if (status_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(16, status_);
    }
    if (maxSeqno_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(17, maxSeqno_);
    }
    if (newPushMsg_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(18, newPushMsg_);
    }
    if (setting_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(19, setting_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * The parse methods share the rules of MERGE_FROM_STREAM, applied to a new instance based on
   * DEFAULT_INSTANCE. Malformed input throws InvalidProtocolBufferException.
   */
  public static SessionInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SessionInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SessionInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SessionInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SessionInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SessionInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length before the message bytes, so several messages can follow one another
   * in a single stream.
   */
  public static SessionInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SessionInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SessionInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SessionInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the frozen default, so every field begins at 0, "" or unset.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SessionInfo prototype) {
    // Only the prototype's fields that are set are merged in. Its zeros and empty strings leave
    // the builder's defaults unchanged, with the same result either way.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 会话信息
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.im.type.SessionInfo}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SessionInfo, Builder> implements
      SessionInfoOrBuilder {
    // Construct using com.fenrafen.bilibili.im.type.SessionInfo.newBuilder()
    private Builder() {
      // The builder wraps a mutable instance seeded from DEFAULT_INSTANCE.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint64 talker_id = 1;</code>
     * @return The talkerId.
     */
    @java.lang.Override
    public long getTalkerId() {
      return instance.getTalkerId();
    }
    /**
     * <code>uint64 talker_id = 1;</code>
     * @param value The talkerId to set.
     * @return This builder for chaining.
     */
    public Builder setTalkerId(long value) {
      // copyOnWrite runs before each change, so a message already returned by build() is not
      // altered by later builder calls.
      copyOnWrite();
      instance.setTalkerId(value);
      return this;
    }
    /**
     * <code>uint64 talker_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTalkerId() {
      copyOnWrite();
      instance.clearTalkerId();
      return this;
    }

    /**
     * <code>uint32 session_type = 2;</code>
     * @return The sessionType.
     */
    @java.lang.Override
    public int getSessionType() {
      return instance.getSessionType();
    }
    /**
     * <code>uint32 session_type = 2;</code>
     * @param value The sessionType to set.
     * @return This builder for chaining.
     */
    public Builder setSessionType(int value) {
      copyOnWrite();
      instance.setSessionType(value);
      return this;
    }
    /**
     * <code>uint32 session_type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSessionType() {
      copyOnWrite();
      instance.clearSessionType();
      return this;
    }

    /**
     * <code>uint64 at_seqno = 3;</code>
     * @return The atSeqno.
     */
    @java.lang.Override
    public long getAtSeqno() {
      return instance.getAtSeqno();
    }
    /**
     * <code>uint64 at_seqno = 3;</code>
     * @param value The atSeqno to set.
     * @return This builder for chaining.
     */
    public Builder setAtSeqno(long value) {
      copyOnWrite();
      instance.setAtSeqno(value);
      return this;
    }
    /**
     * <code>uint64 at_seqno = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAtSeqno() {
      copyOnWrite();
      instance.clearAtSeqno();
      return this;
    }

    /**
     * <code>uint64 top_ts = 4;</code>
     * @return The topTs.
     */
    @java.lang.Override
    public long getTopTs() {
      return instance.getTopTs();
    }
    /**
     * <code>uint64 top_ts = 4;</code>
     * @param value The topTs to set.
     * @return This builder for chaining.
     */
    public Builder setTopTs(long value) {
      copyOnWrite();
      instance.setTopTs(value);
      return this;
    }
    /**
     * <code>uint64 top_ts = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearTopTs() {
      copyOnWrite();
      instance.clearTopTs();
      return this;
    }

    /**
     * <code>string group_name = 5;</code>
     * @return The groupName.
     */
    @java.lang.Override
    public String getGroupName() {
      return instance.getGroupName();
    }
    /**
     * <code>string group_name = 5;</code>
     * @return The bytes for groupName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGroupNameBytes() {
      return instance.getGroupNameBytes();
    }
    /**
     * <code>string group_name = 5;</code>
     * @param value The groupName to set.
     * @return This builder for chaining.
     */
    public Builder setGroupName(
        String value) {
      copyOnWrite();
      instance.setGroupName(value);
      return this;
    }
    /**
     * <code>string group_name = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroupName() {
      copyOnWrite();
      instance.clearGroupName();
      return this;
    }
    /**
     * <code>string group_name = 5;</code>
     * @param value The bytes for groupName to set.
     * @return This builder for chaining.
     */
    public Builder setGroupNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setGroupNameBytes(value);
      return this;
    }

    /**
     * <code>string group_cover = 6;</code>
     * @return The groupCover.
     */
    @java.lang.Override
    public String getGroupCover() {
      return instance.getGroupCover();
    }
    /**
     * <code>string group_cover = 6;</code>
     * @return The bytes for groupCover.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGroupCoverBytes() {
      return instance.getGroupCoverBytes();
    }
    /**
     * <code>string group_cover = 6;</code>
     * @param value The groupCover to set.
     * @return This builder for chaining.
     */
    public Builder setGroupCover(
        String value) {
      copyOnWrite();
      instance.setGroupCover(value);
      return this;
    }
    /**
     * <code>string group_cover = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroupCover() {
      copyOnWrite();
      instance.clearGroupCover();
      return this;
    }
    /**
     * <code>string group_cover = 6;</code>
     * @param value The bytes for groupCover to set.
     * @return This builder for chaining.
     */
    public Builder setGroupCoverBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setGroupCoverBytes(value);
      return this;
    }

    /**
     * <code>uint32 is_follow = 7;</code>
     * @return The isFollow.
     */
    @java.lang.Override
    public int getIsFollow() {
      return instance.getIsFollow();
    }
    /**
     * <code>uint32 is_follow = 7;</code>
     * @param value The isFollow to set.
     * @return This builder for chaining.
     */
    public Builder setIsFollow(int value) {
      copyOnWrite();
      instance.setIsFollow(value);
      return this;
    }
    /**
     * <code>uint32 is_follow = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsFollow() {
      copyOnWrite();
      instance.clearIsFollow();
      return this;
    }

    /**
     * <code>uint32 is_dnd = 8;</code>
     * @return The isDnd.
     */
    @java.lang.Override
    public int getIsDnd() {
      return instance.getIsDnd();
    }
    /**
     * <code>uint32 is_dnd = 8;</code>
     * @param value The isDnd to set.
     * @return This builder for chaining.
     */
    public Builder setIsDnd(int value) {
      copyOnWrite();
      instance.setIsDnd(value);
      return this;
    }
    /**
     * <code>uint32 is_dnd = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsDnd() {
      copyOnWrite();
      instance.clearIsDnd();
      return this;
    }

    /**
     * <code>uint64 ack_seqno = 9;</code>
     * @return The ackSeqno.
     */
    @java.lang.Override
    public long getAckSeqno() {
      return instance.getAckSeqno();
    }
    /**
     * <code>uint64 ack_seqno = 9;</code>
     * @param value The ackSeqno to set.
     * @return This builder for chaining.
     */
    public Builder setAckSeqno(long value) {
      copyOnWrite();
      instance.setAckSeqno(value);
      return this;
    }
    /**
     * <code>uint64 ack_seqno = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearAckSeqno() {
      copyOnWrite();
      instance.clearAckSeqno();
      return this;
    }

    /**
     * <code>uint64 ack_ts = 10;</code>
     * @return The ackTs.
     */
    @java.lang.Override
    public long getAckTs() {
      return instance.getAckTs();
    }
    /**
     * <code>uint64 ack_ts = 10;</code>
     * @param value The ackTs to set.
     * @return This builder for chaining.
     */
    public Builder setAckTs(long value) {
      copyOnWrite();
      instance.setAckTs(value);
      return this;
    }
    /**
     * <code>uint64 ack_ts = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearAckTs() {
      copyOnWrite();
      instance.clearAckTs();
      return this;
    }

    /**
     * <code>uint64 session_ts = 11;</code>
     * @return The sessionTs.
     */
    @java.lang.Override
    public long getSessionTs() {
      return instance.getSessionTs();
    }
    /**
     * <code>uint64 session_ts = 11;</code>
     * @param value The sessionTs to set.
     * @return This builder for chaining.
     */
    public Builder setSessionTs(long value) {
      copyOnWrite();
      instance.setSessionTs(value);
      return this;
    }
    /**
     * <code>uint64 session_ts = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearSessionTs() {
      copyOnWrite();
      instance.clearSessionTs();
      return this;
    }

    /**
     * <code>uint32 unread_count = 12;</code>
     * @return The unreadCount.
     */
    @java.lang.Override
    public int getUnreadCount() {
      return instance.getUnreadCount();
    }
    /**
     * <code>uint32 unread_count = 12;</code>
     * @param value The unreadCount to set.
     * @return This builder for chaining.
     */
    public Builder setUnreadCount(int value) {
      copyOnWrite();
      instance.setUnreadCount(value);
      return this;
    }
    /**
     * <code>uint32 unread_count = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnreadCount() {
      copyOnWrite();
      instance.clearUnreadCount();
      return this;
    }

    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     */
    @java.lang.Override
    public boolean hasLastMsg() {
      return instance.hasLastMsg();
    }
    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     * @return The lastMsg.
     */
    @java.lang.Override
    public Msg getLastMsg() {
      return instance.getLastMsg();
    }
    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     */
    public Builder setLastMsg(Msg value) {
      // A null value throws from the inner setter after copyOnWrite has already run, and the
      // builder's fields stay as they were.
      copyOnWrite();
      instance.setLastMsg(value);
      return this;
      }
    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     */
    public Builder setLastMsg(
        Msg.Builder builderForValue) {
      copyOnWrite();
      instance.setLastMsg(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     */
    public Builder mergeLastMsg(Msg value) {
      // Follows the message-level merge rules. An unset or default last_msg is replaced rather
      // than merged.
      copyOnWrite();
      instance.mergeLastMsg(value);
      return this;
    }
    /**
     * <code>.bilibili.im.type.Msg last_msg = 13;</code>
     */
    public Builder clearLastMsg() {  copyOnWrite();
      instance.clearLastMsg();
      return this;
    }

    /**
     * <code>uint32 group_type = 14;</code>
     * @return The groupType.
     */
    @java.lang.Override
    public int getGroupType() {
      return instance.getGroupType();
    }
    /**
     * <code>uint32 group_type = 14;</code>
     * @param value The groupType to set.
     * @return This builder for chaining.
     */
    public Builder setGroupType(int value) {
      copyOnWrite();
      instance.setGroupType(value);
      return this;
    }
    /**
     * <code>uint32 group_type = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearGroupType() {
      copyOnWrite();
      instance.clearGroupType();
      return this;
    }

    /**
     * <code>uint32 can_fold = 15;</code>
     * @return The canFold.
     */
    @java.lang.Override
    public int getCanFold() {
      return instance.getCanFold();
    }
    /**
     * <code>uint32 can_fold = 15;</code>
     * @param value The canFold to set.
     * @return This builder for chaining.
     */
    public Builder setCanFold(int value) {
      copyOnWrite();
      instance.setCanFold(value);
      return this;
    }
    /**
     * <code>uint32 can_fold = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearCanFold() {
      copyOnWrite();
      instance.clearCanFold();
      return this;
    }

    /**
     * <code>uint32 status = 16;</code>
     * @return The status.
     */
    @java.lang.Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>uint32 status = 16;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>uint32 status = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>uint64 max_seqno = 17;</code>
     * @return The maxSeqno.
     */
    @java.lang.Override
    public long getMaxSeqno() {
      return instance.getMaxSeqno();
    }
    /**
     * <code>uint64 max_seqno = 17;</code>
     * @param value The maxSeqno to set.
     * @return This builder for chaining.
     */
    public Builder setMaxSeqno(long value) {
      copyOnWrite();
      instance.setMaxSeqno(value);
      return this;
    }
    /**
     * <code>uint64 max_seqno = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearMaxSeqno() {
      copyOnWrite();
      instance.clearMaxSeqno();
      return this;
    }

    /**
     * <code>uint32 new_push_msg = 18;</code>
     * @return The newPushMsg.
     */
    @java.lang.Override
    public int getNewPushMsg() {
      return instance.getNewPushMsg();
    }
    /**
     * <code>uint32 new_push_msg = 18;</code>
     * @param value The newPushMsg to set.
     * @return This builder for chaining.
     */
    public Builder setNewPushMsg(int value) {
      copyOnWrite();
      instance.setNewPushMsg(value);
      return this;
    }
    /**
     * <code>uint32 new_push_msg = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearNewPushMsg() {
      copyOnWrite();
      instance.clearNewPushMsg();
      return this;
    }

    /**
     * <code>uint32 setting = 19;</code>
     * @return The setting.
     */
    @java.lang.Override
    public int getSetting() {
      return instance.getSetting();
    }
    /**
     * <code>uint32 setting = 19;</code>
     * @param value The setting to set.
     * @return This builder for chaining.
     */
    public Builder setSetting(int value) {
      copyOnWrite();
      instance.setSetting(value);
      return this;
    }
    /**
     * <code>uint32 setting = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearSetting() {
      copyOnWrite();
      instance.clearSetting();
      return this;
    }

  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single entry point the protobuf-lite runtime calls for per-type work such as creating
    // instances, builders and parsers, copying fields and parsing, picked by the MethodToInvoke
    // value. Any value not handled here reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SessionInfo();
      }
      // Returning a non-null value reports the message as initialized. No field here is required,
      // so every instance qualifies.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is nothing to freeze here, because every field is a scalar, a String or an immutable
      // Msg reference.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Copies fields from other according to the visitor. For scalars and strings, the "is set"
      // flags are simply non-zero and non-empty, so an explicit 0 or "" counts as unset.
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        SessionInfo other = (SessionInfo) arg1;
        talkerId_ = visitor.visitLong(talkerId_ != 0L, talkerId_,
            other.talkerId_ != 0L, other.talkerId_);
        sessionType_ = visitor.visitInt(sessionType_ != 0, sessionType_,
            other.sessionType_ != 0, other.sessionType_);
        atSeqno_ = visitor.visitLong(atSeqno_ != 0L, atSeqno_,
            other.atSeqno_ != 0L, other.atSeqno_);
        topTs_ = visitor.visitLong(topTs_ != 0L, topTs_,
            other.topTs_ != 0L, other.topTs_);
        groupName_ = visitor.visitString(!groupName_.isEmpty(), groupName_,
            !other.groupName_.isEmpty(), other.groupName_);
        groupCover_ = visitor.visitString(!groupCover_.isEmpty(), groupCover_,
            !other.groupCover_.isEmpty(), other.groupCover_);
        isFollow_ = visitor.visitInt(isFollow_ != 0, isFollow_,
            other.isFollow_ != 0, other.isFollow_);
        isDnd_ = visitor.visitInt(isDnd_ != 0, isDnd_,
            other.isDnd_ != 0, other.isDnd_);
        ackSeqno_ = visitor.visitLong(ackSeqno_ != 0L, ackSeqno_,
            other.ackSeqno_ != 0L, other.ackSeqno_);
        ackTs_ = visitor.visitLong(ackTs_ != 0L, ackTs_,
            other.ackTs_ != 0L, other.ackTs_);
        sessionTs_ = visitor.visitLong(sessionTs_ != 0L, sessionTs_,
            other.sessionTs_ != 0L, other.sessionTs_);
        unreadCount_ = visitor.visitInt(unreadCount_ != 0, unreadCount_,
            other.unreadCount_ != 0, other.unreadCount_);
        // last_msg uses the null reference as its presence flag instead of a value test.
        lastMsg_ = visitor.visitMessage(lastMsg_, other.lastMsg_);
        groupType_ = visitor.visitInt(groupType_ != 0, groupType_,
            other.groupType_ != 0, other.groupType_);
        canFold_ = visitor.visitInt(canFold_ != 0, canFold_,
            other.canFold_ != 0, other.canFold_);
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        maxSeqno_ = visitor.visitLong(maxSeqno_ != 0L, maxSeqno_,
            other.maxSeqno_ != 0L, other.maxSeqno_);
        newPushMsg_ = visitor.visitInt(newPushMsg_ != 0, newPushMsg_,
            other.newPushMsg_ != 0, other.newPushMsg_);
        setting_ = visitor.visitInt(setting_ != 0, setting_,
            other.setting_ != 0, other.setting_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag packs the field number and wire type as (number << 3) | type. For example,
            // 8 is field 1 as a varint (1 << 3 | 0), and 42 is field 5 as length-delimited (5 << 3
            // | 2).
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 means the end of the input, so the loop stops here.
              case 0:
                done = true;
                break;
              case 8: {
                // readUInt64 returns the raw 64 bits, so large unsigned values arrive as negative
                // longs.
                talkerId_ = input.readUInt64();
                break;
              }
              case 16: {
                // readUInt32 keeps the low 32 bits, stored as-is in a signed int.
                sessionType_ = input.readUInt32();
                break;
              }
              case 24: {
                atSeqno_ = input.readUInt64();
                break;
              }
              case 32: {
                topTs_ = input.readUInt64();
                break;
              }
              case 42: {
                // Bytes that are not valid UTF-8 fail the parse here instead of being decoded
                // loosely.
                groupName_ = input.readStringRequireUtf8();
                break;
              }
              case 50: {
                groupCover_ = input.readStringRequireUtf8();
                break;
              }
              case 56: {
                isFollow_ = input.readUInt32();
                break;
              }
              case 64: {
                isDnd_ = input.readUInt32();
                break;
              }
              case 72: {
                ackSeqno_ = input.readUInt64();
                break;
              }
              case 80: {
                ackTs_ = input.readUInt64();
                break;
              }
              case 88: {
                sessionTs_ = input.readUInt64();
                break;
              }
              case 96: {
                unreadCount_ = input.readUInt32();
                break;
              }
              case 106: {
                // A repeated occurrence of the message field is merged into the existing value
                Msg.Builder subBuilder = null;
                if (lastMsg_ != null) {
                  subBuilder = (Msg.Builder) lastMsg_.toBuilder();
                }
                // readMessage always returns a newly parsed Msg. The value already held before
                // this field was read is kept in subBuilder so the two can be combined next.
                lastMsg_ = input.readMessage(Msg.parser(), extensionRegistry);
                if (subBuilder != null) {
                  // Fields set in the newly read Msg override those in the earlier one.
                  // buildPartial skips the initialization check.
                  subBuilder.mergeFrom(lastMsg_);
                  lastMsg_ = subBuilder.buildPartial();
                }
                break;
              }
              case 112: {
                groupType_ = input.readUInt32();
                break;
              }
              case 120: {
                canFold_ = input.readUInt32();
                break;
              }
              // Tag 128 is field 16 as a varint (16 << 3 | 0). It is the first tag in this message
              // that takes two bytes on the wire.
              case 128: {
                status_ = input.readUInt32();
                break;
              }
              case 136: {
                maxSeqno_ = input.readUInt64();
                break;
              }
              case 144: {
                newPushMsg_ = input.readUInt32();
                break;
              }
              case 152: {
                setting_ = input.readUInt32();
                break;
              }
              // Unknown field numbers, and known numbers with an unexpected wire type, are skipped
              // rather than stored. skipField returns false on an end-group tag, and that also
              // ends this message.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // A parse error escapes as an unchecked exception. The cause carries this instance with
          // every field read so far attached as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain IOException is first wrapped in InvalidProtocolBufferException so it too can
          // carry the partly parsed instance.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Reached both on request and by fall-through after MERGE_FROM_STREAM. In the parse case,
        // the parsed values live in this instance and the default instance is what gets returned.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SessionInfo> parser = PARSER;
        // Double-checked creation of the shared parser. PARSER is volatile, so a thread that sees
        // it as non-null also sees a fully built parser. At most one parser gets stored, though
        // two threads may both read null before the lock.
        if (parser == null) {
          synchronized (SessionInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SessionInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final SessionInfo DEFAULT_INSTANCE;
  static {
    // The default instance is built with every field at its zero value and then frozen. The parse
    // methods, the builders and clearGroupName/clearGroupCover all start from it.
    DEFAULT_INSTANCE = new SessionInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * The same frozen instance is always returned. Callers must not expect a new object.
   */
  public static SessionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SessionInfo> PARSER;

  /**
   * Goes through GET_PARSER, so the lazily created shared parser is always the one returned.
   */
  public static com.google.protobuf.Parser<SessionInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
