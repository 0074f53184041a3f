/*
 * Holds the error details of a failed network request as an immutable protobuf-lite message: two
 * int codes, a detail text, a retry flag and a further detailed code. Callers fill a Builder,
 * which copies its instance before changing it, and then build. parseFrom and parser rebuild a
 * message from bytes through the MERGE_FROM_STREAM branch of dynamicMethod, while writeTo and
 * getSerializedSize do the reverse. Reads go through CrNetErrorOrBuilder, so a message and a
 * half-filled builder answer the same getters. A field at its default value (0, false or empty
 * text) counts as unset everywhere.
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
 * Error codes of a failed Cronet request.
 */
public final class CrNetError extends GeneratedMessageLite<CrNetError, CrNetError.Builder> implements CrNetErrorOrBuilder {
    /**
     * Field numbers on the wire. Each tag read in MERGE_FROM_STREAM is the field number times 8
     * plus the wire type, so field 3 with length-delimited type 2 gives 3*8+2 = 26.
     */
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int INTERNAL_ERROR_CODE_FIELD_NUMBER = 2;
    public static final int DETAIL_MESSAGE_FIELD_NUMBER = 3;
    public static final int RETRYABLE_FIELD_NUMBER = 4;
    public static final int QUIC_DETAILED_ERROR_CODE_FIELD_NUMBER = 5;
    /**
     * Shared empty message, made immutable in the static block. Parsers and builders start from
     * it, and clearDetailMessage restores its text from it.
     */
    private static final CrNetError DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER. It is volatile so that the double-checked lock publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<CrNetError> PARSER;
    private int errorCode_;
    private int internalErrorCode_;
    /**
     * Starts as empty text rather than null, so the isEmpty checks in writeTo, getSerializedSize
     * and VISIT need no null test.
     */
    private String detailMessage_ = "";
    private boolean retryable_;
    private int quicDetailedErrorCode_;

    private CrNetError() {
    }

    @Override
    public int getErrorCode() {
        return this.errorCode_;
    }

    /**
     * Private, like every mutator here: outside code changes values only through a Builder, which
     * calls copyOnWrite first.
     */
    private void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    private void clearErrorCode() {
        this.errorCode_ = 0;
    }

    @Override
    public int getInternalErrorCode() {
        return this.internalErrorCode_;
    }

    private void setInternalErrorCode(int value) {
        this.internalErrorCode_ = value;
    }

    private void clearInternalErrorCode() {
        this.internalErrorCode_ = 0;
    }

    @Override
    public String getDetailMessage() {
        return this.detailMessage_;
    }

    @Override
    public ByteString getDetailMessageBytes() {
        // Encodes the text anew on every call, so a loop over this getter pays for the UTF-8
        // conversion each time.
        return ByteString.copyFromUtf8(this.detailMessage_);
    }

