/*
 * Carries eight response header values as an immutable protobuf-lite message in which every field
 * is text and an absent header is simply empty. A Builder fills it, copying its instance before
 * each change. parseFrom and parser fill a new instance through MERGE_FROM_STREAM in
 * dynamicMethod, while writeTo and getSerializedSize serialize it, both skipping empty fields.
 * grpcStatus and bizCode are kept as text, not as numbers. Reads go through HeaderOrBuilder, so a
 * built message and a builder in progress answer the same getters.
 */
package com.bilibili.lib.rpc.track.model;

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
 * Response headers kept with a NetworkEvent; a missing header is an empty string.
 */
public final class Header extends GeneratedMessageLite<Header, Header.Builder> implements HeaderOrBuilder {
    /**
     * Field numbers used on the wire. The tag in MERGE_FROM_STREAM is the number times 8 plus wire
     * type 2 for text, so field 1 becomes 10 and field 8 becomes 66.
     */
    public static final int GRPC_STATUS_FIELD_NUMBER = 1;
    public static final int FLOW_CONTROL_FIELD_NUMBER = 2;
    public static final int BIZ_CODE_FIELD_NUMBER = 3;
    public static final int VIA_FIELD_NUMBER = 4;
    public static final int TRACE_ID_FIELD_NUMBER = 5;
    public static final int IDC_FIELD_NUMBER = 6;
    public static final int XCACHE_FIELD_NUMBER = 7;
    public static final int XCACHE_WEBCDN_FIELD_NUMBER = 8;
    /**
     * Empty, immutable template built in the static block. Parsing and new builders start from it,
     * and every clear method resets a field to its empty text.
     */
    private static final Header DEFAULT_INSTANCE;
    /**
     * Set once, lazily, by GET_PARSER. It is volatile so that the lock-free first check sees a
     * complete parser.
     */
    private static volatile Parser<Header> PARSER;
    /**
     * All eight fields start as empty text, never null, so the isEmpty checks throughout can read
     * them directly.
     */
    private String grpcStatus_ = "";
    private String flowControl_ = "";
    private String bizCode_ = "";
    private String via_ = "";
    private String traceId_ = "";
    private String idc_ = "";
    private String xcache_ = "";
    private String xcacheWebcdn_ = "";

    private Header() {
    }

    @Override
    public String getGrpcStatus() {
        return this.grpcStatus_;
    }

    @Override
    public ByteString getGrpcStatusBytes() {
        // Builds a new UTF-8 ByteString on each call; nothing is cached.
        return ByteString.copyFromUtf8(this.grpcStatus_);
    }

