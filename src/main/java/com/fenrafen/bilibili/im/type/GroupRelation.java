/*
 * Holds eleven numeric and string fields and converts them to and from the protobuf wire format
 * through the protobuf-lite runtime. Callers build instances with the nested Builder. Each builder
 * change first copies the wrapped instance, then calls one of this class's private setters or
 * clear methods. Parsing starts at the static parse methods, which pass DEFAULT_INSTANCE to the
 * library; the library calls back into dynamicMethod to create a blank instance and fill it tag by
 * tag. Serialization pairs getSerializedSize with writeTo, and both skip any field that still
 * holds zero or an empty string.
 */
package com.fenrafen.bilibili.im.type;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Message type whose fields have private setters, so the only public way to change values is
 * through Builder, which works on a copy.
 */
public final class GroupRelation extends GeneratedMessageLite<GroupRelation, GroupRelation.Builder> implements GroupRelationOrBuilder {
    /**
     * Shared prototype with every field at zero or empty. It is used by the parse methods, by
     * newBuilder, by the string clear methods and by the parser, and the static block freezes it.
     */
    private static final GroupRelation DEFAULT_INSTANCE = new GroupRelation();
    /**
     * Each field number matches the tags read in MERGE_FROM_STREAM, where tag = number * 8 + wire
     * type; for example, field 10 with wire type 2 gives tag 82.
     */
    public static final int FANS_MEDAL_NAME_FIELD_NUMBER = 10;
    public static final int GROUP_COVER_FIELD_NUMBER = 5;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    public static final int GROUP_LEVEL_FIELD_NUMBER = 4;
    public static final int GROUP_NAME_FIELD_NUMBER = 6;
    public static final int GROUP_NOTICE_FIELD_NUMBER = 7;
    public static final int GROUP_TYPE_FIELD_NUMBER = 3;
    public static final int MEMBER_ROLE_FIELD_NUMBER = 9;
    public static final int OWNER_UID_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER. Because it is volatile, the double-checked lock publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<GroupRelation> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 11;
    public static final int STATUS_FIELD_NUMBER = 8;
    /**
     * Numeric fields start at 0, and 0 is treated as absent: it is not written and carries no
     * value in a merge.
     */
    private long groupId_;
    private int groupLevel_;
    private int groupType_;
    private int memberRole_;
    private long ownerUid_;
    private long roomId_;
    private int status_;
    /**
     * String fields start empty and can never become null, because every setter rejects null; an
     * empty string is left out of the output.
     */
    private String groupCover_ = "";
    private String groupName_ = "";
    private String groupNotice_ = "";
    private String fansMedalName_ = "";

    static {
        // Freezes the shared default so it can be handed out from getDefaultInstance and parsers
        // without being changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or a builder
     * copy.
     */
    private GroupRelation() {
    }

    /**
     * Resets to the default instance's value instead of a literal. It is private and reached only
     * through Builder.clearFansMedalName after copyOnWrite.
     */
    private void clearFansMedalName() {
        this.fansMedalName_ = getDefaultInstance().getFansMedalName();
    }

    private void clearGroupCover() {
        this.groupCover_ = getDefaultInstance().getGroupCover();
    }

    /**
     * Setting 0 makes the field indistinguishable from one never set, because serialization skips
     * zero.
     */
    private void clearGroupId() {
        this.groupId_ = 0;
    }

    private void clearGroupLevel() {
        this.groupLevel_ = 0;
    }

    private void clearGroupName() {
        this.groupName_ = getDefaultInstance().getGroupName();
    }

    private void clearGroupNotice() {
        this.groupNotice_ = getDefaultInstance().getGroupNotice();
    }

    private void clearGroupType() {
        this.groupType_ = 0;
    }

    private void clearMemberRole() {
        this.memberRole_ = 0;
    }

    private void clearOwnerUid() {
        this.ownerUid_ = 0;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    /**
     * Returns the same frozen instance on every call, with all fields at zero or empty.
     */
    public static GroupRelation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder wraps the shared default; its first change triggers copyOnWrite, so the default
     * itself is never modified.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges the given message onto the default. Only non-zero and non-empty fields carry over,
     * which still reproduces the given message exactly, because zero and empty are the defaults.
     */
    public static Builder newBuilder(GroupRelation groupRelation) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(groupRelation);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream. Returns null if the stream is already at its end.
     */
    public static GroupRelation parseDelimitedFrom(InputStream input) throws IOException {
        return (GroupRelation) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRelation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GroupRelation) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. The library creates a new
     * instance through dynamicMethod and fills it, and malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static GroupRelation parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRelation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Parses the whole array as one message; trailing bytes that form valid unknown fields are
     * skipped rather than rejected.
     */
    public static GroupRelation parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRelation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Unlike parseDelimitedFrom, this reads until the stream ends, so it expects one message per
     * stream.
     */
    public static GroupRelation parseFrom(InputStream input) throws IOException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRelation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GroupRelation parseFrom(CodedInputStream input) throws IOException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRelation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GroupRelation) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * All callers share the single lazily created parser from GET_PARSER.
     */
    public static Parser<GroupRelation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Throws NullPointerException on null, so the field is never null. An empty string is accepted
     * but is treated as unset when writing.
     */
    private void setFansMedalName(String value) {
        Objects.requireNonNull(value);
        this.fansMedalName_ = value;
    }

    /**
     * Bytes that are not valid UTF-8 are rejected before anything is stored. Valid bytes are
     * decoded, so the bytes 0x61 0x62 are stored as "ab".
     */
    private void setFansMedalNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.fansMedalName_ = value.toStringUtf8();
    }

