/*
 * Holds one boolean switch as a protobuf lite message and moves it to and from the wire as field
 * 1. Callers cannot change an instance: the only mutator is private and is reached through the
 * nested Builder, after copyOnWrite. Every parse entry point passes DEFAULT_INSTANCE to the
 * GeneratedMessageLite helpers, which call back into dynamicMethod to create an instance and read
 * the stream into it. writeTo and getSerializedSize must skip exactly the same fields, so that the
 * cached size matches the bytes written.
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
 * Protobuf type {@code bilibili.app.playurl.v1.FieldValue}
 */
public final class FieldValue extends GeneratedMessageLite<FieldValue, FieldValue.Builder>
        implements FieldValueOrBuilder {
    /**
     * Field number of switch on the wire. The parse loop's tag 8 is this number shifted left three
     * bits, with wire type 0 for a varint.
     */
    public static final int SWITCH_FIELD_NUMBER = 1;

    /**
     * false serves as both the default and the absent state, so a false switch is never written
     * and still reads back as false.
     */
    private boolean switch_;

    private FieldValue() {
    }

    @Override
    public boolean getSwitch() {
        return switch_;
    }

    /**
     * Private, so callers reach it only through the Builder, after copyOnWrite.
     */
    private void setSwitch(boolean value) {
        switch_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Skipping false keeps the default off the wire. getSerializedSize applies the same test,
        // which the cached size depends on.
        if (switch_ != false) {
            output.writeBool(1, switch_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. Once a size is stored, later calls return it without
        // checking the field again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (switch_ != false) {
            // For true this adds 2: one byte for tag 8 and one byte for the varint 1. An instance
            // whose switch is false has size 0.
            size += CodedOutputStream.computeBoolSize(1, switch_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE so the library knows which type to build.
     * Malformed input surfaces as InvalidProtocolBufferException or IOException.
     */
    public static FieldValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FieldValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FieldValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FieldValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FieldValue parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FieldValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FieldValue parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FieldValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so one stream can carry several
     * messages in a row.
     */
    public static FieldValue parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FieldValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FieldValue prototype) {
        // Starts from an empty builder and then merges prototype, so a true switch in prototype
        // carries over and a false one leaves the default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.playurl.v1.FieldValue}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FieldValue, Builder>
            implements FieldValueOrBuilder {
        // Construct using com.fenrafen.bilibili.app.playurl.v1.FieldValue.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean getSwitch() {
            return instance.getSwitch();
        }

        public Builder setSwitch(boolean value) {
            // Must run before the private setter, so that a message already returned by build() is
            // not changed by later set calls.
            copyOnWrite();
            instance.setSwitch(value);
            return this;
        }
    }

    /**
     * Single dispatch point the lite runtime calls for creating, merging, parsing and parser
     * lookup. Each case answers one MethodToInvoke, and any other value throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FieldValue();
            }
            case IS_INITIALIZED: {
                // Always non-null, which the runtime reads as initialized; there is no required
                // field to check.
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
                FieldValue other = (FieldValue) arg1;
                // Presence is passed as switch_ != false, so a merge keeps this value unless other
                // holds true.
                switch_ = visitor.visitBoolean(switch_ != false, switch_, other.switch_ != false, other.switch_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 once the input is exhausted, which ends the loop
                        // normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with varint wire type. A repeated occurrence
                            // overwrites the earlier one, so the last value on the wire wins.
                            switch_ = input.readBool();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled instance attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Parsing falls through to here. The parsed value lives in this instance; the
                // returned default only gives the case a non-null result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy double-checked creation. Because PARSER is volatile, a thread that reads it
                // without the lock sees a fully built parser, and the lock ensures only one parser
                // is ever stored.
                if (PARSER == null) {
                    synchronized (FieldValue.class) {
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

    private static final FieldValue DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and then frozen. newBuilder and every parse call start
        // from it.
        DEFAULT_INSTANCE = new FieldValue();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FieldValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FieldValue> PARSER;

    public static Parser<FieldValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
