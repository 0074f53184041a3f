/*
 * Message carrying one optional nested Status in field 1, with presence tracked by whether status_
 * is null. The private setters are reached only through the Builder, which calls copyOnWrite first
 * so built messages keep their values. Parsing fills the same field through dynamicMethod's stream
 * loop, which merges repeated occurrences, and every parse and builder starts from the shared
 * immutable default instance.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.fenrafen.bilibili.rpc.Status;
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
 * Protobuf type {@code bilibili.broadcast.v1.RoomErrorEvent}
 */
public final class RoomErrorEvent extends GeneratedMessageLite<RoomErrorEvent, RoomErrorEvent.Builder>
        implements RoomErrorEventOrBuilder {
    private RoomErrorEvent() {
    }

    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Null means unset; a Status equal to its own default still counts as set and is written to
     * the wire.
     */
    private Status status_;

    /**
     * <code>.Status status = 1;</code>
     */
    @Override
    public boolean hasStatus() {
        return status_ != null;
    }

    /**
     * <code>.Status status = 1;</code>
     */
    @Override
    public Status getStatus() {
        // Never returns null: an unset field reads as Status's default instance, so hasStatus is
        // how callers tell unset from empty.
        return status_ == null ? Status.getDefaultInstance() : status_;
    }

    private void setStatus(Status value) {
        // Null is rejected outright; clearStatus is the way to unset the field.
        if (value == null) {
            throw new NullPointerException();
        }
        status_ = value;
    }

    private void setStatus(Status.Builder builderForValue) {
        status_ = builderForValue.build();
    }

    private void mergeStatus(Status value) {
        // Merges field by field into a copy only when a real, non-default value is present;
        // otherwise the incoming value replaces the reference. For example, if status_ is unset,
        // mergeStatus(x) stores x itself, not a copy.
        if (status_ != null && status_ != Status.getDefaultInstance()) {
            // buildPartial skips the initialization check, so the merged Status is stored even if
            // incomplete.
            status_ = Status.newBuilder(status_).mergeFrom(value).buildPartial();
        } else {
            status_ = value;
        }
    }

    private void clearStatus() {
        status_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes field 1 only when set; an unset status adds zero bytes.
        if (status_ != null) {
            output.writeMessage(1, getStatus());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (status_ != null) {
            // Counts the one-byte tag, the varint length and the nested size: a 5-byte Status
            // gives 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, getStatus());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse overload hands DEFAULT_INSTANCE to the base class as the prototype and throws
     * InvalidProtocolBufferException on malformed bytes.
     */
    public static RoomErrorEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomErrorEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomErrorEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomErrorEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomErrorEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomErrorEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomErrorEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomErrorEvent parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomErrorEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype by merging it into a builder started from the default instance, so its
     * status goes through the merge rule.
     */
    public static Builder newBuilder(RoomErrorEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.RoomErrorEvent}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomErrorEvent, Builder>
            implements RoomErrorEventOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.RoomErrorEvent.newBuilder()
        private Builder() {
            // Each setter below calls copyOnWrite before changing instance, so a message built
            // earlier from this builder keeps its values.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>.Status status = 1;</code>
         */
        @Override
        public boolean hasStatus() {
            return instance.hasStatus();
        }

        /**
         * <code>.Status status = 1;</code>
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
         * Follows the message's merge rule: an unset or default status is replaced, otherwise the
         * value is merged into a copy.
         */
        public Builder mergeStatus(Status value) {
            copyOnWrite();
            instance.mergeStatus(value);
            return this;
        }

        /**
         * Sets the field back to null, so hasStatus turns false and nothing is written for it.
         */
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }
    }

    /**
     * Entry point the protobuf-lite base class calls for instances, builders, merging, parsing and
     * the parser; any other request throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RoomErrorEvent();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RoomErrorEvent other = (RoomErrorEvent) arg1;
                // Lets the visitor combine or compare this field with the other message's field.
                status_ = visitor.visitMessage(status_, other.status_);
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
                            done = true;
                        } else if (tag == 10) {
                            // An existing status is turned into a builder first so a second
                            // occurrence of field 1 merges into the first rather than replacing
                            // it.
                            Status.Builder subBuilder = null;
                            if (status_ != null) {
                                subBuilder = status_.toBuilder();
                            }
                            status_ = input.readMessage(Status.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                // The freshly read message is merged over the earlier one: fields
                                // set in the later copy win, and fields it leaves unset keep the
                                // earlier values.
                                subBuilder.mergeFrom(status_);
                                status_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod declares no checked exceptions;
                        // the partly parsed message travels along as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached directly or by falling through after parsing; the parsed data stays in
                // this, and the returned value is just the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation on the volatile PARSER, so only one parser is built
                // even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (RoomErrorEvent.class) {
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
     * Shared immutable message with status unset, used as the prototype for every parse and
     * builder.
     */
    private static final RoomErrorEvent DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RoomErrorEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomErrorEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RoomErrorEvent> PARSER;

    public static Parser<RoomErrorEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
