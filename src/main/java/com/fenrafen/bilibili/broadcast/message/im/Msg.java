/*
 * Holds one instant-message record of seventeen scalar fields and converts it to and from the
 * protobuf wire format with the lite runtime. Callers mutate only through Builder: each Builder
 * mutator calls copyOnWrite and then forwards to the matching private setter or clear method on
 * the wrapped Msg. writeTo and getSerializedSize walk the fields in ascending field-number order
 * and skip any field still at its default (0, false or an empty string), and the computed size is
 * cached in memoizedSerializedSize. The static parseFrom methods hand bytes to
 * GeneratedMessageLite, which calls back into dynamicMethod with MERGE_FROM_STREAM to fill a fresh
 * instance; dynamicMethod also supplies new instances, builders, field merging and the shared
 * parser.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Every field is a proto3 scalar without presence tracking, so a zero, false or empty value is
 * never written and cannot be told apart from an absent field after parsing.
 */
public final class Msg extends GeneratedMessageLite<Msg, Msg.Builder> implements MsgOrBuilder {
    /**
     * Each wire tag is (field number << 3) | wire type, so these numbers fix the case labels in
     * dynamicMethod: SENDER_UID 1 as a varint gives tag 8, CONTENT 6 as length-delimited gives 50,
     * NOTIFY_CODE 16 gives 130.
     */
    public static final int AT_UIDS_FIELD_NUMBER = 9;
    public static final int CLI_MSG_ID_FIELD_NUMBER = 4;
    public static final int CONTENT_FIELD_NUMBER = 6;
    public static final int IS_MULTI_CHAT_FIELD_NUMBER = 14;
    public static final int MSG_KEY_FIELD_NUMBER = 11;
    public static final int MSG_SEQNO_FIELD_NUMBER = 7;
    public static final int MSG_SOURCE_FIELD_NUMBER = 17;
    public static final int MSG_STATUS_FIELD_NUMBER = 12;
    public static final int MSG_TYPE_FIELD_NUMBER = 5;
    public static final int NOTIFY_CODE_FIELD_NUMBER = 16;
    /**
     * Created lazily in dynamicMethod under GET_PARSER with double-checked locking; volatile is
     * what lets the unsynchronized first null check see a fully built parser.
     */
    private static volatile Parser<Msg> PARSER = null;
    public static final int RECEIVER_ID_FIELD_NUMBER = 3;
    public static final int RECEIVER_TYPE_FIELD_NUMBER = 2;
    public static final int RECVER_IDS_FIELD_NUMBER = 10;
    public static final int SENDER_UID_FIELD_NUMBER = 1;
    public static final int SYS_CANCEL_FIELD_NUMBER = 13;
    public static final int TIMESTAMP_FIELD_NUMBER = 8;
    public static final int WITHDRAW_SEQNO_FIELD_NUMBER = 15;
    /**
     * Shared prototype that parseFrom, newBuilder, clearContent and clearNotifyCode start from;
     * the static block at the end makes it immutable once it exists.
     */
    private static final Msg DEFAULT_INSTANCE = new Msg();
    /**
     * The long fields hold uint64 wire values in a signed Java long, so a wire value of 2^63 reads
     * back as Long.MIN_VALUE and writes out unchanged.
     */
    private long atUids_;
    private long cliMsgId_;
    /**
     * Never null: the constructor sets it to an empty string and both setters reject null, which
     * writeTo and getSerializedSize rely on when they call isEmpty.
     */
    private String content_;
    private int isMultiChat_;
    private long msgKey_;
    private long msgSeqno_;
    private int msgSource_;
    private int msgStatus_;
    private int msgType_;
    private String notifyCode_;
    private long receiverId_;
    private int receiverType_;
    private long recverIds_;
    private long senderUid_;
    private boolean sysCancel_;
    private long timestamp_;
    private long withdrawSeqno_;

    /**
     * Private so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE in dynamicMethod,
     * or the builder's copies; the numeric fields already default to zero.
     */
    private Msg() {
        this.content_ = "";
        this.notifyCode_ = "";
    }

