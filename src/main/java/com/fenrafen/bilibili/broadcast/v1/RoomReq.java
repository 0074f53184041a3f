/*
 * Defines a protobuf-lite request holding a string id (field 1) and a oneof called event, which
 * holds either a RoomJoinEvent (field 2) or a RoomLeaveEvent (field 3). The oneof is stored as a
 * case number in eventCase_ plus one shared Object slot, event_, so setting one member discards
 * the other. A built message is not changed afterwards: the Builder changes only its own instance,
 * through the private setters and after copyOnWrite. dynamicMethod carries visitor merging and
 * stream parsing. writeTo and getSerializedSize must walk the same fields in the same order, so
 * that the computed size matches the bytes written.
 */
package com.fenrafen.bilibili.broadcast.v1;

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

/**
 * Protobuf type {@code bilibili.broadcast.v1.RoomReq}
 */
public final class RoomReq extends GeneratedMessageLite<RoomReq, RoomReq.Builder>
        implements RoomReqOrBuilder {
    /**
     * Private constructor: id_ starts empty, and the oneof starts unset, with case 0 and event_
     * null.
     */
    private RoomReq() {
    }

    /**
     * Field numbers must agree with the tags tested in MERGE_FROM_STREAM: field 1 as a
     * length-delimited value gives tag 1<<3|2 = 10.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * setId and setIdBytes refuse null, so this holds a string for the isEmpty checks in writeTo,
     * getSerializedSize and VISIT.
     */
    private String id_ = "";

    /**
     * <code>string id = 1;</code>
     */
    @Override
    public String getId() {
        // Returns the stored string; if the id was never set, it reads as the initial empty value.
        return id_;
    }

    /**
     * <code>string id = 1;</code>
     */
    @Override
    public ByteString getIdBytes() {
        // Encodes id_ as UTF-8 on every call instead of caching bytes, so each call allocates a
        // new ByteString.
        return ByteString.copyFromUtf8(id_);
    }

    private void setId(String value) {
        // Null is rejected before anything is assigned, so the previous id stays in place.
        if (value == null) {
            throw new NullPointerException();
        }
        id_ = value;
    }

    private void clearId() {
        // Resets to the default instance's id, the same value a new message starts with, so
        // writeTo then leaves out field 1.
        id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws here, before id_ is assigned, so a failed call leaves the old id
        // unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
    }

    /**
     * Case number of the oneof: 0 when unset, otherwise the field number (2 or 3) of the member
     * stored in event_. Every path that sets event_ also sets this. The casts in the getters,
     * writeTo and getSerializedSize rely on the two agreeing.
     */
    private int eventCase_ = 0;
    /**
     * Holds a RoomJoinEvent when eventCase_ is 2, a RoomLeaveEvent when it is 3, and null after a
     * clear.
     */
    private Object event_;

    /**
     * Names which oneof member is set; each value equals its field number, and 0 means none is
     * set.
     */
    public enum EventCase implements Internal.EnumLite {
        JOIN(2),
        LEAVE(3),
        EVENT_NOT_SET(0);
        private final int value;

        private EventCase(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventCase valueOf(int value) {
            return forNumber(value);
        }

        public static EventCase forNumber(int value) {
            // Maps a case number back to its constant; any number other than 0, 2 or 3 gives null
            // instead of throwing.
            switch (value) {
                case 2:
                    return JOIN;
                case 3:
                    return LEAVE;
                case 0:
                    return EVENT_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    @Override
    public EventCase getEventCase() {
        // eventCase_ only ever holds 0, 2, 3 or another RoomReq's case, so this does not return
        // null.
        return EventCase.forNumber(eventCase_);
    }

    private void clearEvent() {
        // Resets both halves of the oneof together, whichever member was set.
        eventCase_ = 0;
        event_ = null;
    }

    /**
     * As a length-delimited message, field 2 uses wire tag 2<<3|2 = 18.
     */
    public static final int JOIN_FIELD_NUMBER = 2;

    /**
     * <code>.RoomJoinEvent join = 2;</code>
     */
    @Override
    public boolean hasJoin() {
        return eventCase_ == 2;
    }

    /**
     * <code>.RoomJoinEvent join = 2;</code>
     */
    @Override
    public RoomJoinEvent getJoin() {
        // If another member or none is set, this returns the shared default RoomJoinEvent; use
        // hasJoin to tell an unset member from an empty one.
        if (eventCase_ == 2) {
            return (RoomJoinEvent) event_;
        }
        return RoomJoinEvent.getDefaultInstance();
    }

    private void setJoin(RoomJoinEvent value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Overwrites whatever member was set, including a leave event, which is dropped.
        event_ = value;
        eventCase_ = 2;
    }

    private void setJoin(RoomJoinEvent.Builder builderForValue) {
        // The builder is built now, so later changes to that builder do not reach this message.
        event_ = builderForValue.build();
        eventCase_ = 2;
    }

    private void mergeJoin(RoomJoinEvent value) {
        // Merges field by field only when a join is already held and it is not the shared default;
        // otherwise the incoming value replaces the slot. Example: with leave set, mergeJoin(x)
        // leaves event_ as x and eventCase_ as 2.
        if (eventCase_ == 2 && event_ != RoomJoinEvent.getDefaultInstance()) {
            // The merge produces a new object through a fresh builder, so the join held before is
            // not changed in place.
            event_ = RoomJoinEvent.newBuilder((RoomJoinEvent) event_).mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 2;
    }

    private void clearJoin() {
        // Acts only when join is the current member, so clearJoin never discards a leave event.
        if (eventCase_ == 2) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    /**
     * Field 3 uses wire tag 3<<3|2 = 26.
     */
    public static final int LEAVE_FIELD_NUMBER = 3;

    /**
     * <code>.RoomLeaveEvent leave = 3;</code>
     */
    @Override
    public boolean hasLeave() {
        return eventCase_ == 3;
    }

    /**
     * <code>.RoomLeaveEvent leave = 3;</code>
     */
    @Override
    public RoomLeaveEvent getLeave() {
        if (eventCase_ == 3) {
            return (RoomLeaveEvent) event_;
        }
        return RoomLeaveEvent.getDefaultInstance();
    }

    private void setLeave(RoomLeaveEvent value) {
        if (value == null) {
            throw new NullPointerException();
        }
        event_ = value;
        eventCase_ = 3;
    }

    private void setLeave(RoomLeaveEvent.Builder builderForValue) {
        event_ = builderForValue.build();
        eventCase_ = 3;
    }

    private void mergeLeave(RoomLeaveEvent value) {
        // Follows the same merge-or-replace rule as mergeJoin; because RoomLeaveEvent has no
        // fields, the merged result carries no more data than either input.
        if (eventCase_ == 3 && event_ != RoomLeaveEvent.getDefaultInstance()) {
            event_ = RoomLeaveEvent.newBuilder((RoomLeaveEvent) event_).mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
        eventCase_ = 3;
    }

    private void clearLeave() {
        if (eventCase_ == 3) {
            eventCase_ = 0;
            event_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and only when set: an empty id is left out, and
        // at most one oneof member is written because eventCase_ holds one number.
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (eventCase_ == 2) {
            output.writeMessage(2, (RoomJoinEvent) event_);
        }
        // A leave event is written even though it is empty, as tag 26 followed by a zero length,
        // so its presence survives a round trip.
        if (eventCase_ == 3) {
            output.writeMessage(3, (RoomLeaveEvent) event_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize after the first computation; -1 means it
        // has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // This must mirror writeTo exactly. Example: an id of "ab" costs 1 tag byte + 1 length
        // byte + 2 data bytes = 4, and a set leave event adds 1 tag byte + 1 zero-length byte = 2,
        // for 6 in total.
        if (!id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        if (eventCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (RoomJoinEvent) event_);
        }
        if (eventCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (RoomLeaveEvent) event_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static RoomReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parse overload hands DEFAULT_INSTANCE to the library, which fills a fresh instance
        // through the MERGE_FROM_STREAM branch.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomReq parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint length prefix first, so consecutive requests can be read from one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Each builder owns its own mutable instance, started from the shared default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RoomReq prototype) {
        // The merge goes through the VISIT branch, so only what the prototype has set is copied: a
        // non-empty id and its oneof member.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.RoomReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomReq, Builder>
            implements RoomReqOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.RoomReq.newBuilder()
        private Builder() {
            // The library takes a mutable instance from DEFAULT_INSTANCE through
            // NEW_MUTABLE_INSTANCE; the methods below read and change that instance.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public String getId() {
            // Getters read the builder's current instance directly and make no copy.
            return instance.getId();
        }

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public ByteString getIdBytes() {
            return instance.getIdBytes();
        }

        public Builder setId(String value) {
            // copyOnWrite runs before every change, so a message already returned by build() is
            // not altered by later calls on this builder.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        @Override
        public EventCase getEventCase() {
            return instance.getEventCase();
        }

        public Builder clearEvent() {
            // Unlike clearJoin and clearLeave, this clears whichever member is set, without
            // checking which.
            copyOnWrite();
            instance.clearEvent();
            return this;
        }

        /**
         * <code>.RoomJoinEvent join = 2;</code>
         */
        @Override
        public boolean hasJoin() {
            return instance.hasJoin();
        }

        /**
         * <code>.RoomJoinEvent join = 2;</code>
         */
        @Override
        public RoomJoinEvent getJoin() {
            return instance.getJoin();
        }

        public Builder setJoin(RoomJoinEvent value) {
            copyOnWrite();
            instance.setJoin(value);
            return this;
        }

        public Builder setJoin(RoomJoinEvent.Builder builderForValue) {
            // Builds builderForValue at once; a null builder fails with NullPointerException when
            // build is called on it.
            copyOnWrite();
            instance.setJoin(builderForValue);
            return this;
        }

        public Builder mergeJoin(RoomJoinEvent value) {
            // Merges into a join that is already held instead of replacing it, following the
            // message class's merge rule.
            copyOnWrite();
            instance.mergeJoin(value);
            return this;
        }

        public Builder clearJoin() {
            copyOnWrite();
            instance.clearJoin();
            return this;
        }

        /**
         * <code>.RoomLeaveEvent leave = 3;</code>
         */
        @Override
        public boolean hasLeave() {
            return instance.hasLeave();
        }

        /**
         * <code>.RoomLeaveEvent leave = 3;</code>
         */
        @Override
        public RoomLeaveEvent getLeave() {
            return instance.getLeave();
        }

        public Builder setLeave(RoomLeaveEvent value) {
            copyOnWrite();
            instance.setLeave(value);
            return this;
        }

        public Builder setLeave(RoomLeaveEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setLeave(builderForValue);
            return this;
        }

        public Builder mergeLeave(RoomLeaveEvent value) {
            copyOnWrite();
            instance.mergeLeave(value);
            return this;
        }

        public Builder clearLeave() {
            copyOnWrite();
            instance.clearLeave();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The lite runtime routes construction, validation, freezing, builder creation, merging,
        // parsing and lookups through this switch; any other operation throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RoomReq();
            }
            case IS_INITIALIZED: {
                // No field is required, so the result does not depend on this instance's contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated fields or other mutable containers, so there is nothing to
                // freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message; the visitor decides what to do
                // with each pair of values, and this branch stores whatever it returns.
                Visitor visitor = (Visitor) arg0;
                RoomReq other = (RoomReq) arg1;
                // The flags tell the visitor whether each side has a non-empty id; when merging, a
                // set id in other takes over.
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                // Dispatches on other's member and tells the visitor whether this instance already
                // holds the same member, so two joins can be combined while a different member is
                // taken from other.
                switch (other.getEventCase()) {
                    case JOIN: {
                        event_ = visitor.visitOneofMessage(eventCase_ == 2, event_, other.event_);
                        break;
                    }
                    case LEAVE: {
                        event_ = visitor.visitOneofMessage(eventCase_ == 3, event_, other.event_);
                        break;
                    }
                    case EVENT_NOT_SET: {
                        // other has no member, so the visitor is only told whether this instance
                        // has one set.
                        visitor.visitOneofNotSet(eventCase_ != 0);
                        break;
                    }
                }
                // Only a merge copies other's case number, and only when other has a member set.
                // eventCase_ changes after the visits above because those visits test this
                // instance's old case.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.eventCase_ != 0) {
                        eventCase_ = other.eventCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until end of input (tag 0) or an end-group tag. Unknown fields are
                // skipped and not kept.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1. A later occurrence of field 1 overwrites an
                            // earlier one, and invalid UTF-8 fails the parse.
                            id_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // Tag 18 is field 2. A join that was already read is merged with the
                            // new one, so repeated field-2 entries combine. If a leave was
                            // current, the join replaces it.
                            RoomJoinEvent.Builder subBuilder = null;
                            if (eventCase_ == 2) {
                                subBuilder = ((RoomJoinEvent) event_).toBuilder();
                            }
                            // The earlier join was captured in subBuilder above, before event_ is
                            // overwritten here; swapping these steps would lose it.
                            event_ = input.readMessage(RoomJoinEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((RoomJoinEvent) event_);
                                event_ = subBuilder.buildPartial();
                            }
                            // The case is set last, so the check above still sees the earlier
                            // member.
                            eventCase_ = 2;
                        } else if (tag == 26) {
                            // Tag 26 is field 3 and follows the same merge-or-replace rule.
                            // Example: input with field 2 and then field 3 ends with eventCase_ 3,
                            // and the join is discarded.
                            RoomLeaveEvent.Builder subBuilder = null;
                            if (eventCase_ == 3) {
                                subBuilder = ((RoomLeaveEvent) event_).toBuilder();
                            }
                            event_ = input.readMessage(RoomLeaveEvent.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((RoomLeaveEvent) event_);
                                event_ = subBuilder.buildPartial();
                            }
                            eventCase_ = 3;
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which ends this
                            // message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are rethrown unchecked because dynamicMethod
                        // declares none; the partly parsed request is attached to the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException first, keeping
                        // one wrapped exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached after a completed stream merge; the parsed data lives in this
                // instance, not in the default that is returned.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates one parser for all threads: once PARSER is set, the volatile read skips
                // the lock, and the second check stops two threads that both passed the first
                // check from each creating one.
                if (PARSER == null) {
                    synchronized (RoomReq.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final RoomReq DEFAULT_INSTANCE;

    static {
        // Created and frozen when the class initialises; it backs the default getters, new
        // builders, parsing and clearId.
        DEFAULT_INSTANCE = new RoomReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile, so a parser published under the lock is fully visible to threads that read it
     * without locking.
     */
    private static volatile Parser<RoomReq> PARSER;

    public static Parser<RoomReq> parser() {
        // Resolves through the GET_PARSER branch, so the first call creates the parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
