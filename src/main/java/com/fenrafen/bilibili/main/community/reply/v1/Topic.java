/*
 * Defines a protocol buffer lite message with a UTF-8 string link (field 1) and a 64-bit id (field
 * 2), plus a Builder that creates it. The instance setters are private, so outside code changes
 * values only through a Builder, and each Builder setter calls copyOnWrite before touching its
 * instance. writeTo and getSerializedSize both skip fields still at their defaults. The static
 * parseFrom overloads pass DEFAULT_INSTANCE to the library, which uses dynamicMethod to create a
 * mutable Topic and fill it in MERGE_FROM_STREAM.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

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
import java.util.Objects;

public final class Topic extends GeneratedMessageLite<Topic, Topic.Builder>
        implements TopicOrBuilder {
    private Topic() {
    }

    public static final int LINK_FIELD_NUMBER = 1;
    /**
     * Starts as the empty string, and an empty link is treated as absent when writing. setLink and
     * setLinkBytes reject null, so link_ is never null.
     */
    private String link_ = "";

    /**
     * <code>string link = 1;</code>
     */
    public String getLink() {
        return link_;
    }

    /**
     * <code>string link = 1;</code>
     */
    public ByteString getLinkBytes() {
        // Encodes a fresh ByteString from link_ on every call; nothing is cached.
        return ByteString.copyFromUtf8(link_);
    }

    /**
     * <code>string link = 1;</code>
     */
    private void setLink(String value) {
        Objects.requireNonNull(value);

        link_ = value;
    }

    /**
     * <code>string link = 1;</code>
     */
    private void clearLink() {

        // Resets to the default instance's value, which is the empty string.
        link_ = getDefaultInstance().getLink();
    }

    /**
     * <code>string link = 1;</code>
     */
    private void setLinkBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Checks the bytes are valid UTF-8 before decoding, so link_ only holds text that encodes
        // back to the same bytes.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        link_ = value.toStringUtf8();
    }

    public static final int ID_FIELD_NUMBER = 2;
    /**
     * Zero is the default and counts as absent, so an id explicitly set to 0 is not written.
     */
    private long id_;

    /**
     * <code>int64 id = 2;</code>
     */
    public long getId() {
        return id_;
    }

    /**
     * <code>int64 id = 2;</code>
     */
    private void setId(long value) {

        id_ = value;
    }

    /**
     * <code>int64 id = 2;</code>
     */
    private void clearId() {

        id_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Proto3 style: an empty link and a zero id produce no bytes. Fields are written in number
        // order, and getSerializedSize must count the same fields under the same conditions.
        if (!link_.isEmpty()) {
            output.writeString(1, getLink());
        }
        if (id_ != 0L) {
            output.writeInt64(2, id_);
        }
    }

    @Override
    public int getSerializedSize() {
        // cached after the first computation
        int size = memoizedSerializedSize;
        // -1 means no size has been computed yet; any other value is returned without recomputing.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!link_.isEmpty()) {
            // One tag byte, a varint length and the UTF-8 bytes, so link "abc" costs 1 + 1 + 3 = 5
            // bytes.
            size += CodedOutputStream.computeStringSize(1, getLink());
        }
        if (id_ != 0L) {
            // One tag byte plus the varint of the value: id 300 costs 1 + 2 = 3 bytes, and any
            // negative id costs 1 + 10 = 11 bytes.
            size += CodedOutputStream.computeInt64Size(2, id_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Topic parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Topic parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Topic parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Topic parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Topic parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Topic parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Topic parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Topic parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Topic parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Topic parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder ends in the NEW_BUILDER case of dynamicMethod, which is why the cast to
        // Builder holds.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Topic prototype) {
        // Starts from the empty default and merges in the prototype, so only fields the prototype
        // has set (non-empty link, non-zero id) are copied.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Topic, Builder> implements
            TopicOrBuilder {
        private Builder() {
            // The builder first wraps the shared default instance; copyOnWrite in each setter
            // replaces it with a private copy before any change.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string link = 1;</code>
         */
        @Override
        public String getLink() {
            return instance.getLink();
        }

        /**
         * <code>string link = 1;</code>
         */
        @Override
        public ByteString getLinkBytes() {
            return instance.getLinkBytes();
        }

        /**
         * <code>string link = 1;</code>
         */
        public Builder setLink(String value) {
            // Must come before the mutation, otherwise the change could land on the instance the
            // builder currently wraps, such as the shared default.
            copyOnWrite();
            instance.setLink(value);
            return this;
        }

        /**
         * <code>string link = 1;</code>
         */
        public Builder clearLink() {
            copyOnWrite();
            instance.clearLink();
            return this;
        }

        /**
         * <code>string link = 1;</code>
         */
        public Builder setLinkBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLinkBytes(value);
            return this;
        }

        /**
         * <code>int64 id = 2;</code>
         */
        @Override
        public long getId() {
            return instance.getId();
        }

        /**
         * <code>int64 id = 2;</code>
         */
        public Builder setId(long value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>int64 id = 2;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this single dispatcher for creation, building, merging, parsing and
        // parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Topic();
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
                Topic other = (Topic) arg1;
                // Each field is passed with a presence flag for both sides (non-empty string,
                // non-zero long), letting the visitor decide which value survives a merge.
                link_ = visitor.visitString(!link_.isEmpty(), link_,
                        !other.link_.isEmpty(), other.link_);
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left 3 bits, OR'd with the wire type:
                        // 10 is field 1 as length-delimited (1 << 3 | 2), and 16 is field 2 as a
                        // varint (2 << 3 | 0). Tag 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            link_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            id_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked parse error is wrapped in an unchecked one, with this partly
                        // filled message attached to the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // MERGE_FROM_STREAM falls through to here after its loop, so it also returns
                // DEFAULT_INSTANCE; the parsed values stay in this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Topic> parser = PARSER;
                // Double-checked locking on the volatile PARSER field, so the parser is created
                // lazily and, under the lock, at most once.
                if (parser == null) {
                    synchronized (Topic.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<Topic>(
                                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        // Any method value without a case above lands here.
        throw new UnsupportedOperationException();
    }

    private static final Topic DEFAULT_INSTANCE;

    static {
        Topic defaultInstance = new Topic();
        // The shared default is frozen before it is published through DEFAULT_INSTANCE, because
        // every builder and parse starts from it.
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static Topic getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Topic> PARSER;

    public static Parser<Topic> parser() {
        // Resolved through the GET_PARSER case of dynamicMethod, which creates the parser on first
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