    /**
     * Wraps a Msg in this.instance; each mutator calls copyOnWrite first so that a Msg already
     * returned by build() is copied before being changed instead of being altered under its
     * holder.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Msg, Builder> implements MsgOrBuilder {
        /**
         * Starts from the immutable default instance; the first mutator copies it through
         * copyOnWrite.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Each clear method resets one field to its default, after which writeTo omits that field
         * entirely.
         */
        public Builder clearMsgSource() {
            copyOnWrite();
            ((Msg) this.instance).clearMsgSource();
            return this;
        }

        public Builder clearNotifyCode() {
            copyOnWrite();
            ((Msg) this.instance).clearNotifyCode();
            return this;
        }

        public Builder clearWithdrawSeqno() {
            copyOnWrite();
            ((Msg) this.instance).clearWithdrawSeqno();
            return this;
        }

        public Builder clearIsMultiChat() {
            copyOnWrite();
            ((Msg) this.instance).clearIsMultiChat();
            return this;
        }

        public Builder clearSysCancel() {
            copyOnWrite();
            ((Msg) this.instance).clearSysCancel();
            return this;
        }

        public Builder clearMsgStatus() {
            copyOnWrite();
            ((Msg) this.instance).clearMsgStatus();
            return this;
        }

        public Builder clearMsgKey() {
            copyOnWrite();
            ((Msg) this.instance).clearMsgKey();
            return this;
        }

        public Builder clearRecverIds() {
            copyOnWrite();
            ((Msg) this.instance).clearRecverIds();
            return this;
        }

        public Builder clearAtUids() {
            copyOnWrite();
            ((Msg) this.instance).clearAtUids();
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((Msg) this.instance).clearTimestamp();
            return this;
        }

        public Builder clearMsgSeqno() {
            copyOnWrite();
            ((Msg) this.instance).clearMsgSeqno();
            return this;
        }

        public Builder clearContent() {
            copyOnWrite();
            ((Msg) this.instance).clearContent();
            return this;
        }

        public Builder clearMsgType() {
            copyOnWrite();
            ((Msg) this.instance).clearMsgType();
            return this;
        }

        public Builder clearCliMsgId() {
            copyOnWrite();
            ((Msg) this.instance).clearCliMsgId();
            return this;
        }

        public Builder clearReceiverId() {
            copyOnWrite();
            ((Msg) this.instance).clearReceiverId();
            return this;
        }

        public Builder clearReceiverType() {
            copyOnWrite();
            ((Msg) this.instance).clearReceiverType();
            return this;
        }

        public Builder clearSenderUid() {
            copyOnWrite();
            ((Msg) this.instance).clearSenderUid();
            return this;
        }

        /**
         * Getters read the wrapped instance directly and do not call copyOnWrite, since nothing is
         * modified.
         */
        public long getSenderUid() {
            return ((Msg) this.instance).getSenderUid();
        }

        public Builder setSenderUid(long j) {
            copyOnWrite();
            ((Msg) this.instance).setSenderUid(j);
            return this;
        }

        public int getReceiverType() {
            return ((Msg) this.instance).getReceiverType();
        }

        public Builder setReceiverType(int i) {
            copyOnWrite();
            ((Msg) this.instance).setReceiverType(i);
            return this;
        }

        public long getReceiverId() {
            return ((Msg) this.instance).getReceiverId();
        }

        public Builder setReceiverId(long j) {
            copyOnWrite();
            ((Msg) this.instance).setReceiverId(j);
            return this;
        }

        public long getCliMsgId() {
            return ((Msg) this.instance).getCliMsgId();
        }

        public Builder setCliMsgId(long j) {
            copyOnWrite();
            ((Msg) this.instance).setCliMsgId(j);
            return this;
        }

        public int getMsgType() {
            return ((Msg) this.instance).getMsgType();
        }

        public Builder setMsgType(int i) {
            copyOnWrite();
            ((Msg) this.instance).setMsgType(i);
            return this;
        }

        public String getContent() {
            return ((Msg) this.instance).getContent();
        }

        public ByteString getContentBytes() {
            return ((Msg) this.instance).getContentBytes();
        }

