package com.fenrafen.bilibili.im.type;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

/**
 * Protobuf type {@code com.fenrafen.bilibili.im.type.Msg}
 */
public final class Msg extends
    GeneratedMessageLite<Msg, Msg.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.im.type.Msg)
    MsgOrBuilder {
  /**
   * Changed only by OR-ing in another message's bits during a merge.
   */
  private int bitField0_;
  private Msg() {
    // Strings and lists start non-null because writeTo, getSerializedSize and the visitor call
    // isEmpty and size on them without a null check.
    content_ = "";
    // The shared empty list is not modifiable. The ensure...IsMutable methods copy it before the
    // first write.
    atUids_ = emptyLongList();
    recverIds_ = emptyLongList();
    notifyCode_ = "";
  }
  public static final int SENDER_UID_FIELD_NUMBER = 1;
  /**
   * A uint64 is held in a signed long. Values above Long.MAX_VALUE read as negative here, and any
   * such value takes 10 bytes on the wire.
   */
  private long senderUid_;
  /**
   * <code>uint64 sender_uid = 1;</code>
   * @return The senderUid.
   */
  @java.lang.Override
  public long getSenderUid() {
    return senderUid_;
  }
  /**
   * <code>uint64 sender_uid = 1;</code>
   * @param value The senderUid to set.
   */
  private void setSenderUid(long value) {

    senderUid_ = value;
  }
  /**
   * <code>uint64 sender_uid = 1;</code>
   */
  private void clearSenderUid() {

    senderUid_ = 0L;
  }

  public static final int RECEIVER_TYPE_FIELD_NUMBER = 2;
  /**
   * Negative int32 values are sign-extended on the wire and take 10 bytes each.
   */
  private int receiverType_;
  /**
   * <code>int32 receiver_type = 2;</code>
   * @return The receiverType.
   */
  @java.lang.Override
  public int getReceiverType() {
    return receiverType_;
  }
  /**
   * <code>int32 receiver_type = 2;</code>
   * @param value The receiverType to set.
   */
  private void setReceiverType(int value) {

    receiverType_ = value;
  }
  /**
   * <code>int32 receiver_type = 2;</code>
   */
  private void clearReceiverType() {

    receiverType_ = 0;
  }

  public static final int RECEIVER_ID_FIELD_NUMBER = 3;
  private long receiverId_;
  /**
   * <code>uint64 receiver_id = 3;</code>
   * @return The receiverId.
   */
  @java.lang.Override
  public long getReceiverId() {
    return receiverId_;
  }
  /**
   * <code>uint64 receiver_id = 3;</code>
   * @param value The receiverId to set.
   */
  private void setReceiverId(long value) {

    receiverId_ = value;
  }
  /**
   * <code>uint64 receiver_id = 3;</code>
   */
  private void clearReceiverId() {

    receiverId_ = 0L;
  }

  public static final int CLI_MSG_ID_FIELD_NUMBER = 4;
  private long cliMsgId_;
  /**
   * <code>uint64 cli_msg_id = 4;</code>
   * @return The cliMsgId.
   */
  @java.lang.Override
  public long getCliMsgId() {
    return cliMsgId_;
  }
  /**
   * <code>uint64 cli_msg_id = 4;</code>
   * @param value The cliMsgId to set.
   */
  private void setCliMsgId(long value) {

    cliMsgId_ = value;
  }
  /**
   * <code>uint64 cli_msg_id = 4;</code>
   */
  private void clearCliMsgId() {

    cliMsgId_ = 0L;
  }

  public static final int MSG_TYPE_FIELD_NUMBER = 5;
  /**
   * Same sign rules as receiver_type: a negative value takes 10 bytes when written.
   */
  private int msgType_;
  /**
   * <code>int32 msg_type = 5;</code>
   * @return The msgType.
   */
  @java.lang.Override
  public int getMsgType() {
    return msgType_;
  }
  /**
   * <code>int32 msg_type = 5;</code>
   * @param value The msgType to set.
   */
  private void setMsgType(int value) {

    msgType_ = value;
  }
  /**
   * <code>int32 msg_type = 5;</code>
   */
  private void clearMsgType() {

    msgType_ = 0;
  }

  public static final int CONTENT_FIELD_NUMBER = 6;
  private String content_;
  /**
   * <code>string content = 6;</code>
   * @return The content.
   */
  @java.lang.Override
  public String getContent() {
    return content_;
  }
  /**
   * <code>string content = 6;</code>
   * @return The bytes for content.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getContentBytes() {
    // Encodes on every call and returns a new ByteString. getContent avoids the encoding when the
    // text itself is enough.
    return com.google.protobuf.ByteString.copyFromUtf8(content_);
  }
  /**
   * <code>string content = 6;</code>
   * @param value The content to set.
   */
  private void setContent(
      String value) {
    // Null throws NullPointerException. Use clearContent to reset the field to "".
    Objects.requireNonNull(value);

    content_ = value;
  }
  /**
   * <code>string content = 6;</code>
   */
  private void clearContent() {

    // The default instance's content is "", so this is the same as setting "".
    content_ = getDefaultInstance().getContent();
  }
  /**
   * <code>string content = 6;</code>
   * @param value The bytes for content to set.
   */
  private void setContentBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 cause a throw before content_ changes.
    checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();

  }

  public static final int MSG_SEQNO_FIELD_NUMBER = 7;
  private long msgSeqno_;
  /**
   * <code>uint64 msg_seqno = 7;</code>
   * @return The msgSeqno.
   */
  @java.lang.Override
  public long getMsgSeqno() {
    return msgSeqno_;
  }
  /**
   * <code>uint64 msg_seqno = 7;</code>
   * @param value The msgSeqno to set.
   */
  private void setMsgSeqno(long value) {

    msgSeqno_ = value;
  }
  /**
   * <code>uint64 msg_seqno = 7;</code>
   */
  private void clearMsgSeqno() {

    msgSeqno_ = 0L;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 8;
  private long timestamp_;
  /**
   * <code>uint64 timestamp = 8;</code>
   * @return The timestamp.
   */
  @java.lang.Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>uint64 timestamp = 8;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {

    timestamp_ = value;
  }
  /**
   * <code>uint64 timestamp = 8;</code>
   */
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static final int AT_UIDS_FIELD_NUMBER = 9;
  private com.google.protobuf.Internal.LongList atUids_;
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @return A list containing the atUids.
   */
  @java.lang.Override
  public java.util.List<Long>
      getAtUidsList() {
    // Returned without a copy. Once the message is frozen, this list rejects changes.
    return atUids_;
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @return The count of atUids.
   */
  @java.lang.Override
  public int getAtUidsCount() {
    return atUids_.size();
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @param index The index of the element to return.
   * @return The atUids at the given index.
   */
  @java.lang.Override
  public long getAtUids(int index) {
    return atUids_.getLong(index);
  }
  /**
   * Lists start as the shared empty list and are frozen once the message is immutable. Copying
   * before the first write keeps either from being changed in place.
   */
  private void ensureAtUidsIsMutable() {
    com.google.protobuf.Internal.LongList tmp = atUids_;
    if (!tmp.isModifiable()) {
      atUids_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @param index The index to set the value at.
   * @param value The atUids to set.
   */
  private void setAtUids(
      int index, long value) {
    // index must be below getAtUidsCount(); setting a value never grows the list.
    ensureAtUidsIsMutable();
    atUids_.setLong(index, value);
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @param value The atUids to add.
   */
  private void addAtUids(long value) {
    ensureAtUidsIsMutable();
    atUids_.addLong(value);
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   * @param values The atUids to add.
   */
  private void addAllAtUids(
      Iterable<? extends Long> values) {
    // The new values go after the existing ones, in iteration order.
    ensureAtUidsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, atUids_);
  }
  /**
   * <code>repeated uint64 at_uids = 9;</code>
   */
  private void clearAtUids() {
    // Replaces the list instead of emptying it, so a list handed out earlier by getAtUidsList
    // keeps its values.
    atUids_ = emptyLongList();
  }

  public static final int RECVER_IDS_FIELD_NUMBER = 10;
  private com.google.protobuf.Internal.LongList recverIds_;
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @return A list containing the recverIds.
   */
  @java.lang.Override
  public java.util.List<Long>
      getRecverIdsList() {
    return recverIds_;
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @return The count of recverIds.
   */
  @java.lang.Override
  public int getRecverIdsCount() {
    return recverIds_.size();
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @param index The index of the element to return.
   * @return The recverIds at the given index.
   */
  @java.lang.Override
  public long getRecverIds(int index) {
    return recverIds_.getLong(index);
  }
  /**
   * Same copy-before-write rule as at_uids, applied to recver_ids.
   */
  private void ensureRecverIdsIsMutable() {
    com.google.protobuf.Internal.LongList tmp = recverIds_;
    if (!tmp.isModifiable()) {
      recverIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @param index The index to set the value at.
   * @param value The recverIds to set.
   */
  private void setRecverIds(
      int index, long value) {
    // index must be below getRecverIdsCount(); setting a value never grows the list.
    ensureRecverIdsIsMutable();
    recverIds_.setLong(index, value);
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @param value The recverIds to add.
   */
  private void addRecverIds(long value) {
    ensureRecverIdsIsMutable();
    recverIds_.addLong(value);
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   * @param values The recverIds to add.
   */
  private void addAllRecverIds(
      Iterable<? extends Long> values) {
    ensureRecverIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, recverIds_);
  }
  /**
   * <code>repeated uint64 recver_ids = 10;</code>
   */
  private void clearRecverIds() {
    // Replaces the list instead of emptying it, so a list handed out earlier keeps its values.
    recverIds_ = emptyLongList();
  }

  public static final int MSG_KEY_FIELD_NUMBER = 11;
  private long msgKey_;
  /**
   * <code>uint64 msg_key = 11;</code>
   * @return The msgKey.
   */
  @java.lang.Override
  public long getMsgKey() {
    return msgKey_;
  }
  /**
   * <code>uint64 msg_key = 11;</code>
   * @param value The msgKey to set.
   */
  private void setMsgKey(long value) {

    msgKey_ = value;
  }
  /**
   * <code>uint64 msg_key = 11;</code>
   */
  private void clearMsgKey() {

    msgKey_ = 0L;
  }

  public static final int MSG_STATUS_FIELD_NUMBER = 12;
  /**
   * A uint32 is held in a signed int. Values above Integer.MAX_VALUE read as negative here and
   * take 5 bytes when written.
   */
  private int msgStatus_;
  /**
   * <code>uint32 msg_status = 12;</code>
   * @return The msgStatus.
   */
  @java.lang.Override
  public int getMsgStatus() {
    return msgStatus_;
  }
  /**
   * <code>uint32 msg_status = 12;</code>
   * @param value The msgStatus to set.
   */
  private void setMsgStatus(int value) {

    msgStatus_ = value;
  }
  /**
   * <code>uint32 msg_status = 12;</code>
   */
  private void clearMsgStatus() {

    msgStatus_ = 0;
  }

  public static final int SYS_CANCEL_FIELD_NUMBER = 13;
  private boolean sysCancel_;
  /**
   * <code>bool sys_cancel = 13;</code>
   * @return The sysCancel.
   */
  @java.lang.Override
  public boolean getSysCancel() {
    return sysCancel_;
  }
  /**
   * <code>bool sys_cancel = 13;</code>
   * @param value The sysCancel to set.
   */
  private void setSysCancel(boolean value) {

    sysCancel_ = value;
  }
  /**
   * <code>bool sys_cancel = 13;</code>
   */
  private void clearSysCancel() {

    sysCancel_ = false;
  }

  public static final int NOTIFY_CODE_FIELD_NUMBER = 14;
  private String notifyCode_;
  /**
   * <code>string notify_code = 14;</code>
   * @return The notifyCode.
   */
  @java.lang.Override
  public String getNotifyCode() {
    return notifyCode_;
  }
  /**
   * <code>string notify_code = 14;</code>
   * @return The bytes for notifyCode.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNotifyCodeBytes() {
    // Encodes on every call and returns a new ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(notifyCode_);
  }
  /**
   * <code>string notify_code = 14;</code>
   * @param value The notifyCode to set.
   */
  private void setNotifyCode(
      String value) {
    // Null throws NullPointerException. Use clearNotifyCode to reset the field to "".
    Objects.requireNonNull(value);

    notifyCode_ = value;
  }
  /**
   * <code>string notify_code = 14;</code>
   */
  private void clearNotifyCode() {

    // The default instance's notify code is "", so this is the same as setting "".
    notifyCode_ = getDefaultInstance().getNotifyCode();
  }
  /**
   * <code>string notify_code = 14;</code>
   * @param value The bytes for notifyCode to set.
   */
  private void setNotifyCodeBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 cause a throw before notifyCode_ changes.
    checkByteStringIsUtf8(value);
    notifyCode_ = value.toStringUtf8();

  }

  public static final int MSG_SOURCE_FIELD_NUMBER = 15;
  private int msgSource_;
  /**
   * <code>uint32 msg_source = 15;</code>
   * @return The msgSource.
   */
  @java.lang.Override
  public int getMsgSource() {
    return msgSource_;
  }
  /**
   * <code>uint32 msg_source = 15;</code>
   * @param value The msgSource to set.
   */
  private void setMsgSource(int value) {

    msgSource_ = value;
  }
  /**
   * <code>uint32 msg_source = 15;</code>
   */
  private void clearMsgSource() {

    msgSource_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // The result is discarded. The call fills the size cache before any bytes are written.
    getSerializedSize();
    // Fields equal to their default (0, false, empty) are not written. A parse then yields the
    // same values, and an all-default message serializes to zero bytes.
    if (senderUid_ != 0L) {
      output.writeUInt64(1, senderUid_);
    }
    if (receiverType_ != 0) {
      output.writeInt32(2, receiverType_);
    }
    if (receiverId_ != 0L) {
      output.writeUInt64(3, receiverId_);
    }
    if (cliMsgId_ != 0L) {
      output.writeUInt64(4, cliMsgId_);
    }
    if (msgType_ != 0) {
      output.writeInt32(5, msgType_);
    }
    if (!content_.isEmpty()) {
      output.writeString(6, getContent());
    }
    if (msgSeqno_ != 0L) {
      output.writeUInt64(7, msgSeqno_);
    }
    if (timestamp_ != 0L) {
      output.writeUInt64(8, timestamp_);
    }
    // Repeated fields are written unpacked, one tag per element.
    for (int i = 0; i < atUids_.size(); i++) {
      output.writeUInt64(9, atUids_.getLong(i));
    }
    for (int i = 0; i < recverIds_.size(); i++) {
      output.writeUInt64(10, recverIds_.getLong(i));
    }
    if (msgKey_ != 0L) {
      output.writeUInt64(11, msgKey_);
    }
    if (msgStatus_ != 0) {
      output.writeUInt32(12, msgStatus_);
    }
    if (sysCancel_) {
      output.writeBool(13, sysCancel_);
    }
    if (!notifyCode_.isEmpty()) {
      output.writeString(14, getNotifyCode());
    }
    if (msgSource_ != 0) {
      output.writeUInt32(15, msgSource_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed. Nothing in this class resets the cache, so it relies on a
    // message not changing once built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: senderUid 300 takes 1 tag byte plus 2 varint bytes, 3 in all.
    if (senderUid_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(1, senderUid_);
    }
    if (receiverType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, receiverType_);
    }
    if (receiverId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(3, receiverId_);
    }
    if (cliMsgId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, cliMsgId_);
    }
    if (msgType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, msgType_);
    }
    if (!content_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getContent());
    }
    if (msgSeqno_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(7, msgSeqno_);
    }
    if (timestamp_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(8, timestamp_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < atUids_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeUInt64SizeNoTag(atUids_.getLong(i));
      }
      size += dataSize;
      // Tags 72 and 80 are below 128, so each element costs exactly one tag byte. Example: at_uids
      // [1, 300] gives 1 + 2 data bytes plus 2 tag bytes = 5.
      size += 1 * getAtUidsList().size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < recverIds_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeUInt64SizeNoTag(recverIds_.getLong(i));
      }
      size += dataSize;
      // Same one-byte tag per element as at_uids, since tag 80 also fits in a single varint byte.
      size += 1 * getRecverIdsList().size();
    }
    if (msgKey_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(11, msgKey_);
    }
    if (msgStatus_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(12, msgStatus_);
    }
    if (sysCancel_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(13, sysCancel_);
    }
    if (!notifyCode_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(14, getNotifyCode());
    }
    if (msgSource_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(15, msgSource_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Msg parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Msg parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Msg parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Msg parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Msg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Msg parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Msg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, then exactly that many bytes as the message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Msg parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Msg parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Msg parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Msg prototype) {
    // Starts from the default and merges prototype into it. Its non-default scalars and strings
    // are taken, and its lists are appended to the empty ones.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.im.type.Msg}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Msg, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.im.type.Msg)
      MsgOrBuilder {
    // Construct using com.fenrafen.bilibili.im.type.Msg.newBuilder()
    private Builder() {
      // A new builder starts from the default values.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint64 sender_uid = 1;</code>
     * @return The senderUid.
     */
    @java.lang.Override
    public long getSenderUid() {
      return instance.getSenderUid();
    }
    /**
     * <code>uint64 sender_uid = 1;</code>
     * @param value The senderUid to set.
     * @return This builder for chaining.
     */
    public Builder setSenderUid(long value) {
      // copyOnWrite runs before every change, so a message already returned by build() is never
      // modified.
      copyOnWrite();
      instance.setSenderUid(value);
      return this;
    }
    /**
     * <code>uint64 sender_uid = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSenderUid() {
      copyOnWrite();
      instance.clearSenderUid();
      return this;
    }

    /**
     * <code>int32 receiver_type = 2;</code>
     * @return The receiverType.
     */
    @java.lang.Override
    public int getReceiverType() {
      return instance.getReceiverType();
    }
    /**
     * <code>int32 receiver_type = 2;</code>
     * @param value The receiverType to set.
     * @return This builder for chaining.
     */
    public Builder setReceiverType(int value) {
      copyOnWrite();
      instance.setReceiverType(value);
      return this;
    }
    /**
     * <code>int32 receiver_type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearReceiverType() {
      copyOnWrite();
      instance.clearReceiverType();
      return this;
    }

    /**
     * <code>uint64 receiver_id = 3;</code>
     * @return The receiverId.
     */
    @java.lang.Override
    public long getReceiverId() {
      return instance.getReceiverId();
    }
    /**
     * <code>uint64 receiver_id = 3;</code>
     * @param value The receiverId to set.
     * @return This builder for chaining.
     */
    public Builder setReceiverId(long value) {
      copyOnWrite();
      instance.setReceiverId(value);
      return this;
    }
    /**
     * <code>uint64 receiver_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearReceiverId() {
      copyOnWrite();
      instance.clearReceiverId();
      return this;
    }

    /**
     * <code>uint64 cli_msg_id = 4;</code>
     * @return The cliMsgId.
     */
    @java.lang.Override
    public long getCliMsgId() {
      return instance.getCliMsgId();
    }
    /**
     * <code>uint64 cli_msg_id = 4;</code>
     * @param value The cliMsgId to set.
     * @return This builder for chaining.
     */
    public Builder setCliMsgId(long value) {
      copyOnWrite();
      instance.setCliMsgId(value);
      return this;
    }
    /**
     * <code>uint64 cli_msg_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCliMsgId() {
      copyOnWrite();
      instance.clearCliMsgId();
      return this;
    }

    /**
     * <code>int32 msg_type = 5;</code>
     * @return The msgType.
     */
    @java.lang.Override
    public int getMsgType() {
      return instance.getMsgType();
    }
    /**
     * <code>int32 msg_type = 5;</code>
     * @param value The msgType to set.
     * @return This builder for chaining.
     */
    public Builder setMsgType(int value) {
      copyOnWrite();
      instance.setMsgType(value);
      return this;
    }
    /**
     * <code>int32 msg_type = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgType() {
      copyOnWrite();
      instance.clearMsgType();
      return this;
    }

    /**
     * <code>string content = 6;</code>
     * @return The content.
     */
    @java.lang.Override
    public String getContent() {
      return instance.getContent();
    }
    /**
     * <code>string content = 6;</code>
     * @return The bytes for content.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return instance.getContentBytes();
    }
    /**
     * <code>string content = 6;</code>
     * @param value The content to set.
     * @return This builder for chaining.
     */
    public Builder setContent(
        String value) {
      copyOnWrite();
      instance.setContent(value);
      return this;
    }
    /**
     * <code>string content = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearContent() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
    /**
     * <code>string content = 6;</code>
     * @param value The bytes for content to set.
     * @return This builder for chaining.
     */
    public Builder setContentBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContentBytes(value);
      return this;
    }

    /**
     * <code>uint64 msg_seqno = 7;</code>
     * @return The msgSeqno.
     */
    @java.lang.Override
    public long getMsgSeqno() {
      return instance.getMsgSeqno();
    }
    /**
     * <code>uint64 msg_seqno = 7;</code>
     * @param value The msgSeqno to set.
     * @return This builder for chaining.
     */
    public Builder setMsgSeqno(long value) {
      copyOnWrite();
      instance.setMsgSeqno(value);
      return this;
    }
    /**
     * <code>uint64 msg_seqno = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgSeqno() {
      copyOnWrite();
      instance.clearMsgSeqno();
      return this;
    }

    /**
     * <code>uint64 timestamp = 8;</code>
     * @return The timestamp.
     */
    @java.lang.Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>uint64 timestamp = 8;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>uint64 timestamp = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @return A list containing the atUids.
     */
    @java.lang.Override
    public java.util.List<Long>
        getAtUidsList() {
      // Wrapped because the list inside the builder may still be modifiable. The result is a
      // read-only view, not a copy.
      return java.util.Collections.unmodifiableList(
          instance.getAtUidsList());
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @return The count of atUids.
     */
    @java.lang.Override
    public int getAtUidsCount() {
      return instance.getAtUidsCount();
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @param index The index of the element to return.
     * @return The atUids at the given index.
     */
    @java.lang.Override
    public long getAtUids(int index) {
      return instance.getAtUids(index);
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @param index The index to set the value at.
     * @param value The atUids to set.
     * @return This builder for chaining.
     */
    public Builder setAtUids(
        int index, long value) {
      copyOnWrite();
      instance.setAtUids(index, value);
      return this;
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @param value The atUids to add.
     * @return This builder for chaining.
     */
    public Builder addAtUids(long value) {
      copyOnWrite();
      instance.addAtUids(value);
      return this;
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @param values The atUids to add.
     * @return This builder for chaining.
     */
    public Builder addAllAtUids(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllAtUids(values);
      return this;
    }
    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearAtUids() {
      copyOnWrite();
      instance.clearAtUids();
      return this;
    }

    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @return A list containing the recverIds.
     */
    @java.lang.Override
    public java.util.List<Long>
        getRecverIdsList() {
      // Wrapped for the same reason as at_uids; the result is a view, not a copy.
      return java.util.Collections.unmodifiableList(
          instance.getRecverIdsList());
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @return The count of recverIds.
     */
    @java.lang.Override
    public int getRecverIdsCount() {
      return instance.getRecverIdsCount();
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @param index The index of the element to return.
     * @return The recverIds at the given index.
     */
    @java.lang.Override
    public long getRecverIds(int index) {
      return instance.getRecverIds(index);
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @param index The index to set the value at.
     * @param value The recverIds to set.
     * @return This builder for chaining.
     */
    public Builder setRecverIds(
        int index, long value) {
      copyOnWrite();
      instance.setRecverIds(index, value);
      return this;
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @param value The recverIds to add.
     * @return This builder for chaining.
     */
    public Builder addRecverIds(long value) {
      copyOnWrite();
      instance.addRecverIds(value);
      return this;
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @param values The recverIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllRecverIds(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllRecverIds(values);
      return this;
    }
    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearRecverIds() {
      copyOnWrite();
      instance.clearRecverIds();
      return this;
    }

    /**
     * <code>uint64 msg_key = 11;</code>
     * @return The msgKey.
     */
    @java.lang.Override
    public long getMsgKey() {
      return instance.getMsgKey();
    }
    /**
     * <code>uint64 msg_key = 11;</code>
     * @param value The msgKey to set.
     * @return This builder for chaining.
     */
    public Builder setMsgKey(long value) {
      copyOnWrite();
      instance.setMsgKey(value);
      return this;
    }
    /**
     * <code>uint64 msg_key = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgKey() {
      copyOnWrite();
      instance.clearMsgKey();
      return this;
    }

    /**
     * <code>uint32 msg_status = 12;</code>
     * @return The msgStatus.
     */
    @java.lang.Override
    public int getMsgStatus() {
      return instance.getMsgStatus();
    }
    /**
     * <code>uint32 msg_status = 12;</code>
     * @param value The msgStatus to set.
     * @return This builder for chaining.
     */
    public Builder setMsgStatus(int value) {
      copyOnWrite();
      instance.setMsgStatus(value);
      return this;
    }
    /**
     * <code>uint32 msg_status = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgStatus() {
      copyOnWrite();
      instance.clearMsgStatus();
      return this;
    }

    /**
     * <code>bool sys_cancel = 13;</code>
     * @return The sysCancel.
     */
    @java.lang.Override
    public boolean getSysCancel() {
      return instance.getSysCancel();
    }
    /**
     * <code>bool sys_cancel = 13;</code>
     * @param value The sysCancel to set.
     * @return This builder for chaining.
     */
    public Builder setSysCancel(boolean value) {
      copyOnWrite();
      instance.setSysCancel(value);
      return this;
    }
    /**
     * <code>bool sys_cancel = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearSysCancel() {
      copyOnWrite();
      instance.clearSysCancel();
      return this;
    }

    /**
     * <code>string notify_code = 14;</code>
     * @return The notifyCode.
     */
    @java.lang.Override
    public String getNotifyCode() {
      return instance.getNotifyCode();
    }
    /**
     * <code>string notify_code = 14;</code>
     * @return The bytes for notifyCode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNotifyCodeBytes() {
      return instance.getNotifyCodeBytes();
    }
    /**
     * <code>string notify_code = 14;</code>
     * @param value The notifyCode to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyCode(
        String value) {
      copyOnWrite();
      instance.setNotifyCode(value);
      return this;
    }
    /**
     * <code>string notify_code = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotifyCode() {
      copyOnWrite();
      instance.clearNotifyCode();
      return this;
    }
    /**
     * <code>string notify_code = 14;</code>
     * @param value The bytes for notifyCode to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyCodeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNotifyCodeBytes(value);
      return this;
    }

    /**
     * <code>uint32 msg_source = 15;</code>
     * @return The msgSource.
     */
    @java.lang.Override
    public int getMsgSource() {
      return instance.getMsgSource();
    }
    /**
     * <code>uint32 msg_source = 15;</code>
     * @param value The msgSource to set.
     * @return This builder for chaining.
     */
    public Builder setMsgSource(int value) {
      copyOnWrite();
      instance.setMsgSource(value);
      return this;
    }
    /**
     * <code>uint32 msg_source = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgSource() {
      copyOnWrite();
      instance.clearMsgSource();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.im.type.Msg)
  }
  /**
   * Single entry point through which the protobuf runtime creates, freezes, merges, parses and
   * describes this type. The meaning of arg0 and arg1 depends on the case.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance with "" strings and empty lists, used as a working copy.
        return new Msg();
      }
      case IS_INITIALIZED: {
        // No field here is required, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes both lists, so any later write must go through a mutable copy. Scalar and string
        // fields need no freezing.
        atUids_.makeImmutable();
        recverIds_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Msg other = (Msg) arg1;
        // A merge takes the other message's value only where that value is non-default. A zero
        // there never overwrites a value set here.
        senderUid_ = visitor.visitLong(
            senderUid_ != 0L,
            senderUid_,
            other.senderUid_ != 0L,
            other.senderUid_);
        receiverType_ = visitor.visitInt(
            receiverType_ != 0,
            receiverType_,
            other.receiverType_ != 0,
            other.receiverType_);
        receiverId_ = visitor.visitLong(
            receiverId_ != 0L,
            receiverId_,
            other.receiverId_ != 0L,
            other.receiverId_);
        cliMsgId_ = visitor.visitLong(
            cliMsgId_ != 0L,
            cliMsgId_,
            other.cliMsgId_ != 0L,
            other.cliMsgId_);
        msgType_ = visitor.visitInt(
            msgType_ != 0,
            msgType_,
            other.msgType_ != 0,
            other.msgType_);
        content_ = visitor.visitString(
            !content_.isEmpty(),
            content_,
            !other.content_.isEmpty(),
            other.content_);
        msgSeqno_ = visitor.visitLong(
            msgSeqno_ != 0L,
            msgSeqno_,
            other.msgSeqno_ != 0L,
            other.msgSeqno_);
        timestamp_ = visitor.visitLong(
            timestamp_ != 0L,
            timestamp_,
            other.timestamp_ != 0L,
            other.timestamp_);
        // A merge appends the other list's values after these ones rather than replacing them.
        atUids_ = visitor.visitLongList(
            atUids_, other.atUids_);
        recverIds_ = visitor.visitLongList(
            recverIds_, other.recverIds_);
        msgKey_ = visitor.visitLong(
            msgKey_ != 0L,
            msgKey_,
            other.msgKey_ != 0L,
            other.msgKey_);
        msgStatus_ = visitor.visitInt(
            msgStatus_ != 0,
            msgStatus_,
            other.msgStatus_ != 0,
            other.msgStatus_);
        // For a bool the presence flag is the value itself, so merging a false never clears a
        // true.
        sysCancel_ = visitor.visitBoolean(
            sysCancel_,
            sysCancel_,
            other.sysCancel_,
            other.sysCancel_);
        notifyCode_ = visitor.visitString(
            !notifyCode_.isEmpty(),
            notifyCode_,
            !other.notifyCode_.isEmpty(),
            other.notifyCode_);
        msgSource_ = visitor.visitInt(
            msgSource_ != 0,
            msgSource_,
            other.msgSource_ != 0,
            other.msgSource_);
        // Only a merge ORs in the presence bits; other visitors leave bitField0_ as it is.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Reads tag by tag until the end of input, merging into this instance rather than replacing
      // it: lists grow and scalars are overwritten.
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Each tag is field number << 3 | wire type, e.g. 8 = 1 << 3 | 0 (varint) and 50 = 6
            // << 3 | 2 (length-delimited). A scalar field seen twice keeps the last value read.
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              case 8: {

                senderUid_ = input.readUInt64();
                break;
              }
              case 16: {
                receiverType_ = input.readInt32();
                break;
              }
              case 24: {
                receiverId_ = input.readUInt64();
                break;
              }
              case 32: {
                cliMsgId_ = input.readUInt64();
                break;
              }
              case 40: {
                msgType_ = input.readInt32();
                break;
              }
              case 50: {
                // Invalid UTF-8 fails the parse here rather than producing a mangled string.
                String s = input.readStringRequireUtf8();

                content_ = s;
                break;
              }
              case 56: {

                msgSeqno_ = input.readUInt64();
                break;
              }
              case 64: {

                timestamp_ = input.readUInt64();
                break;
              }
              // Unpacked form, tag 72 = 9 << 3 | 0. Both forms are accepted and append to the same
              // list in the order they arrive.
              case 72: {
                if (!atUids_.isModifiable()) {
                  atUids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(atUids_);
                }
                atUids_.addLong(input.readUInt64());
                break;
              }
              case 74: {
                // Packed form, tag 74 = 9 << 3 | 2: a length prefix, then varints back to back.
                // The pushed limit stops the loop at that length, and popLimit must run afterwards
                // to restore the outer limit.
                int limit = input.pushLimit(input.readRawVarint32());
                // A copy is made only when the run is non-empty. A zero-length packed entry
                // therefore leaves a frozen list untouched.
                if (!atUids_.isModifiable() &&
                    input.getBytesUntilLimit() > 0) {
                  atUids_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(atUids_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  atUids_.addLong(input.readUInt64());
                }
                input.popLimit(limit);
                break;
              }
              // Unpacked form, tag 80 = 10 << 3 | 0. Like at_uids, both encodings add to one list
              // in arrival order.
              case 80: {
                if (!recverIds_.isModifiable()) {
                  recverIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recverIds_);
                }
                recverIds_.addLong(input.readUInt64());
                break;
              }
              // Packed form, tag 82 = 10 << 3 | 2. Same limit handling as at_uids: the limit must
              // be popped again, and an empty run does not copy the list.
              case 82: {
                int limit = input.pushLimit(input.readRawVarint32());
                if (!recverIds_.isModifiable() &&
                    input.getBytesUntilLimit() > 0) {
                  recverIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(recverIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  recverIds_.addLong(input.readUInt64());
                }
                input.popLimit(limit);
                break;
              }
              case 88: {

                msgKey_ = input.readUInt64();
                break;
              }
              case 96: {

                msgStatus_ = input.readUInt32();
                break;
              }
              case 104: {

                sysCancel_ = input.readBool();
                break;
              }
              case 114: {
                String s = input.readStringRequireUtf8();

                notifyCode_ = s;
                break;
              }
              case 120: {

                msgSource_ = input.readUInt32();
                break;
              }
              // Unknown tags are skipped and their bytes dropped, so writeTo never writes them
              // back out. skipField returns false on an end-group tag, which also ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly filled instance is attached to the exception, so whatever was read before
          // the error can still be reached. The checked exception is wrapped because this method
          // declares no throws clause.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become the protobuf parse exception with the same message, so both
          // failure paths surface as one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Stream merging has no return of its own. Once its read loop ends, control falls through
      // into this case, which is why the method suppresses fallthrough warnings.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation. PARSER is volatile, so a thread that sees it non-null sees a
        // finished parser, and the lock lets only one parser be built.
        if (PARSER == null) {        synchronized (Msg.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Msg>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        // Any other method request is not supported by this type.
        throw new UnsupportedOperationException();
    }
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.im.type.Msg)
  private static final Msg DEFAULT_INSTANCE;
  static {
    Msg defaultInstance = new Msg();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezing the shared default lets builders and parses start from it without ever writing into
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Msg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Msg> PARSER;

  public static com.google.protobuf.Parser<Msg> parser() {
    // Goes through GET_PARSER, so the parser is created on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
