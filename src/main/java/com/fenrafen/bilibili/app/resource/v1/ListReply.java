/*
 * Implements a protobuf-lite message with a repeated list of PoolReply entries as field 1 and an
 * env string as field 2. The message exposes only read accessors; its private mutators are reached
 * through the Builder, which calls copyOnWrite before each change. writeTo and getSerializedSize
 * walk the fields in the same order and both skip an empty env. dynamicMethod supplies the
 * runtime's create, freeze, merge and parse steps, and a frozen DEFAULT_INSTANCE seeds builders
 * and the lazily created parser.
 */
package com.fenrafen.bilibili.app.resource.v1;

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
 * The resource packs available to this device.
 */
public final class ListReply extends GeneratedMessageLite<ListReply, ListReply.Builder> implements ListReplyOrBuilder {
    /**
     * Wire field numbers; the tags 10 and 18 in the parse loop are these numbers times 8 plus wire
     * type 2.
     */
    public static final int POOLS_FIELD_NUMBER = 1;
    public static final int ENV_FIELD_NUMBER = 2;
    private static final ListReply DEFAULT_INSTANCE;
    private static volatile Parser<ListReply> PARSER;
    /**
     * Starts as the empty protobuf list and is replaced by a modifiable copy before the first add.
     */
    private Internal.ProtobufList<PoolReply> pools_;
    /**
     * An empty string stands for an unset env and is not serialized.
     */
    private String env_ = "";

    private ListReply() {
        this.pools_ = emptyProtobufList();
    }

    @Override
    public List<PoolReply> getPoolsList() {
        // Returns the backing list itself, not a copy.
        return this.pools_;
    }

    @Override
    public PoolReply getPools(int index) {
        return this.pools_.get(index);
    }

    @Override
    public int getPoolsCount() {
        return this.pools_.size();
    }

    /**
     * Copy on first write: an unmodifiable or frozen list is swapped for a modifiable copy before
     * any add.
     */
    private void ensurePoolsIsMutable() {
        if (!this.pools_.isModifiable()) {
            this.pools_ = GeneratedMessageLite.mutableCopy(this.pools_);
        }
    }

    /**
     * Null is rejected before the list is touched, so this path never stores a null entry.
     */
    private void addPools(PoolReply value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePoolsIsMutable();
        this.pools_.add(value);
    }

    private void addAllPools(Iterable<? extends PoolReply> values) {
        ensurePoolsIsMutable();
        AbstractMessageLite.addAll(values, this.pools_);
    }

    /**
     * Swaps in an empty list rather than clearing in place; the next add copies it again.
     */
    private void clearPools() {
        this.pools_ = emptyProtobufList();
    }

    @Override
    public String getEnv() {
        return this.env_;
    }

    @Override
    public ByteString getEnvBytes() {
        // Encodes the string to UTF-8 anew on every call.
        return ByteString.copyFromUtf8(this.env_);
    }

    /**
     * Null is rejected; an empty string is how env is left unset.
     */
    private void setEnv(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.env_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each pool is written as its own field-1 record, in list order.
        for (int i = 0; i < this.pools_.size(); i++) {
            output.writeMessage(1, this.pools_.get(i));
        }
        // An empty env is skipped and costs no bytes.
        if (!this.env_.isEmpty()) {
            output.writeString(2, getEnv());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Must count exactly what writeTo emits, in the same cases, or length prefixes computed
        // from this size would be wrong.
        size = 0;
        for (int i = 0; i < this.pools_.size(); i++) {
            // Each entry costs a tag byte, a length varint and its body; a pool whose own size is
            // 0 costs 2 bytes.
            size += CodedOutputStream.computeMessageSize(1, this.pools_.get(i));
        }
        if (!this.env_.isEmpty()) {
            // For env "abc" this adds 1 tag byte + 1 length byte + 3 bytes = 5.
            size += CodedOutputStream.computeStringSize(2, getEnv());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static ListReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ListReply prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ListReply, Builder> implements ListReplyOrBuilder {
        private Builder() {
            // The builder's working message starts from the default instance.
            super(ListReply.DEFAULT_INSTANCE);
        }

        @Override
        public List<PoolReply> getPoolsList() {
            // Wrapped so callers cannot change the builder's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(this.instance.getPoolsList());
        }

        @Override
        public PoolReply getPools(int index) {
            return this.instance.getPools(index);
        }

        @Override
        public int getPoolsCount() {
            return this.instance.getPoolsCount();
        }

        public Builder addPools(PoolReply value) {
            // copyOnWrite runs before every change, so a message already returned by build() keeps
            // its contents.
            copyOnWrite();
            this.instance.addPools(value);
            return this;
        }

        public Builder addPools(PoolReply.Builder builder) {
            copyOnWrite();
            // The given builder is built first, and that built pool is what gets added.
            this.instance.addPools(builder.build());
            return this;
        }

        public Builder addAllPools(Iterable<? extends PoolReply> values) {
            copyOnWrite();
            this.instance.addAllPools(values);
            return this;
        }

        public Builder clearPools() {
            copyOnWrite();
            this.instance.clearPools();
            return this;
        }

        @Override
        public String getEnv() {
            return this.instance.getEnv();
        }

        @Override
        public ByteString getEnvBytes() {
            return this.instance.getEnvBytes();
        }

        public Builder setEnv(String value) {
            copyOnWrite();
            this.instance.setEnv(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListReply();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the pool list so the message cannot gain entries after parse or build;
                // env is a String and cannot change in place.
                this.pools_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ListReply other = (ListReply) arg1;
                // The visitor decides how the two lists combine; a merge appends the other
                // message's entries.
                this.pools_ = visitor.visitList(this.pools_, other.pools_);
                // A non-empty string counts as set, so merging in an empty env keeps the current
                // one.
                this.env_ = visitor.visitString(!this.env_.isEmpty(), this.env_, !other.env_.isEmpty(), other.env_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input; 10 is field 1 and 18 is field 2, both
                        // length-delimited.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Parsing may start on the empty or a frozen list, so it is copied
                            // before adding.
                            if (!this.pools_.isModifiable()) {
                                this.pools_ = GeneratedMessageLite.mutableCopy(this.pools_);
                            }
                            // Each record adds one pool; repeated records accumulate rather than
                            // replace.
                            this.pools_.add(input.readMessage(PoolReply.parser(), extensionRegistry));
                        } else if (tag == 18) {
                            // A later env record overwrites an earlier one, and invalid UTF-8
                            // fails the parse.
                            this.env_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped and dropped; an end-group tag stops the
                            // loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly parsed message attached, as this
                        // method declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data stays in this instance, not in the returned default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class: the parser is built once, and later calls
                // skip the lock.
                if (PARSER == null) {
                    synchronized (ListReply.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not handled above is unsupported.
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new ListReply();
        // Frozen at class load, so the shared default instance's pool list stays empty.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ListReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