        /**
         * A null argument reaches Msg.setContent and throws NullPointerException there, after
         * copyOnWrite has already run.
         */
        public Builder setContent(String str) {
            copyOnWrite();
            ((Msg) this.instance).setContent(str);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected by checkByteStringIsUtf8 in
         * Msg.setContentBytes, leaving the field unchanged.
         */
        public Builder setContentBytes(ByteString byteString) {
            copyOnWrite();
            ((Msg) this.instance).setContentBytes(byteString);
            return this;
        }

        public long getMsgSeqno() {
            return ((Msg) this.instance).getMsgSeqno();
        }

        public Builder setMsgSeqno(long j) {
            copyOnWrite();
            ((Msg) this.instance).setMsgSeqno(j);
            return this;
        }

        public long getTimestamp() {
            return ((Msg) this.instance).getTimestamp();
        }

        public Builder setTimestamp(long j) {
            copyOnWrite();
            ((Msg) this.instance).setTimestamp(j);
            return this;
        }

        public long getAtUids() {
            return ((Msg) this.instance).getAtUids();
        }

        public Builder setAtUids(long j) {
            copyOnWrite();
            ((Msg) this.instance).setAtUids(j);
            return this;
        }

        public long getRecverIds() {
            return ((Msg) this.instance).getRecverIds();
        }

        public Builder setRecverIds(long j) {
            copyOnWrite();
            ((Msg) this.instance).setRecverIds(j);
            return this;
        }

        public long getMsgKey() {
            return ((Msg) this.instance).getMsgKey();
        }

        public Builder setMsgKey(long j) {
            copyOnWrite();
            ((Msg) this.instance).setMsgKey(j);
            return this;
        }

        public int getMsgStatus() {
            return ((Msg) this.instance).getMsgStatus();
        }

        public Builder setMsgStatus(int i) {
            copyOnWrite();
            ((Msg) this.instance).setMsgStatus(i);
            return this;
        }

        public boolean getSysCancel() {
            return ((Msg) this.instance).getSysCancel();
        }

        public Builder setSysCancel(boolean z) {
            copyOnWrite();
            ((Msg) this.instance).setSysCancel(z);
            return this;
        }

        public int getIsMultiChat() {
            return ((Msg) this.instance).getIsMultiChat();
        }

        public Builder setIsMultiChat(int i) {
            copyOnWrite();
            ((Msg) this.instance).setIsMultiChat(i);
            return this;
        }

        public long getWithdrawSeqno() {
            return ((Msg) this.instance).getWithdrawSeqno();
        }

        public Builder setWithdrawSeqno(long j) {
            copyOnWrite();
            ((Msg) this.instance).setWithdrawSeqno(j);
            return this;
        }

        public String getNotifyCode() {
            return ((Msg) this.instance).getNotifyCode();
        }

        public ByteString getNotifyCodeBytes() {
            return ((Msg) this.instance).getNotifyCodeBytes();
        }

        /**
         * Follows the same null rule as setContent, with the null check done in Msg.setNotifyCode.
         */
        public Builder setNotifyCode(String str) {
            copyOnWrite();
            ((Msg) this.instance).setNotifyCode(str);
            return this;
        }

        /**
         * Follows the same UTF-8 check as setContentBytes before the notify code is replaced.
         */
        public Builder setNotifyCodeBytes(ByteString byteString) {
            copyOnWrite();
            ((Msg) this.instance).setNotifyCodeBytes(byteString);
            return this;
        }

        public int getMsgSource() {
            return ((Msg) this.instance).getMsgSource();
        }

        public Builder setMsgSource(int i) {
            copyOnWrite();
            ((Msg) this.instance).setMsgSource(i);
            return this;
        }
    }

