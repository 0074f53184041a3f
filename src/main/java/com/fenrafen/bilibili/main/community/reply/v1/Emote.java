/*
 * Protobuf-lite message with an int64 size (field 1) and a UTF-8 string url (field 2), plus an
 * immutable default instance, a copy-on-write Builder and static parse entry points. Getters read
 * fields directly, and changes go only through the Builder. The Builder calls copyOnWrite and then
 * the private setters on its wrapped instance. Parsing runs through GeneratedMessageLite, which
 * drives dynamicMethod so that MERGE_FROM_STREAM fills a fresh mutable instance tag by tag.
 * Serialization leaves out fields holding 0 or the empty string, and getSerializedSize caches its
 * total in memoizedSerializedSize.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * <pre>
 * emote定义
 * </pre>
 */
public final class Emote extends
        GeneratedMessageLite<Emote, Emote.Builder> implements
        EmoteOrBuilder {
    private Emote() {
        // url_ starts as "" rather than null, so writeTo, getSerializedSize and VISIT can call
        // isEmpty without a null check; size_ gets Java's default of 0.
        url_ = "";
    }
    public static final int SIZE_FIELD_NUMBER = 1;
    private long size_;
    /**
     * <code>int64 size = 1;</code>
     * @return The size.
     */
    @java.lang.Override
    public long getSize() {
        return size_;
    }
    /**
     * <code>int64 size = 1;</code>
     * @param value The size to set.
     */
    private void setSize(long value) {

        // Any long is accepted, including negatives; a negative int64 still encodes as a full
        // 10-byte varint.
        size_ = value;
    }
    /**
     * <code>int64 size = 1;</code>
     */
    private void clearSize() {

        // Zero is the proto3 default, so after clearing, writeTo omits field 1 entirely.
        size_ = 0L;
    }

    public static final int URL_FIELD_NUMBER = 2;
    private String url_;
    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The url.
     */
    @java.lang.Override
    public String getUrl() {
        return url_;
    }
    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The bytes for url.
     */
    @java.lang.Override
    public ByteString
    getUrlBytes() {
        // Builds a new ByteString on every call by UTF-8 encoding url_, e.g. "ab" gives 2 bytes.
        return ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @param value The url to set.
     */
    private void setUrl(
            String value) {
        // Null is rejected here with NullPointerException, but an empty string is allowed and
        // simply means field 2 is not written.
        Objects.requireNonNull(value);

        url_ = value;
    }
    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     */
    private void clearUrl() {

        // The default instance's url is "", set by the constructor and frozen by makeImmutable, so
        // this restores the empty value.
        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     *表情url
     * </pre>
     *
     * <code>string url = 2;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // The UTF-8 check runs before assignment, so invalid bytes throw IllegalArgumentException
        // and url_ keeps its previous value.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Tag byte for field 1 is 8 (field 1 shifted left 3, wire type 0 varint), matching case 8
        // in MERGE_FROM_STREAM.
        if (size_ != 0L) {
            output.writeInt64(1, size_);
        }
        if (!url_.isEmpty()) {
            output.writeString(2, getUrl());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; once computed, later calls return the cached
        // total without re-encoding.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (size_ != 0L) {
            // Example: size_ = 1 costs 1 tag byte plus 1 varint byte, i.e. 2; with url_ = "ab",
            // field 2 adds 1 tag byte, 1 length byte and 2 data bytes, i.e. 4, for a total of 6.
            size += CodedOutputStream.computeInt64Size(1, size_);
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUrl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Emote parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype for the
        // new message; malformed input raises InvalidProtocolBufferException.
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Emote parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Emote parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Emote parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Emote parseFrom(InputStream input)
            throws IOException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Emote parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Emote parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message body, so several messages can share one
        // stream.
        return (Emote) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Emote parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Emote) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Emote parseFrom(
            CodedInputStream input)
            throws IOException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Emote parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Emote) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from an empty copy of the default instance; the overload below also merges in the
        // prototype's non-default fields.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Emote prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * emote定义
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Emote, Builder> implements
            EmoteOrBuilder {
        // Construct using com.fenrafen.bilibili.main.community.reply.v1.Emote.newBuilder()
        private Builder() {
            // The library keeps the message being built in the inherited instance field, seeded
            // from DEFAULT_INSTANCE.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 size = 1;</code>
         * @return The size.
         */
        @java.lang.Override
        public long getSize() {
            return instance.getSize();
        }
        /**
         * <code>int64 size = 1;</code>
         * @param value The size to set.
         * @return This builder for chaining.
         */
        public Builder setSize(long value) {
            // copyOnWrite gives this builder its own instance before mutation, so a message
            // already returned by build() is not altered by later setter calls.
            copyOnWrite();
            instance.setSize(value);
            return this;
        }
        /**
         * <code>int64 size = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <pre>
         *表情url
         * </pre>
         *
         * <code>string url = 2;</code>
         * @return The url.
         */
        @java.lang.Override
        public String getUrl() {
            return instance.getUrl();
        }
        /**
         * <pre>
         *表情url
         * </pre>
         *
         * <code>string url = 2;</code>
         * @return The bytes for url.
         */
        @java.lang.Override
        public ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <pre>
         *表情url
         * </pre>
         *
         * <code>string url = 2;</code>
         * @param value The url to set.
         * @return This builder for chaining.
         */
        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <pre>
         *表情url
         * </pre>
         *
         * <code>string url = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <pre>
         *表情url
         * </pre>
         *
         * <code>string url = 2;</code>
         * @param value The bytes for url to set.
         * @return This builder for chaining.
         */
        public Builder setUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Emote();
            }
            case IS_INITIALIZED: {
                // A non-null result signals the message is initialized; with no required fields
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or map fields exist, so there is nothing to freeze beyond what the
                // library does itself.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Emote other = (Emote) arg1;
                // A field counts as present only when non-zero or non-empty, so during a merge a
                // default value in other never overwrites a set value here.
                size_ = visitor.visitLong(size_ != 0L, size_,
                        other.size_ != 0L, other.size_);
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop through case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 is field 1 as a varint; 18 is field 2 as length-delimited (2
                            // shifted left 3, plus wire type 2).
                            case 8: {
                                size_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // A string that is not valid UTF-8 throws
                                // InvalidProtocolBufferException, caught below.
                                url_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached before wrapping, so callers can
                        // see whatever fields were read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a completed stream merge, control falls through to here; the parsed values
                // have already been written into this object, and the call returns the default
                // instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Emote> parser = PARSER;
                // Double-checked lazy creation: the volatile read skips locking once PARSER is
                // set, and the re-check inside the lock keeps racing threads from storing two
                // parsers.
                if (parser == null) {
                    synchronized (Emote.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Emote>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any MethodToInvoke value not matched above ends here.
        throw new UnsupportedOperationException();
    }


    private static final Emote DEFAULT_INSTANCE;
    static {
        // The default instance is built once at class load and made immutable before publication,
        // so every shared reference sees the same empty, frozen message.
        Emote defaultInstance = new Emote();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static Emote getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Emote> PARSER;

    public static com.google.protobuf.Parser<Emote> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER branch and its lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
