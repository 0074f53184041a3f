/*
 * Holds a protobuf-lite message with a room id, an owner id, a repeated list of user entries and
 * one optional nested message, and converts it to and from the wire format. Outside code can't
 * change an instance directly, because all setters are private; the nested Builder calls
 * copyOnWrite before delegating to them on its own working instance. Parsing enters through the
 * static parseFrom overloads, which hand DEFAULT_INSTANCE to the library. The library then calls
 * dynamicMethod to create a blank instance, fill it from the stream and freeze it. Writing goes
 * through writeTo and getSerializedSize, which visit the same fields in field-number order.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class RoomMemberChangeEvent extends GeneratedMessageLite<RoomMemberChangeEvent, RoomMemberChangeEvent.Builder> implements RoomMemberChangeEventOrBuilder {
    /**
     * Wire field numbers. Each tag read in dynamicMethod is the field number shifted left three
     * bits plus the wire type, e.g. ROOM_ID 1 with varint type 0 gives tag 8, and MEMBERS 3 with
     * length-delimited type 2 gives tag 26.
     */
    public static final int MEMBERS_FIELD_NUMBER = 3;
    public static final int MESSAGE_FIELD_NUMBER = 4;
    public static final int OWNER_ID_FIELD_NUMBER = 2;
    /**
     * Created lazily under a lock in the GET_PARSER case; volatile, so a thread that sees it
     * non-null also sees a fully constructed parser.
     */
    private static volatile Parser<RoomMemberChangeEvent> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    /**
     * Shared empty message used as the parsing prototype and as every builder's starting point;
     * frozen in the static block below.
     */
    private static final RoomMemberChangeEvent DEFAULT_INSTANCE = new RoomMemberChangeEvent();
    private int bitField0_;
    private MessageProto message_;
    private long ownerId_;
    private long roomId_;
    /**
     * Starts as the library's shared empty list, which is not modifiable; every add, set or remove
     * first goes through ensureMembersIsMutable to swap in a private copy.
     */
    private Internal.ProtobufList<UserInfoProto> members_ = GeneratedMessageLite.emptyProtobufList();

    static {
        // Freezes the shared default's members list, so the list setters copy it before writing
        // rather than changing the list every new message starts from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private RoomMemberChangeEvent() {
    }

    /**
     * The parseFrom overloads differ only in input source; each parses one complete message using
     * DEFAULT_INSTANCE as prototype, and the registry variants pass extensions on to nested reads.
     * Malformed bytes raise InvalidProtocolBufferException.
     */
    public static RoomMemberChangeEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMemberChangeEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMemberChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMemberChangeEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMemberChangeEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMemberChangeEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow each other on one stream.
     */
    public static RoomMemberChangeEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMemberChangeEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomMemberChangeEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMemberChangeEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from a copy of the empty default and merges prototype into it: its nonzero ids are
     * taken, its members appended and its nested message copied in.
     */
    public static Builder newBuilder(RoomMemberChangeEvent prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    public long getRoomId() {
        // Zero can't be told apart from absent: writeTo skips it, and a parse leaves 0 when field
        // 1 is missing.
        return this.roomId_;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    @Override
    public long getOwnerId() {
        return this.ownerId_;
    }

    private void setOwnerId(long value) {
        this.ownerId_ = value;
    }

    private void clearOwnerId() {
        this.ownerId_ = 0;
    }

    @Override
    public List<UserInfoProto> getMembersList() {
        // Returns the backing list itself, not a copy.
        return this.members_;
    }

    public List<? extends UserInfoProtoOrBuilder> getMembersOrBuilderList() {
        return this.members_;
    }

    @Override
    public int getMembersCount() {
        return this.members_.size();
    }

    @Override
    public UserInfoProto getMembers(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
        return (UserInfoProto) this.members_.get(index);
    }

    public UserInfoProtoOrBuilder getMembersOrBuilder(int index) {
        return (UserInfoProtoOrBuilder) this.members_.get(index);
    }

    /**
     * Copy on first write: a frozen or shared list is replaced by a modifiable copy, so lists held
     * by other messages are left untouched. Once copied, later edits reuse the same list.
     */
    private void ensureMembersIsMutable() {
        if (!this.members_.isModifiable()) {
            this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
        }
    }

    /**
     * A null value is rejected with NullPointerException before the list is touched, so a failed
     * call leaves the list as it was.
     */
    private void setMembers(int index, UserInfoProto value) {
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The sub-builder is built at call time, so later edits to that builder don't reach this list.
     */
    private void setMembers(int index, UserInfoProto.Builder builderForValue) {
        ensureMembersIsMutable();
        this.members_.set(index, (UserInfoProto) builderForValue.build());
    }

    private void addMembers(UserInfoProto value) {
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMembers(int index, UserInfoProto value) {
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMembers(UserInfoProto.Builder builderForValue) {
        ensureMembersIsMutable();
        this.members_.add(builderForValue.build());
    }

    private void addMembers(int index, UserInfoProto.Builder builderForValue) {
        ensureMembersIsMutable();
        this.members_.add(index, (UserInfoProto) builderForValue.build());
    }

    /**
     * Appends the values after the existing entries in iteration order.
     */
    private void addAllMembers(Iterable<? extends UserInfoProto> values) {
        ensureMembersIsMutable();
        AbstractMessageLite.addAll(values, this.members_);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so a list that may be shared is
     * not emptied for its other holders.
     */
    private void clearMembers() {
        this.members_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeMembers(int index) {
        ensureMembersIsMutable();
        this.members_.remove(index);
    }

    @Override
    public boolean hasMessage() {
        // Presence is tracked by null, not by a bit, so a stored default-valued MessageProto still
        // counts as present and is written.
        return this.message_ != null;
    }

    @Override
    public MessageProto getMessage() {
        MessageProto messageProto = this.message_;
        // Never returns null: an absent message reads as MessageProto's default instance, so use
        // hasMessage to tell the two apart.
        return messageProto == null ? MessageProto.getDefaultInstance() : messageProto;
    }

    private void setMessage(MessageProto value) {
        if (value != null) {
            this.message_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMessage(MessageProto.Builder builderForValue) {
        this.message_ = (MessageProto) builderForValue.build();
    }

    /**
     * When nothing or only the default is stored, value is taken as is. Otherwise value's fields
     * are merged over the stored message and the result is built with buildPartial, which skips
     * required-field checks.
     */
    private void mergeMessage(MessageProto value) {
        MessageProto messageProto = this.message_;
        if (messageProto == null || messageProto == MessageProto.getDefaultInstance()) {
            this.message_ = value;
        } else {
            this.message_ = (MessageProto) ((MessageProto.Builder) MessageProto.newBuilder(this.message_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearMessage() {
        this.message_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending number order, and zero ids are skipped. A message with both
        // ids 0, no members and no nested message therefore writes zero bytes.
        long j = this.roomId_;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        long j2 = this.ownerId_;
        if (j2 != 0) {
            output.writeInt64(2, j2);
        }
        // Each member is written as its own tag-26 length-delimited entry, keeping list order.
        for (int i = 0; i < this.members_.size(); i++) {
            output.writeMessage(3, this.members_.get(i));
        }
        if (this.message_ != null) {
            output.writeMessage(4, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. The first call caches the sum, so fields must not
        // change afterwards or later calls return a stale size.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long j = this.roomId_;
        if (j != 0) {
            // Example: roomId 5 costs 2 bytes, one for tag 8 and one for the varint 5. A negative
            // id costs 11 bytes, because int64 negatives are encoded as ten-byte varints.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        long j2 = this.ownerId_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, j2);
        }
        for (int i = 0; i < this.members_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the member's own size.
            size2 += CodedOutputStream.computeMessageSize(3, this.members_.get(i));
        }
        if (this.message_ != null) {
            size2 += CodedOutputStream.computeMessageSize(4, getMessage());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        RoomMemberChangeEvent other;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomMemberChangeEvent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list is frozen; scalar fields and message_ are left alone here.
                this.members_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                other = (RoomMemberChangeEvent) arg1;
                // visitLong gets presence flags computed as value != 0, matching writeTo's rule
                // that zero means unset. In a merge, other's nonzero value wins, and a zero in
                // other keeps this value.
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                this.ownerId_ = visitor.visitLong(this.ownerId_ != 0, this.ownerId_, other.ownerId_ != 0, other.ownerId_);
                // In a merge, other's members are appended after this instance's, and the two
                // nested messages are merged field by field.
                this.members_ = visitor.visitList(this.members_, other.members_);
                this.message_ = (MessageProto) visitor.visitMessage(this.message_, other.message_);
                // Presence bits are only combined when merging, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0, which signals the end of input or of the
                // enclosing length limit.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            if (tag != 16) {
                                if (tag != 26) {
                                    // A repeated field-4 entry is merged into the message already
                                    // read rather than replacing it, as protobuf requires for
                                    // singular message fields.
                                    if (tag == 34) {
                                        MessageProto.Builder subBuilder = null;
                                        if (this.message_ != null) {
                                            subBuilder = (MessageProto.Builder) this.message_.toBuilder();
                                        }
                                        MessageProto messageProto = (MessageProto) input.readMessage(MessageProto.parser(), extensions);
                                        this.message_ = messageProto;
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(messageProto);
                                            this.message_ = (MessageProto) subBuilder.buildPartial();
                                        }
                                    } else if (!input.skipField(tag)) {
                                        // skipField returns false on an end-group tag, which ends
                                        // this message.
                                        done = true;
                                    }
                                } else {
                                    // Same copy-before-write as ensureMembersIsMutable, since the
                                    // list may still be the shared empty one.
                                    if (!this.members_.isModifiable()) {
                                        this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
                                    }
                                    this.members_.add((UserInfoProto) input.readMessage(UserInfoProto.parser(), extensions));
                                }
                            } else {
                                this.ownerId_ = input.readInt64();
                            }
                        } else {
                            this.roomId_ = input.readInt64();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod declares no checked exceptions.
                        // The partly filled instance is attached so fields read before the error
                        // can be recovered from the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException with
                        // the same text before wrapping.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // After a stream merge, control reaches the final return of DEFAULT_INSTANCE, as
                // it does for GET_DEFAULT_INSTANCE; the parsed data stays on this instance.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked read avoids the lock once the parser
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                Parser<RoomMemberChangeEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomMemberChangeEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any request not handled above fails instead of being ignored.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static RoomMemberChangeEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomMemberChangeEvent> parser() {
        // Goes through the GET_PARSER case, so every caller shares one lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a private working instance. Each setter calls copyOnWrite first, so an instance
     * already returned by build is copied before being changed, and then calls the matching
     * private method on that copy. Getters read straight from the working instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomMemberChangeEvent, Builder> implements RoomMemberChangeEventOrBuilder {
        private Builder() {
            super(RoomMemberChangeEvent.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public long getRoomId() {
            return ((RoomMemberChangeEvent) this.instance).getRoomId();
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).clearRoomId();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public long getOwnerId() {
            return ((RoomMemberChangeEvent) this.instance).getOwnerId();
        }

        public Builder setOwnerId(long value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setOwnerId(value);
            return this;
        }

        public Builder clearOwnerId() {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).clearOwnerId();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public List<UserInfoProto> getMembersList() {
            // Wrapped read-only so callers can't change members while bypassing copyOnWrite.
            return Collections.unmodifiableList(((RoomMemberChangeEvent) this.instance).getMembersList());
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public int getMembersCount() {
            return ((RoomMemberChangeEvent) this.instance).getMembersCount();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public UserInfoProto getMembers(int index) {
            return ((RoomMemberChangeEvent) this.instance).getMembers(index);
        }

        /**
         * Index must be in 0 to count minus 1 and value non-null, or the call throws.
         */
        public Builder setMembers(int index, UserInfoProto value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setMembers(index, value);
            return this;
        }

        public Builder setMembers(int index, UserInfoProto.Builder builderForValue) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setMembers(index, builderForValue);
            return this;
        }

        public Builder addMembers(UserInfoProto value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).addMembers(value);
            return this;
        }

        /**
         * Index may equal the count, which appends at the end; later entries shift up by one.
         */
        public Builder addMembers(int index, UserInfoProto value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).addMembers(index, value);
            return this;
        }

        public Builder addMembers(UserInfoProto.Builder builderForValue) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).addMembers(builderForValue);
            return this;
        }

        public Builder addMembers(int index, UserInfoProto.Builder builderForValue) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).addMembers(index, builderForValue);
            return this;
        }

        public Builder addAllMembers(Iterable<? extends UserInfoProto> values) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).addAllMembers(values);
            return this;
        }

        public Builder clearMembers() {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).clearMembers();
            return this;
        }

        /**
         * Removes one entry; later entries shift down by one, and an index out of range throws.
         */
        public Builder removeMembers(int index) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).removeMembers(index);
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public boolean hasMessage() {
            return ((RoomMemberChangeEvent) this.instance).hasMessage();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.RoomMemberChangeEventOrBuilder
        public MessageProto getMessage() {
            return ((RoomMemberChangeEvent) this.instance).getMessage();
        }

        public Builder setMessage(MessageProto value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setMessage(value);
            return this;
        }

        public Builder setMessage(MessageProto.Builder builderForValue) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).setMessage(builderForValue);
            return this;
        }

        /**
         * If a non-default message is stored, value's fields are merged over it; otherwise value
         * is stored as is.
         */
        public Builder mergeMessage(MessageProto value) {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).mergeMessage(value);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((RoomMemberChangeEvent) this.instance).clearMessage();
            return this;
        }
    }
}