    /**
     * toBuilder on the default instance reaches dynamicMethod NEW_BUILDER, so the builder begins
     * with every field at its default.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * mergeFrom copies each non-default field of msg onto the all-default starting state, so the
     * result matches msg field for field.
     */
    public static Builder newBuilder(Msg msg) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(msg);
    }

    public long getSenderUid() {
        return this.senderUid_;
    }

    /**
     * Setters are private and only reachable through Builder, which keeps a Msg that callers hold
     * unchanged after it is built.
     */
    private void setSenderUid(long j) {
        this.senderUid_ = j;
    }

    private void clearSenderUid() {
        this.senderUid_ = 0;
    }

    public int getReceiverType() {
        return this.receiverType_;
    }

    private void setReceiverType(int i) {
        this.receiverType_ = i;
    }

    private void clearReceiverType() {
        this.receiverType_ = 0;
    }

    public long getReceiverId() {
        return this.receiverId_;
    }

    private void setReceiverId(long j) {
        this.receiverId_ = j;
    }

    private void clearReceiverId() {
        this.receiverId_ = 0;
    }

    public long getCliMsgId() {
        return this.cliMsgId_;
    }

    private void setCliMsgId(long j) {
        this.cliMsgId_ = j;
    }

    private void clearCliMsgId() {
        this.cliMsgId_ = 0;
    }

    public int getMsgType() {
        return this.msgType_;
    }

    private void setMsgType(int i) {
        this.msgType_ = i;
    }

    private void clearMsgType() {
        this.msgType_ = 0;
    }

    public String getContent() {
        return this.content_;
    }

    /**
     * Encodes the stored String on every call rather than caching bytes; for example "é" becomes a
     * 2-byte ByteString.
     */
    public ByteString getContentBytes() {
        return ByteString.copyFromUtf8(this.content_);
    }

    /**
     * Explicit null check because the serialization code calls isEmpty and getBytes-style encoding
     * on this field without guarding.
     */
    private void setContent(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.content_ = str;
    }

    /**
     * Validates before decoding so the stored String always round-trips to the same UTF-8 bytes in
     * writeTo.
     */
    private void setContentBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.content_ = byteString.toStringUtf8();
    }

    /**
     * Takes the value from the default instance, which is the empty string set in the constructor.
     */
    private void clearContent() {
        this.content_ = getDefaultInstance().getContent();
    }

    public long getMsgSeqno() {
        return this.msgSeqno_;
    }

    private void setMsgSeqno(long j) {
        this.msgSeqno_ = j;
    }

    private void clearMsgSeqno() {
        this.msgSeqno_ = 0;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    private void setTimestamp(long j) {
        this.timestamp_ = j;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    public long getAtUids() {
        return this.atUids_;
    }

    private void setAtUids(long j) {
        this.atUids_ = j;
    }

    private void clearAtUids() {
        this.atUids_ = 0;
    }

    public long getRecverIds() {
        return this.recverIds_;
    }

    private void setRecverIds(long j) {
        this.recverIds_ = j;
    }

    private void clearRecverIds() {
        this.recverIds_ = 0;
    }

    public long getMsgKey() {
        return this.msgKey_;
    }

    private void setMsgKey(long j) {
        this.msgKey_ = j;
    }

    private void clearMsgKey() {
        this.msgKey_ = 0;
    }

    public int getMsgStatus() {
        return this.msgStatus_;
    }

    private void setMsgStatus(int i) {
        this.msgStatus_ = i;
    }

    private void clearMsgStatus() {
        this.msgStatus_ = 0;
    }

    public boolean getSysCancel() {
        return this.sysCancel_;
    }

    private void setSysCancel(boolean z) {
        this.sysCancel_ = z;
    }

    private void clearSysCancel() {
        this.sysCancel_ = false;
    }

    public int getIsMultiChat() {
        return this.isMultiChat_;
    }

    private void setIsMultiChat(int i) {
        this.isMultiChat_ = i;
    }

    private void clearIsMultiChat() {
        this.isMultiChat_ = 0;
    }

    public long getWithdrawSeqno() {
        return this.withdrawSeqno_;
    }

    private void setWithdrawSeqno(long j) {
        this.withdrawSeqno_ = j;
    }

    private void clearWithdrawSeqno() {
        this.withdrawSeqno_ = 0;
    }

    public String getNotifyCode() {
        return this.notifyCode_;
    }

    public ByteString getNotifyCodeBytes() {
        return ByteString.copyFromUtf8(this.notifyCode_);
    }

    private void setNotifyCode(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.notifyCode_ = str;
    }

    private void setNotifyCodeBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.notifyCode_ = byteString.toStringUtf8();
    }

    private void clearNotifyCode() {
        this.notifyCode_ = getDefaultInstance().getNotifyCode();
    }

    public int getMsgSource() {
        return this.msgSource_;
    }

    private void setMsgSource(int i) {
        this.msgSource_ = i;
    }

    private void clearMsgSource() {
        this.msgSource_ = 0;
    }

    /**
     * All parseFrom overloads start from DEFAULT_INSTANCE and throw InvalidProtocolBufferException
     * (or IOException for streams) on malformed input; unknown fields are skipped.
     */
    public static Msg parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Msg parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Msg parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Msg parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Msg parseFrom(InputStream inputStream) throws IOException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Msg parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Msg parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Msg parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Msg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow each other on one stream; returns null when the stream is already at its end.
     */
    public static Msg parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Msg) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Msg parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Msg) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Writes fields in ascending field-number order, so the output is the same for equal messages.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long j = this.senderUid_;
        if (j != 0) {
            // uint64 values take one byte per 7 bits: 300 needs two value bytes plus the one-byte
            // tag 8.
            codedOutputStream.writeUInt64(1, j);
        }
        int i = this.receiverType_;
        if (i != 0) {
            // receiverType_ and msgType_ go out as int32, where a negative value is sign-extended
            // and always takes 10 value bytes.
            codedOutputStream.writeInt32(2, i);
        }
        j = this.receiverId_;
        if (j != 0) {
            codedOutputStream.writeUInt64(3, j);
        }
        j = this.cliMsgId_;
        if (j != 0) {
            codedOutputStream.writeUInt64(4, j);
        }
        i = this.msgType_;
        if (i != 0) {
            codedOutputStream.writeInt32(5, i);
        }
        // Empty strings are skipped like zero numbers, so an empty content is never sent.
        if (!this.content_.isEmpty()) {
            codedOutputStream.writeString(6, getContent());
        }
        j = this.msgSeqno_;
        if (j != 0) {
            codedOutputStream.writeUInt64(7, j);
        }
        j = this.timestamp_;
        if (j != 0) {
            codedOutputStream.writeUInt64(8, j);
        }
        j = this.atUids_;
        if (j != 0) {
            codedOutputStream.writeUInt64(9, j);
        }
        j = this.recverIds_;
        if (j != 0) {
            codedOutputStream.writeUInt64(10, j);
        }
        j = this.msgKey_;
        if (j != 0) {
            codedOutputStream.writeUInt64(11, j);
        }
        i = this.msgStatus_;
        if (i != 0) {
            // msgStatus_, isMultiChat_ and msgSource_ are written as uint32, so a negative int is
            // sent as its unsigned 32-bit value in 5 bytes.
            codedOutputStream.writeUInt32(12, i);
        }
        // Only true is written; false is the default and is left out.
        boolean z = this.sysCancel_;
        if (z) {
            codedOutputStream.writeBool(13, z);
        }
        i = this.isMultiChat_;
        if (i != 0) {
            codedOutputStream.writeUInt32(14, i);
        }
        j = this.withdrawSeqno_;
        if (j != 0) {
            codedOutputStream.writeUInt64(15, j);
        }
        // Field 16 is the first here whose tag (130) needs two bytes on the wire.
        if (!this.notifyCode_.isEmpty()) {
            codedOutputStream.writeString(16, getNotifyCode());
        }
        int i2 = this.msgSource_;
        if (i2 != 0) {
            codedOutputStream.writeUInt32(17, i2);
        }
    }

    /**
     * memoizedSerializedSize is -1 until the first call; the cache stays valid because a built Msg
     * is never changed afterwards.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        long j = this.senderUid_;
        if (j != 0) {
            // The sum mirrors writeTo field by field; for a message with only senderUid_ = 1 the
            // total is 1 tag byte plus 1 value byte, giving 2.
            i = 0 + CodedOutputStream.computeUInt64Size(1, j);
        }
        int i2 = this.receiverType_;
        if (i2 != 0) {
            i += CodedOutputStream.computeInt32Size(2, i2);
        }
        j = this.receiverId_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(3, j);
        }
        j = this.cliMsgId_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(4, j);
        }
        i2 = this.msgType_;
        if (i2 != 0) {
            i += CodedOutputStream.computeInt32Size(5, i2);
        }
        if (!this.content_.isEmpty()) {
            // A string field costs tag plus length varint plus UTF-8 bytes: "hi" as content gives
            // 1 + 1 + 2 = 4.
            i += CodedOutputStream.computeStringSize(6, getContent());
        }
        j = this.msgSeqno_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(7, j);
        }
        j = this.timestamp_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(8, j);
        }
        j = this.atUids_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(9, j);
        }
        j = this.recverIds_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(10, j);
        }
        j = this.msgKey_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(11, j);
        }
        i2 = this.msgStatus_;
        if (i2 != 0) {
            i += CodedOutputStream.computeUInt32Size(12, i2);
        }
        boolean z = this.sysCancel_;
        if (z) {
            i += CodedOutputStream.computeBoolSize(13, z);
        }
        i2 = this.isMultiChat_;
        if (i2 != 0) {
            i += CodedOutputStream.computeUInt32Size(14, i2);
        }
        j = this.withdrawSeqno_;
        if (j != 0) {
            i += CodedOutputStream.computeUInt64Size(15, j);
        }
        if (!this.notifyCode_.isEmpty()) {
            // The two-byte tag 130 makes "ab" as notify code cost 2 + 1 + 2 = 5.
            i += CodedOutputStream.computeStringSize(16, getNotifyCode());
        }
        i2 = this.msgSource_;
        if (i2 != 0) {
            i += CodedOutputStream.computeUInt32Size(17, i2);
        }
        // Stored so that writeTo callers asking for the size again get it without walking the
        // fields.
        this.memoizedSerializedSize = i;
        return i;
    }

    public static Msg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the single parser instance created lazily under GET_PARSER.
     */
    public static Parser<Msg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The lite runtime calls this single dispatcher for instance creation, merging, parsing and
     * parser access, passing its inputs through obj and obj2.
     */
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean done = false;
        switch (methodToInvoke) {
            // Supplies the fresh mutable Msg that parsing and copyOnWrite fill in.
            case NEW_MUTABLE_INSTANCE:
                return new Msg();
            // Returns a non-null value unconditionally; with no required fields the message is
            // always initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze, as there are no repeated, map or nested message fields.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges or compares obj2 into this through the given visitor; each call passes
            // whether each side is non-default, and a merging visitor takes the source value only
            // when the source side is non-default.
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Msg msg = (Msg) obj2;
                this.senderUid_ = visitor.visitLong(this.senderUid_ != 0, this.senderUid_, msg.senderUid_ != 0, msg.senderUid_);
                this.receiverType_ = visitor.visitInt(this.receiverType_ != 0, this.receiverType_, msg.receiverType_ != 0, msg.receiverType_);
                this.receiverId_ = visitor.visitLong(this.receiverId_ != 0, this.receiverId_, msg.receiverId_ != 0, msg.receiverId_);
                this.cliMsgId_ = visitor.visitLong(this.cliMsgId_ != 0, this.cliMsgId_, msg.cliMsgId_ != 0, msg.cliMsgId_);
                this.msgType_ = visitor.visitInt(this.msgType_ != 0, this.msgType_, msg.msgType_ != 0, msg.msgType_);
                this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !msg.content_.isEmpty(), msg.content_);
                this.msgSeqno_ = visitor.visitLong(this.msgSeqno_ != 0, this.msgSeqno_, msg.msgSeqno_ != 0, msg.msgSeqno_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, msg.timestamp_ != 0, msg.timestamp_);
                this.atUids_ = visitor.visitLong(this.atUids_ != 0, this.atUids_, msg.atUids_ != 0, msg.atUids_);
                this.recverIds_ = visitor.visitLong(this.recverIds_ != 0, this.recverIds_, msg.recverIds_ != 0, msg.recverIds_);
                this.msgKey_ = visitor.visitLong(this.msgKey_ != 0, this.msgKey_, msg.msgKey_ != 0, msg.msgKey_);
                this.msgStatus_ = visitor.visitInt(this.msgStatus_ != 0, this.msgStatus_, msg.msgStatus_ != 0, msg.msgStatus_);
                // For booleans the value itself serves as the non-default flag, so only a true
                // source value can overwrite.
                this.sysCancel_ = visitor.visitBoolean(this.sysCancel_, this.sysCancel_, msg.sysCancel_, msg.sysCancel_);
                this.isMultiChat_ = visitor.visitInt(this.isMultiChat_ != 0, this.isMultiChat_, msg.isMultiChat_ != 0, msg.isMultiChat_);
                this.withdrawSeqno_ = visitor.visitLong(this.withdrawSeqno_ != 0, this.withdrawSeqno_, msg.withdrawSeqno_ != 0, msg.withdrawSeqno_);
                this.notifyCode_ = visitor.visitString(!this.notifyCode_.isEmpty(), this.notifyCode_, !msg.notifyCode_.isEmpty(), msg.notifyCode_);
                this.msgSource_ = visitor.visitInt(this.msgSource_ != 0, this.msgSource_, msg.msgSource_ != 0, msg.msgSource_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until end of input and assigns each known field; a repeated field number
            // simply overwrites the earlier value, so the last occurrence wins.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Tag 0 marks the end of input; reading also stops on an end-group tag that cannot be skipped.
                while (!done) {
                    try {
                        // Each tag packs field number and wire type; reading 8 means field 1
                        // encoded as a varint.
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.senderUid_ = codedInputStream.readUInt64();
                                break;
                            case 16:
                                this.receiverType_ = codedInputStream.readInt32();
                                break;
                            case 24:
                                this.receiverId_ = codedInputStream.readUInt64();
                                break;
                            case 32:
                                this.cliMsgId_ = codedInputStream.readUInt64();
                                break;
                            case 40:
                                this.msgType_ = codedInputStream.readInt32();
                                break;
                            // Tag 50 is field 6 with wire type 2 (length-delimited);
                            // readStringRequireUtf8 rejects invalid UTF-8 instead of substituting
                            // characters.
                            case 50:
                                this.content_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 56:
                                this.msgSeqno_ = codedInputStream.readUInt64();
                                break;
                            case 64:
                                this.timestamp_ = codedInputStream.readUInt64();
                                break;
                            case 72:
                                this.atUids_ = codedInputStream.readUInt64();
                                break;
                            case 80:
                                this.recverIds_ = codedInputStream.readUInt64();
                                break;
                            case 88:
                                this.msgKey_ = codedInputStream.readUInt64();
                                break;
                            case 96:
                                this.msgStatus_ = codedInputStream.readUInt32();
                                break;
                            case 104:
                                this.sysCancel_ = codedInputStream.readBool();
                                break;
                            case 112:
                                this.isMultiChat_ = codedInputStream.readUInt32();
                                break;
                            case 120:
                                this.withdrawSeqno_ = codedInputStream.readUInt64();
                                break;
                            // Fields 16 and 17 need two-byte tags: 130 is field 16
                            // length-delimited and 136 is field 17 varint.
                            case 130:
                                this.notifyCode_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 136:
                                this.msgSource_ = codedInputStream.readUInt32();
                                break;
                            // Unknown tags are skipped and their data is not kept, so
                            // re-serializing drops them; skipField returning false means an
                            // end-group tag ended the input.
                            default:
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error
                        // travels as a RuntimeException carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // so callers see a single exception type for a bad parse.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Falls through to the final return; the parsed result is this instance, not the
                // value returned.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller takes the lock, and later calls
                // return the cached parser without synchronizing.
                if (PARSER == null) {
                    synchronized (Msg.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind not listed above is not supported by this message.
                throw new UnsupportedOperationException();
        }
        // Reached for GET_DEFAULT_INSTANCE and after MERGE_FROM_STREAM.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs after DEFAULT_INSTANCE has been assigned, so the shared prototype cannot be changed
        // afterwards.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
