/*
 * Protocol buffer lite message for one event: four int64 ids and a timestamp, a domain and a type
 * kept as raw enum numbers, and two nested messages for the message and the user. Every static
 * parse method hands the shared immutable DEFAULT_INSTANCE to GeneratedMessageLite, which calls
 * back into dynamicMethod to create an instance, read fields from a CodedInputStream and supply
 * the parser. The private setters change an instance in place, and the Builder calls them after
 * copyOnWrite so that a message already built stays unchanged. writeTo and getSerializedSize walk
 * the fields in number order and skip any field at zero, at its default enum number or unset, and
 * the size is cached after the first computation.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class MessageEvent extends
        GeneratedMessageLite<MessageEvent, MessageEvent.Builder> implements
        MessageEventOrBuilder {
    /**
     * Field numbers match the wire tags read in MERGE_FROM_STREAM, where tag = number << 3 | wire
     * type; for example ROOM_ID 1 as a varint gives 8, and MESSAGE 7 as length-delimited (type 2)
     * gives 58.
     */
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int MSG_ID_FIELD_NUMBER = 2;
    public static final int TS_FIELD_NUMBER = 3;
    public static final int OID_FIELD_NUMBER = 4;
    public static final int DOMAIN_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 6;
    public static final int MESSAGE_FIELD_NUMBER = 7;
    public static final int USER_FIELD_NUMBER = 8;
    /**
     * Shared empty message, created and made immutable in the static initializer; it is the
     * prototype for parsing and for new builders, and getDefaultInstance returns it.
     */
    private static final MessageEvent DEFAULT_INSTANCE;
    /**
     * Created on first use in GET_PARSER under a class lock; volatile so that another thread
     * reading it sees a fully constructed parser.
     */
    private static volatile Parser<MessageEvent> PARSER;
    private long roomId_;

    private long msgId_;

    private long ts_;

    private long oid_;

    /**
     * domain_ and type_ hold raw ints rather than enum constants, so a number with no constant
     * survives parsing and is written back unchanged, while getDomain and getType report it as
     * UNRECOGNIZED.
     */
    private int domain_;

    private int type_;

    /**
     * Null means unset: getMessage then returns the default instance and hasMessage returns false;
     * user_ follows the same rule.
     */
    private MessageProto message_;

    private UserInfoProto user_;

    /**
     * Private, so instances come from the static initializer, NEW_MUTABLE_INSTANCE or the parser.
     */
    private MessageEvent() {
    }

    public static MessageEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype, so the runtime gets a
     * fresh instance through dynamicMethod and fills it from the data; malformed input ends in
     * InvalidProtocolBufferException.
     */
    public static MessageEvent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageEvent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static MessageEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageEvent parseFrom(byte[] data,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static MessageEvent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageEvent parseFrom(InputStream input,
                                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can be read one after another from the same stream.
     */
    public static MessageEvent parseDelimitedFrom(
            InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageEvent parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageEvent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageEvent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    /**
     * Builders start from a copy of the default instance, obtained through the NEW_BUILDER case of
     * dynamicMethod.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The prototype's fields are merged into an empty builder, so only its non-zero scalars and
     * set nested messages are carried over.
     */
    public static Builder newBuilder(MessageEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<MessageEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Made immutable right after construction so the instance shared by every parse and
        // builder can never be changed.
        DEFAULT_INSTANCE = new MessageEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public MessageDomain getDomain() {
        // forNumber returns null for a number with no constant; UNRECOGNIZED is returned then, and
        // getDomainValue still gives the raw number.
        MessageDomain result = MessageDomain.forNumber(domain_);
        return result == null ? MessageDomain.UNRECOGNIZED : result;
    }

    @Override
    public int getDomainValue() {
        return domain_;
    }

    /**
     * Never returns null: an unset field reads as the empty default message, so hasMessage is the
     * way to tell unset from empty.
     */
    public MessageProto getMessage() {
        return message_ == null ? MessageProto.getDefaultInstance() : message_;
    }

    @Override
    public long getMsgId() {
        return msgId_;
    }

    @Override
    public long getOid() {
        return oid_;
    }

    @Override
    public long getRoomId() {
        return roomId_;
    }

    @Override
    public MessageType getType() {
        MessageType result = MessageType.forNumber(type_);
        return result == null ? MessageType.UNRECOGNIZED : result;
    }

    @Override
    public int getTypeValue() {
        return type_;
    }

    public UserInfoProto getUser() {
        return user_ == null ? UserInfoProto.getDefaultInstance() : user_;
    }

    @Override
    public long getTs() {
        return ts_;
    }

    public boolean hasMessage() {
        return message_ != null;
    }

    @Override
    public boolean hasUser() {
        return user_ != null;
    }

    /**
     * Single entry point the lite runtime uses for per-message operations; method selects the
     * operation, and the meaning of arg0 and arg1 depends on the case.
     */
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Merges other into this: each scalar call passes whether each side is non-zero, so
            // under a merge visitor a non-zero value in other replaces this one and a zero leaves
            // it; nested messages are merged by the visitor.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MessageEvent other = (MessageEvent) arg1;
                roomId_ = visitor.visitLong(roomId_ != 0, roomId_,
                        other.roomId_ != 0, other.roomId_);
                msgId_ = visitor.visitLong(msgId_ != 0, msgId_,
                        other.msgId_ != 0, other.msgId_);
                ts_ = visitor.visitLong(ts_ != 0, ts_, other.ts_ != 0,
                        other.ts_);
                oid_ = visitor.visitLong(oid_ != 0, oid_, other.oid_ != 0,
                        other.oid_);
                domain_ = visitor
                        .visitInt(domain_ != 0, domain_,
                                other.domain_ != 0,
                                other.domain_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                message_ = (MessageProto) visitor
                        .visitMessage(message_,
                                other.message_);
                user_ = (UserInfoProto) visitor.visitMessage(user_,
                        other.user_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new MessageEvent();
            }
            // Reads fields tag by tag into this instance until the input ends, overwriting scalars
            // that appear more than once, so the last value in the stream wins.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input; any other tag encodes field
                        // and wire type, e.g. 40 is field 5 read as a varint enum.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                roomId_ = input.readInt64();
                                break;
                            case 16:
                                msgId_ = input.readInt64();
                                break;
                            case 24:
                                ts_ = input.readInt64();
                                break;
                            case 32:
                                oid_ = input.readInt64();
                                break;
                            case 40:
                                // readEnum accepts any integer, including numbers with no
                                // MessageDomain constant, which getDomain later maps to
                                // UNRECOGNIZED.
                                domain_ = input.readEnum();
                                break;
                            case 48:
                                type_ = input.readEnum();
                                break;
                            // If message_ is already set, a builder is taken from it first and the
                            // newly read message is merged over it, so a nested message split
                            // across several occurrences ends up combined rather than replaced.
                            case 58:
                                MessageProto.Builder subBuilder = null;
                                if (message_ != null) {
                                    subBuilder = (MessageProto.Builder) message_
                                            .toBuilder();
                                }
                                message_ = input.readMessage(MessageProto.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(message_);
                                    message_ = (MessageProto) subBuilder
                                            .buildPartial();
                                }

                                break;
                            case 66:
                                UserInfoProto.Builder subBuilder1 = null;
                                if (user_ != null) {
                                    subBuilder1 = (UserInfoProto.Builder) user_
                                            .toBuilder();
                                }
                                user_ = (UserInfoProto) input.readMessage(
                                        UserInfoProto.parser(), extensionRegistry);
                                if (subBuilder1 != null) {
                                    subBuilder1.mergeFrom(user_);
                                    user_ = (UserInfoProto) subBuilder1
                                            .buildPartial();
                                }

                                break;
                            default:
                                // Unknown tags are skipped and not kept; skipField returns false
                                // on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in RuntimeException, with the partly filled message attached to
                        // the cause.
                        throw new RuntimeException(e
                                .setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IOExceptions are turned into InvalidProtocolBufferException with
                        // the same text, so every read failure reaches the caller as one exception
                        // type.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through: parsing from a stream returns the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The outer check skips the lock once the parser exists; the inner check keeps two
                // threads that both saw null from each creating one.
                if (PARSER == null) {
                    synchronized (MessageEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A scalar equal to zero is not written, so a reader sees the default for it; fields go
        // out in ascending number order.
        if (roomId_ != 0) {
            output.writeInt64(1, roomId_);
        }
        if (msgId_ != 0) {
            output.writeInt64(2, msgId_);
        }
        if (ts_ != 0) {
            output.writeInt64(3, ts_);
        }
        if (oid_ != 0) {
            output.writeInt64(4, oid_);
        }
        // A domain equal to the number of DefaultDomain is left out like the zero scalars above.
        if (domain_ != MessageDomain.DefaultDomain.getNumber()) {
            output.writeEnum(5, domain_);
        }
        if (type_ != MessageType.DefaultType.getNumber()) {
            output.writeEnum(6, type_);
        }
        // Nested messages are written whenever set, even when empty, so hasMessage and hasUser
        // stay true after a round trip.
        if (message_ != null) {
            output.writeMessage(7, getMessage());
        }
        if (user_ != null) {
            output.writeMessage(8, getUser());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size has been computed once; after that the
        // stored sum is returned.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each compute call counts the tag and the varint; for example roomId_ 1 takes 1 tag byte
        // plus 1 value byte, while any negative int64 takes 10 value bytes, 11 in all.
        if (roomId_ != 0) {
            size += CodedOutputStream
                    .computeInt64Size(1, roomId_);
        }
        if (msgId_ != 0) {
            size += CodedOutputStream.computeInt64Size(2,
                    msgId_);
        }
        if (ts_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, ts_);
        }
        if (oid_ != 0) {
            size += CodedOutputStream.computeInt64Size(4, oid_);
        }
        if (domain_ != MessageDomain.DefaultDomain.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(5, domain_);
        }
        if (type_ != MessageType.DefaultType.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(6, type_);
        }
        if (message_ != null) {
            size += CodedOutputStream.computeMessageSize(7,
                    getMessage());
        }
        if (user_ != null) {
            size += CodedOutputStream.computeMessageSize(8,
                    getUser());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each clear method puts a field back to its default, zero or null, which writeTo then omits.
     */
    private void clearDomain() {
        domain_ = 0;
    }

    private void clearMessage() {
        message_ = null;
    }

    private void clearMsgId() {

        msgId_ = 0L;
    }

    private void clearOid() {

        oid_ = 0L;
    }

    private void clearRoomId() {

        roomId_ = 0L;
    }

    private void clearTs() {

        ts_ = 0L;
    }

    private void clearType() {
        type_ = 0;
    }

    private void clearUser() {
        user_ = null;
    }

    /**
     * Null is rejected with NullPointerException; the constant's number is what gets stored.
     */
    private void setDomain(MessageDomain value) {
        if (value == null) {
            throw new NullPointerException();
        }

        domain_ = value.getNumber();

    }

    /**
     * Stores any int, including numbers with no MessageDomain constant; getDomain then returns
     * UNRECOGNIZED.
     */
    private void setDomainValue(int value) {

        domain_ = value;
    }

    /**
     * Null is rejected; clearMessage is the way to unset the field.
     */
    private void setMessage(MessageProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message_ = value;

    }

    /**
     * Stores the message built from the given builder at this moment.
     */
    private void setMessage(MessageProto.Builder builderForValue) {
        message_ = (MessageProto) builderForValue.build();
    }

    /**
     * When message_ is set and is not the default instance, value's fields are merged over a copy
     * of it; otherwise value is stored as it is, e.g. merging into an unset field just sets it.
     */
    private void mergeMessage(MessageProto value) {
        if ((message_ != null)
                && (message_ != MessageProto
                .getDefaultInstance())) {
            message_ = MessageProto
                    .newBuilder(message_)
                    .mergeFrom(value).buildPartial();
        } else {
            message_ = value;
        }

    }

    private void setMsgId(long value) {

        msgId_ = value;
    }

    private void setOid(long value) {

        oid_ = value;
    }

    private void setRoomId(long value) {

        roomId_ = value;
    }

    private void setTs(long value) {

        ts_ = value;
    }

    /**
     * Null is rejected; the constant's number is stored, as in setDomain.
     */
    private void setType(MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value.getNumber();

    }

    /**
     * Accepts any int without checking it against MessageType.
     */
    private void setTypeValue(int value) {

        type_ = value;
    }

    private void setUser(UserInfoProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        user_ = value;

    }

    private void setUser(UserInfoProto.Builder builderForValue) {
        user_ = (UserInfoProto) builderForValue.build();
    }

    /**
     * Same merge rule as mergeMessage: combine with a set, non-default user, otherwise store value
     * directly.
     */
    private void mergeUser(UserInfoProto value) {
        if ((user_ != null)
                && (user_ != UserInfoProto.getDefaultInstance())) {
            user_ = UserInfoProto
                    .newBuilder(user_).mergeFrom(value)
                    .buildPartial();
        } else {
            user_ = value;
        }

    }

    /**
     * Wraps a private MessageEvent in instance: getters read it directly, and each mutator calls
     * copyOnWrite before the private setter, so a message already returned by build is not altered
     * by later calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<MessageEvent, Builder>
            implements
            MessageEventOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public MessageDomain getDomain() {
            return instance.getDomain();
        }

        @Override
        public int getDomainValue() {
            return instance.getDomainValue();
        }

        @Override
        public MessageProto getMessage() {
            return instance.getMessage();
        }

        @Override
        public long getMsgId() {
            return instance.getMsgId();
        }

        @Override
        public long getOid() {
            return instance.getOid();
        }

        @Override
        public long getRoomId() {
            return instance.getRoomId();
        }

        @Override
        public MessageType getType() {
            return instance.getType();
        }

        @Override
        public int getTypeValue() {
            return instance.getTypeValue();
        }

        @Override
        public UserInfoProto getUser() {
            return instance.getUser();
        }

        @Override
        public long getTs() {
            return instance.getTs();
        }

        @Override
        public boolean hasMessage() {
            return instance.hasMessage();
        }

        @Override
        public boolean hasUser() {
            return instance.hasUser();
        }

        /**
         * Every clear, set and merge method returns this, so calls can be chained.
         */
        public Builder clearDomain() {
            copyOnWrite();
            instance.clearDomain();
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            instance.clearMsgId();
            return this;
        }

        public Builder clearOid() {
            copyOnWrite();
            instance.clearOid();
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            instance.clearRoomId();
            return this;
        }

        public Builder clearTs() {
            copyOnWrite();
            instance.clearTs();
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        public Builder clearUser() {
            copyOnWrite();
            instance.clearUser();
            return this;
        }

        /**
         * A null value passes copyOnWrite and then throws NullPointerException in the instance
         * setter.
         */
        public Builder setDomain(MessageDomain value) {
            copyOnWrite();
            instance.setDomain(value);
            return this;
        }

        public Builder setDomainValue(int value) {
            copyOnWrite();
            instance.setDomainValue(value);
            return this;
        }

        /**
         * Null is rejected by the instance setter after the copy is made.
         */
        public Builder setMessage(MessageProto value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        public Builder setMessage(
                MessageProto.Builder builderForValue) {
            copyOnWrite();
            instance.setMessage(builderForValue);
            return this;
        }

        /**
         * Merging follows the instance rule: combine with a set message, or store value when none
         * is set.
         */
        public Builder mergeMessage(MessageProto value) {
            copyOnWrite();
            instance.mergeMessage(value);
            return this;
        }

        public Builder setMsgId(long value) {
            copyOnWrite();
            instance.setMsgId(value);
            return this;
        }

        public Builder setOid(long value) {
            copyOnWrite();
            instance.setOid(value);
            return this;
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            instance.setRoomId(value);
            return this;
        }

        public Builder setTs(long value) {
            copyOnWrite();
            instance.setTs(value);
            return this;
        }

        public Builder setType(MessageType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Builder setTypeValue(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }

        /**
         * Null is rejected in the instance setter, as with setMessage.
         */
        public Builder setUser(UserInfoProto value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }

        public Builder setUser(
                UserInfoProto.Builder builderForValue) {
            copyOnWrite();
            instance.setUser(builderForValue);
            return this;
        }

        public Builder mergeUser(UserInfoProto value) {
            copyOnWrite();
            instance.mergeUser(value);
            return this;
        }

    }
}
