/*
 * Protobuf-lite message with seven fields, numbered 1 to 7: six UTF-8 strings and one int32,
 * build. Values change only through Builder, which runs copyOnWrite and then the message's private
 * setters; the message itself exposes only getters. writeTo and getSerializedSize leave out empty
 * strings and a zero build, so default values cost no bytes. MERGE_FROM_STREAM maps each wire tag
 * back to its field. One frozen DEFAULT_INSTANCE, built in the static block, is the prototype for
 * parsing and builders, and the parser is created on first request.
 */
package com.fenrafen.bilibili.metadata;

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
 * Request metadata sent with each call.
 */
public final class Metadata extends GeneratedMessageLite<Metadata, Metadata.Builder> implements MetadataOrBuilder {
    /**
     * Field numbers as they appear on the wire. Each matches the number passed in writeTo and the
     * tag tested in MERGE_FROM_STREAM, where tag = number << 3 | wire type.
     */
    public static final int ACCESS_KEY_FIELD_NUMBER = 1;
    public static final int MOBI_APP_FIELD_NUMBER = 2;
    public static final int DEVICE_FIELD_NUMBER = 3;
    public static final int BUILD_FIELD_NUMBER = 4;
    public static final int CHANNEL_FIELD_NUMBER = 5;
    public static final int BUVID_FIELD_NUMBER = 6;
    public static final int PLATFORM_FIELD_NUMBER = 7;
    /**
     * The shared frozen default, assigned in the static block at the end of the class.
     */
    private static final Metadata DEFAULT_INSTANCE;
    /**
     * Null until GET_PARSER first runs.
     */
    private static volatile Parser<Metadata> PARSER;
    /**
     * Strings start as empty rather than null, and empty means unset; the setters reject null,
     * which keeps this true.
     */
    private String accessKey_ = "";
    private String mobiApp_ = "";
    private String device_ = "";
    /**
     * For build, zero means unset, which matches the != 0 tests in writeTo and getSerializedSize.
     */
    private int build_;
    private String channel_ = "";
    private String buvid_ = "";
    private String platform_ = "";

    private Metadata() {
    }

    @Override
    public String getAccessKey() {
        return this.accessKey_;
    }

    @Override
    public ByteString getAccessKeyBytes() {
        // Encodes the string to UTF-8 on every call; the bytes are not cached.
        return ByteString.copyFromUtf8(this.accessKey_);
    }

    /**
     * Called only from Builder, after copyOnWrite. A null value throws NullPointerException, so an
     * empty string is how the field is cleared.
     */
    private void setAccessKey(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.accessKey_ = value;
    }

    @Override
    public String getMobiApp() {
        return this.mobiApp_;
    }

    @Override
    public ByteString getMobiAppBytes() {
        return ByteString.copyFromUtf8(this.mobiApp_);
    }

    /**
     * Same null rule as setAccessKey.
     */
    private void setMobiApp(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.mobiApp_ = value;
    }

    @Override
    public String getDevice() {
        return this.device_;
    }

    @Override
    public ByteString getDeviceBytes() {
        return ByteString.copyFromUtf8(this.device_);
    }

    /**
     * Rejects null just as the other string setters do.
     */
    private void setDevice(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.device_ = value;
    }

    @Override
    public int getBuild() {
        return this.build_;
    }

    /**
     * No range check: any int is stored. A negative build is written as a 10-byte varint.
     */
    private void setBuild(int value) {
        this.build_ = value;
    }

    @Override
    public String getChannel() {
        return this.channel_;
    }

    @Override
    public ByteString getChannelBytes() {
        return ByteString.copyFromUtf8(this.channel_);
    }

