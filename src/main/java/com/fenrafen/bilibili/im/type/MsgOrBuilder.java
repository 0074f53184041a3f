/*
 * Read-only accessors for a chat message's fields, implementable by both the message and its
 * builder. Single fields return their value directly, and string fields also expose their encoded
 * bytes. The two repeated uint64 fields, at_uids and recver_ids, are offered as a list, a count
 * and indexed access. Following proto3 defaults, unset scalar fields read as zero or false and
 * unset strings read as empty.
 */
package com.fenrafen.bilibili.im.type;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf unsigned types come back as Java signed values with the same bits: a uint64 of 2^63
 * reads as Long.MIN_VALUE, and a uint32 above 2^31-1 reads as negative. getAtUids and getRecverIds
 * take an index from 0 up to one less than the matching count.
 */
public interface MsgOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>uint64 sender_uid = 1;</code>
     * @return The senderUid.
     */
    long getSenderUid();

    /**
     * <code>int32 receiver_type = 2;</code>
     * @return The receiverType.
     */
    int getReceiverType();

    /**
     * <code>uint64 receiver_id = 3;</code>
     * @return The receiverId.
     */
    long getReceiverId();

    /**
     * <code>uint64 cli_msg_id = 4;</code>
     * @return The cliMsgId.
     */
    long getCliMsgId();

    /**
     * <code>int32 msg_type = 5;</code>
     * @return The msgType.
     */
    int getMsgType();

    /**
     * <code>string content = 6;</code>
     * @return The content.
     */
    String getContent();

    /**
     * <code>string content = 6;</code>
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString getContentBytes();

    /**
     * <code>uint64 msg_seqno = 7;</code>
     * @return The msgSeqno.
     */
    long getMsgSeqno();

    /**
     * <code>uint64 timestamp = 8;</code>
     * @return The timestamp.
     */
    long getTimestamp();

    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @return A list containing the atUids.
     */
    java.util.List<Long> getAtUidsList();

    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @return The count of atUids.
     */
    int getAtUidsCount();

    /**
     * <code>repeated uint64 at_uids = 9;</code>
     * @param index The index of the element to return.
     * @return The atUids at the given index.
     */
    long getAtUids(int index);

    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @return A list containing the recverIds.
     */
    java.util.List<Long> getRecverIdsList();

    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @return The count of recverIds.
     */
    int getRecverIdsCount();

    /**
     * <code>repeated uint64 recver_ids = 10;</code>
     * @param index The index of the element to return.
     * @return The recverIds at the given index.
     */
    long getRecverIds(int index);

    /**
     * <code>uint64 msg_key = 11;</code>
     * @return The msgKey.
     */
    long getMsgKey();

    /**
     * <code>uint32 msg_status = 12;</code>
     * @return The msgStatus.
     */
    int getMsgStatus();

    /**
     * <code>bool sys_cancel = 13;</code>
     * @return The sysCancel.
     */
    boolean getSysCancel();

    /**
     * <code>string notify_code = 14;</code>
     * @return The notifyCode.
     */
    String getNotifyCode();

    /**
     * <code>string notify_code = 14;</code>
     * @return The bytes for notifyCode.
     */
    com.google.protobuf.ByteString getNotifyCodeBytes();

    /**
     * <code>uint32 msg_source = 15;</code>
     * @return The msgSource.
     */
    int getMsgSource();
}