    /**
     * Rejects null with NullPointerException. To drop a header, clear it or set empty text, which
     * have the same effect.
     */
    private void setGrpcStatus(String value) {
        if (value != null) {
            this.grpcStatus_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearGrpcStatus() {
        // Takes the default instance's value, which is empty text, so clearing leaves the field
        // off the wire.
        this.grpcStatus_ = getDefaultInstance().getGrpcStatus();
    }

    private void setGrpcStatusBytes(ByteString value) {
        if (value != null) {
            // Refuses bytes that are not valid UTF-8 with IllegalArgumentException before
            // decoding, matching what the parser demands of the same field.
            checkByteStringIsUtf8(value);
            this.grpcStatus_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getFlowControl() {
        return this.flowControl_;
    }

    @Override
    public ByteString getFlowControlBytes() {
        return ByteString.copyFromUtf8(this.flowControl_);
    }

    /**
     * Same null rule as the other setters: null throws and the old value stays.
     */
    private void setFlowControl(String value) {
        if (value != null) {
            this.flowControl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearFlowControl() {
        this.flowControl_ = getDefaultInstance().getFlowControl();
    }

    private void setFlowControlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.flowControl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getBizCode() {
        return this.bizCode_;
    }

    @Override
    public ByteString getBizCodeBytes() {
        return ByteString.copyFromUtf8(this.bizCode_);
    }

    /**
     * Stored as the given text; nothing here checks that it is numeric.
     */
    private void setBizCode(String value) {
        if (value != null) {
            this.bizCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearBizCode() {
        this.bizCode_ = getDefaultInstance().getBizCode();
    }

    private void setBizCodeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.bizCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getVia() {
        return this.via_;
    }

    @Override
    public ByteString getViaBytes() {
        return ByteString.copyFromUtf8(this.via_);
    }

    private void setVia(String value) {
        if (value != null) {
            this.via_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearVia() {
        this.via_ = getDefaultInstance().getVia();
    }

    private void setViaBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.via_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getTraceId() {
        return this.traceId_;
    }

    @Override
    public ByteString getTraceIdBytes() {
        return ByteString.copyFromUtf8(this.traceId_);
    }

    /**
     * An empty trace id is treated as missing: it is not written, and it reads back as empty after
     * a round trip.
     */
    private void setTraceId(String value) {
        if (value != null) {
            this.traceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTraceId() {
        this.traceId_ = getDefaultInstance().getTraceId();
    }

    private void setTraceIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.traceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getIdc() {
        return this.idc_;
    }

    @Override
    public ByteString getIdcBytes() {
        return ByteString.copyFromUtf8(this.idc_);
    }

    private void setIdc(String value) {
        if (value != null) {
            this.idc_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearIdc() {
        this.idc_ = getDefaultInstance().getIdc();
    }

    private void setIdcBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.idc_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getXcache() {
        return this.xcache_;
    }

    @Override
    public ByteString getXcacheBytes() {
        return ByteString.copyFromUtf8(this.xcache_);
    }

    private void setXcache(String value) {
        if (value != null) {
            this.xcache_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearXcache() {
        this.xcache_ = getDefaultInstance().getXcache();
    }

    private void setXcacheBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.xcache_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getXcacheWebcdn() {
        return this.xcacheWebcdn_;
    }

    @Override
    public ByteString getXcacheWebcdnBytes() {
        return ByteString.copyFromUtf8(this.xcacheWebcdn_);
    }

    /**
     * Like every setter here, this is private; outside code reaches it only through
     * Builder.setXcacheWebcdn after copyOnWrite.
     */
    private void setXcacheWebcdn(String value) {
        if (value != null) {
            this.xcacheWebcdn_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearXcacheWebcdn() {
        this.xcacheWebcdn_ = getDefaultInstance().getXcacheWebcdn();
    }

    private void setXcacheWebcdnBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.xcacheWebcdn_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (!this.grpcStatus_.isEmpty()) {
            // Writes in field-number order. The conditions here must stay identical to those in
            // getSerializedSize, or the bytes written will not match the size reported.
            output.writeString(1, getGrpcStatus());
        }
        if (!this.flowControl_.isEmpty()) {
            output.writeString(2, getFlowControl());
        }
        if (!this.bizCode_.isEmpty()) {
            output.writeString(3, getBizCode());
        }
        if (!this.via_.isEmpty()) {
            output.writeString(4, getVia());
        }
        if (!this.traceId_.isEmpty()) {
            output.writeString(5, getTraceId());
        }
        if (!this.idc_.isEmpty()) {
            output.writeString(6, getIdc());
        }
        if (!this.xcache_.isEmpty()) {
            output.writeString(7, getXcache());
        }
        if (!this.xcacheWebcdn_.isEmpty()) {
            output.writeString(8, getXcacheWebcdn());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. After the first call the cached value is returned,
        // which stays correct because a built message does not change.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.grpcStatus_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getGrpcStatus());
        }
        if (!this.flowControl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getFlowControl());
        }
        if (!this.bizCode_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getBizCode());
        }
        if (!this.via_.isEmpty()) {
            // Each present string costs a tag byte, a varint length and its UTF-8 bytes. A 3-byte
            // via gives 1 + 1 + 3 = 5, and a 200-byte value needs two length bytes, giving 1 + 2 +
            // 200 = 203.
            size += CodedOutputStream.computeStringSize(4, getVia());
        }
        if (!this.traceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getTraceId());
        }
        if (!this.idc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getIdc());
        }
        if (!this.xcache_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getXcache());
        }
        if (!this.xcacheWebcdn_.isEmpty()) {
            // Field 8 still fits a one-byte tag, since field numbers up to 15 need only one tag
            // byte.
            size += CodedOutputStream.computeStringSize(8, getXcacheWebcdn());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Header parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // All parseFrom overloads merge the input into a new instance through MERGE_FROM_STREAM.
        // Bad bytes, or invalid UTF-8 in any field, surface as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Header parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Header parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Header parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Header parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Header parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Header parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Header parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Header parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint byte count before the message, so several Headers can follow each other
        // on one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        // Begins empty. The first setter copies away from DEFAULT_INSTANCE, so the shared template
        // is never modified.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Header prototype) {
        // Copies prototype by merging it into an empty builder. Merging ignores empty fields and
        // the target starts empty, so the result equals prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for Header. Every setter and clear first calls copyOnWrite, so messages built
     * earlier keep their values, and then forwards to the private method on the wrapped instance.
     * Getters read that instance and so show changes not yet built.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Header, Builder> implements HeaderOrBuilder {
        private Builder() {
            super(Header.DEFAULT_INSTANCE);
        }

        @Override
        public String getGrpcStatus() {
            return instance.getGrpcStatus();
        }

        @Override
        public ByteString getGrpcStatusBytes() {
            return instance.getGrpcStatusBytes();
        }

        /**
         * Throws NullPointerException for null, leaving the builder's value unchanged.
         */
        public Builder setGrpcStatus(String value) {
            copyOnWrite();
            instance.setGrpcStatus(value);
            return this;
        }

        public Builder clearGrpcStatus() {
            copyOnWrite();
            instance.clearGrpcStatus();
            return this;
        }

        /**
         * Throws IllegalArgumentException for bytes that are not valid UTF-8.
         */
        public Builder setGrpcStatusBytes(ByteString value) {
            copyOnWrite();
            instance.setGrpcStatusBytes(value);
            return this;
        }

        @Override
        public String getFlowControl() {
            return instance.getFlowControl();
        }

        @Override
        public ByteString getFlowControlBytes() {
            return instance.getFlowControlBytes();
        }

        public Builder setFlowControl(String value) {
            copyOnWrite();
            instance.setFlowControl(value);
            return this;
        }

        public Builder clearFlowControl() {
            copyOnWrite();
            instance.clearFlowControl();
            return this;
        }

        public Builder setFlowControlBytes(ByteString value) {
            copyOnWrite();
            instance.setFlowControlBytes(value);
            return this;
        }

        @Override
        public String getBizCode() {
            return instance.getBizCode();
        }

        @Override
        public ByteString getBizCodeBytes() {
            return instance.getBizCodeBytes();
        }

        public Builder setBizCode(String value) {
            copyOnWrite();
            instance.setBizCode(value);
            return this;
        }

        public Builder clearBizCode() {
            copyOnWrite();
            instance.clearBizCode();
            return this;
        }

        public Builder setBizCodeBytes(ByteString value) {
            copyOnWrite();
            instance.setBizCodeBytes(value);
            return this;
        }

        @Override
        public String getVia() {
            return instance.getVia();
        }

        @Override
        public ByteString getViaBytes() {
            return instance.getViaBytes();
        }

        public Builder setVia(String value) {
            copyOnWrite();
            instance.setVia(value);
            return this;
        }

        public Builder clearVia() {
            copyOnWrite();
            instance.clearVia();
            return this;
        }

        public Builder setViaBytes(ByteString value) {
            copyOnWrite();
            instance.setViaBytes(value);
            return this;
        }

        @Override
        public String getTraceId() {
            return instance.getTraceId();
        }

        @Override
        public ByteString getTraceIdBytes() {
            return instance.getTraceIdBytes();
        }

        public Builder setTraceId(String value) {
            copyOnWrite();
            instance.setTraceId(value);
            return this;
        }

        /**
         * Equivalent to setTraceId with empty text; both leave the field off the wire.
         */
        public Builder clearTraceId() {
            copyOnWrite();
            instance.clearTraceId();
            return this;
        }

        public Builder setTraceIdBytes(ByteString value) {
            copyOnWrite();
            instance.setTraceIdBytes(value);
            return this;
        }

        @Override
        public String getIdc() {
            return instance.getIdc();
        }

        @Override
        public ByteString getIdcBytes() {
            return instance.getIdcBytes();
        }

        public Builder setIdc(String value) {
            copyOnWrite();
            instance.setIdc(value);
            return this;
        }

        public Builder clearIdc() {
            copyOnWrite();
            instance.clearIdc();
            return this;
        }

        public Builder setIdcBytes(ByteString value) {
            copyOnWrite();
            instance.setIdcBytes(value);
            return this;
        }

        @Override
        public String getXcache() {
            return instance.getXcache();
        }

        @Override
        public ByteString getXcacheBytes() {
            return instance.getXcacheBytes();
        }

        public Builder setXcache(String value) {
            copyOnWrite();
            instance.setXcache(value);
            return this;
        }

        public Builder clearXcache() {
            copyOnWrite();
            instance.clearXcache();
            return this;
        }

        public Builder setXcacheBytes(ByteString value) {
            copyOnWrite();
            instance.setXcacheBytes(value);
            return this;
        }

        @Override
        public String getXcacheWebcdn() {
            return instance.getXcacheWebcdn();
        }

        @Override
        public ByteString getXcacheWebcdnBytes() {
            return instance.getXcacheWebcdnBytes();
        }

        public Builder setXcacheWebcdn(String value) {
            copyOnWrite();
            instance.setXcacheWebcdn(value);
            return this;
        }

        public Builder clearXcacheWebcdn() {
            copyOnWrite();
            instance.clearXcacheWebcdn();
            return this;
        }

        public Builder setXcacheWebcdnBytes(ByteString value) {
            copyOnWrite();
            instance.setXcacheWebcdnBytes(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Protobuf-lite routes creation, merge, parse and parser lookup for Header through this
        // one switch.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Header();
            case IS_INITIALIZED:
                // A non-null answer means initialized; with no required fields, a Header always
                // is.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing needs freezing, because there are no lists or nested messages, only
                // immutable Strings.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Header other = (Header) arg1;
                // Merge rule per field: other's value wins only when it is non-empty. Merging {via
                // "b"} into {via "a", idc "x"} gives {via "b", idc "x"}, and an empty header in
                // other never erases one here.
                this.grpcStatus_ = visitor.visitString(!this.grpcStatus_.isEmpty(), this.grpcStatus_, !other.grpcStatus_.isEmpty(), other.grpcStatus_);
                this.flowControl_ = visitor.visitString(!this.flowControl_.isEmpty(), this.flowControl_, !other.flowControl_.isEmpty(), other.flowControl_);
                this.bizCode_ = visitor.visitString(!this.bizCode_.isEmpty(), this.bizCode_, !other.bizCode_.isEmpty(), other.bizCode_);
                this.via_ = visitor.visitString(!this.via_.isEmpty(), this.via_, !other.via_.isEmpty(), other.via_);
                this.traceId_ = visitor.visitString(!this.traceId_.isEmpty(), this.traceId_, !other.traceId_.isEmpty(), other.traceId_);
                this.idc_ = visitor.visitString(!this.idc_.isEmpty(), this.idc_, !other.idc_.isEmpty(), other.idc_);
                this.xcache_ = visitor.visitString(!this.xcache_.isEmpty(), this.xcache_, !other.xcache_.isEmpty(), other.xcache_);
                this.xcacheWebcdn_ = visitor.visitString(!this.xcacheWebcdn_.isEmpty(), this.xcacheWebcdn_, !other.xcacheWebcdn_.isEmpty(), other.xcacheWebcdn_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means the input is exhausted and ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                // Unknown fields are skipped and not kept, so reserializing a
                                // parsed Header drops them. An end-group tag makes skipField
                                // return false, which also ends parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                // A repeated field number overwrites the earlier value, so the
                                // last one in the stream wins. Malformed UTF-8 fails here rather
                                // than being stored.
                                this.grpcStatus_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                this.flowControl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                this.bizCode_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                this.via_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 42: {
                                this.traceId_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 50: {
                                this.idc_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 58: {
                                this.xcache_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 66: {
                                // Field 8 with wire type 2 gives 8*8+2 = 66.
                                this.xcacheWebcdn_ = input.readStringRequireUtf8();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors escape as a RuntimeException wrapping
                        // InvalidProtocolBufferException, with the partly parsed Header attached;
                        // the runtime unwraps them for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are recast as InvalidProtocolBufferException with the
                        // same message, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock on the class: the outer test avoids locking once a parser
                // exists, and the inner one stops a racing thread from making a second parser.
                if (PARSER == null) {
                    synchronized (Header.class) {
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
        // Must run before any parse or builder call, as both start from DEFAULT_INSTANCE;
        // makeImmutable marks it as a finished message.
        DEFAULT_INSTANCE = new Header();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Header> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
