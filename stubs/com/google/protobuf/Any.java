// Stand-in: google.protobuf.Any, which protobuf-lite 3.0.1 lacks, written in its generated lite form.
package com.google.protobuf;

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
 * Stand-in of protobuf's well-known type google.protobuf.Any (protobuf-lite 3.0.1 does not ship it): a message packed with its type URL.
 */
public final class Any extends GeneratedMessageLite<Any, Any.Builder> implements AnyOrBuilder {
    public static final int TYPE_URL_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final Any DEFAULT_INSTANCE;
    private static volatile Parser<Any> PARSER;
    private String typeUrl_ = "";
    private ByteString value_ = ByteString.EMPTY;

    private Any() {
    }

    @Override
    public String getTypeUrl() {
        return this.typeUrl_;
    }

    @Override
    public ByteString getTypeUrlBytes() {
        return ByteString.copyFromUtf8(this.typeUrl_);
    }

    private void setTypeUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.typeUrl_ = value;
    }

    @Override
    public ByteString getValue() {
        return this.value_;
    }

    private void setValue(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.typeUrl_.isEmpty()) {
            output.writeString(1, getTypeUrl());
        }
        if (!this.value_.isEmpty()) {
            output.writeBytes(2, this.value_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.typeUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getTypeUrl());
        }
        if (!this.value_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.value_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Only these four parse overloads exist. Generated lite code also has forms that take a
     * registry for ByteString, byte[] and InputStream, a CodedInputStream form without a registry,
     * and parseDelimitedFrom.
     */
    public static Any parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Any parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Any parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Any parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Any prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * This builder has no clearTypeUrl, setTypeUrlBytes or clearValue, which generated lite code
     * provides.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Any, Builder> implements AnyOrBuilder {
        private Builder() {
            super(Any.DEFAULT_INSTANCE);
        }

        @Override
        public String getTypeUrl() {
            return this.instance.getTypeUrl();
        }

        @Override
        public ByteString getTypeUrlBytes() {
            return this.instance.getTypeUrlBytes();
        }

        public Builder setTypeUrl(String value) {
            copyOnWrite();
            this.instance.setTypeUrl(value);
            return this;
        }

        @Override
        public ByteString getValue() {
            return this.instance.getValue();
        }

        public Builder setValue(ByteString value) {
            copyOnWrite();
            this.instance.setValue(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Any();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Any other = (Any) arg1;
                this.typeUrl_ = visitor.visitString(!this.typeUrl_.isEmpty(), this.typeUrl_, !other.typeUrl_.isEmpty(), other.typeUrl_);
                this.value_ = visitor.visitByteString(this.value_ != ByteString.EMPTY, this.value_, other.value_ != ByteString.EMPTY, other.value_);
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
                            this.typeUrl_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.value_ = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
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
                if (PARSER == null) {
                    synchronized (Any.class) {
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
        DEFAULT_INSTANCE = new Any();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Any getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Any> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
