/*
 * Holds a search request as an immutable protobuf-lite message with three fields: a keyword string
 * (field 1), a long pn (field 2) and a business string (field 3). Instances change only through
 * the private setters, which the nested Builder calls after copyOnWrite() gives it a private
 * mutable copy. Every static parseFrom variant passes DEFAULT_INSTANCE to GeneratedMessageLite,
 * which parses through dynamicMethod's MERGE_FROM_STREAM case. writeTo and getSerializedSize both
 * leave out fields still at their default (empty string or zero), so the two must stay in step.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SearchReq extends GeneratedMessageLite<SearchReq, SearchReq.Builder> implements SearchReqOrBuilder {
    public static final int BUSINESS_FIELD_NUMBER = 3;
    /**
     * Shared template for parsing and building; the static initializer makes it immutable, and
     * clear methods read their reset values from it.
     */
    private static final SearchReq DEFAULT_INSTANCE = new SearchReq();
    public static final int KEYWORD_FIELD_NUMBER = 1;
    /**
     * Built lazily in the GET_PARSER case; volatile so the double-checked lock there publishes a
     * fully constructed parser to other threads.
     */
    private static volatile Parser<SearchReq> PARSER = null;
    public static final int PN_FIELD_NUMBER = 2;
    /**
     * Strings start empty rather than null, and the setters reject null, so isEmpty() checks
     * elsewhere never see null.
     */
    private String business_ = "";
    private String keyword_ = "";
    private long pn_;

    private SearchReq() {
    }

    @Override
    public String getKeyword() {
        return this.keyword_;
    }

    @Override
    public ByteString getKeywordBytes() {
        // Encodes to UTF-8 anew on each call; nothing is cached, so repeated calls repeat the
        // work.
        return ByteString.copyFromUtf8(this.keyword_);
    }

    private void setKeyword(String value) {
        // A null value throws NullPointerException instead of storing null, because writeTo and
        // getSerializedSize call isEmpty() on this field.
        if (value != null) {
            this.keyword_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setKeywordBytes(ByteString value) {
        if (value != null) {
            // Throws if the bytes are not valid UTF-8, so the field only ever holds text that can
            // be written back out as a string.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.keyword_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearKeyword() {
        // Resets to the default instance's value, an empty string, which writeTo then omits.
        this.keyword_ = getDefaultInstance().getKeyword();
    }

    @Override
    public long getPn() {
        return this.pn_;
    }

    private void setPn(long value) {
        this.pn_ = value;
    }

    private void clearPn() {
        // Zero is the default, so a cleared pn is not written at all.
        this.pn_ = 0;
    }

    @Override
    public String getBusiness() {
        return this.business_;
    }

    @Override
    public ByteString getBusinessBytes() {
        return ByteString.copyFromUtf8(this.business_);
    }

    private void setBusiness(String value) {
        if (value != null) {
            this.business_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same null and UTF-8 rules as setKeywordBytes, applied to the business field.
     */
    private void setBusinessBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.business_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearBusiness() {
        this.business_ = getDefaultInstance().getBusiness();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, and any field at its default is skipped entirely.
        if (!this.keyword_.isEmpty()) {
            output.writeString(1, getKeyword());
        }
        long j = this.pn_;
        if (j != 0) {
            // Written as a varint, so a negative pn takes ten bytes on the wire.
            output.writeInt64(2, j);
        }
        if (!this.business_.isEmpty()) {
            output.writeString(3, getBusiness());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; since built messages are not changed
        // afterwards, the first result is cached and returned as is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.keyword_.isEmpty()) {
            // For example, keyword "abc" costs 1 tag byte, 1 length byte and 3 data bytes, so 5;
            // adding pn 1 adds 2 more, for a total of 7.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getKeyword());
        }
        long j = this.pn_;
        if (j != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.business_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getBusiness());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static SearchReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SearchReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SearchReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchReq parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SearchReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SearchReq prototype) {
        // Starts from an empty builder and merges in the prototype, so only the prototype's
        // non-default fields are copied.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SearchReq, Builder> implements SearchReqOrBuilder {
        /**
         * Begins by pointing at the shared default instance; the first setter call copies it
         * before changing anything.
         */
        private Builder() {
            super(SearchReq.DEFAULT_INSTANCE);
        }

        @Override
        public String getKeyword() {
            return this.instance.getKeyword();
        }

        @Override
        public ByteString getKeywordBytes() {
            return this.instance.getKeywordBytes();
        }

        public Builder setKeyword(String value) {
            // Must run before the mutation so that neither DEFAULT_INSTANCE nor a message already
            // handed out by build() is altered.
            copyOnWrite();
            ((SearchReq) this.instance).setKeyword(value);
            return this;
        }

        public Builder setKeywordBytes(ByteString value) {
            copyOnWrite();
            ((SearchReq) this.instance).setKeywordBytes(value);
            return this;
        }

        public Builder clearKeyword() {
            copyOnWrite();
            ((SearchReq) this.instance).clearKeyword();
            return this;
        }

        @Override
        public long getPn() {
            return this.instance.getPn();
        }

        /**
         * Any long is accepted, but a value of 0 counts as unset and is not serialized.
         */
        public Builder setPn(long value) {
            copyOnWrite();
            ((SearchReq) this.instance).setPn(value);
            return this;
        }

        public Builder clearPn() {
            copyOnWrite();
            ((SearchReq) this.instance).clearPn();
            return this;
        }

        @Override
        public String getBusiness() {
            return this.instance.getBusiness();
        }

        @Override
        public ByteString getBusinessBytes() {
            return this.instance.getBusinessBytes();
        }

        public Builder setBusiness(String value) {
            copyOnWrite();
            ((SearchReq) this.instance).setBusiness(value);
            return this;
        }

        public Builder setBusinessBytes(ByteString value) {
            copyOnWrite();
            ((SearchReq) this.instance).setBusinessBytes(value);
            return this;
        }

        public Builder clearBusiness() {
            copyOnWrite();
            ((SearchReq) this.instance).clearBusiness();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SearchReq();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; with no required fields,
                // no check is needed.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated or nested fields to freeze, so there is nothing to do.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                SearchReq other = (SearchReq) arg1;
                // For each field the visitor is told whether this side and the other side hold a
                // non-default value, and its result becomes this message's value.
                this.keyword_ = visitor.visitString(!this.keyword_.isEmpty(), this.keyword_, !other.keyword_.isEmpty(), other.keyword_);
                long j = this.pn_;
                long j2 = other.pn_;
                this.pn_ = visitor.visitLong(j != 0, j, j2 != 0, j2);
                this.business_ = visitor.visitString(!this.business_.isEmpty(), this.business_, !other.business_.isEmpty(), other.business_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Merges into this instance, so fields absent from the stream keep whatever values
                // they had before.
                boolean done = false;
                // Reads fields until the end of input or an unskippable tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag of 0 means the end of the input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A field repeated in the stream overwrites the earlier value, so the
                            // last occurrence wins.
                            this.keyword_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.pn_ = input.readInt64();
                        } else if (tag == 26) {
                            this.business_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached before wrapping, so the caller can
                        // recover what had been read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException so
                        // callers face a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to return DEFAULT_INSTANCE after the switch, the same value
                // MERGE_FROM_STREAM returns.
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (SearchReq.class) {
                        // Checked again under the lock so that two threads racing past the first
                        // check do not both create a parser.
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class load, after DEFAULT_INSTANCE is assigned, so the template is frozen
        // before any builder or parser uses it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SearchReq> parser() {
        // Goes through GET_PARSER, so it returns the same lazily created parser every time.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
