/*
 * Defines an immutable protobuf-lite message that carries per-frame options: a message id, a
 * sequence number, an acknowledgement flag, an optional Status and an acknowledgement-origin
 * string. Instances change only through the nested Builder, whose setters call copyOnWrite before
 * forwarding to the private setters. Serialization writes only the fields that differ from their
 * defaults, and getSerializedSize applies the same tests so the cached size matches the bytes.
 * Parsing, merging, builder creation and parser lookup all go through dynamicMethod, which the
 * lite runtime calls with a MethodToInvoke selector.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.fenrafen.bilibili.rpc.Status;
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

/**
 * Protobuf type {@code bilibili.broadcast.v1.FrameOption}
 */
public final class FrameOption extends GeneratedMessageLite<FrameOption, FrameOption.Builder>
        implements FrameOptionOrBuilder {
    /**
     * Private: instances come from the static DEFAULT_INSTANCE, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or by way of Builder.
     */
    private FrameOption() {
    }

    public static final int MESSAGE_ID_FIELD_NUMBER = 1;
    /**
     * Zero means unset. writeTo skips a zero id, so a parsed frame cannot tell an explicit 0 from
     * an absent field.
     */
    private long messageId_;

    /**
     * <code>int64 message_id = 1;</code>
     */
    @Override
    public long getMessageId() {
        return messageId_;
    }

    private void setMessageId(long value) {
        messageId_ = value;
    }

    private void clearMessageId() {
        messageId_ = 0L;
    }

    public static final int SEQUENCE_FIELD_NUMBER = 2;
    private long sequence_;

    /**
     * <code>int64 sequence = 2;</code>
     */
    @Override
    public long getSequence() {
        return sequence_;
    }

    private void setSequence(long value) {
        sequence_ = value;
    }

    private void clearSequence() {
        sequence_ = 0L;
    }

    public static final int IS_ACK_FIELD_NUMBER = 3;
    private boolean isAck_;

    /**
     * <code>bool is_ack = 3;</code>
     */
    @Override
    public boolean getIsAck() {
        return isAck_;
    }

    private void setIsAck(boolean value) {
        isAck_ = value;
    }

    private void clearIsAck() {
        isAck_ = false;
    }

    public static final int STATUS_FIELD_NUMBER = 4;
    /**
     * Null means absent. hasStatus reports that, while getStatus hides it behind the default
     * instance.
     */
    private Status status_;

    /**
     * <code>.Status status = 4;</code>
     */
    @Override
    public boolean hasStatus() {
        return status_ != null;
    }

    /**
     * <code>.Status status = 4;</code>
     */
    @Override
    public Status getStatus() {
        // Never returns null, so callers can read fields without checking hasStatus first.
        return status_ == null ? Status.getDefaultInstance() : status_;
    }

    private void setStatus(Status value) {
        if (value == null) {
            throw new NullPointerException();
        }
        status_ = value;
    }

    /**
     * Builds the builder right away, so later changes to that builder do not reach this message.
     */
    private void setStatus(Status.Builder builderForValue) {
        status_ = builderForValue.build();
    }

    /**
     * Merges field by field only when a non-default status is already present. Otherwise value
     * replaces it outright, since merging into nothing or into the default gives the same result.
     */
    private void mergeStatus(Status value) {
        if (status_ != null && status_ != Status.getDefaultInstance()) {
            status_ = Status.newBuilder(status_).mergeFrom(value).buildPartial();
        } else {
            status_ = value;
        }
    }

    private void clearStatus() {
        status_ = null;
    }

    public static final int ACK_ORIGIN_FIELD_NUMBER = 5;
    private String ackOrigin_ = "";

    /**
     * <code>string ack_origin = 5;</code>
     */
    @Override
    public String getAckOrigin() {
        return ackOrigin_;
    }

    /**
     * <code>string ack_origin = 5;</code>
     */
    @Override
    public ByteString getAckOriginBytes() {
        return ByteString.copyFromUtf8(ackOrigin_);
    }

    private void setAckOrigin(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ackOrigin_ = value;
    }

    private void clearAckOrigin() {
        ackOrigin_ = getDefaultInstance().getAckOrigin();
    }

    private void setAckOriginBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, so the String field holds only decodable text,
        // the same rule readStringRequireUtf8 applies when parsing.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ackOrigin_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending number order and skips defaults. For example, messageId 7 with
     * everything else default yields just tag 8 followed by varint 7: two bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (messageId_ != 0L) {
            output.writeInt64(1, messageId_);
        }
        if (sequence_ != 0L) {
            output.writeInt64(2, sequence_);
        }
        if (isAck_ != false) {
            output.writeBool(3, isAck_);
        }
        if (status_ != null) {
            // getStatus returns status_ itself here since it is non-null. An empty but present
            // Status still writes its tag and a zero length, so hasStatus stays true after a round
            // trip.
            output.writeMessage(4, getStatus());
        }
        if (!ackOrigin_.isEmpty()) {
            output.writeString(5, ackOrigin_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until computed; the cache relies on the message not
        // changing after its size is first asked for.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each test mirrors writeTo exactly; if they differed, the length prefix written for this
        // message inside a parent would not match its bytes.
        size = 0;
        if (messageId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, messageId_);
        }
        if (sequence_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, sequence_);
        }
        if (isAck_ != false) {
            size += CodedOutputStream.computeBoolSize(3, isAck_);
        }
        if (status_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getStatus());
        }
        if (!ackOrigin_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, ackOrigin_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads hand DEFAULT_INSTANCE to the runtime as the prototype. The runtime
     * creates a fresh mutable instance, fills it through MERGE_FROM_STREAM, and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static FrameOption parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FrameOption parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FrameOption parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FrameOption parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FrameOption parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FrameOption parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FrameOption parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FrameOption parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static FrameOption parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FrameOption parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the immutable default instance, which the builder copies before its first
     * change.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FrameOption prototype) {
        // Copies the prototype's fields through the merge visitor, so only the prototype's
        // non-default values are carried over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.FrameOption}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FrameOption, Builder>
            implements FrameOptionOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.FrameOption.newBuilder()
        private Builder() {
            // The builder starts by wrapping DEFAULT_INSTANCE, which is why every setter must call
            // copyOnWrite before writing.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 message_id = 1;</code>
         */
        @Override
        public long getMessageId() {
            return instance.getMessageId();
        }

        public Builder setMessageId(long value) {
            // copyOnWrite swaps in a private mutable copy when the current instance may already be
            // shared, such as the default or a message returned by build().
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }

        public Builder clearMessageId() {
            copyOnWrite();
            instance.clearMessageId();
            return this;
        }

        /**
         * <code>int64 sequence = 2;</code>
         */
        @Override
        public long getSequence() {
            return instance.getSequence();
        }

        public Builder setSequence(long value) {
            copyOnWrite();
            instance.setSequence(value);
            return this;
        }

        public Builder clearSequence() {
            copyOnWrite();
            instance.clearSequence();
            return this;
        }

        /**
         * <code>bool is_ack = 3;</code>
         */
        @Override
        public boolean getIsAck() {
            return instance.getIsAck();
        }

        public Builder setIsAck(boolean value) {
            copyOnWrite();
            instance.setIsAck(value);
            return this;
        }

        public Builder clearIsAck() {
            copyOnWrite();
            instance.clearIsAck();
            return this;
        }

        /**
         * <code>.Status status = 4;</code>
         */
        @Override
        public boolean hasStatus() {
            return instance.hasStatus();
        }

        /**
         * <code>.Status status = 4;</code>
         */
        @Override
        public Status getStatus() {
            return instance.getStatus();
        }

        public Builder setStatus(Status value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        public Builder setStatus(Status.Builder builderForValue) {
            copyOnWrite();
            instance.setStatus(builderForValue);
            return this;
        }

        /**
         * Merges into the status held by this builder's copy, following the rules of
         * FrameOption.mergeStatus.
         */
        public Builder mergeStatus(Status value) {
            copyOnWrite();
            instance.mergeStatus(value);
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         * <code>string ack_origin = 5;</code>
         */
        @Override
        public String getAckOrigin() {
            return instance.getAckOrigin();
        }

        /**
         * <code>string ack_origin = 5;</code>
         */
        @Override
        public ByteString getAckOriginBytes() {
            return instance.getAckOriginBytes();
        }

        public Builder setAckOrigin(String value) {
            copyOnWrite();
            instance.setAckOrigin(value);
            return this;
        }

        public Builder clearAckOrigin() {
            copyOnWrite();
            instance.clearAckOrigin();
            return this;
        }

        public Builder setAckOriginBytes(ByteString value) {
            copyOnWrite();
            instance.setAckOriginBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The lite runtime calls this single dispatcher for every generic operation, passing a
        // selector and up to two arguments specific to that operation.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FrameOption();
            }
            case IS_INITIALIZED: {
                // Any non-null result tells the runtime the message is initialized; this type has
                // no required fields, so it always is.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Used for merging and comparing. For each scalar, the visitor receives whether each
            // side differs from its default. When merging, a non-default value from other wins:
            // this messageId 5 and other 0 keeps 5, while other 9 gives 9.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FrameOption other = (FrameOption) arg1;
                messageId_ = visitor.visitLong(messageId_ != 0L, messageId_,
                        other.messageId_ != 0L, other.messageId_);
                sequence_ = visitor.visitLong(sequence_ != 0L, sequence_,
                        other.sequence_ != 0L, other.sequence_);
                isAck_ = visitor.visitBoolean(isAck_ != false, isAck_,
                        other.isAck_ != false, other.isAck_);
                status_ = visitor.visitMessage(status_, other.status_);
                ackOrigin_ = visitor.visitString(!ackOrigin_.isEmpty(), ackOrigin_,
                        !other.ackOrigin_.isEmpty(), other.ackOrigin_);
                return this;
            }
            // Reads tags until the input ends. Each tag is the field number shifted left by three
            // plus the wire type, so 8, 16 and 24 are varints for fields 1 to 3, and 34 and 42 are
            // the length-delimited fields 4 and 5.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            messageId_ = input.readInt64();
                        } else if (tag == 16) {
                            sequence_ = input.readInt64();
                        } else if (tag == 24) {
                            isAck_ = input.readBool();
                        } else if (tag == 34) {
                            // If status was already set, the newly read status is merged onto a
                            // builder of the old one, so a field 4 repeated in the input is
                            // combined rather than replaced.
                            Status.Builder subBuilder = null;
                            if (status_ != null) {
                                subBuilder = status_.toBuilder();
                            }
                            status_ = input.readMessage(Status.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(status_);
                                status_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 42) {
                            ackOrigin_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException because dynamicMethod
                        // declares no checked exceptions. The partly filled message is attached so
                        // the runtime can unwrap it and report it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached after parsing. The caller has already filled this instance, so the
                // default instance returned here is not the parse result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy, double-checked creation of a parser that builds messages from the default
                // instance; PARSER is volatile so the unlocked check sees a fully built parser.
                if (PARSER == null) {
                    synchronized (FrameOption.class) {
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

    private static final FrameOption DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen by makeImmutable, so it can be shared as the empty
        // message and as the prototype for parsing and building.
        DEFAULT_INSTANCE = new FrameOption();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FrameOption getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FrameOption> PARSER;

    public static Parser<FrameOption> parser() {
        // Goes through GET_PARSER, so the parser is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
