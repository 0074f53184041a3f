/*
 * A protobuf message with one repeated message field, confs, holding CloudConf entries. Instances
 * are not changed once built: writes go through the Builder, which copies the instance before
 * adding. Parsing, defaults and builder creation go through dynamicMethod, which the runtime calls
 * with a MethodToInvoke code, and DEFAULT_INSTANCE is the frozen empty message all entry points
 * start from.
 */
package com.bilibili.lib.deviceconfig;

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
 * Protobuf type {@code bilibili.lib.deviceconfig.ConfCache}
 */
public final class ConfCache extends GeneratedMessageLite<ConfCache, ConfCache.Builder>
        implements ConfCacheOrBuilder {
    /**
     * Field 1 with wire type 2 gives the tag (1 << 3) | 2 = 10 that the stream parse looks for.
     */
    public static final int CONFS_FIELD_NUMBER = 1;

    /**
     * Starts as the shared empty list; the first add replaces it with a mutable copy, and
     * MAKE_IMMUTABLE freezes it.
     */
    private Internal.ProtobufList<com.fenrafen.bilibili.app.playurl.v1.CloudConf> confs_ = GeneratedMessageLite.emptyProtobufList();

    private ConfCache() {
    }

    @Override
    public List<com.fenrafen.bilibili.app.playurl.v1.CloudConf> getConfsList() {
        // Returns the internal list itself; the Builder wraps it read-only before handing it out.
        return confs_;
    }

    @Override
    public com.fenrafen.bilibili.app.playurl.v1.CloudConf getConfs(int index) {
        return confs_.get(index);
    }

    @Override
    public int getConfsCount() {
        return confs_.size();
    }

    private void ensureConfsIsMutable() {
        // A frozen or shared empty list is copied before any change, so other messages sharing it
        // are not affected.
        if (!confs_.isModifiable()) {
            confs_ = GeneratedMessageLite.mutableCopy(confs_);
        }
    }

    private void addConfs(com.fenrafen.bilibili.app.playurl.v1.CloudConf value) {
        if (value == null) {
            // Nulls are refused up front, so none reaches the list through this path.
            throw new NullPointerException();
        }
        ensureConfsIsMutable();
        confs_.add(value);
    }

    private void addAllConfs(Iterable<? extends com.fenrafen.bilibili.app.playurl.v1.CloudConf> values) {
        ensureConfsIsMutable();
        AbstractMessageLite.addAll(values, confs_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < confs_.size(); i++) {
            // Each element is written as its own length-delimited field 1, in list order; an empty
            // list writes nothing.
            output.writeMessage(1, confs_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not computed yet; later calls reuse the cached value.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < confs_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's own size.
            size += CodedOutputStream.computeMessageSize(1, confs_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ConfCache parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // All parseFrom variants hand off to the runtime with the default instance as prototype;
        // malformed data throws InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ConfCache parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ConfCache parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ConfCache parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ConfCache parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ConfCache parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ConfCache parseDelimitedFrom(InputStream input) throws IOException {
        // A varint length prefix is read first, so several messages can be read in turn from one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ConfCache parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ConfCache prototype) {
        // Starts from the empty default and merges the prototype in, so the builder begins with
        // its confs.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.lib.deviceconfig.ConfCache}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ConfCache, Builder>
            implements ConfCacheOrBuilder {
        // Construct using com.bilibili.lib.deviceconfig.ConfCache.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<com.fenrafen.bilibili.app.playurl.v1.CloudConf> getConfsList() {
            // Wrapped so callers cannot change the list behind the builder's copy-on-write.
            return Collections.unmodifiableList(instance.getConfsList());
        }

        @Override
        public com.fenrafen.bilibili.app.playurl.v1.CloudConf getConfs(int index) {
            return instance.getConfs(index);
        }

        @Override
        public int getConfsCount() {
            return instance.getConfsCount();
        }

        public Builder addConfs(com.fenrafen.bilibili.app.playurl.v1.CloudConf value) {
            // copyOnWrite first gives the builder its own copy of the instance, so messages built
            // earlier keep their lists.
            copyOnWrite();
            instance.addConfs(value);
            return this;
        }

        public Builder addAllConfs(Iterable<? extends com.fenrafen.bilibili.app.playurl.v1.CloudConf> values) {
            copyOnWrite();
            instance.addAllConfs(values);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConfCache();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields
                // every message is.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so later adds must copy it first.
                confs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ConfCache other = (ConfCache) arg1;
                // The visitor decides how the two lists combine, as the runtime uses for merging
                // and equality.
                confs_ = visitor.visitList(confs_, other.confs_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            if (!confs_.isModifiable()) {
                                confs_ = GeneratedMessageLite.mutableCopy(confs_);
                            }
                            confs_.add(input.readMessage(com.fenrafen.bilibili.app.playurl.v1.CloudConf.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions carrying the partly read message;
                        // plain I/O errors are wrapped first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge the data is in this instance; the default instance is what
                // is returned.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class; PARSER is volatile, so a parser built by
                // one thread is seen whole by others.
                if (PARSER == null) {
                    synchronized (ConfCache.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any other MethodToInvoke code is not handled here.
        throw new UnsupportedOperationException();
    }

    private static final ConfCache DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfCache();
        // Frozen at class load, so the shared default's list cannot be modified and builders must
        // copy it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ConfCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ConfCache> PARSER;

    public static Parser<ConfCache> parser() {
        // getParserForType reaches GET_PARSER and its lazily built parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
