/*
 * Holds an acknowledgement with three proto3 scalar fields: an int64 ack_id and two UTF-8 strings,
 * ack_origin and target_path. A field is left out of the wire form while it holds its default of 0
 * or empty, so writeTo and getSerializedSize must test the same conditions in the same field
 * order. Parsing runs through dynamicMethod's MERGE_FROM_STREAM, which maps tags 8, 18 and 26 to
 * the three fields. The private setters are reached only through Builder, which calls copyOnWrite
 * before every change.
 */
package com.fenrafen.bilibili.broadcast.v1;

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
 * Protobuf type {@code bilibili.broadcast.v1.MessageAckReq}
 */
public final class MessageAckReq extends GeneratedMessageLite<MessageAckReq, MessageAckReq.Builder>
        implements MessageAckReqOrBuilder {
    /**
     * Private; instances come from the default, NEW_MUTABLE_INSTANCE or parsing, and change only
     * through Builder.
     */
    private MessageAckReq() {
    }

    /**
     * On the wire this becomes tag 8 = (1 << 3) | 0, meaning field 1 with varint wire type.
     */
    public static final int ACK_ID_FIELD_NUMBER = 1;
    /**
     * 0 means unset: it is never written, and the merge treats it as absent.
     */
    private long ackId_;

    /**
     * <code>int64 ack_id = 1;</code>
     */
    @Override
    public long getAckId() {
        return ackId_;
    }

    /**
     * Private, so only Builder can call it, after its copyOnWrite.
     */
    private void setAckId(long value) {
        ackId_ = value;
    }

    private void clearAckId() {
        ackId_ = 0L;
    }

    /**
     * Tag 18 = (2 << 3) | 2, field 2 with length-delimited wire type.
     */
    public static final int ACK_ORIGIN_FIELD_NUMBER = 2;
    /**
     * Never null: it starts empty, every setter rejects null, and the parser always stores a
     * decoded string.
     */
    private String ackOrigin_ = "";

    /**
     * <code>string ack_origin = 2;</code>
     */
    @Override
    public String getAckOrigin() {
        return ackOrigin_;
    }

    /**
     * <code>string ack_origin = 2;</code>
     */
    @Override
    public ByteString getAckOriginBytes() {
        // Encodes a new UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(ackOrigin_);
    }

    private void setAckOrigin(String value) {
        // Rejects null explicitly so the field keeps its non-null invariant, which writeTo relies
        // on when calling isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }
        ackOrigin_ = value;
    }

    private void clearAckOrigin() {
        // Resets to the default's value, the empty string, so the field drops out of
        // serialization.
        ackOrigin_ = getDefaultInstance().getAckOrigin();
    }

    private void setAckOriginBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before being stored, the same rule the
        // parser enforces with readStringRequireUtf8.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ackOrigin_ = value.toStringUtf8();
    }

    /**
     * Tag 26 = (3 << 3) | 2, field 3, length-delimited.
     */
    public static final int TARGET_PATH_FIELD_NUMBER = 3;
    private String targetPath_ = "";

    /**
     * <code>string target_path = 3;</code>
     */
    @Override
    public String getTargetPath() {
        return targetPath_;
    }

    /**
     * <code>string target_path = 3;</code>
     */
    @Override
    public ByteString getTargetPathBytes() {
        return ByteString.copyFromUtf8(targetPath_);
    }

    private void setTargetPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Stored as given; an empty string means unset and is not serialized.
        targetPath_ = value;
    }

    private void clearTargetPath() {
        // Back to the default's empty string, so nothing for field 3 is written.
        targetPath_ = getDefaultInstance().getTargetPath();
    }

    private void setTargetPathBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on invalid UTF-8, so the field always holds a decodable string.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        targetPath_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending number and only when non-default. For example, ackId 300 and
        // ackOrigin "ab" produce 08 AC 02 12 02 61 62, seven bytes, with no bytes for an empty
        // targetPath.
        if (ackId_ != 0L) {
            output.writeInt64(1, ackId_);
        }
        if (!ackOrigin_.isEmpty()) {
            output.writeString(2, ackOrigin_);
        }
        if (!targetPath_.isEmpty()) {
            output.writeString(3, targetPath_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; otherwise the cached size is returned.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each test mirrors writeTo. For ackId 300, computeInt64Size gives 1 tag byte plus 2
        // varint bytes = 3; a negative id uses a 10-byte varint, so 11.
        if (ackId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, ackId_);
        }
        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes: "ab" gives 1 +
        // 1 + 2 = 4, so the example above totals 3 + 4 = 7.
        if (!ackOrigin_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, ackOrigin_);
        }
        if (!targetPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, targetPath_);
        }
        // Cached so repeated calls skip the field checks.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload uses DEFAULT_INSTANCE as prototype and runs MERGE_FROM_STREAM;
     * invalid bytes or bad UTF-8 raise InvalidProtocolBufferException.
     */
    public static MessageAckReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageAckReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageAckReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageAckReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageAckReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageAckReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageAckReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageAckReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and parses only that many bytes, so several acknowledgements can
     * be sent back to back on one stream.
     */
    public static MessageAckReq parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageAckReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a builder with all three fields at their defaults.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies every non-default field of prototype into the new builder, using the VISIT merge
     * rules.
     */
    public static Builder newBuilder(MessageAckReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.MessageAckReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageAckReq, Builder>
            implements MessageAckReqOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.MessageAckReq.newBuilder()
        private Builder() {
            // Hands the shared default to the base builder, which keeps it unchanged.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 ack_id = 1;</code>
         */
        @Override
        public long getAckId() {
            // Reads from the builder's current instance, so it reflects setters already applied.
            return instance.getAckId();
        }

        /**
         * copyOnWrite runs before each change, so the builder mutates only its own instance and
         * never a message that build() already returned.
         */
        public Builder setAckId(long value) {
            copyOnWrite();
            instance.setAckId(value);
            return this;
        }

        public Builder clearAckId() {
            copyOnWrite();
            instance.clearAckId();
            return this;
        }

        /**
         * <code>string ack_origin = 2;</code>
         */
        @Override
        public String getAckOrigin() {
            return instance.getAckOrigin();
        }

        /**
         * <code>string ack_origin = 2;</code>
         */
        @Override
        public ByteString getAckOriginBytes() {
            return instance.getAckOriginBytes();
        }

        /**
         * A null value throws NullPointerException inside the instance setter, and the stored
         * value stays as it was.
         */
        public Builder setAckOrigin(String value) {
            copyOnWrite();
            instance.setAckOrigin(value);
            return this;
        }

        /**
         * Clears to the empty string, which removes field 2 from the output.
         */
        public Builder clearAckOrigin() {
            copyOnWrite();
            instance.clearAckOrigin();
            return this;
        }

        /**
         * Throws if value is null or not valid UTF-8, leaving the field unchanged.
         */
        public Builder setAckOriginBytes(ByteString value) {
            copyOnWrite();
            instance.setAckOriginBytes(value);
            return this;
        }

        /**
         * <code>string target_path = 3;</code>
         */
        @Override
        public String getTargetPath() {
            return instance.getTargetPath();
        }

        /**
         * <code>string target_path = 3;</code>
         */
        @Override
        public ByteString getTargetPathBytes() {
            return instance.getTargetPathBytes();
        }

        /**
         * Null throws; an empty string is accepted and means field 3 is not written.
         */
        public Builder setTargetPath(String value) {
            copyOnWrite();
            instance.setTargetPath(value);
            return this;
        }

        public Builder clearTargetPath() {
            copyOnWrite();
            instance.clearTargetPath();
            return this;
        }

        /**
         * Applies the same null and UTF-8 checks as setAckOriginBytes.
         */
        public Builder setTargetPathBytes(ByteString value) {
            copyOnWrite();
            instance.setTargetPathBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // GeneratedMessageLite routes all generic operations here; any not listed throws at the
        // end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageAckReq();
            }
            case IS_INITIALIZED: {
                // Non-null signals initialized, since proto3 fields have no required check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The fields are immutable values, so nothing needs freezing.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // For each field the visitor gets whether it is set (non-zero or non-empty) on
                // each side, plus both values. When merging, a set field in other replaces this
                // one: merging {ackId 5} into {ackId 7, ackOrigin "x"} gives {ackId 5, ackOrigin
                // "x"}.
                Visitor visitor = (Visitor) arg0;
                MessageAckReq other = (MessageAckReq) arg1;
                ackId_ = visitor.visitLong(ackId_ != 0L, ackId_,
                        other.ackId_ != 0L, other.ackId_);
                ackOrigin_ = visitor.visitString(!ackOrigin_.isEmpty(), ackOrigin_,
                        !other.ackOrigin_.isEmpty(), other.ackOrigin_);
                targetPath_ = visitor.visitString(!targetPath_.isEmpty(), targetPath_,
                        !other.targetPath_.isEmpty(), other.targetPath_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at end of input, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            ackId_ = input.readInt64();
                        } else if (tag == 18) {
                            // Invalid UTF-8 throws InvalidProtocolBufferException, caught below.
                            // If a field appears twice, the later value overwrites the earlier
                            // one.
                            ackOrigin_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            targetPath_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped,
                        // with the fields read so far attached to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts other I/O failures into InvalidProtocolBufferException so
                        // callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached directly and by falling through after a merge; the parsed values are in
                // this instance, not in the returned default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Volatile PARSER with a second check under the class lock: exactly one parser is
                // created and safely shared.
                if (PARSER == null) {
                    synchronized (MessageAckReq.class) {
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

    /**
     * Shared immutable instance with all fields at their defaults; clear methods copy their values
     * from it.
     */
    private static final MessageAckReq DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MessageAckReq();
        // Frozen in the static initializer, before getDefaultInstance or any builder can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MessageAckReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageAckReq> PARSER;

    /**
     * Goes through getParserForType to GET_PARSER, so every caller gets the same cached parser.
     */
    public static Parser<MessageAckReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
