/*
 * Defines a protobuf-lite request carrying one repeated field: a list of PlayConfState entries
 * stored under field number 1. Entries are added only through the Builder, which copies its
 * working instance on write and then calls the private add methods. Those methods in turn swap the
 * shared empty list for a mutable copy before the first add. writeTo and getSerializedSize walk
 * the list in the same order, and parsing through dynamicMethod appends each field-1 entry it
 * reads, so the order on the wire is kept.
 */
package com.fenrafen.bilibili.app.playurl.v1;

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
 * Protobuf type {@code bilibili.app.playurl.v1.PlayConfEditReq}
 */
public final class PlayConfEditReq extends GeneratedMessageLite<PlayConfEditReq, PlayConfEditReq.Builder>
        implements PlayConfEditReqOrBuilder {
    public static final int PLAY_CONF_FIELD_NUMBER = 1;

    /**
     * Starts as the library's shared empty list, which cannot be modified; ensurePlayConfIsMutable
     * replaces it before any add.
     */
    private Internal.ProtobufList<PlayConfState> playConf_ = GeneratedMessageLite.emptyProtobufList();

    private PlayConfEditReq() {
    }

    @Override
    public List<PlayConfState> getPlayConfList() {
        // Returns the backing list itself; the Builder wraps it as unmodifiable before handing it
        // out.
        return playConf_;
    }

    @Override
    public PlayConfState getPlayConf(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
        return playConf_.get(index);
    }

    @Override
    public int getPlayConfCount() {
        return playConf_.size();
    }

    private void ensurePlayConfIsMutable() {
        // Copies only once: after the first copy the list is modifiable, and later adds reuse it.
        if (!playConf_.isModifiable()) {
            playConf_ = GeneratedMessageLite.mutableCopy(playConf_);
        }
    }

    private void addPlayConf(PlayConfState value) {
        // A null entry is rejected before the list is touched, so a failed add leaves the list
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePlayConfIsMutable();
        playConf_.add(value);
    }

    private void addAllPlayConf(Iterable<? extends PlayConfState> values) {
        ensurePlayConfIsMutable();
        // Appends each element of values, in iteration order, after the existing entries.
        AbstractMessageLite.addAll(values, playConf_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each entry goes out as its own length-delimited field 1, in list order.
        for (int i = 0; i < playConf_.size(); i++) {
            output.writeMessage(1, playConf_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Sums the encoded size of every entry; for example, one 5-byte entry costs 7 bytes: 1 for
        // the tag, 1 for the length and 5 for its body.
        for (int i = 0; i < playConf_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, playConf_.get(i));
        }
        // Cached here; the Builder copies before each change, so a built message's list, and
        // therefore this size, does not change.
        memoizedSerializedSize = size;
        return size;
    }

    public static PlayConfEditReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayConfEditReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayConfEditReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayConfEditReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlayConfEditReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfEditReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayConfEditReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfEditReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlayConfEditReq parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PlayConfEditReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PlayConfEditReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.playurl.v1.PlayConfEditReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PlayConfEditReq, Builder>
            implements PlayConfEditReqOrBuilder {
        // Construct using com.fenrafen.bilibili.app.playurl.v1.PlayConfEditReq.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<PlayConfState> getPlayConfList() {
            // Wrapped so callers cannot change the list behind the builder's back and skip
            // copyOnWrite.
            return Collections.unmodifiableList(instance.getPlayConfList());
        }

        @Override
        public PlayConfState getPlayConf(int index) {
            return instance.getPlayConf(index);
        }

        @Override
        public int getPlayConfCount() {
            return instance.getPlayConfCount();
        }

        public Builder addPlayConf(PlayConfState value) {
            // copyOnWrite runs first, so a message already built from this builder keeps its old
            // list.
            copyOnWrite();
            instance.addPlayConf(value);
            return this;
        }

        public Builder addAllPlayConf(Iterable<? extends PlayConfState> values) {
            copyOnWrite();
            instance.addAllPlayConf(values);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayConfEditReq();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so it can no longer be added to; a later add goes through
                // ensurePlayConfIsMutable and works on a fresh copy.
                playConf_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PlayConfEditReq other = (PlayConfEditReq) arg1;
                // The visitor decides the resulting list from this message's and other's entries;
                // merging a prototype in newBuilder goes through here.
                playConf_ = visitor.visitList(playConf_, other.playConf_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2, (1 << 3) | 2, the
                            // length-delimited form each entry is written in; as in
                            // ensurePlayConfIsMutable, a frozen list is copied before the add.
                            if (!playConf_.isModifiable()) {
                                playConf_ = GeneratedMessageLite.mutableCopy(playConf_);
                            }
                            // Each occurrence adds one entry, so repeated field-1 records build
                            // the list in wire order.
                            playConf_.add(input.readMessage(PlayConfState.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped; false from skipField means an end-group
                            // tag and stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors escape wrapped in a RuntimeException that carries the
                        // entries read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (PlayConfEditReq.class) {
                        if (PARSER == null) {
                            // Built at most once under double-checked locking on the volatile
                            // PARSER.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final PlayConfEditReq DEFAULT_INSTANCE;

    static {
        // Frozen before first use, since every parse and newBuilder call starts from it.
        DEFAULT_INSTANCE = new PlayConfEditReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlayConfEditReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlayConfEditReq> PARSER;

    public static Parser<PlayConfEditReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
