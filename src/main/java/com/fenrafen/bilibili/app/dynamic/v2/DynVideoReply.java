/*
 * Holds a reply with three optional nested lists and implements its protobuf-lite decoding,
 * encoding and builder-based editing. Every static parse overload hands DEFAULT_INSTANCE to the
 * library. The library calls back into dynamicMethod to get a fresh instance, and the
 * MERGE_FROM_STREAM loop fills it. getSerializedSize and writeTo both walk fields 1, 2 and 3 in
 * that order, and each skips any field that is null. The nested Builder holds no fields of its
 * own: each mutator calls copyOnWrite and then the matching private setter, merger or clearer on
 * the wrapped message.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DynVideoReply extends GeneratedMessageLite<DynVideoReply, DynVideoReply.Builder> implements DynVideoReplyOrBuilder {
    /**
     * Shared empty prototype that every parse, newBuilder and parser() call starts from; the
     * static block freezes it with makeImmutable before any caller can reach it.
     */
    private static final DynVideoReply DEFAULT_INSTANCE = new DynVideoReply();
    public static final int DYNAMIC_LIST_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER branch under a class lock; volatile lets the unlocked null
     * test see only a fully constructed parser.
     */
    private static volatile Parser<DynVideoReply> PARSER = null;
    public static final int VIDEO_FOLLOW_LIST_FIELD_NUMBER = 3;
    public static final int VIDEO_UP_LIST_FIELD_NUMBER = 2;
    /**
     * Null marks the field absent: the getters return the nested type's default instance in its
     * place, and hasDynamicList reports null as not set.
     */
    private CardVideoDynList dynamicList_;
    private CardVideoFollowList videoFollowList_;
    private CardVideoUpList videoUpList_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private DynVideoReply() {
    }

    /**
     * Setting null rather than the default instance is what makes hasDynamicList false and drops
     * field 1 from both writeTo and getSerializedSize.
     */
    private void clearDynamicList() {
        this.dynamicList_ = null;
    }

    private void clearVideoFollowList() {
        this.videoFollowList_ = null;
    }

    private void clearVideoUpList() {
        this.videoUpList_ = null;
    }

    public static DynVideoReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If nothing or only the default instance is stored, value is taken as is. Otherwise value is
     * merged into a builder copy of the current list, and buildPartial keeps the result without an
     * initialization check.
     */
    private void mergeDynamicList(CardVideoDynList value) {
        CardVideoDynList cardVideoDynList = this.dynamicList_;
        if (cardVideoDynList == null || cardVideoDynList == CardVideoDynList.getDefaultInstance()) {
            this.dynamicList_ = value;
        } else {
            this.dynamicList_ = CardVideoDynList.newBuilder(this.dynamicList_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Same replace-or-merge rule as mergeDynamicList, applied to field 3.
     */
    private void mergeVideoFollowList(CardVideoFollowList value) {
        CardVideoFollowList cardVideoFollowList = this.videoFollowList_;
        if (cardVideoFollowList == null || cardVideoFollowList == CardVideoFollowList.getDefaultInstance()) {
            this.videoFollowList_ = value;
        } else {
            this.videoFollowList_ = CardVideoFollowList.newBuilder(this.videoFollowList_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Same replace-or-merge rule as mergeDynamicList, applied to field 2.
     */
    private void mergeVideoUpList(CardVideoUpList value) {
        CardVideoUpList cardVideoUpList = this.videoUpList_;
        if (cardVideoUpList == null || cardVideoUpList == CardVideoUpList.getDefaultInstance()) {
            this.videoUpList_ = value;
        } else {
            this.videoUpList_ = CardVideoUpList.newBuilder(this.videoUpList_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * The builder is seeded from the empty default, so a new message starts with all three fields
     * absent.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static DynVideoReply parseDelimitedFrom(InputStream input) throws IOException {
        return (DynVideoReply) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DynVideoReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the singleton created in the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<DynVideoReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Dispatches the protobuf-lite lifecycle operations for this message type.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Branches that break instead of returning reach the final return of DEFAULT_INSTANCE;
        // this is how GET_DEFAULT_INSTANCE gets its answer and how MERGE_FROM_STREAM ends.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DynVideoReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // The visitor decides how each field of this and other combine, and the result is
            // stored back into this; fields are visited in field-number order: dynamic, up,
            // follow.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DynVideoReply other = (DynVideoReply) arg1;
                this.dynamicList_ = visitor.visitMessage(this.dynamicList_, other.dynamicList_);
                this.videoUpList_ = visitor.visitMessage(this.videoUpList_, other.videoUpList_);
                this.videoFollowList_ = visitor.visitMessage(this.videoFollowList_, other.videoFollowList_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Each pass reads one tag; the loop stops at end of input or when skipField
                // reports that the enclosing group has ended.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag is the field number shifted left three bits, ORed with the wire
                        // type. With wire type 2 (length-delimited), 10 = (1 << 3) | 2 is field 1,
                        // 18 is field 2 and 26 is field 3. readTag returns 0 when the input is
                        // exhausted.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If field 1 was already read, the new occurrence is merged into a
                            // builder of the earlier value instead of replacing it, so a field
                            // split across several occurrences combines.
                            CardVideoDynList.Builder subBuilder = null;
                            if (this.dynamicList_ != null) {
                                subBuilder = this.dynamicList_.toBuilder();
                            }
                            this.dynamicList_ = input.readMessage(CardVideoDynList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.dynamicList_);
                                this.dynamicList_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // Same read-then-merge step as for field 1, here for the up list.
                            CardVideoUpList.Builder subBuilder = null;
                            if (this.videoUpList_ != null) {
                                subBuilder = this.videoUpList_.toBuilder();
                            }
                            this.videoUpList_ = input.readMessage(CardVideoUpList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.videoUpList_);
                                this.videoUpList_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 26) {
                            // Same read-then-merge step as for field 1, here for the follow list.
                            CardVideoFollowList.Builder subBuilder = null;
                            if (this.videoFollowList_ != null) {
                                subBuilder = this.videoFollowList_.toBuilder();
                            }
                            this.videoFollowList_ = input.readMessage(CardVideoFollowList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.videoFollowList_);
                                this.videoFollowList_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which ends this
                            // message; any other unknown field is skipped and not kept, since this
                            // class stores no unknown fields.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in RuntimeException, with the partly filled instance attached as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into InvalidProtocolBufferException,
                        // so both kinds of failure reach the caller in the same form with the
                        // partial message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second null test inside the lock stops two threads
                // from each installing their own parser.
                if (PARSER == null) {
                    synchronized (DynVideoReply.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any lifecycle operation not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null; use hasDynamicList to tell an absent field from one holding an empty
     * list.
     */
    public CardVideoDynList getDynamicList() {
        CardVideoDynList cardVideoDynList = this.dynamicList_;
        return cardVideoDynList == null ? CardVideoDynList.getDefaultInstance() : cardVideoDynList;
    }

    /**
     * The size is cached in memoizedSerializedSize, where -1 means not yet computed, and is never
     * recomputed afterwards. This relies on the Builder's copyOnWrite keeping built messages
     * unchanged.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if (this.dynamicList_ != null) {
            // Each present field adds its tag, a length varint and the nested bytes. Presence and
            // order must match writeTo, or the written byte count would differ from the reported
            // size.
            size = 0 + CodedOutputStream.computeMessageSize(1, getDynamicList());
        }
        if (this.videoUpList_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getVideoUpList());
        }
        if (this.videoFollowList_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getVideoFollowList());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public CardVideoFollowList getVideoFollowList() {
        CardVideoFollowList cardVideoFollowList = this.videoFollowList_;
        return cardVideoFollowList == null ? CardVideoFollowList.getDefaultInstance() : cardVideoFollowList;
    }

    public CardVideoUpList getVideoUpList() {
        CardVideoUpList cardVideoUpList = this.videoUpList_;
        return cardVideoUpList == null ? CardVideoUpList.getDefaultInstance() : cardVideoUpList;
    }

    public boolean hasDynamicList() {
        return this.dynamicList_ != null;
    }

    public boolean hasVideoFollowList() {
        return this.videoFollowList_ != null;
    }

    public boolean hasVideoUpList() {
        return this.videoUpList_ != null;
    }

    /**
     * Writes only non-null fields, in ascending field number, so an absent field costs no bytes.
     * This must stay in step with getSerializedSize, which predicts the exact length.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.dynamicList_ != null) {
            output.writeMessage(1, getDynamicList());
        }
        if (this.videoUpList_ != null) {
            output.writeMessage(2, getVideoUpList());
        }
        if (this.videoFollowList_ != null) {
            output.writeMessage(3, getVideoFollowList());
        }
    }

    /**
     * A null value throws NullPointerException instead of clearing the field; clearDynamicList is
     * the way to remove it.
     */
    private void setDynamicList(CardVideoDynList value) {
        if (value != null) {
            this.dynamicList_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setDynamicList(CardVideoDynList.Builder builderForValue) {
        // build() is used rather than buildPartial(), so the nested list passes the library's
        // initialization check before being stored.
        this.dynamicList_ = (CardVideoDynList) builderForValue.build();
    }

    private void setVideoFollowList(CardVideoFollowList value) {
        if (value != null) {
            this.videoFollowList_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setVideoFollowList(CardVideoFollowList.Builder builderForValue) {
        // Same build-then-store step as the builder overload of setDynamicList, for field 3.
        this.videoFollowList_ = (CardVideoFollowList) builderForValue.build();
    }

    private void setVideoUpList(CardVideoUpList value) {
        if (value != null) {
            this.videoUpList_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setVideoUpList(CardVideoUpList.Builder builderForValue) {
        // Same build-then-store step as the builder overload of setDynamicList, for field 2.
        this.videoUpList_ = (CardVideoUpList) builderForValue.build();
    }

    public static DynVideoReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DynVideoReply parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DynVideoReply) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DynVideoReply parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DynVideoReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DynVideoReply parseFrom(InputStream input) throws IOException {
        // Treats the whole rest of the stream as one message; use parseDelimitedFrom when several
        // messages share a stream.
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DynVideoReply parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DynVideoReply parseFrom(CodedInputStream input) throws IOException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DynVideoReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DynVideoReply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(DynVideoReply prototype) {
        // Starts from the empty default and merges in prototype, so only the fields present in
        // prototype become present in the builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Readers delegate straight to the wrapped instance; writers call copyOnWrite first, so a
     * message already returned by build() is never changed in place.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<DynVideoReply, Builder> implements DynVideoReplyOrBuilder {
        private Builder() {
            // Wraps the shared default at first; the first copyOnWrite gives the builder its own
            // mutable copy, which leaves DEFAULT_INSTANCE untouched.
            super(DynVideoReply.DEFAULT_INSTANCE);
        }

        public CardVideoDynList getDynamicList() {
            // Reads the wrapped instance directly, so the result reflects every change made
            // through this builder so far.
            return ((DynVideoReply) this.instance).getDynamicList();
        }

        public CardVideoFollowList getVideoFollowList() {
            return ((DynVideoReply) this.instance).getVideoFollowList();
        }

        public CardVideoUpList getVideoUpList() {
            return ((DynVideoReply) this.instance).getVideoUpList();
        }

        public boolean hasDynamicList() {
            return ((DynVideoReply) this.instance).hasDynamicList();
        }

        public boolean hasVideoFollowList() {
            return ((DynVideoReply) this.instance).hasVideoFollowList();
        }

        public boolean hasVideoUpList() {
            return ((DynVideoReply) this.instance).hasVideoUpList();
        }

        public Builder clearDynamicList() {
            // copyOnWrite must run before the instance is touched; reversing the order would
            // mutate a message that may be shared with built results or with the default.
            copyOnWrite();
            ((DynVideoReply) this.instance).clearDynamicList();
            return this;
        }

        public Builder clearVideoFollowList() {
            copyOnWrite();
            ((DynVideoReply) this.instance).clearVideoFollowList();
            return this;
        }

        public Builder clearVideoUpList() {
            copyOnWrite();
            ((DynVideoReply) this.instance).clearVideoUpList();
            return this;
        }

        public Builder mergeDynamicList(CardVideoDynList value) {
            // Combines with any existing list through the message's replace-or-merge rule rather
            // than overwriting it; use setDynamicList to replace it outright.
            copyOnWrite();
            ((DynVideoReply) this.instance).mergeDynamicList(value);
            return this;
        }

        public Builder mergeVideoFollowList(CardVideoFollowList value) {
            copyOnWrite();
            ((DynVideoReply) this.instance).mergeVideoFollowList(value);
            return this;
        }

        public Builder mergeVideoUpList(CardVideoUpList value) {
            copyOnWrite();
            ((DynVideoReply) this.instance).mergeVideoUpList(value);
            return this;
        }

        public Builder setDynamicList(CardVideoDynList value) {
            // Replaces any stored list outright; a null value throws NullPointerException after
            // copyOnWrite has already run.
            copyOnWrite();
            ((DynVideoReply) this.instance).setDynamicList(value);
            return this;
        }

        public Builder setDynamicList(CardVideoDynList.Builder builderForValue) {
            // Stores the result of builderForValue.build(), with the same initialization check as
            // the message's builder overload.
            copyOnWrite();
            ((DynVideoReply) this.instance).setDynamicList(builderForValue);
            return this;
        }

        public Builder setVideoFollowList(CardVideoFollowList value) {
            copyOnWrite();
            ((DynVideoReply) this.instance).setVideoFollowList(value);
            return this;
        }

        public Builder setVideoFollowList(CardVideoFollowList.Builder builderForValue) {
            copyOnWrite();
            ((DynVideoReply) this.instance).setVideoFollowList(builderForValue);
            return this;
        }

        public Builder setVideoUpList(CardVideoUpList value) {
            copyOnWrite();
            ((DynVideoReply) this.instance).setVideoUpList(value);
            return this;
        }

        public Builder setVideoUpList(CardVideoUpList.Builder builderForValue) {
            copyOnWrite();
            ((DynVideoReply) this.instance).setVideoUpList(builderForValue);
            return this;
        }
    }
}
