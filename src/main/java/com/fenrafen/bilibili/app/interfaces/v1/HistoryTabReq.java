/*
 * Carries a request with two UTF-8 strings in fields 1 and 3 and a HistorySource enum in field 2,
 * and converts it to and from the protocol buffers wire format. Parsing hands the shared, frozen
 * DEFAULT_INSTANCE to the protobuf runtime, which calls dynamicMethod to fill a new instance tag
 * by tag. Any field equal to its default is left out of both the size and the encoding. The nested
 * Builder clones its instance before each change, so built messages stay fixed. The enum is stored
 * as a raw int, so numbers that have no HistorySource constant survive a round trip.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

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
 * <pre>
 * 历史记录tab请求
 * </pre>
 */
public final class HistoryTabReq extends
    GeneratedMessageLite<HistoryTabReq, HistoryTabReq.Builder> implements
    HistoryTabReqOrBuilder {

    /**
     * Field numbers set the wire tags read below: business 1 gives tag 10, source 2 gives tag 16,
     * keyword 3 gives tag 26.
     */
    public static final int BUSINESS_FIELD_NUMBER = 1;
    /**
     * <pre>
     * 历史记录来源
     * </pre>
     */
    public static final int SOURCE_FIELD_NUMBER = 2;
    public static final int KEYWORD_FIELD_NUMBER = 3;
    /**
     * Frozen prototype for parsing and for every new Builder.
     */
    private static final HistoryTabReq DEFAULT_INSTANCE;
    /**
     * Built lazily under double-checked locking in GET_PARSER; volatile makes the finished parser
     * visible to other threads.
     */
    private static volatile Parser<HistoryTabReq> PARSER;

    static {
        DEFAULT_INSTANCE = new HistoryTabReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * These initial values are the defaults that writeTo compares against; a field left at its
     * default is not encoded at all.
     */
    private String business_ = "";
    private int source_;
    private String keyword_ = "";

    private HistoryTabReq() {
    }

    public static HistoryTabReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTabReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTabReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTabReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTabReq parseFrom(InputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTabReq parseDelimitedFrom(InputStream input)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTabReq parseFrom(CodedInputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTabReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(HistoryTabReq prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<HistoryTabReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearBusiness() {

        // Resets to the default instance's value, the same as the field initializer, so the field
        // is again left out of the encoding.
        business_ = getDefaultInstance().getBusiness();
    }

    private void clearKeyword() {

        keyword_ = getDefaultInstance().getKeyword();
    }

    private void clearSource() {

        // Zero is the number VISIT treats as unset, so a cleared source counts as absent when
        // merging.
        source_ = 0;
    }

    private void setBusiness(
        String value) {
        // Calling getClass on null throws NullPointerException, so a null string is never stored.
        value.getClass();

        business_ = value;
    }

    private void setBusinessBytes(
        ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 are rejected before decoding, matching the UTF-8
        // requirement applied when parsing.
        checkByteStringIsUtf8(value);
        business_ = value.toStringUtf8();
    }

    private void setKeyword(
        String value) {
        value.getClass();

        keyword_ = value;
    }

    private void setKeywordBytes(
        ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        keyword_ = value.toStringUtf8();
    }

    private void setSource(
        HistorySource value) {
        // Stores only the number; a null value throws NullPointerException from getNumber.
        source_ = value.getNumber();

    }

    private void setSourceValue(
        int value) {
        // Stores any int without checking it; a number with no HistorySource constant reads back
        // through getSource as UNRECOGNIZED but keeps its value in getSourceValue and on the wire.
        source_ = value;
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HistoryTabReq();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing to freeze, because every field is either an immutable String or an int.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                HistoryTabReq other = (HistoryTabReq) arg1;
                // Used for merging and equality; each field is passed with a flag that is true
                // when it differs from its default, so a merge keeps this field's value when the
                // other message's field is empty or zero.
                business_ = visitor.visitString(
                    !business_.isEmpty(), business_,
                    !other.business_.isEmpty(), other.business_);
                source_ = visitor.visitInt(
                    source_ != 0, source_,
                    other.source_ != 0, other.source_);
                keyword_ = visitor.visitString(
                    !keyword_.isEmpty(), keyword_,
                    !other.keyword_.isEmpty(), other.keyword_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1, length-delimited; if the field appears more than
                            // once the last occurrence wins, and invalid UTF-8 raises
                            // InvalidProtocolBufferException.
                            if (tag == 10) {
                                business_ = input.readStringRequireUtf8();

                            } else if (tag == 16) {
                                // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. The raw number
                                // is kept even when no constant matches it.
                                source_ = input.readEnum();

                            } else if (tag == 26) {
                                // Tag 26 is field 3: (3 << 3) | 2 = 26. As with business, a later
                                // occurrence replaces an earlier one.
                                keyword_ = input.readStringRequireUtf8();

                            } else {
                                // Unknown fields are dropped; an end-group tag makes skipField
                                // return false and ends the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so the caller can
                        // see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM returns nothing itself, so after its loop control falls into this
            // case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class object keeps parser creation to a single
                // instance without locking on later calls.
                if (PARSER == null) {
                    synchronized (HistoryTabReq.class) {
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

    @Override
    public String getBusiness() {
        return business_;
    }

    @Override
    public ByteString
    getBusinessBytes() {
        // Encodes a new ByteString on every call, so each call repeats the UTF-8 encoding.
        return ByteString.copyFromUtf8(business_);
    }

    @Override
    public String getKeyword() {
        return keyword_;
    }

    @Override
    public ByteString
    getKeywordBytes() {
        return ByteString.copyFromUtf8(keyword_);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; caching holds because a built
        // message is not changed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // A string field costs a tag byte, a varint length and its UTF-8 bytes: business "abc"
        // adds 1 + 1 + 3 = 5, and a keyword of two Chinese characters, 6 UTF-8 bytes, adds 1 + 1 +
        // 6 = 8.
        if (!business_.isEmpty()) {
            size += CodedOutputStream
                .computeStringSize(1, getBusiness());
        }
        // Compares against the history constant's number; an enum costs a tag byte plus a varint,
        // so number 3 adds 1 + 1 = 2, while a negative number takes a 10-byte varint and adds 11.
        if (source_ != HistorySource.history.getNumber()) {
            size += CodedOutputStream
                .computeEnumSize(2, source_);
        }
        if (!keyword_.isEmpty()) {
            size += CodedOutputStream
                .computeStringSize(3, getKeyword());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public HistorySource getSource() {
        // Maps the stored number back to a constant; an unknown number gives UNRECOGNIZED instead
        // of null, so callers need no null check.
        HistorySource result = HistorySource.forNumber(source_);
        return result == null ? HistorySource.UNRECOGNIZED : result;
    }

    @Override
    public int getSourceValue() {
        return source_;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
        // Writes the fields in field-number order under the same default checks as
        // getSerializedSize, so the written bytes match the cached size.
        if (!business_.isEmpty()) {
            output.writeString(1, getBusiness());
        }
        if (source_ != HistorySource.history.getNumber()) {
            output.writeEnum(2, source_);
        }
        if (!keyword_.isEmpty()) {
            output.writeString(3, getKeyword());
        }
    }

    /**
     * <pre>
     * 历史记录tab请求
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            HistoryTabReq, Builder> implements
        HistoryTabReqOrBuilder {
        /**
         * Starts on the frozen default; the first change clones it through copyOnWrite.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder clearBusiness() {
            // Every setter and clear method in this builder first clones the shared instance, then
            // forwards to the private mutator, so messages already built from this builder keep
            // their values.
            copyOnWrite();
            instance.clearBusiness();
            return this;
        }

        public Builder clearKeyword() {
            copyOnWrite();
            instance.clearKeyword();
            return this;
        }

        /**
         * <pre>
         * 历史记录来源
         * </pre>
         */
        public Builder clearSource() {
            copyOnWrite();
            instance.clearSource();
            return this;
        }

        @Override
        public String getBusiness() {
            return instance.getBusiness();
        }

        @Override
        public ByteString
        getBusinessBytes() {
            return instance.getBusinessBytes();
        }

        @Override
        public String getKeyword() {
            return instance.getKeyword();
        }

        @Override
        public ByteString
        getKeywordBytes() {
            return instance.getKeywordBytes();
        }

        @Override
        public HistorySource getSource() {
            return instance.getSource();
        }

        @Override
        public int getSourceValue() {
            return instance.getSourceValue();
        }

        public Builder setBusiness(
            String value) {
            copyOnWrite();
            instance.setBusiness(value);
            return this;
        }

        public Builder setBusinessBytes(
            ByteString value) {
            copyOnWrite();
            instance.setBusinessBytes(value);
            return this;
        }

        public Builder setKeyword(
            String value) {
            copyOnWrite();
            instance.setKeyword(value);
            return this;
        }

        public Builder setKeywordBytes(
            ByteString value) {
            copyOnWrite();
            instance.setKeywordBytes(value);
            return this;
        }

        /**
         * <pre>
         * 历史记录来源
         * </pre>
         */
        public Builder setSource(HistorySource value) {
            copyOnWrite();
            instance.setSource(value);
            return this;
        }

        /**
         * <pre>
         * 历史记录来源
         * </pre>
         */
        public Builder setSourceValue(
            int value) {
            copyOnWrite();
            // Lets callers pass numbers that have no constant here; they are written to the wire
            // exactly as given.
            instance.setSourceValue(value);
            return this;
        }
    }
}
