package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.v1.TargetPath}
 */
public final class TargetPath extends
        GeneratedMessageLite<TargetPath, TargetPath.Builder> implements
        TargetPathOrBuilder {
    private TargetPath() {
        // This is the shared immutable empty list; the first add replaces it with a modifiable
        // copy.
        targetPaths_ = emptyProtobufList();
    }

    public static final int TARGET_PATHS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> targetPaths_;

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @return A list containing the targetPaths.
     */
    @Override
    public List<String>
    getTargetPathsList() {
        return targetPaths_;
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @return The count of targetPaths.
     */
    @Override
    public int getTargetPathsCount() {
        return targetPaths_.size();
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The targetPaths at the given index.
     */
    @Override
    public String getTargetPaths(int index) {
        return targetPaths_.get(index);
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the targetPaths at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
    getTargetPathsBytes(int index) {
        // This encodes the string again on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(
                targetPaths_.get(index));
    }

    private void ensureTargetPathsIsMutable() {
// Check if the list is immutable or not.
        if (!targetPaths_.isModifiable()) {
            // The list starts as the shared empty list or is frozen by MAKE_IMMUTABLE, so it is
            // replaced by a modifiable copy before the first change.
            targetPaths_ =
                    GeneratedMessageLite.mutableCopy(targetPaths_);
        }
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param index The index to set the value at.
     * @param value The targetPaths to set.
     */
    private void setTargetPaths(
            int index,
            String value) {
        // A null element is rejected before the list is copied or changed.
        Objects.requireNonNull(value);
        ensureTargetPathsIsMutable();
        targetPaths_.set(index, value);
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param value The targetPaths to add.
     */
    private void addTargetPaths(
            String value) {
        Objects.requireNonNull(value);
        ensureTargetPathsIsMutable();
        targetPaths_.add(value);
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param values The targetPaths to add.
     */
    private void addAllTargetPaths(
            Iterable<String> values) {
        ensureTargetPathsIsMutable();
        // No null check precedes this call; AbstractMessageLite.addAll rejects null elements
        // itself.
        AbstractMessageLite.addAll(
                values, targetPaths_);
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     */
    private void clearTargetPaths() {
        // This assigns the shared immutable empty list rather than clearing in place, so the next
        // add goes through mutableCopy.
        targetPaths_ = emptyProtobufList();
    }

    /**
     * <code>repeated string target_paths = 1;</code>
     *
     * @param value The bytes of the targetPaths to add.
     */
    private void addTargetPathsBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // The bytes are checked before the list is touched, so invalid UTF-8 throws and leaves the
        // list unchanged.
        checkByteStringIsUtf8(value);
        ensureTargetPathsIsMutable();
        targetPaths_.add(value.toStringUtf8());
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < targetPaths_.size(); i++) {
            // One field-1 record is written per element, in list order; an empty list writes
            // nothing.
            output.writeString(1, targetPaths_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The cache stays valid because the mutators are private and
        // reached only through the Builder, which calls copyOnWrite first.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        int dataSize = 0;
        for (int i = 0; i < targetPaths_.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(targetPaths_.get(i));
        }
        size += dataSize;
        // One tag byte per element
        size += 1 * getTargetPathsList().size();
        memoizedSerializedSize = size;
        return size;
    }

    public static TargetPath parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TargetPath parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TargetPath parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TargetPath parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TargetPath parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TargetPath parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TargetPath parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TargetPath parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TargetPath parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TargetPath parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TargetPath prototype) {
        // mergeFrom appends the prototype's elements to the empty default list, which yields a
        // copy of them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fenrafen.bilibili.broadcast.v1.TargetPath}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TargetPath, Builder> implements
            TargetPathOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.TargetPath.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @return A list containing the targetPaths.
         */
        @Override
        public List<String>
        getTargetPathsList() {
            // The wrapper stops callers from editing the list directly, which would skip
            // copyOnWrite and change a message that was already built.
            return Collections.unmodifiableList(
                    instance.getTargetPathsList());
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @return The count of targetPaths.
         */
        @Override
        public int getTargetPathsCount() {
            return instance.getTargetPathsCount();
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param index The index of the element to return.
         * @return The targetPaths at the given index.
         */
        @Override
        public String getTargetPaths(int index) {
            return instance.getTargetPaths(index);
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the targetPaths at the given index.
         */
        @Override
        public com.google.protobuf.ByteString
        getTargetPathsBytes(int index) {
            return instance.getTargetPathsBytes(index);
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The targetPaths to set.
         * @return This builder for chaining.
         */
        public Builder setTargetPaths(
                int index, String value) {
            copyOnWrite();
            instance.setTargetPaths(index, value);
            return this;
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param value The targetPaths to add.
         * @return This builder for chaining.
         */
        public Builder addTargetPaths(
                String value) {
            copyOnWrite();
            instance.addTargetPaths(value);
            return this;
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param values The targetPaths to add.
         * @return This builder for chaining.
         */
        public Builder addAllTargetPaths(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllTargetPaths(values);
            return this;
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTargetPaths() {
            copyOnWrite();
            instance.clearTargetPaths();
            return this;
        }

        /**
         * <code>repeated string target_paths = 1;</code>
         *
         * @param value The bytes of the targetPaths to add.
         * @return This builder for chaining.
         */
        public Builder addTargetPathsBytes(
                ByteString value) {
            copyOnWrite();
            instance.addTargetPathsBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TargetPath();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // This freezes the list in place; any later edit must go through
                // ensureTargetPathsIsMutable.
                targetPaths_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TargetPath other = (TargetPath) arg1;
                // The visitor decides how the two lists combine, for example concatenation when
                // merging; the result replaces this list.
                targetPaths_ = visitor.visitList(targetPaths_, other.targetPaths_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // readTag returns 0 at the end of input, which is the normal way
                                // the loop ends.
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
                            // length-delimited form every target_paths element takes; invalid
                            // UTF-8 in it fails the parse.
                            case 10: {
                                String s = input.readStringRequireUtf8();
                                ensureTargetPathsIsMutable();
                                targetPaths_.add(s);
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept, so re-serializing drops
                                // them; a false return means an end-group tag was read, which ends
                                // this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse entry points unwrap this RuntimeException, and the partially
                        // filled message travels with the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TargetPath> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the volatile PARSER builds exactly one parser even
                    // under concurrent first calls.
                    synchronized (TargetPath.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final TargetPath DEFAULT_INSTANCE;
    static {
        TargetPath defaultInstance = new TargetPath();
        DEFAULT_INSTANCE = defaultInstance;
        // The shared default instance is frozen so that parsing and builders can start from it
        // without any caller changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TargetPath getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TargetPath> PARSER;

    public static Parser<TargetPath> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