    private void setGroupCover(String value) {
        Objects.requireNonNull(value);
        this.groupCover_ = value;
    }

    private void setGroupCoverBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.groupCover_ = value.toStringUtf8();
    }

    /**
     * Any long is accepted. It is written as uint64, so a negative value such as -1 takes ten
     * varint bytes.
     */
    private void setGroupId(long value) {
        this.groupId_ = value;
    }

    /**
     * Written as uint32, so a negative int goes on the wire as its unsigned 32-bit form and takes
     * five varint bytes.
     */
    private void setGroupLevel(int value) {
        this.groupLevel_ = value;
    }

    private void setGroupName(String value) {
        Objects.requireNonNull(value);
        this.groupName_ = value;
    }

    private void setGroupNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.groupName_ = value.toStringUtf8();
    }

    private void setGroupNotice(String value) {
        Objects.requireNonNull(value);
        this.groupNotice_ = value;
    }

    private void setGroupNoticeBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.groupNotice_ = value.toStringUtf8();
    }

    private void setGroupType(int value) {
        this.groupType_ = value;
    }

    private void setMemberRole(int value) {
        this.memberRole_ = value;
    }

    private void setOwnerUid(long value) {
        this.ownerUid_ = value;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    /**
     * Status is a signed int32. A negative value is sign-extended to 64 bits on the wire and takes
     * ten bytes.
     */
    private void setStatus(int value) {
        this.status_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Controls the tag loop in MERGE_FROM_STREAM; once set, the loop ends.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Blank instance that the parser then fills through MERGE_FROM_STREAM.
                return new GroupRelation();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing more needs freezing, because every field is a primitive or an immutable
                // String.
                return null;
            case NEW_BUILDER:
                // The new builder wraps DEFAULT_INSTANCE, as its constructor shows.
                return new Builder();
            case VISIT:
                // For each field, the visitor receives whether this side and the other side hold a
                // non-default value, together with both values. A merging visitor therefore takes
                // the other value only when it is non-zero or non-empty.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GroupRelation other = (GroupRelation) arg1;
                // For example, with this.groupId_ = 5 and other.groupId_ = 0, the flags are true
                // and false and a merge keeps 5; if other holds 7, the result is 7.
                this.groupId_ = visitor.visitLong(this.groupId_ != 0, this.groupId_, other.groupId_ != 0, other.groupId_);
                this.ownerUid_ = visitor.visitLong(this.ownerUid_ != 0, this.ownerUid_, other.ownerUid_ != 0, other.ownerUid_);
                this.groupType_ = visitor.visitInt(this.groupType_ != 0, this.groupType_, other.groupType_ != 0, other.groupType_);
                this.groupLevel_ = visitor.visitInt(this.groupLevel_ != 0, this.groupLevel_, other.groupLevel_ != 0, other.groupLevel_);
                this.groupCover_ = visitor.visitString(!this.groupCover_.isEmpty(), this.groupCover_, !other.groupCover_.isEmpty(), other.groupCover_);
                this.groupName_ = visitor.visitString(!this.groupName_.isEmpty(), this.groupName_, !other.groupName_.isEmpty(), other.groupName_);
                this.groupNotice_ = visitor.visitString(!this.groupNotice_.isEmpty(), this.groupNotice_, !other.groupNotice_.isEmpty(), other.groupNotice_);
                this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                this.memberRole_ = visitor.visitInt(this.memberRole_ != 0, this.memberRole_, other.memberRole_ != 0, other.memberRole_);
                this.fansMedalName_ = visitor.visitString(!this.fansMedalName_.isEmpty(), this.fansMedalName_, !other.fansMedalName_.isEmpty(), other.fansMedalName_);
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Loops until readTag returns 0 at end of input, or until skipField reports an
                // end-group tag.
                while (!done) {
                    try {
                        // A tag packs the field number and the wire type as number << 3 | type.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with wire type 0 (1 * 8 + 0). readUInt64 returns
                            // the raw 64 bits, so values above Long.MAX_VALUE come back negative.
                            this.groupId_ = input.readUInt64();
                        } else if (tag == 16) {
                            this.ownerUid_ = input.readUInt64();
                        } else if (tag == 24) {
                            // Tag 24 is field 3. readUInt32 returns the raw 32 bits in an int, so
                            // values of 2^31 or more come back negative.
                            this.groupType_ = input.readUInt32();
                        } else if (tag == 32) {
                            this.groupLevel_ = input.readUInt32();
                        } else if (tag == 42) {
                            // Tag 42 is field 5 with length-delimited wire type 2 (5 * 8 + 2).
                            // Invalid UTF-8 throws InvalidProtocolBufferException.
                            this.groupCover_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.groupName_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            this.groupNotice_ = input.readStringRequireUtf8();
                        } else if (tag == 64) {
                            // Tag 64 is field 8, read as a signed int32, which is how writeTo
                            // encodes it.
                            this.status_ = input.readInt32();
                        } else if (tag == 72) {
                            this.memberRole_ = input.readInt32();
                        } else if (tag == 82) {
                            // Tag 82 is field 10 with wire type 2; field 10 still fits a one-byte
                            // tag because 82 is below 128.
                            this.fansMedalName_ = input.readStringRequireUtf8();
                        } else if (tag == 88) {
                            // Tag 88 is field 11 with wire type 0. If a field appears more than
                            // once in the input, the last occurrence wins because each branch
                            // simply assigns.
                            this.roomId_ = input.readUInt64();
                        } else if (!input.skipField(tag)) {
                            // Unknown tags are skipped and their data is discarded. skipField
                            // returns false only for an end-group tag, which also ends this
                            // message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException. The partially filled message is attached
                        // for callers that want it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same message, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The outer check avoids taking the lock once the parser exists; the inner check
                // stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (GroupRelation.class) {
                        if (PARSER == null) {
                            // The parser uses the default instance as its prototype to create new
                            // instances.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any request kind not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public String getFansMedalName() {
        return this.fansMedalName_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public ByteString getFansMedalNameBytes() {
        // Encodes a fresh ByteString on each call from the stored String; for example, "é" becomes
        // two bytes.
        return ByteString.copyFromUtf8(this.fansMedalName_);
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public String getGroupCover() {
        return this.groupCover_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public ByteString getGroupCoverBytes() {
        return ByteString.copyFromUtf8(this.groupCover_);
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public long getGroupId() {
        return this.groupId_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public int getGroupLevel() {
        return this.groupLevel_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public String getGroupName() {
        return this.groupName_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public ByteString getGroupNameBytes() {
        return ByteString.copyFromUtf8(this.groupName_);
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public String getGroupNotice() {
        return this.groupNotice_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public ByteString getGroupNoticeBytes() {
        return ByteString.copyFromUtf8(this.groupNotice_);
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public int getGroupType() {
        return this.groupType_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public int getMemberRole() {
        return this.memberRole_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public long getOwnerUid() {
        return this.ownerUid_;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public long getRoomId() {
        return this.roomId_;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; any other value is a cached
        // result.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        long groupId = this.groupId_;
        int result = 0;
        if (groupId != 0) {
            // Example: groupId 300 costs one tag byte plus a two-byte varint, giving 3.
            result = 0 + CodedOutputStream.computeUInt64Size(1, groupId);
        }
        long ownerUid = this.ownerUid_;
        if (ownerUid != 0) {
            result += CodedOutputStream.computeUInt64Size(2, ownerUid);
        }
        int groupType = this.groupType_;
        if (groupType != 0) {
            result += CodedOutputStream.computeUInt32Size(3, groupType);
        }
        int groupLevel = this.groupLevel_;
        if (groupLevel != 0) {
            result += CodedOutputStream.computeUInt32Size(4, groupLevel);
        }
        if (!this.groupCover_.isEmpty()) {
            // A string's cost is one tag byte, a varint length and its UTF-8 bytes, so "abc" costs
            // 1 + 1 + 3 = 5.
            result += CodedOutputStream.computeStringSize(5, getGroupCover());
        }
        if (!this.groupName_.isEmpty()) {
            result += CodedOutputStream.computeStringSize(6, getGroupName());
        }
        if (!this.groupNotice_.isEmpty()) {
            result += CodedOutputStream.computeStringSize(7, getGroupNotice());
        }
        int status = this.status_;
        if (status != 0) {
            // Example: status -1 costs one tag byte plus ten varint bytes, giving 11.
            result += CodedOutputStream.computeInt32Size(8, status);
        }
        int memberRole = this.memberRole_;
        if (memberRole != 0) {
            result += CodedOutputStream.computeInt32Size(9, memberRole);
        }
        if (!this.fansMedalName_.isEmpty()) {
            result += CodedOutputStream.computeStringSize(10, getFansMedalName());
        }
        long roomId = this.roomId_;
        if (roomId != 0) {
            result += CodedOutputStream.computeUInt64Size(11, roomId);
        }
        // Caches the result for later calls. It must match what writeTo emits byte for byte,
        // because callers size their buffers from it.
        this.memoizedSerializedSize = result;
        return result;
    }

    @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
    public int getStatus() {
        return this.status_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        long groupId = this.groupId_;
        if (groupId != 0) {
            output.writeUInt64(1, groupId);
        }
        long ownerUid = this.ownerUid_;
        if (ownerUid != 0) {
            output.writeUInt64(2, ownerUid);
        }
        int groupType = this.groupType_;
        if (groupType != 0) {
            output.writeUInt32(3, groupType);
        }
        int groupLevel = this.groupLevel_;
        if (groupLevel != 0) {
            output.writeUInt32(4, groupLevel);
        }
        if (!this.groupCover_.isEmpty()) {
            // Written as a length prefix followed by UTF-8 bytes, matching the computeStringSize
            // term above.
            output.writeString(5, getGroupCover());
        }
        if (!this.groupName_.isEmpty()) {
            output.writeString(6, getGroupName());
        }
        if (!this.groupNotice_.isEmpty()) {
            output.writeString(7, getGroupNotice());
        }
        int status = this.status_;
        if (status != 0) {
            // Signed int32 encoding, which is why a negative status costs ten bytes.
            output.writeInt32(8, status);
        }
        int memberRole = this.memberRole_;
        if (memberRole != 0) {
            output.writeInt32(9, memberRole);
        }
        if (!this.fansMedalName_.isEmpty()) {
            output.writeString(10, getFansMedalName());
        }
        long roomId = this.roomId_;
        if (roomId != 0) {
            // Last field written, in the same position as its size term in getSerializedSize.
            output.writeUInt64(11, roomId);
        }
    }

    /**
     * Wraps a GroupRelation in instance. Getters read it directly, and every setter and clear
     * method calls copyOnWrite first.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GroupRelation, Builder> implements GroupRelationOrBuilder {
        private Builder() {
            // Starts out wrapping the shared frozen default; the first mutating call replaces it
            // with a private copy.
            super(GroupRelation.DEFAULT_INSTANCE);
        }

        public Builder clearFansMedalName() {
            // Without this copy, the change would land on the shared default or on a message
            // already returned by build.
            copyOnWrite();
            ((GroupRelation) this.instance).clearFansMedalName();
            return this;
        }

        public Builder clearGroupCover() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupCover();
            return this;
        }

        public Builder clearGroupId() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupId();
            return this;
        }

        public Builder clearGroupLevel() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupLevel();
            return this;
        }

        public Builder clearGroupName() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupName();
            return this;
        }

        public Builder clearGroupNotice() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupNotice();
            return this;
        }

        public Builder clearGroupType() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearGroupType();
            return this;
        }

        public Builder clearMemberRole() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearMemberRole();
            return this;
        }

        public Builder clearOwnerUid() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearOwnerUid();
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearRoomId();
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((GroupRelation) this.instance).clearStatus();
            return this;
        }

        /**
         * Getters do not copy, so they reflect every earlier setter call on this builder.
         */
        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public String getFansMedalName() {
            return ((GroupRelation) this.instance).getFansMedalName();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public ByteString getFansMedalNameBytes() {
            return ((GroupRelation) this.instance).getFansMedalNameBytes();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public String getGroupCover() {
            return ((GroupRelation) this.instance).getGroupCover();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public ByteString getGroupCoverBytes() {
            return ((GroupRelation) this.instance).getGroupCoverBytes();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public long getGroupId() {
            return ((GroupRelation) this.instance).getGroupId();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public int getGroupLevel() {
            return ((GroupRelation) this.instance).getGroupLevel();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public String getGroupName() {
            return ((GroupRelation) this.instance).getGroupName();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public ByteString getGroupNameBytes() {
            return ((GroupRelation) this.instance).getGroupNameBytes();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public String getGroupNotice() {
            return ((GroupRelation) this.instance).getGroupNotice();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public ByteString getGroupNoticeBytes() {
            return ((GroupRelation) this.instance).getGroupNoticeBytes();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public int getGroupType() {
            return ((GroupRelation) this.instance).getGroupType();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public int getMemberRole() {
            return ((GroupRelation) this.instance).getMemberRole();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public long getOwnerUid() {
            return ((GroupRelation) this.instance).getOwnerUid();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public long getRoomId() {
            return ((GroupRelation) this.instance).getRoomId();
        }

        @Override // com.fenrafen.bilibili.im.type.GroupRelationOrBuilder
        public int getStatus() {
            return ((GroupRelation) this.instance).getStatus();
        }

        /**
         * A null value throws NullPointerException from the message's setter after the copy is
         * made, so no field value changes.
         */
        public Builder setFansMedalName(String value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setFansMedalName(value);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected. Only the decoded string is kept, so
         * getFansMedalNameBytes encodes it again on each call.
         */
        public Builder setFansMedalNameBytes(ByteString value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setFansMedalNameBytes(value);
            return this;
        }

        public Builder setGroupCover(String value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupCover(value);
            return this;
        }

        public Builder setGroupCoverBytes(ByteString value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupCoverBytes(value);
            return this;
        }

        /**
         * Returns this so calls can be chained, as in
         * newBuilder().setGroupId(1).setGroupName("x").
         */
        public Builder setGroupId(long value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupId(value);
            return this;
        }

        public Builder setGroupLevel(int value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupLevel(value);
            return this;
        }

        public Builder setGroupName(String value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupName(value);
            return this;
        }

        public Builder setGroupNameBytes(ByteString value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupNameBytes(value);
            return this;
        }

        public Builder setGroupNotice(String value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupNotice(value);
            return this;
        }

        public Builder setGroupNoticeBytes(ByteString value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupNoticeBytes(value);
            return this;
        }

        public Builder setGroupType(int value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setGroupType(value);
            return this;
        }

        public Builder setMemberRole(int value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setMemberRole(value);
            return this;
        }

        public Builder setOwnerUid(long value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setOwnerUid(value);
            return this;
        }

        /**
         * Setting 0 has the same effect as clearRoomId, because a zero room id is never
         * serialized.
         */
        public Builder setRoomId(long value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setRoomId(value);
            return this;
        }

        /**
         * Status accepts any int, including negatives, which are written with the ten-byte signed
         * encoding.
         */
        public Builder setStatus(int value) {
            copyOnWrite();
            ((GroupRelation) this.instance).setStatus(value);
            return this;
        }
    }
}
