/*
 * Holds a repeated list of PrivacyConfigItem messages as a protobuf lite message, with field
 * number 1 as its only field. The public Builder first calls copyOnWrite so that it works on its
 * own instance. It then calls the private mutator of the same name here, which copies a frozen
 * list into a modifiable one before changing it. The static parseFrom overloads hand
 * DEFAULT_INSTANCE to the protobuf runtime, which calls dynamicMethod to create instances, read
 * fields from a stream and freeze the list. getSerializedSize and writeTo walk the list in the
 * same order.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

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

public final class PrivacyConfigReply extends
        GeneratedMessageLite<PrivacyConfigReply, PrivacyConfigReply.Builder> implements
        PrivacyConfigReplyOrBuilder {

    /**
     * Shared prototype used by getDefaultInstance, newBuilder and every parse overload; it is
     * frozen in the static block before any caller can reach it.
     */
    private static final PrivacyConfigReply DEFAULT_INSTANCE = new PrivacyConfigReply();
    public static final int PRIVACY_CONFIG_ITEM_FIELD_NUMBER = 1;
    /**
     * Filled lazily by the GET_PARSER case; volatile so that the unlocked read in the
     * double-checked pattern sees a fully constructed parser.
     */
    private static volatile Parser<PrivacyConfigReply> PARSER;
    /**
     * Starts as the shared empty list, is replaced by a modifiable copy on the first write, and is
     * frozen again by MAKE_IMMUTABLE.
     */
    private Internal.ProtobufList<PrivacyConfigItem> privacyConfigItem_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PrivacyConfigReply() {
        this.privacyConfigItem_ = emptyProtobufList();
    }

    /**
     * Unlike the single-item adders, this makes no null check of its own; the elements go straight
     * to AbstractMessageLite.addAll.
     */
    private void addAllPrivacyConfigItem(Iterable<? extends PrivacyConfigItem> iterable) {
        ensurePrivacyConfigItemIsMutable();
        AbstractMessageLite.addAll(iterable, this.privacyConfigItem_);
    }

    private void addPrivacyConfigItem(PrivacyConfigItem privacyConfigItem) {
        Objects.requireNonNull(privacyConfigItem);
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.add(privacyConfigItem);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, which would fail when the
     * current list is frozen.
     */
    private void clearPrivacyConfigItem() {
        this.privacyConfigItem_ = emptyProtobufList();
    }

    /**
     * Each in-place edit below calls this first: a frozen list (the shared empty one, or one
     * frozen by MAKE_IMMUTABLE) is replaced by a modifiable copy, and the frozen list is left as
     * it was.
     */
    private void ensurePrivacyConfigItemIsMutable() {
        if (!this.privacyConfigItem_.isModifiable()) {
            this.privacyConfigItem_ = GeneratedMessageLite.mutableCopy(this.privacyConfigItem_);
        }
    }

    public static PrivacyConfigReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder starts from the empty default; its first change triggers copyOnWrite, so the
     * shared prototype itself is not edited.
     */
    public static PrivacyConfigReply.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from one stream.
     */
    public static PrivacyConfigReply parseDelimitedFrom(InputStream inputStream)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PrivacyConfigReply parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<PrivacyConfigReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePrivacyConfigItem(int i) {
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.remove(i);
    }

    private void setPrivacyConfigItem(int i, PrivacyConfigItem privacyConfigItem) {
        Objects.requireNonNull(privacyConfigItem);
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.set(i, privacyConfigItem);
    }

    /**
     * The protobuf lite runtime calls this single hook for each lifecycle action, and
     * methodToInvoke picks the action. obj and obj2 carry arguments whose types depend on that
     * action: a visitor and another message for VISIT, or a stream and a registry for
     * MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke methodToInvoke,
            Object obj,
            Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PrivacyConfigReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the list once a message is finished; later edits go through the
            // copy-before-write checks, so they never change this frozen list.
            case MAKE_IMMUTABLE:
                this.privacyConfigItem_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new PrivacyConfigReply.Builder();
            // Combines other's list into this one, and the visitor supplied by the runtime decides
            // how the two lists are joined.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                PrivacyConfigReply other = (PrivacyConfigReply) obj2;
                this.privacyConfigItem_ = visitor.visitList(this.privacyConfigItem_, other.privacyConfigItem_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Loops until readTag returns 0 at end of input, or until skipField returns false for
            // an end-group tag. Field 1 items are appended in wire order; every other field is
            // skipped and not kept.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // field 1, length-delimited
                            if (tag == 10) {
                                // Repeats the copy-before-write rule inline, because parsing into
                                // an existing instance may meet a frozen list.
                                if (!this.privacyConfigItem_.isModifiable()) {
                                    this.privacyConfigItem_ = GeneratedMessageLite.mutableCopy(this.privacyConfigItem_);
                                }
                                // Each tag 10 is (1 << 3) | 2, meaning field 1 with wire type 2,
                                // and carries one whole item; an item seen three times on the wire
                                // therefore yields three entries.
                                this.privacyConfigItem_.add(input.readMessage(PrivacyConfigItem.parser(), extensionRegistry));
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows unchecked with the partly filled message attached, so code that
                        // catches it can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain IO errors are first wrapped as InvalidProtocolBufferException, so
                        // both kinds of failure reach the caller in the same form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unlocked read covers the usual case, and the second read
            // inside the lock stops two threads from each creating a parser.
            case GET_PARSER:
                Parser<PrivacyConfigReply> parser = PARSER;
                if (parser == null) {
                    synchronized (PrivacyConfigReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Actions not handled above are refused.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public PrivacyConfigItem getPrivacyConfigItem(int i) {
        return this.privacyConfigItem_.get(i);
    }

    @Override
    public int getPrivacyConfigItemCount() {
        return this.privacyConfigItem_.size();
    }

    @Override
    public List<PrivacyConfigItem> getPrivacyConfigItemList() {
        // Returns the live field list, not a copy; on a message frozen by MAKE_IMMUTABLE, writes
        // through it fail.
        return this.privacyConfigItem_;
    }

    public PrivacyConfigItemOrBuilder getPrivacyConfigItemOrBuilder(int i) {
        return this.privacyConfigItem_.get(i);
    }

    public List<? extends PrivacyConfigItemOrBuilder> getPrivacyConfigItemOrBuilderList() {
        return this.privacyConfigItem_;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and caches the result afterwards.
        // For example, one 5-byte item costs 1 tag byte, plus 1 length byte, plus 5 bytes, which
        // is 7.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.privacyConfigItem_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.privacyConfigItem_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes each item as field 1 in list order, so the stream parser rebuilds the list in the
        // same order; the total byte count matches getSerializedSize.
        for (int i = 0; i < this.privacyConfigItem_.size(); i++) {
            output.writeMessage(1, this.privacyConfigItem_.get(i));
        }
    }

    public static PrivacyConfigReply.Builder newBuilder(PrivacyConfigReply prototype) {
        // Copies prototype's items into a fresh builder by merging it into the empty default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static PrivacyConfigReply parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PrivacyConfigReply parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static PrivacyConfigReply parseFrom(byte[] bytes)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    private void addPrivacyConfigItem(int i, PrivacyConfigItem privacyConfigItem) {
        Objects.requireNonNull(privacyConfigItem);
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.add(i, privacyConfigItem);
    }

    public static PrivacyConfigReply parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    /**
     * No null check is made on builder; the list stores the message returned by builder.build(),
     * not the builder itself.
     */
    private void setPrivacyConfigItem(int i, PrivacyConfigItem.Builder builder) {
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.set(i, builder.build());
    }

    public static PrivacyConfigReply parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PrivacyConfigReply parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    private void addPrivacyConfigItem(PrivacyConfigItem.Builder builder) {
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.add(builder.build());
    }

    public static PrivacyConfigReply parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PrivacyConfigReply parseFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    private void addPrivacyConfigItem(int i, PrivacyConfigItem.Builder builder) {
        ensurePrivacyConfigItemIsMutable();
        this.privacyConfigItem_.add(i, builder.build());
    }

    /**
     * Mutable front end for the message. Every changing method calls copyOnWrite before
     * delegating, so a message that has already been built is not altered, and each returns the
     * builder so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<PrivacyConfigReply, PrivacyConfigReply.Builder> implements
            PrivacyConfigReplyOrBuilder {

        private Builder() {
            super(PrivacyConfigReply.DEFAULT_INSTANCE);
        }

        public PrivacyConfigReply.Builder addAllPrivacyConfigItem(
                Iterable<? extends PrivacyConfigItem> iterable) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).addAllPrivacyConfigItem(iterable);
            return this;
        }

        public PrivacyConfigReply.Builder addPrivacyConfigItem(PrivacyConfigItem privacyConfigItem) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).addPrivacyConfigItem(privacyConfigItem);
            return this;
        }

        public PrivacyConfigReply.Builder clearPrivacyConfigItem() {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).clearPrivacyConfigItem();
            return this;
        }

        @Override
        public PrivacyConfigItem getPrivacyConfigItem(int i) {
            // Read methods do no copying; they read the builder's current instance directly.
            return ((PrivacyConfigReply) this.instance).getPrivacyConfigItem(i);
        }

        @Override
        public int getPrivacyConfigItemCount() {
            return ((PrivacyConfigReply) this.instance).getPrivacyConfigItemCount();
        }

        @Override
        public List<PrivacyConfigItem> getPrivacyConfigItemList() {
            // Wraps the list as read-only, so callers cannot get around copyOnWrite by editing it
            // directly.
            return Collections.unmodifiableList(
                ((PrivacyConfigReply) this.instance).getPrivacyConfigItemList());
        }

        public PrivacyConfigReply.Builder removePrivacyConfigItem(int i) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).removePrivacyConfigItem(i);
            return this;
        }

        public PrivacyConfigReply.Builder setPrivacyConfigItem(
                int i,
                PrivacyConfigItem privacyConfigItem) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).setPrivacyConfigItem(i, privacyConfigItem);
            return this;
        }

        public PrivacyConfigReply.Builder addPrivacyConfigItem(
                int i,
                PrivacyConfigItem privacyConfigItem) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).addPrivacyConfigItem(i, privacyConfigItem);
            return this;
        }

        public PrivacyConfigReply.Builder setPrivacyConfigItem(
                int i,
                PrivacyConfigItem.Builder builder) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).setPrivacyConfigItem(i, builder);
            return this;
        }

        public PrivacyConfigReply.Builder addPrivacyConfigItem(PrivacyConfigItem.Builder builder) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).addPrivacyConfigItem(builder);
            return this;
        }

        public PrivacyConfigReply.Builder addPrivacyConfigItem(
                int i,
                PrivacyConfigItem.Builder builder) {
            copyOnWrite();
            ((PrivacyConfigReply) this.instance).addPrivacyConfigItem(i, builder);
            return this;
        }
    }
}
