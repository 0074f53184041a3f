/*
 * Represents a broadcast frame carrying an optional FrameOption message, a UTF-8 target path and
 * an optional Any payload. The two message fields use null for unset: the has methods test for
 * null, the getters substitute the type's default instance, and writeTo and getSerializedSize emit
 * a field whenever it is non-null, even if the set value is empty. The string uses the
 * empty-means-unset rule instead. The Builder changes values through copyOnWrite and the private
 * setters, and MERGE_FROM_STREAM reads tags 10, 18 and 26, merging repeated message fields into
 * the earlier occurrence.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Any;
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
 * Protobuf type {@code bilibili.broadcast.v1.BroadcastFrame}
 */
public final class BroadcastFrame extends GeneratedMessageLite<BroadcastFrame, BroadcastFrame.Builder>
        implements BroadcastFrameOrBuilder {
    private BroadcastFrame() {
    }

    public static final int OPTIONS_FIELD_NUMBER = 1;
    /**
     * Null means unset; this is the only way to tell an absent option from one that is present but
     * empty.
     */
    private FrameOption options_;

    /**
     * <code>.FrameOption options = 1;</code>
     */
    @Override
    public boolean hasOptions() {
        // True even when the stored value is an empty FrameOption, because only null counts as
        // absent.
        return options_ != null;
    }

    /**
     * <code>.FrameOption options = 1;</code>
     */
    @Override
    public FrameOption getOptions() {
        // Never returns null: when unset it returns FrameOption's shared default, so callers can
        // chain getters but must use hasOptions to learn whether the field was set.
        return options_ == null ? FrameOption.getDefaultInstance() : options_;
    }

    private void setOptions(FrameOption value) {
        if (value == null) {
            throw new NullPointerException();
        }
        options_ = value;
    }

    private void setOptions(FrameOption.Builder builderForValue) {
        // Calls build() at once, so the field holds the built message rather than the builder.
        options_ = builderForValue.build();
    }

    private void mergeOptions(FrameOption value) {
        // Merges only into a real existing value: if options_ is unset or is the shared default,
        // value replaces it outright; otherwise a builder copied from options_ takes in value's
        // set fields. For example, with options_ unset, mergeOptions(x) simply stores x.
        if (options_ != null && options_ != FrameOption.getDefaultInstance()) {
            options_ = FrameOption.newBuilder(options_).mergeFrom(value).buildPartial();
        } else {
            options_ = value;
        }
    }

    private void clearOptions() {
        // Storing null rather than the default instance makes hasOptions return false and drops
        // the field from the output.
        options_ = null;
    }

    public static final int TARGET_PATH_FIELD_NUMBER = 2;
    /**
     * Never null; empty means unset and the field is then not written.
     */
    private String targetPath_ = "";

    /**
     * <code>string target_path = 2;</code>
     */
    @Override
    public String getTargetPath() {
        return targetPath_;
    }

    /**
     * <code>string target_path = 2;</code>
     */
    @Override
    public ByteString getTargetPathBytes() {
        // Encodes the path to UTF-8 on every call, allocating a new ByteString each time.
        return ByteString.copyFromUtf8(targetPath_);
    }

    private void setTargetPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        targetPath_ = value;
    }

    private void clearTargetPath() {
        targetPath_ = getDefaultInstance().getTargetPath();
    }

    private void setTargetPathBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws before assignment, leaving the earlier path in place.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        targetPath_ = value.toStringUtf8();
    }

    public static final int BODY_FIELD_NUMBER = 3;
    /**
     * Null means unset, as for options_.
     */
    private Any body_;

    /**
     * <code>.Any body = 3;</code>
     */
    @Override
    public boolean hasBody() {
        return body_ != null;
    }

    /**
     * <code>.Any body = 3;</code>
     */
    @Override
    public Any getBody() {
        // Returns Any's shared default when unset, so hasBody is the only way to learn whether a
        // payload was given.
        return body_ == null ? Any.getDefaultInstance() : body_;
    }

    private void setBody(Any value) {
        if (value == null) {
            throw new NullPointerException();
        }
        body_ = value;
    }

    private void setBody(Any.Builder builderForValue) {
        body_ = builderForValue.build();
    }

    private void mergeBody(Any value) {
        // Same rule as mergeOptions: a real existing payload absorbs value's fields, while an
        // unset or default one is replaced by value.
        if (body_ != null && body_ != Any.getDefaultInstance()) {
            body_ = Any.newBuilder(body_).mergeFrom(value).buildPartial();
        } else {
            body_ = value;
        }
    }

    private void clearBody() {
        // Null, not an empty Any, so hasBody turns false and the field is dropped on write.
        body_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Message fields are written whenever non-null, so an explicitly set empty FrameOption
        // still costs 2 bytes: the tag 10 and a zero length.
        if (options_ != null) {
            output.writeMessage(1, getOptions());
        }
        if (!targetPath_.isEmpty()) {
            output.writeString(2, targetPath_);
        }
        if (body_ != null) {
            output.writeMessage(3, getBody());
        }
    }

    @Override
    public int getSerializedSize() {
        // The cached size is reused after the first call; a built message does not change, so the
        // cache stays correct.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (options_ != null) {
            // computeMessageSize counts tag, length varint and nested size; for an empty
            // FrameOption that is 1 + 1 + 0 = 2 bytes, matching what writeTo emits.
            size += CodedOutputStream.computeMessageSize(1, getOptions());
        }
        if (!targetPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, targetPath_);
        }
        if (body_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getBody());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static BroadcastFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BroadcastFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BroadcastFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BroadcastFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BroadcastFrame parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BroadcastFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BroadcastFrame parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BroadcastFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the frame, so several frames can be read in sequence from one
     * stream.
     */
    public static BroadcastFrame parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BroadcastFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(BroadcastFrame prototype) {
        // Merges the prototype into an empty builder; non-null message fields and a non-empty path
        // are taken over, and nothing else.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.BroadcastFrame}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<BroadcastFrame, Builder>
            implements BroadcastFrameOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.BroadcastFrame.newBuilder()
        private Builder() {
            // Each setter below calls copyOnWrite first, so a frame already returned by build()
            // keeps its values.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>.FrameOption options = 1;</code>
         */
        @Override
        public boolean hasOptions() {
            return instance.hasOptions();
        }

        /**
         * <code>.FrameOption options = 1;</code>
         */
        @Override
        public FrameOption getOptions() {
            return instance.getOptions();
        }

        /**
         * A null value throws NullPointerException from the message's setter, after copyOnWrite
         * has run.
         */
        public Builder setOptions(FrameOption value) {
            copyOnWrite();
            instance.setOptions(value);
            return this;
        }

        public Builder setOptions(FrameOption.Builder builderForValue) {
            copyOnWrite();
            instance.setOptions(builderForValue);
            return this;
        }

        /**
         * Applies the merge rule of the message's mergeOptions to the builder's own copy.
         */
        public Builder mergeOptions(FrameOption value) {
            copyOnWrite();
            instance.mergeOptions(value);
            return this;
        }

        /**
         * Makes the option unset again rather than empty, so it is no longer serialized.
         */
        public Builder clearOptions() {
            copyOnWrite();
            instance.clearOptions();
            return this;
        }

        /**
         * <code>string target_path = 2;</code>
         */
        @Override
        public String getTargetPath() {
            return instance.getTargetPath();
        }

        /**
         * <code>string target_path = 2;</code>
         */
        @Override
        public ByteString getTargetPathBytes() {
            return instance.getTargetPathBytes();
        }

        public Builder setTargetPath(String value) {
            copyOnWrite();
            instance.setTargetPath(value);
            return this;
        }

        public Builder clearTargetPath() {
            copyOnWrite();
            instance.clearTargetPath();
            return this;
        }

        /**
         * Checks UTF-8 first; invalid bytes throw and the previous path is kept.
         */
        public Builder setTargetPathBytes(ByteString value) {
            copyOnWrite();
            instance.setTargetPathBytes(value);
            return this;
        }

        /**
         * <code>.Any body = 3;</code>
         */
        @Override
        public boolean hasBody() {
            return instance.hasBody();
        }

        /**
         * <code>.Any body = 3;</code>
         */
        @Override
        public Any getBody() {
            return instance.getBody();
        }

        /**
         * Rejects null; to unset the payload, call clearBody instead.
         */
        public Builder setBody(Any value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

        public Builder setBody(Any.Builder builderForValue) {
            copyOnWrite();
            instance.setBody(builderForValue);
            return this;
        }

        /**
         * Merges into an existing non-default payload, otherwise stores value as it is.
         */
        public Builder mergeBody(Any value) {
            copyOnWrite();
            instance.mergeBody(value);
            return this;
        }

        public Builder clearBody() {
            copyOnWrite();
            instance.clearBody();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches the library's per-message operations; unhandled ones throw
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BroadcastFrame();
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
                BroadcastFrame other = (BroadcastFrame) arg1;
                // Message fields pass their raw references, where null means absent, so the
                // visitor can merge both, keep the one present or leave the field unset.
                options_ = visitor.visitMessage(options_, other.options_);
                targetPath_ = visitor.visitString(!targetPath_.isEmpty(), targetPath_,
                        !other.targetPath_.isEmpty(), other.targetPath_);
                body_ = visitor.visitMessage(body_, other.body_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                // The registry is passed on to the nested message parsers for options and body.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If options_ already holds a value, a builder copy is taken before
                            // reading, so a second occurrence is merged in rather than replacing
                            // it; two options entries on the wire thus give one FrameOption with
                            // the fields of both, later scalar values winning.
                            FrameOption.Builder subBuilder = null;
                            if (options_ != null) {
                                subBuilder = options_.toBuilder();
                            }
                            options_ = input.readMessage(FrameOption.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(options_);
                                options_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // Strings do not merge: a later target_path occurrence overwrites the
                            // earlier one, and invalid UTF-8 fails the parse.
                            targetPath_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // Same merge-on-repeat handling as for options_, here for the Any
                            // payload under tag 26, which is field 3 with the length-delimited
                            // wire type.
                            Any.Builder subBuilder = null;
                            if (body_ != null) {
                                subBuilder = body_.toBuilder();
                            }
                            body_ = input.readMessage(Any.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(body_);
                                body_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // Reached when skipField returns false on an end-group tag; unknown
                            // fields that are skipped are not kept.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // parsed frame travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // The stream case falls through to here; the parsed data lives in this, not in the
                // returned default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on a volatile field creates one shared parser on first
                // use, even with concurrent callers.
                if (PARSER == null) {
                    synchronized (BroadcastFrame.class) {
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

    private static final BroadcastFrame DEFAULT_INSTANCE;

    static {
        // Frozen before use so builders and parsers can share this prototype without it being
        // changed.
        DEFAULT_INSTANCE = new BroadcastFrame();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static BroadcastFrame getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BroadcastFrame> PARSER;

    public static Parser<BroadcastFrame> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
