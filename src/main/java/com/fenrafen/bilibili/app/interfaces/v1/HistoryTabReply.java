/*
 * Holds a repeated list of CursorTab entries as field 1 of a protocol buffers lite message, and
 * converts it to and from the wire format. Every static parseFrom overload hands the shared,
 * frozen DEFAULT_INSTANCE to the protobuf runtime, which calls back into dynamicMethod to create a
 * fresh instance and fill it from the stream. The nested Builder wraps a private instance, clones
 * it before each change and forwards to the private mutators here, so a message that has already
 * been built is not altered afterward. Size computation and encoding walk the tab list in the same
 * order, and the computed size is cached.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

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

/**
 * <pre>
 * 历史记录tab响应
 * </pre>
 */
public final class HistoryTabReply extends
    GeneratedMessageLite<HistoryTabReply, HistoryTabReply.Builder> implements
    HistoryTabReplyOrBuilder {

    /**
     * <pre>
     * 多个tab展示
     * </pre>
     */
    public static final int TAB_FIELD_NUMBER = 1;
    /**
     * Prototype for parsing and building; it is frozen in the static block, so its tab list must
     * never be changed in place.
     */
    private static final HistoryTabReply DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked locking below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<HistoryTabReply> PARSER;

    static {
        DEFAULT_INSTANCE = new HistoryTabReply();
        // Freezes the default's list, so any builder started from it copies the list before its
        // first write.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts as the library's shared empty list, which is not modifiable, so every mutator goes
     * through ensureTabIsMutable first.
     */
    private Internal.ProtobufList<CursorTab> tab_ =
        GeneratedMessageLite.emptyProtobufList();

    private HistoryTabReply() {
    }

    /**
     * The parseFrom overloads differ only in input type and an optional extension registry;
     * malformed data surfaces as InvalidProtocolBufferException, or as IOException for stream
     * input.
     */
    public static HistoryTabReply parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTabReply parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTabReply parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTabReply parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTabReply parseFrom(InputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReply parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static HistoryTabReply parseDelimitedFrom(InputStream input)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReply parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTabReply parseFrom(CodedInputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTabReply parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTabReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and merges the prototype into it, so the prototype's tabs are
     * appended to an empty list, giving a builder with the same entries.
     */
    public static Builder newBuilder(HistoryTabReply prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<HistoryTabReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Appends every element in order; the library's addAll rejects null elements.
     */
    private void addAllTab(
        Iterable<? extends CursorTab> values) {
        ensureTabIsMutable();
        AbstractMessageLite.addAll(
            values, tab_);
    }

    private void addTab(CursorTab value) {
        // Calling getClass on a null value throws NullPointerException before the list is touched,
        // so a null tab is never stored.
        value.getClass();
        ensureTabIsMutable();
        tab_.add(value);
    }

    private void addTab(
        int index, CursorTab value) {
        value.getClass();
        ensureTabIsMutable();
        tab_.add(index, value);
    }

    /**
     * The builder is built at call time, so later changes to that builder do not reach the stored
     * entry.
     */
    private void addTab(
        CursorTab.Builder builderForValue) {
        ensureTabIsMutable();
        tab_.add(builderForValue.build());
    }

    private void addTab(
        int index, CursorTab.Builder builderForValue) {
        ensureTabIsMutable();
        tab_.add(index, builderForValue.build());
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, which also works when the
     * current list is frozen.
     */
    private void clearTab() {
        tab_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Copy-on-write for the list: a frozen or shared list is replaced by a modifiable copy, so the
     * original, which another message may hold, stays unchanged.
     */
    private void ensureTabIsMutable() {
        Internal.ProtobufList<CursorTab> tmp = tab_;
        if (!tmp.isModifiable()) {
            tab_ =
                GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException from the list.
     */
    private void removeTab(int index) {
        ensureTabIsMutable();
        tab_.remove(index);
    }

    private void setTab(
        int index, CursorTab value) {
        value.getClass();
        ensureTabIsMutable();
        tab_.set(index, value);
    }

    private void setTab(
        int index, CursorTab.Builder builderForValue) {
        ensureTabIsMutable();
        tab_.set(index, builderForValue.build());
    }

    /**
     * Single entry point the protobuf runtime uses for creation, freezing, merging, parsing and
     * parser lookup, selected by the method argument.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HistoryTabReply();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list after building or parsing; any later write must first copy it
                // through ensureTabIsMutable.
                tab_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                HistoryTabReply other = (HistoryTabReply) arg1;
                // Used for merging and equality; the visitor receives both lists and combines or
                // compares them according to its own mode.
                tab_ = visitor.visitList(tab_, other.tab_);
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
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 =
                            // 10. Each occurrence adds one CursorTab, so repeated entries on the
                            // wire append rather than replace.
                            if (tag == 10) {
                                // The list may still be the frozen empty default, so it is copied
                                // before the first add.
                                if (!tab_.isModifiable()) {
                                    tab_ =
                                        GeneratedMessageLite.mutableCopy(tab_);
                                }
                                tab_.add(
                                    input.readMessage(CursorTab.parser(), extensionRegistry));
                            } else {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        } else {
                            // readTag returns 0 at the end of input, which is the normal end of
                            // the message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this partly filled message lets the caller see what was read
                        // before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so once its loop ends control falls into
            // this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the outer check avoids taking the lock once the parser
                // exists, and the inner check stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (HistoryTabReply.class) {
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
    public int getSerializedSize() {
        // The runtime keeps memoizedSerializedSize at -1 until it is computed; caching is valid
        // because a built message no longer changes.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each tab costs one tag byte, a varint length and its own bytes: a 5-byte tab adds 1 + 1
        // + 5 = 7, and a 200-byte tab adds 1 + 2 + 200 = 203.
        for (int i = 0; i < tab_.size(); i++) {
            size += CodedOutputStream
                .computeMessageSize(1, tab_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public CursorTab getTab(int index) {
        return tab_.get(index);
    }

    @Override
    public int getTabCount() {
        return tab_.size();
    }

    @Override
    public List<CursorTab> getTabList() {
        // Returns the backing list without wrapping; on a parsed or built message that list is
        // frozen, so writes through it throw.
        return tab_;
    }

    public CursorTabOrBuilder getTabOrBuilder(
        int index) {
        return tab_.get(index);
    }

    public List<? extends CursorTabOrBuilder>
    getTabOrBuilderList() {
        return tab_;
    }

    /**
     * Writes the tabs as field 1 in list order, the same order getSerializedSize counted, so
     * parsing the output reproduces that order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
        for (int i = 0; i < tab_.size(); i++) {
            output.writeMessage(1, tab_.get(i));
        }
    }

    /**
     * <pre>
     * 历史记录tab响应
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            HistoryTabReply, Builder> implements
        HistoryTabReplyOrBuilder {
        /**
         * The builder starts on the frozen default; copyOnWrite clones it before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder addAllTab(
            Iterable<? extends CursorTab> values) {
            // Clones the wrapped instance when it may be shared with a built message, then
            // forwards to the private mutator; every mutating builder method follows this order.
            copyOnWrite();
            instance.addAllTab(values);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder addTab(CursorTab value) {
            copyOnWrite();
            instance.addTab(value);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder addTab(
            int index, CursorTab value) {
            copyOnWrite();
            instance.addTab(index, value);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder addTab(
            CursorTab.Builder builderForValue) {
            copyOnWrite();
            instance.addTab(builderForValue);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder addTab(
            int index, CursorTab.Builder builderForValue) {
            copyOnWrite();
            instance.addTab(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder clearTab() {
            copyOnWrite();
            instance.clearTab();
            return this;
        }

        @Override
        public CursorTab getTab(int index) {
            return instance.getTab(index);
        }

        @Override
        public int getTabCount() {
            return instance.getTabCount();
        }

        @Override
        public List<CursorTab> getTabList() {
            // Wrapped as unmodifiable so callers cannot edit the list around copyOnWrite and
            // thereby change a message already built from this builder.
            return Collections.unmodifiableList(
                instance.getTabList());
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder removeTab(int index) {
            copyOnWrite();
            instance.removeTab(index);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder setTab(
            int index, CursorTab value) {
            copyOnWrite();
            instance.setTab(index, value);
            return this;
        }

        /**
         * <pre>
         * 多个tab展示
         * </pre>
         */
        public Builder setTab(
            int index, CursorTab.Builder builderForValue) {
            copyOnWrite();
            instance.setTab(index, builderForValue);
            return this;
        }
    }
}
