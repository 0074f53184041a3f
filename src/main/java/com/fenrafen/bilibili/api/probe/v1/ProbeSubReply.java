/*
 * A protobuf-lite message type holding one int64, messageId, as field 1. Encoding writes it only
 * when non-zero, and getSerializedSize caches the byte count it computes. Parsing goes through
 * GeneratedMessageLite with the immutable DEFAULT_INSTANCE as prototype. dynamicMethod then reads
 * tag 8 into messageId_ and skips every other field. The message itself is read-only to callers;
 * only Builder.setMessageId changes the value, after copy-on-write has given the builder its own
 * instance.
 */
package com.fenrafen.bilibili.api.probe.v1;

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
 * Protobuf type {@code bilibili.api.probe.v1.ProbeSubReply}
 */
public final class ProbeSubReply extends GeneratedMessageLite<ProbeSubReply, ProbeSubReply.Builder>
        implements ProbeSubReplyOrBuilder {
    /**
     * Field number used as the tag key in writeTo and getSerializedSize.
     */
    public static final int MESSAGE_ID_FIELD_NUMBER = 1;

    /**
     * 0 means unset: it is never written, and merges treat it as absent.
     */
    private long messageId_;

    private ProbeSubReply() {
    }

    @Override
    public long getMessageId() {
        return messageId_;
    }

    /**
     * Private, so only the Builder can change a message, and only after copyOnWrite.
     */
    private void setMessageId(long value) {
        messageId_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero is skipped, so a default message encodes to no bytes at all.
        if (messageId_ != 0L) {
            output.writeInt64(1, messageId_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; any other value is returned from the cache.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (messageId_ != 0L) {
            // A tag byte plus a varint: messageId 1 takes 1 + 1 = 2 bytes, while any negative
            // value takes 1 + 10 = 11 bytes, because int64 encodes negatives as ten-byte varints.
            size += CodedOutputStream.computeInt64Size(1, messageId_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload hands DEFAULT_INSTANCE to the runtime as the prototype to copy and fill.
     */
    public static ProbeSubReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProbeSubReply parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProbeSubReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProbeSubReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProbeSubReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeSubReply parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProbeSubReply parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeSubReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so one stream can hold several
     * messages.
     */
    public static ProbeSubReply parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeSubReply parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProbeSubReply prototype) {
        // Copies a non-zero messageId from the prototype into a builder based on the default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.api.probe.v1.ProbeSubReply}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProbeSubReply, Builder>
            implements ProbeSubReplyOrBuilder {
        // Construct using com.fenrafen.bilibili.api.probe.v1.ProbeSubReply.newBuilder()
        private Builder() {
            // The builder shares the default instance until its first write.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public long getMessageId() {
            // Reads through to the wrapped instance, so it reflects any set call made so far.
            return instance.getMessageId();
        }

        public Builder setMessageId(long value) {
            // Copies the wrapped instance first, so a built message or the shared default is never
            // changed in place.
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProbeSubReply();
            }
            case IS_INITIALIZED: {
                // A non-null answer for every instance, since the type has no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // A single long field needs no freezing.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ProbeSubReply other = (ProbeSubReply) arg1;
                // The presence flags treat 0 as unset: merging from a message with id 5 sets 5,
                // while merging from one with id 0 keeps the current id.
                messageId_ = visitor.visitLong(messageId_ != 0L, messageId_, other.messageId_ != 0L, other.messageId_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            // Tag 0 means the input has ended.
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0; if the
                            // field appears more than once, the last value read wins.
                            messageId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped to fit the unchecked signature, with the partly filled instance
                        // attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached after a merge falls through; the read value lives in this instance,
                // not in the returned one.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking creates the shared parser once, even under concurrent
                // first use.
                if (PARSER == null) {
                    synchronized (ProbeSubReply.class) {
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

    private static final ProbeSubReply DEFAULT_INSTANCE;

    static {
        // Frozen at class load, so it can serve as the shared prototype with messageId 0.
        DEFAULT_INSTANCE = new ProbeSubReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProbeSubReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser published under the lock is seen fully built by threads that read it
     * without locking.
     */
    private static volatile Parser<ProbeSubReply> PARSER;

    public static Parser<ProbeSubReply> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