    /**
     * Null is refused with NullPointerException; to reset the field, use clearDetailMessage, which
     * sets empty text.
     */
    private void setDetailMessage(String value) {
        if (value != null) {
            this.detailMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearDetailMessage() {
        this.detailMessage_ = getDefaultInstance().getDetailMessage();
    }

    /**
     * Bytes that are not valid UTF-8 are rejected by checkByteStringIsUtf8 before decoding,
     * matching the UTF-8 check the parser applies to field 3.
     */
    private void setDetailMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.detailMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public boolean getRetryable() {
        return this.retryable_;
    }

    /**
     * Setting false is the same as clearing, because false is never written; after a round trip it
     * cannot be told apart from an unset flag.
     */
    private void setRetryable(boolean value) {
        this.retryable_ = value;
    }

    private void clearRetryable() {
        this.retryable_ = false;
    }

    @Override
    public int getQuicDetailedErrorCode() {
        return this.quicDetailedErrorCode_;
    }

    private void setQuicDetailedErrorCode(int value) {
        this.quicDetailedErrorCode_ = value;
    }

    private void clearQuicDetailedErrorCode() {
        this.quicDetailedErrorCode_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
        if (this.errorCode_ != 0) {
            // Fields are written in field-number order. These conditions must stay identical to
            // those in getSerializedSize, or the precomputed size will not match the bytes
            // written.
            output.writeInt32(1, this.errorCode_);
        }
        if (this.internalErrorCode_ != 0) {
            output.writeInt32(2, this.internalErrorCode_);
        }
        if (!this.detailMessage_.isEmpty()) {
            output.writeString(3, getDetailMessage());
        }
        if (this.retryable_) {
            // Only ever writes true, costing one tag byte plus one value byte.
            output.writeBool(4, this.retryable_);
        }
        if (this.quicDetailedErrorCode_ != 0) {
            output.writeInt32(5, this.quicDetailedErrorCode_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1 and then caches the first computed result; the cache
        // stays valid because a built message is not changed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.errorCode_ != 0) {
            // Worked size: errorCode 1 costs 1 tag byte plus 1 varint byte, giving 2. A negative
            // code is sign-extended to 64 bits and takes 1 + 10 = 11.
            size += CodedOutputStream.computeInt32Size(1, this.errorCode_);
        }
        if (this.internalErrorCode_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.internalErrorCode_);
        }
        if (!this.detailMessage_.isEmpty()) {
            // For detailMessage "abc": 1 tag byte, 1 length byte and 3 text bytes give 5. Text
            // longer than 127 bytes needs a second length byte.
            size += CodedOutputStream.computeStringSize(3, getDetailMessage());
        }
        if (this.retryable_) {
            size += CodedOutputStream.computeBoolSize(4, this.retryable_);
        }
        if (this.quicDetailedErrorCode_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.quicDetailedErrorCode_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static CrNetError parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload feeds the input into a new instance through MERGE_FROM_STREAM;
        // malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CrNetError parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CrNetError parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CrNetError parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CrNetError parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CrNetError parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CrNetError parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CrNetError parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CrNetError parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        // Starts from the empty default. DEFAULT_INSTANCE itself stays untouched because the
        // builder copies before its first write.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CrNetError prototype) {
        // Merges prototype into an empty builder. Merging skips default-valued fields and the
        // target starts at defaults, so the result matches prototype field for field.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for building a CrNetError. Each setter or clear calls copyOnWrite, so a
     * message returned by an earlier build is not altered, and then delegates to the private
     * method of the same name on the wrapped instance. Getters read that instance, so they show
     * pending changes.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CrNetError, Builder> implements CrNetErrorOrBuilder {
        private Builder() {
            super(CrNetError.DEFAULT_INSTANCE);
        }

        @Override
        public int getErrorCode() {
            return instance.getErrorCode();
        }

        public Builder setErrorCode(int value) {
            copyOnWrite();
            instance.setErrorCode(value);
            return this;
        }

        public Builder clearErrorCode() {
            copyOnWrite();
            instance.clearErrorCode();
            return this;
        }

        @Override
        public int getInternalErrorCode() {
            return instance.getInternalErrorCode();
        }

        public Builder setInternalErrorCode(int value) {
            copyOnWrite();
            instance.setInternalErrorCode(value);
            return this;
        }

        public Builder clearInternalErrorCode() {
            copyOnWrite();
            instance.clearInternalErrorCode();
            return this;
        }

        @Override
        public String getDetailMessage() {
            return instance.getDetailMessage();
        }

        @Override
        public ByteString getDetailMessageBytes() {
            return instance.getDetailMessageBytes();
        }

        /**
         * Throws NullPointerException on null and leaves the builder's value as it was.
         */
        public Builder setDetailMessage(String value) {
            copyOnWrite();
            instance.setDetailMessage(value);
            return this;
        }

        public Builder clearDetailMessage() {
            copyOnWrite();
            instance.clearDetailMessage();
            return this;
        }

        /**
         * Throws IllegalArgumentException when the bytes are not valid UTF-8.
         */
        public Builder setDetailMessageBytes(ByteString value) {
            copyOnWrite();
            instance.setDetailMessageBytes(value);
            return this;
        }

        @Override
        public boolean getRetryable() {
            return instance.getRetryable();
        }

        public Builder setRetryable(boolean value) {
            copyOnWrite();
            instance.setRetryable(value);
            return this;
        }

        public Builder clearRetryable() {
            copyOnWrite();
            instance.clearRetryable();
            return this;
        }

        @Override
        public int getQuicDetailedErrorCode() {
            return instance.getQuicDetailedErrorCode();
        }

        public Builder setQuicDetailedErrorCode(int value) {
            copyOnWrite();
            instance.setQuicDetailedErrorCode(value);
            return this;
        }

        public Builder clearQuicDetailedErrorCode() {
            copyOnWrite();
            instance.clearQuicDetailedErrorCode();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch point the protobuf-lite runtime calls for creation, merging, parsing and
        // parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CrNetError();
            case IS_INITIALIZED:
                // A non-null answer reports the message as initialized; since there are no
                // required fields, it always is.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing needs freezing, because all fields are primitives or immutable Strings.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CrNetError other = (CrNetError) arg1;
                // With the merge visitor, a field takes other's value only when other holds a
                // non-default one. Merging {errorCode 5} into {errorCode 3, retryable true}
                // therefore gives {errorCode 5, retryable true}.
                this.errorCode_ = visitor.visitInt(this.errorCode_ != 0, this.errorCode_, other.errorCode_ != 0, other.errorCode_);
                this.internalErrorCode_ = visitor.visitInt(this.internalErrorCode_ != 0, this.internalErrorCode_, other.internalErrorCode_ != 0, other.internalErrorCode_);
                this.detailMessage_ = visitor.visitString(!this.detailMessage_.isEmpty(), this.detailMessage_, !other.detailMessage_.isEmpty(), other.detailMessage_);
                // For the flag, its own value serves as the presence bit, so a merge never turns
                // true into false.
                this.retryable_ = visitor.visitBoolean(this.retryable_, this.retryable_, other.retryable_, other.retryable_);
                this.quicDetailedErrorCode_ = visitor.visitInt(this.quicDetailedErrorCode_ != 0, this.quicDetailedErrorCode_, other.quicDetailedErrorCode_ != 0, other.quicDetailedErrorCode_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                // Unknown field numbers are read past and dropped. skipField
                                // returns false on an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 8: {
                                // A field repeated in the stream overwrites the earlier value, so
                                // the last occurrence wins.
                                this.errorCode_ = input.readInt32();
                                break;
                            }
                            case 16: {
                                this.internalErrorCode_ = input.readInt32();
                                break;
                            }
                            case 26: {
                                // Fails with InvalidProtocolBufferException on malformed UTF-8
                                // instead of storing replacement characters.
                                this.detailMessage_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 32: {
                                this.retryable_ = input.readBool();
                                break;
                            }
                            case 40: {
                                this.quicDetailedErrorCode_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying the partly filled
                        // message; the runtime unwraps them back into
                        // InvalidProtocolBufferException for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // with the same message, so both paths look alike.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read is the fast path, and the second
                // check inside the lock stops two racing threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (CrNetError.class) {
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
        // Must run before any parse or builder use, since both rely on DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new CrNetError();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CrNetError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CrNetError> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