    /**
     * Null is rejected, so channel_ is never null.
     */
    private void setChannel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.channel_ = value;
    }

    @Override
    public String getBuvid() {
        return this.buvid_;
    }

    @Override
    public ByteString getBuvidBytes() {
        return ByteString.copyFromUtf8(this.buvid_);
    }

    /**
     * Null throws; pass an empty string to unset buvid.
     */
    private void setBuvid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.buvid_ = value;
    }

    @Override
    public String getPlatform() {
        return this.platform_;
    }

    @Override
    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(this.platform_);
    }

    /**
     * Same null check; an empty platform is left out of the output.
     */
    private void setPlatform(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.platform_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending number order; empty strings are skipped so they add
        // nothing to the output.
        if (!this.accessKey_.isEmpty()) {
            output.writeString(1, getAccessKey());
        }
        if (!this.mobiApp_.isEmpty()) {
            output.writeString(2, getMobiApp());
        }
        if (!this.device_.isEmpty()) {
            output.writeString(3, getDevice());
        }
        // A zero build is omitted, so a message parsed without field 4 and one whose build is 0
        // look the same.
        if (this.build_ != 0) {
            output.writeInt32(4, this.build_);
        }
        if (!this.channel_.isEmpty()) {
            output.writeString(5, getChannel());
        }
        if (!this.buvid_.isEmpty()) {
            output.writeString(6, getBuvid());
        }
        if (!this.platform_.isEmpty()) {
            output.writeString(7, getPlatform());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed, so the first call walks every field and later calls return
        // the stored total; this relies on the fields not changing after that first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each test must match the one in writeTo, or the reported size and the bytes written will
        // disagree. For example, an accessKey of "abc" costs 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
        if (!this.accessKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getAccessKey());
        }
        if (!this.mobiApp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMobiApp());
        }
        if (!this.device_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getDevice());
        }
        if (this.build_ != 0) {
            // For example, build 300 needs a two-byte varint plus a one-byte tag, adding 3; build
            // 1 adds 2.
            size += CodedOutputStream.computeInt32Size(4, this.build_);
        }
        if (!this.channel_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getChannel());
        }
        if (!this.buvid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getBuvid());
        }
        if (!this.platform_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getPlatform());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * The parse overloads delegate to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype,
     * and the fields are filled by the MERGE_FROM_STREAM case below.
     */
    public static Metadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * The extension registry is passed on to MERGE_FROM_STREAM, which casts it but never reads it.
     */
    public static Metadata parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder seeded from the default instance, so every field starts out empty or zero.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the values set in prototype into a builder started from the default instance.
     */
    public static Builder newBuilder(Metadata prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the wrapped instance directly. Setters run copyOnWrite before each change, so
     * messages taken from the builder earlier are not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Metadata, Builder> implements MetadataOrBuilder {
        private Builder() {
            super(Metadata.DEFAULT_INSTANCE);
        }

        @Override
        public String getAccessKey() {
            return this.instance.getAccessKey();
        }

        @Override
        public ByteString getAccessKeyBytes() {
            return this.instance.getAccessKeyBytes();
        }

        /**
         * Returns this so calls can be chained. A null value throws from the private setter after
         * copyOnWrite has already run.
         */
        public Builder setAccessKey(String value) {
            copyOnWrite();
            this.instance.setAccessKey(value);
            return this;
        }

        @Override
        public String getMobiApp() {
            return this.instance.getMobiApp();
        }

        @Override
        public ByteString getMobiAppBytes() {
            return this.instance.getMobiAppBytes();
        }

        /**
         * Chainable; copyOnWrite runs before the change, and a null value throws.
         */
        public Builder setMobiApp(String value) {
            copyOnWrite();
            this.instance.setMobiApp(value);
            return this;
        }

        @Override
        public String getDevice() {
            return this.instance.getDevice();
        }

        @Override
        public ByteString getDeviceBytes() {
            return this.instance.getDeviceBytes();
        }

        /**
         * Same copy-then-set order as the other setters.
         */
        public Builder setDevice(String value) {
            copyOnWrite();
            this.instance.setDevice(value);
            return this;
        }

        @Override
        public int getBuild() {
            return this.instance.getBuild();
        }

        /**
         * Stores any int, zero included; a zero build is left out when the message is serialized.
         */
        public Builder setBuild(int value) {
            copyOnWrite();
            this.instance.setBuild(value);
            return this;
        }

        @Override
        public String getChannel() {
            return this.instance.getChannel();
        }

        @Override
        public ByteString getChannelBytes() {
            return this.instance.getChannelBytes();
        }

        /**
         * Copies the instance if needed, then stores the channel.
         */
        public Builder setChannel(String value) {
            copyOnWrite();
            this.instance.setChannel(value);
            return this;
        }

        @Override
        public String getBuvid() {
            return this.instance.getBuvid();
        }

        @Override
        public ByteString getBuvidBytes() {
            return this.instance.getBuvidBytes();
        }

        /**
         * Chainable setter; a null buvid throws NullPointerException.
         */
        public Builder setBuvid(String value) {
            copyOnWrite();
            this.instance.setBuvid(value);
            return this;
        }

        @Override
        public String getPlatform() {
            return this.instance.getPlatform();
        }

        @Override
        public ByteString getPlatformBytes() {
            return this.instance.getPlatformBytes();
        }

        /**
         * Last setter; like the others it runs copyOnWrite first and returns this.
         */
        public Builder setPlatform(String value) {
            copyOnWrite();
            this.instance.setPlatform(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Unlike the field-less messages, the VISIT and MERGE_FROM_STREAM cases here touch all
        // seven fields.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Metadata();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                // arg0 is the visitor and arg1 the other message. Each field passes a presence
                // flag for both sides, with empty or zero counting as absent, and the visitor
                // returns the value to keep.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Metadata other = (Metadata) arg1;
                this.accessKey_ = visitor.visitString(!this.accessKey_.isEmpty(), this.accessKey_, !other.accessKey_.isEmpty(), other.accessKey_);
                this.mobiApp_ = visitor.visitString(!this.mobiApp_.isEmpty(), this.mobiApp_, !other.mobiApp_.isEmpty(), other.mobiApp_);
                this.device_ = visitor.visitString(!this.device_.isEmpty(), this.device_, !other.device_.isEmpty(), other.device_);
                this.build_ = visitor.visitInt(this.build_ != 0, this.build_, other.build_ != 0, other.build_);
                this.channel_ = visitor.visitString(!this.channel_.isEmpty(), this.channel_, !other.channel_.isEmpty(), other.channel_);
                this.buvid_ = visitor.visitString(!this.buvid_.isEmpty(), this.buvid_, !other.buvid_.isEmpty(), other.buvid_);
                this.platform_ = visitor.visitString(!this.platform_.isEmpty(), this.platform_, !other.platform_.isEmpty(), other.platform_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 means end of input. Other tags combine the field number and wire
                        // type: 10 is field 1 with type 2 (length-delimited), and 32 is field 4
                        // with type 0 (varint).
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException. If a field repeats in the input, the
                            // last value wins because each read overwrites.
                            this.accessKey_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.mobiApp_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.device_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            this.build_ = input.readInt32();
                        } else if (tag == 42) {
                            this.channel_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.buvid_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            this.platform_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as a RuntimeException carrying the partly filled message
                        // through setUnfinishedMessage; plain IOExceptions are converted to
                        // InvalidProtocolBufferException first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values are held in this; the return value is only the shared default.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation under the class lock; because PARSER is volatile, the
                // unlocked read sees a fully built parser.
                if (PARSER == null) {
                    synchronized (Metadata.class) {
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
        // Runs when the class loads; makeImmutable freezes the default before any parser or
        // builder can use it.
        DEFAULT_INSTANCE = new Metadata();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Reached through getParserForType, which ends in the GET_PARSER case.
     */
    public static Parser<Metadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
