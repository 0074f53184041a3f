/*
 * Holds five 64-bit integer fields of one protobuf-lite message and turns them to and from the
 * protobuf wire format. Callers get instances by parsing, through the static
 * parseFrom/parseDelimitedFrom overloads, or from a Builder. Each Builder change goes through
 * copyOnWrite onto the Builder's own instance and then reaches the private setters. Parsing,
 * merging and parser creation all go through dynamicMethod, which the GeneratedMessageLite base
 * calls with a MethodToInvoke code. A zero field is never written to the wire, and a field that is
 * absent on the wire reads back as zero, so zero and unset cannot be told apart.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams}
 */
public  final class PlayerPreloadParams extends
        GeneratedMessageLite<PlayerPreloadParams,
                PlayerPreloadParams.Builder> implements
        PlayerPreloadParamsOrBuilder {
    /**
     * Private so that new objects come only from dynamicMethod's NEW_MUTABLE_INSTANCE and the
     * static initializer; every field starts at 0L.
     */
    private PlayerPreloadParams() {
    }
    public static final int QN_FIELD_NUMBER = 1;
    /**
     * Holds 0L until set; writeTo and getSerializedSize skip the field whenever it is 0L.
     */
    private long qn_;
    /**
     * <code>int64 qn = 1;</code>
     */
    public long getQn() {
        return qn_;
    }
    /**
     * <code>int64 qn = 1;</code>
     */
    private void setQn(long value) {

        // Private: outside this class, the value changes only through Builder.setQn, which calls
        // copyOnWrite first, or through the stream parse in dynamicMethod.
        qn_ = value;
    }
    /**
     * <code>int64 qn = 1;</code>
     */
    private void clearQn() {

        // Resetting to 0L gives the same bytes as never setting the field, because zero is never
        // serialized.
        qn_ = 0L;
    }

    /**
     * These field numbers form the wire keys in writeTo and the tag cases in MERGE_FROM_STREAM, so
     * changing one breaks compatibility with bytes already written.
     */
    public static final int FNVER_FIELD_NUMBER = 2;
    private long fnver_;
    /**
     * <code>int64 fnver = 2;</code>
     */
    public long getFnver() {
        return fnver_;
    }
    /**
     * <code>int64 fnver = 2;</code>
     */
    private void setFnver(long value) {

        fnver_ = value;
    }
    /**
     * <code>int64 fnver = 2;</code>
     */
    private void clearFnver() {

        fnver_ = 0L;
    }

    public static final int FNVAL_FIELD_NUMBER = 3;
    private long fnval_;
    /**
     * <code>int64 fnval = 3;</code>
     */
    public long getFnval() {
        return fnval_;
    }
    /**
     * <code>int64 fnval = 3;</code>
     */
    private void setFnval(long value) {

        fnval_ = value;
    }
    /**
     * <code>int64 fnval = 3;</code>
     */
    private void clearFnval() {

        fnval_ = 0L;
    }

    public static final int FORCE_HOST_FIELD_NUMBER = 4;
    private long forceHost_;
    /**
     * <code>int64 force_host = 4;</code>
     */
    public long getForceHost() {
        return forceHost_;
    }
    /**
     * <code>int64 force_host = 4;</code>
     */
    private void setForceHost(long value) {

        forceHost_ = value;
    }
    /**
     * <code>int64 force_host = 4;</code>
     */
    private void clearForceHost() {

        forceHost_ = 0L;
    }

    public static final int FOURK_FIELD_NUMBER = 5;
    private long fourk_;
    /**
     * <code>int64 fourk = 5;</code>
     */
    public long getFourk() {
        return fourk_;
    }
    /**
     * <code>int64 fourk = 5;</code>
     */
    private void setFourk(long value) {

        fourk_ = value;
    }
    /**
     * <code>int64 fourk = 5;</code>
     */
    private void clearFourk() {

        fourk_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending field-number order and skips zeros, so a message with all
        // five fields at 0L serializes to zero bytes.
        if (qn_ != 0L) {
            // Writes key (1 << 3 | 0) = 8 and then the value as a varint; a negative long always
            // takes 10 varint bytes.
            output.writeInt64(1, qn_);
        }
        if (fnver_ != 0L) {
            output.writeInt64(2, fnver_);
        }
        if (fnval_ != 0L) {
            output.writeInt64(3, fnval_);
        }
        if (forceHost_ != 0L) {
            output.writeInt64(4, forceHost_);
        }
        if (fourk_ != 0L) {
            output.writeInt64(5, fourk_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size after the first computation; the caching holds because the
        // message exposes no public mutator.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each nonzero field adds one key byte plus its varint length. For example, qn_ = 80 adds
        // 2 bytes, and qn_ = 200 adds 3 bytes, since 200 needs two 7-bit groups.
        size = 0;
        if (qn_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, qn_);
        }
        if (fnver_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, fnver_);
        }
        if (fnval_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, fnval_);
        }
        if (forceHost_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, forceHost_);
        }
        if (fourk_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, fourk_);
        }
        // Stores the sum so that later calls, including the size checks done during serialization,
        // return it without summing again.
        memoizedSerializedSize = size;
        return size;
    }

    public static PlayerPreloadParams parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype,
        // which then calls dynamicMethod for a fresh mutable instance and for MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PlayerPreloadParams parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PlayerPreloadParams parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PlayerPreloadParams parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PlayerPreloadParams parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PlayerPreloadParams parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PlayerPreloadParams parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PlayerPreloadParams parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PlayerPreloadParams parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PlayerPreloadParams parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default, so every field of the new Builder begins at 0L.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(PlayerPreloadParams prototype) {
        // Merges the prototype's nonzero fields into a fresh Builder; zero fields in the prototype
        // leave the default 0L, which gives the same result.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PlayerPreloadParams, Builder> implements
            PlayerPreloadParamsOrBuilder {
        private Builder() {
            // The Builder keeps a copy of this default in its instance field, and copyOnWrite
            // replaces that copy with a mutable one before the first change.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 qn = 1;</code>
         */
        public long getQn() {
            // Reads straight from the current instance and does not copy, because reading never
            // changes state.
            return instance.getQn();
        }
        /**
         * <code>int64 qn = 1;</code>
         */
        public Builder setQn(long value) {
            // copyOnWrite must run before the private setter; without it, the change could alter a
            // message that build() already returned.
            copyOnWrite();
            instance.setQn(value);
            return this;
        }
        /**
         * <code>int64 qn = 1;</code>
         */
        public Builder clearQn() {
            copyOnWrite();
            instance.clearQn();
            return this;
        }

        /**
         * <code>int64 fnver = 2;</code>
         */
        public long getFnver() {
            return instance.getFnver();
        }
        /**
         * <code>int64 fnver = 2;</code>
         */
        public Builder setFnver(long value) {
            copyOnWrite();
            instance.setFnver(value);
            return this;
        }
        /**
         * <code>int64 fnver = 2;</code>
         */
        public Builder clearFnver() {
            copyOnWrite();
            instance.clearFnver();
            return this;
        }

        /**
         * <code>int64 fnval = 3;</code>
         */
        public long getFnval() {
            return instance.getFnval();
        }
        /**
         * <code>int64 fnval = 3;</code>
         */
        public Builder setFnval(long value) {
            copyOnWrite();
            instance.setFnval(value);
            return this;
        }
        /**
         * <code>int64 fnval = 3;</code>
         */
        public Builder clearFnval() {
            copyOnWrite();
            instance.clearFnval();
            return this;
        }

        /**
         * <code>int64 force_host = 4;</code>
         */
        public long getForceHost() {
            return instance.getForceHost();
        }
        /**
         * <code>int64 force_host = 4;</code>
         */
        public Builder setForceHost(long value) {
            copyOnWrite();
            instance.setForceHost(value);
            return this;
        }
        /**
         * <code>int64 force_host = 4;</code>
         */
        public Builder clearForceHost() {
            copyOnWrite();
            instance.clearForceHost();
            return this;
        }

        /**
         * <code>int64 fourk = 5;</code>
         */
        public long getFourk() {
            return instance.getFourk();
        }
        /**
         * <code>int64 fourk = 5;</code>
         */
        public Builder setFourk(long value) {
            copyOnWrite();
            instance.setFourk(value);
            return this;
        }
        /**
         * <code>int64 fourk = 5;</code>
         */
        public Builder clearFourk() {
            copyOnWrite();
            instance.clearFourk();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The base class sends each lifecycle request here; any code without a case reaches the
        // UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayerPreloadParams();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, because every field is a primitive long.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PlayerPreloadParams other = (PlayerPreloadParams) arg1;
                // A field counts as present when it is nonzero. During a merge, a nonzero field in
                // other replaces this one, and a zero in other leaves this value as it is.
                qn_ = visitor.visitLong(qn_ != 0L, qn_,
                        other.qn_ != 0L, other.qn_);
                fnver_ = visitor.visitLong(fnver_ != 0L, fnver_,
                        other.fnver_ != 0L, other.fnver_);
                fnval_ = visitor.visitLong(fnval_ != 0L, fnval_,
                        other.fnval_ != 0L, other.fnval_);
                forceHost_ = visitor.visitLong(forceHost_ != 0L, forceHost_,
                        other.forceHost_ != 0L, other.forceHost_);
                fourk_ = visitor.visitLong(fourk_ != 0L, fourk_,
                        other.fourk_ != 0L, other.fourk_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which is what ends the loop in
                        // case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers are skipped and dropped, so they are lost
                                // on re-serialization. skipField returns false on an end-group
                                // tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Each tag is fieldNumber << 3 with wire type 0 (varint): 8, 16, 24,
                            // 32 and 40 for fields 1 to 5. When a field repeats, the last value
                            // read wins.
                            case 8: {

                                qn_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                fnver_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                fnval_ = input.readInt64();
                                break;
                            }
                            case 32: {

                                forceHost_ = input.readInt64();
                                break;
                            }
                            case 40: {

                                fourk_ = input.readInt64();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wraps the error in a RuntimeException and attaches this partly filled
                    // message, so the values read before the failure travel with the exception.
                    throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are first turned into InvalidProtocolBufferException, so
                    // both failure paths carry the same exception type with the unfinished
                    // message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return and falls through into this case after the loop; the
            // parsed values stay in this, and the return value here is DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER field lets the first, unlocked check
                // see a fully built parser, and the lock ensures only one is created.
                if (PARSER == null) {
                    synchronized (PlayerPreloadParams.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final PlayerPreloadParams DEFAULT_INSTANCE;
    static {
        // Built once when the class loads and then frozen; newBuilder, the parse methods and
        // parser() all depend on it being set before they run.
        DEFAULT_INSTANCE = new PlayerPreloadParams();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlayerPreloadParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER case and cached here; the field is volatile for that case's
     * double-checked locking.
     */
    private static volatile Parser<PlayerPreloadParams> PARSER;

    public static Parser<PlayerPreloadParams> parser() {
        // Goes through getParserForType, which reaches GET_PARSER, so every caller shares the one
        // cached parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
