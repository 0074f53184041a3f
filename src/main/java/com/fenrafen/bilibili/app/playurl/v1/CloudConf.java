/*
 * Models a protobuf message with two fields: a conf type enum kept as its raw number (field 1) and
 * an optional nested FieldValue (field 2). The Builder changes a private copy of the message
 * through the private setters, while writeTo and getSerializedSize share one presence rule: a zero
 * enum and a null message are left out. Parsing reads tags until the input ends, merges repeated
 * occurrences of field 2 and drops unknown fields, and the runtime drives parsing, merging and
 * builder creation through dynamicMethod.
 */
package com.fenrafen.bilibili.app.playurl.v1;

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
 * Protobuf type {@code bilibili.app.playurl.v1.CloudConf}
 */
public final class CloudConf extends GeneratedMessageLite<CloudConf, CloudConf.Builder>
        implements CloudConfOrBuilder {
    /**
     * Field numbers that also appear inside the wire tags 8 and 18 used by the parser.
     */
    public static final int CONF_TYPE_FIELD_NUMBER = 1;
    public static final int FIELD_VALUE_FIELD_NUMBER = 2;

    /**
     * Raw enum number, so a value ConfType does not know survives a parse and a re-serialization;
     * 0 means unset.
     */
    private int confType_;
    /**
     * null means field 2 is absent; hasFieldValue depends on this.
     */
    private FieldValue fieldValue_;

    private CloudConf() {
    }

    @Override
    public int getConfTypeValue() {
        return confType_;
    }

    @Override
    public ConfType getConfType() {
        // forNumber returns null for a number with no constant, and that case is reported as
        // UNRECOGNIZED; getConfTypeValue still returns the raw number.
        ConfType result = ConfType.forNumber(confType_);
        return result == null ? ConfType.UNRECOGNIZED : result;
    }

    @Override
    public boolean hasFieldValue() {
        return fieldValue_ != null;
    }

    @Override
    public FieldValue getFieldValue() {
        // Never returns null: an absent field reads as the empty default FieldValue, so use
        // hasFieldValue to tell absent from empty.
        return fieldValue_ == null ? FieldValue.getDefaultInstance() : fieldValue_;
    }

    private void setConfType(ConfType value) {
        // Null is rejected with a NullPointerException; only the Builder calls these private
        // setters.
        if (value == null) {
            throw new NullPointerException();
        }
        // Only the number is kept, so getConfType maps it back on every call.
        confType_ = value.getNumber();
    }

    private void setFieldValue(FieldValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        fieldValue_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero is the default and is not written, so the enum's zero constant produces no bytes
        // for field 1.
        if (confType_ != 0) {
            output.writeEnum(1, confType_);
        }
        // Written whenever the field is present, even if the nested message is empty, so presence
        // survives a round trip.
        if (fieldValue_ != null) {
            output.writeMessage(2, getFieldValue());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Example: confType_ = 1 with an empty FieldValue gives 2 bytes for field 1 (tag byte,
        // varint byte) plus 2 for field 2 (tag byte, length byte 0), so size 4.
        size = 0;
        // These conditions must match writeTo, or the cached size and the bytes actually written
        // disagree.
        if (confType_ != 0) {
            size += CodedOutputStream.computeEnumSize(1, confType_);
        }
        if (fieldValue_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getFieldValue());
        }
        // Cached for later calls, which assumes the fields do not change after the size has been
        // asked for.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parse overloads give the library DEFAULT_INSTANCE as the prototype; malformed input
     * surfaces as InvalidProtocolBufferException or IOException.
     */
    public static CloudConf parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CloudConf parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CloudConf parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CloudConf parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CloudConf parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CloudConf parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CloudConf parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CloudConf parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CloudConf parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CloudConf parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CloudConf prototype) {
        // Merges the prototype into an empty builder; a zero confType_ or a null fieldValue_ in
        // the prototype counts as unset.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.playurl.v1.CloudConf}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CloudConf, Builder>
            implements CloudConfOrBuilder {
        // Construct using com.fenrafen.bilibili.app.playurl.v1.CloudConf.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getConfTypeValue() {
            return instance.getConfTypeValue();
        }

        @Override
        public ConfType getConfType() {
            return instance.getConfType();
        }

        public Builder setConfType(ConfType value) {
            // copyOnWrite runs first so the builder has its own mutable instance, leaving messages
            // already built from it and the default instance unchanged.
            copyOnWrite();
            instance.setConfType(value);
            return this;
        }

        @Override
        public boolean hasFieldValue() {
            return instance.hasFieldValue();
        }

        @Override
        public FieldValue getFieldValue() {
            return instance.getFieldValue();
        }

        public Builder setFieldValue(FieldValue value) {
            copyOnWrite();
            instance.setFieldValue(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CloudConf();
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
                CloudConf other = (CloudConf) arg1;
                // The presence flags given to the visitor treat 0 as unset on both sides.
                confType_ = visitor.visitInt(confType_ != 0, confType_, other.confType_ != 0, other.confType_);
                // Either nested message may be null when its field is absent.
                fieldValue_ = visitor.visitMessage(fieldValue_, other.fieldValue_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means end of input and ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with the varint wire type; the number is stored as
                            // read, whether or not ConfType knows it.
                            confType_ = input.readEnum();
                        } else if (tag == 18) {
                            FieldValue.Builder subBuilder = null;
                            // If field 2 appeared before, its earlier value is kept in a builder
                            // so the new occurrence can be merged onto it.
                            if (fieldValue_ != null) {
                                subBuilder = fieldValue_.toBuilder();
                            }
                            fieldValue_ = input.readMessage(FieldValue.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                // Merging the new value over the old one combines repeated
                                // occurrences of field 2 into one message, with later values
                                // winning for the fields they set.
                                subBuilder.mergeFrom(fieldValue_);
                                fieldValue_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // Any other tag is skipped and lost; an end-group tag, for which
                            // skipField returns false, stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // filled message is attached for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A finished merge falls through to this case, which also answers direct requests.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again under the class lock, so concurrent first
                // callers share one parser.
                if (PARSER == null) {
                    synchronized (CloudConf.class) {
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

    private static final CloudConf DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CloudConf();
        // Builders and parsing start from this instance, so it is frozen at class load and must
        // stay unmodified.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CloudConf getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CloudConf> PARSER;

    public static Parser<CloudConf> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
