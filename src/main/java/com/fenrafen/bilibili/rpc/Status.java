/*
 * Implements a protobuf-lite message with an int32 code as field 1 and a UTF-8 string message as
 * field 2. Fields at their defaults, 0 and empty, are left out of both writeTo and
 * getSerializedSize, so those two methods must stay in step. Built messages are not changed in
 * place: the private setters are reached only through Builder, which calls copyOnWrite first.
 */
package com.fenrafen.bilibili.rpc;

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
 * Business status carried in the details of a gRPC status.
 */
public final class Status extends GeneratedMessageLite<Status, Status.Builder> implements StatusOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private static final Status DEFAULT_INSTANCE;
    private static volatile Parser<Status> PARSER;
    /**
     * Kept as a plain int; 0 counts as unset and is never written.
     */
    private int code_;
    private String message_ = "";

    private Status() {
    }

    @Override
    public int getCode() {
        return this.code_;
    }

    private void setCode(int value) {
        this.code_ = value;
    }

    @Override
    public String getMessage() {
        return this.message_;
    }

    @Override
    public ByteString getMessageBytes() {
        // Encodes the string to UTF-8 afresh on each call; nothing is cached.
        return ByteString.copyFromUtf8(this.message_);
    }

    private void setMessage(String value) {
        // Rejecting null keeps message_ non-null from its "" start onward, which the isEmpty
        // checks in writeTo, getSerializedSize and VISIT rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        this.message_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An all-default Status, with code 0 and an empty message, encodes to zero bytes.
        if (this.code_ != 0) {
            output.writeInt32(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: code 5 with message "ok" gives computeInt32Size 2 (tag byte plus one varint
        // byte) plus computeStringSize 4 (tag, length, two bytes), so 6; a negative code is
        // sign-extended to 10 varint bytes, so that field costs 11.
        if (this.code_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMessage());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Status parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Status parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Status parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Status parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Status prototype) {
        // Merges the prototype's non-default fields into a fresh builder via the VISIT case.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Status, Builder> implements StatusOrBuilder {
        private Builder() {
            super(Status.DEFAULT_INSTANCE);
        }

        @Override
        public int getCode() {
            return this.instance.getCode();
        }

        public Builder setCode(int value) {
            // copyOnWrite must run before the mutation, so a message already returned from build()
            // is not changed through this builder.
            copyOnWrite();
            this.instance.setCode(value);
            return this;
        }

        @Override
        public String getMessage() {
            return this.instance.getMessage();
        }

        @Override
        public ByteString getMessageBytes() {
            return this.instance.getMessageBytes();
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            this.instance.setMessage(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Status();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Status other = (Status) arg1;
                // Each visit is told whether this and other hold non-default values; when merging,
                // the other value replaces this one only if it is non-default, so merging in a
                // Status with code 0 keeps the current code.
                this.code_ = visitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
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
                        } else if (tag == 8) {
                            this.code_ = input.readInt32();
                        } else if (tag == 18) {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException.
                            this.message_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException because dynamicMethod cannot throw checked
                        // exceptions; the partly parsed message is attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Creates one shared parser lazily under double-checked locking on the volatile
                // PARSER.
                if (PARSER == null) {
                    synchronized (Status.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new Status();
        // Frozen so the shared default used by parsing and by builders cannot change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Status getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Status> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
