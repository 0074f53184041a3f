/*
 * Holds a protobuf-lite message made of a repeated list of ModuleExtendItem entries (field 1) and
 * a string uri (field 2), and converts it to and from the protobuf wire format. Mutators are
 * private and are reached through the nested Builder, which calls copyOnWrite before delegating to
 * the instance it wraps. Parsing starts in the static parseFrom overloads, which pass
 * DEFAULT_INSTANCE to GeneratedMessageLite; the runtime then calls dynamicMethod to create a blank
 * instance, fill it tag by tag from the stream, and freeze its list. Serialization writes the list
 * elements in order and the uri only when it is non-empty, and getSerializedSize caches the length
 * it computes.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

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

public final class ModuleExtend extends
        GeneratedMessageLite<ModuleExtend, ModuleExtend.Builder> implements
        ModuleExtendOrBuilder {
    /**
     * Starts with an empty list and an empty string, so the getters, writeTo and getSerializedSize
     * never see null; the default instance is built through this constructor too.
     */
    private ModuleExtend() {
        extend_ = emptyProtobufList();
        uri_ = "";
    }

    /**
     * Read or written only in the VISIT branch of dynamicMethod, where a merge ORs in the other
     * message's bits.
     */
    private int bitField0_;

    /**
     * Field 1 is written with writeMessage(1, ...) and recognised as tag 10 when parsing.
     */
    public static final int EXTEND_FIELD_NUMBER = 1;
    /**
     * The list can be a frozen one, either the shared empty list or one locked by MAKE_IMMUTABLE,
     * so every mutator calls ensureExtendIsMutable or replaces the list outright.
     */
    private Internal.ProtobufList<ModuleExtendItem> extend_;

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    public List<ModuleExtendItem> getExtendList() {
        // Returns the backing list itself rather than a copy; the Builder's version wraps it in an
        // unmodifiable view.
        return extend_;
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    public List<? extends ModuleExtendItemOrBuilder> getExtendOrBuilderList() {
        return extend_;
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    public int getExtendCount() {
        return extend_.size();
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    public ModuleExtendItem getExtend(int index) {
        // An index outside 0..size-1 throws from the underlying list.
        return extend_.get(index);
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    public ModuleExtendItemOrBuilder getExtendOrBuilder(
            int index) {
        return extend_.get(index);
    }

    /**
     * Copy-on-write for the list: a frozen list is swapped for a mutable copy instead of being
     * modified. For example, a freshly constructed message holds emptyProtobufList(), so its first
     * addExtend copies the list before adding.
     */
    private void ensureExtendIsMutable() {
        if (!extend_.isModifiable()) {
            extend_ =
                    GeneratedMessageLite.mutableCopy(extend_);
        }
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void setExtend(
            int index, ModuleExtendItem value) {
        // Null is rejected before the list is copied or changed, so a failed call leaves extend_
        // untouched.
        Objects.requireNonNull(value);
        ensureExtendIsMutable();
        extend_.set(index, value);
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void setExtend(
            int index, ModuleExtendItem.Builder builderForValue) {
        ensureExtendIsMutable();
        // The builder is built at the time of this call, so later changes to builderForValue do
        // not reach the stored element.
        extend_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void addExtend(ModuleExtendItem value) {
        Objects.requireNonNull(value);
        ensureExtendIsMutable();
        // Appends at the end, so getExtendCount grows by one.
        extend_.add(value);
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void addExtend(
            int index, ModuleExtendItem value) {
        Objects.requireNonNull(value);
        ensureExtendIsMutable();
        // Inserts at index and shifts later elements up; an index equal to the current size
        // appends.
        extend_.add(index, value);
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void addExtend(
            ModuleExtendItem.Builder builderForValue) {
        ensureExtendIsMutable();
        extend_.add(builderForValue.build());
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void addExtend(
            int index, ModuleExtendItem.Builder builderForValue) {
        ensureExtendIsMutable();
        extend_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void addAllExtend(
            Iterable<? extends ModuleExtendItem> values) {
        ensureExtendIsMutable();
        // Appends each element of values to the list once it is mutable, keeping their iteration
        // order.
        AbstractMessageLite.addAll(
                values, extend_);
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void clearExtend() {
        // Clears by replacing the list rather than emptying it, so a frozen list is never modified
        // and no copy is made.
        extend_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 拓展卡片
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
     */
    private void removeExtend(int index) {
        ensureExtendIsMutable();
        // Later elements shift down by one.
        extend_.remove(index);
    }

    /**
     * Field 2 is written with writeString(2, ...) and recognised as tag 18 when parsing.
     */
    public static final int URI_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets an empty string, setUri and setUriBytes reject null, and
     * parsing assigns only decoded strings.
     */
    private String uri_;

    /**
     * <pre>
     * 卡片跳转链接
     * </pre>
     *
     * <code>string uri = 2;</code>
     */
    public String getUri() {
        return uri_;
    }

    /**
     * <pre>
     * 卡片跳转链接
     * </pre>
     *
     * <code>string uri = 2;</code>
     */
    public ByteString getUriBytes() {
        // Encodes the string again on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(uri_);
    }

    /**
     * <pre>
     * 卡片跳转链接
     * </pre>
     *
     * <code>string uri = 2;</code>
     */
    private void setUri(
            String value) {
        Objects.requireNonNull(value);
        uri_ = value;
    }

    /**
     * <pre>
     * 卡片跳转链接
     * </pre>
     *
     * <code>string uri = 2;</code>
     */
    private void clearUri() {

        // The default instance holds an empty uri, so this resets to the value that writeTo skips.
        uri_ = getDefaultInstance().getUri();
    }

    /**
     * <pre>
     * 卡片跳转链接
     * </pre>
     *
     * <code>string uri = 2;</code>
     */
    private void setUriBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Bytes that are not valid UTF-8 are rejected before uri_ is assigned, so a failed call
        // keeps the old value.
        checkByteStringIsUtf8(value);
        uri_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each element goes out as a length-delimited field 1 in list order; an empty list writes
        // nothing.
        for (int i = 0; i < extend_.size(); i++) {
            output.writeMessage(1, extend_.get(i));
        }
        // An empty uri is treated as the default and produces no bytes, so parsing that output
        // leaves uri_ as an empty string.
        if (!uri_.isEmpty()) {
            output.writeString(2, getUri());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; any other value is the cached
        // result.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < extend_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's own encoded
            // size.
            size += CodedOutputStream.computeMessageSize(1, extend_.get(i));
        }
        if (!uri_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUri());
        }
        // The total matches exactly what writeTo emits. Example: one element whose encoding is 3
        // bytes plus uri "ab" gives (1 tag + 1 length + 3) + (1 tag + 1 length + 2) = 9.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite's static helper as
     * the prototype, and that helper drives dynamicMethod to build and fill the result.
     */
    public static ModuleExtend parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModuleExtend parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ModuleExtend parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModuleExtend parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ModuleExtend parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ModuleExtend parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, so several messages written one after
     * another can be read from a single stream.
     */
    public static ModuleExtend parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ModuleExtend parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ModuleExtend parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ModuleExtend parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the empty default message.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ModuleExtend prototype) {
        // Merges the prototype's fields into a fresh builder: its list elements are added, and its
        // uri is carried over when non-empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a ModuleExtend held in instance; every setter calls copyOnWrite before calling the
     * private mutator, so a message already returned by build() is not changed by later builder
     * calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ModuleExtend, Builder> implements
            ModuleExtendOrBuilder {
        // Construct using com.fenrafen.bilibili.app.dynamic.v2.ModuleExtend.newBuilder()
        private Builder() {
            // Seeds the builder with the shared default instance, which copyOnWrite duplicates
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        @Override
        public List<ModuleExtendItem> getExtendList() {
            // The view stops callers from editing the list directly and so bypassing copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getExtendList());
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        @Override
        public int getExtendCount() {
            return instance.getExtendCount();
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        @Override
        public ModuleExtendItem getExtend(int index) {
            return instance.getExtend(index);
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder setExtend(
                int index, ModuleExtendItem value) {
            // copyOnWrite has to come before the instance call; otherwise the change could land in
            // a message already handed out by build().
            copyOnWrite();
            instance.setExtend(index, value);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder setExtend(
                int index, ModuleExtendItem.Builder builderForValue) {
            copyOnWrite();
            instance.setExtend(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder addExtend(ModuleExtendItem value) {
            copyOnWrite();
            instance.addExtend(value);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder addExtend(
                int index, ModuleExtendItem value) {
            copyOnWrite();
            instance.addExtend(index, value);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder addExtend(
                ModuleExtendItem.Builder builderForValue) {
            copyOnWrite();
            instance.addExtend(builderForValue);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder addExtend(
                int index, ModuleExtendItem.Builder builderForValue) {
            copyOnWrite();
            instance.addExtend(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder addAllExtend(
                Iterable<? extends ModuleExtendItem> values) {
            copyOnWrite();
            instance.addAllExtend(values);
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder clearExtend() {
            copyOnWrite();
            // Replaces the list on the builder's own copy, so messages already built keep their
            // elements.
            instance.clearExtend();
            return this;
        }

        /**
         * <pre>
         * 拓展卡片
         * </pre>
         *
         * <code>repeated .bilibili.app.dynamic.v2.ModuleExtendItem extend = 1;</code>
         */
        public Builder removeExtend(int index) {
            copyOnWrite();
            instance.removeExtend(index);
            return this;
        }

        /**
         * <pre>
         * 卡片跳转链接
         * </pre>
         *
         * <code>string uri = 2;</code>
         */
        @Override
        public String getUri() {
            return instance.getUri();
        }

        /**
         * <pre>
         * 卡片跳转链接
         * </pre>
         *
         * <code>string uri = 2;</code>
         */
        @Override
        public ByteString
        getUriBytes() {
            return instance.getUriBytes();
        }

        /**
         * <pre>
         * 卡片跳转链接
         * </pre>
         *
         * <code>string uri = 2;</code>
         */
        public Builder setUri(
                String value) {
            copyOnWrite();
            // A null value throws from the instance's setter after copyOnWrite has run, which
            // leaves the builder's content unchanged.
            instance.setUri(value);
            return this;
        }

        /**
         * <pre>
         * 卡片跳转链接
         * </pre>
         *
         * <code>string uri = 2;</code>
         */
        public Builder clearUri() {
            copyOnWrite();
            instance.clearUri();
            return this;
        }

        /**
         * <pre>
         * 卡片跳转链接
         * </pre>
         *
         * <code>string uri = 2;</code>
         */
        public Builder setUriBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws inside the instance's setter, so uri keeps its previous value.
            instance.setUriBytes(value);
            return this;
        }
    }

    /**
     * Dispatch point the protobuf-lite runtime calls with a MethodToInvoke to create instances and
     * builders, merge, parse, freeze and fetch the parser.
     */
    @Override
    @SuppressWarnings({"unchecked"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a blank mutable message to fill while parsing or copying.
                return new ModuleExtend();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so later mutators must copy it first; uri_ is a String and
                // needs no freezing.
                extend_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ModuleExtend other = (ModuleExtend) arg1;
                // The visitor decides how this list and the other message's list combine.
                extend_ = visitor.visitList(extend_, other.extend_);
                // A string counts as present only when it is non-empty, so an empty uri in other
                // is treated as unset.
                uri_ = visitor.visitString(!uri_.isEmpty(), uri_, !other.uri_.isEmpty(), other.uri_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Only a merge visitor ORs in the other message's bits; any other visitor
                    // leaves bitField0_ as it is.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input. A tag is the field number shifted
                        // left by 3 ORed with the wire type, so 10 is field 1 and 18 is field 2,
                        // both length-delimited.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // The list may still be the frozen empty list, so it is copied
                                // before the first add; each further tag 10 appends, keeping the
                                // order of the stream.
                                if (!extend_.isModifiable()) {
                                    extend_ = GeneratedMessageLite.mutableCopy(extend_);
                                }
                                extend_.add(input.readMessage(ModuleExtendItem.parser(), extensionRegistry));
                                break;
                            case 18:
                                // A repeated tag 18 overwrites the earlier value; bytes that are
                                // not valid UTF-8 raise InvalidProtocolBufferException.
                                uri_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped rather than rejected; skipField
                                // returns false on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The wrapped exception carries this partly filled message as its
                        // unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error is turned into an InvalidProtocolBufferException
                        // with the same message and the partial message attached.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: a volatile read first, then a re-check under the
                // class lock, so threads that race here still store just one parser.
                com.google.protobuf.Parser<ModuleExtend> parser = PARSER;
                if (parser == null) {
                    synchronized (ModuleExtend.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ModuleExtend>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ModuleExtend DEFAULT_INSTANCE;

    static {
        // Built once during class initialisation and frozen before it is published, so it can
        // serve as the shared starting point for parsing and builders.
        ModuleExtend defaultInstance = new ModuleExtend();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static ModuleExtend getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser stored by one thread is seen fully built by other threads.
     */
    private static volatile com.google.protobuf.Parser<ModuleExtend> PARSER;

    public static com.google.protobuf.Parser<ModuleExtend> parser() {
        // Goes through the GET_PARSER branch of dynamicMethod, which creates the parser on first
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
