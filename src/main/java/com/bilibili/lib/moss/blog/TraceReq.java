/*
 * A protobuf-lite message that declares no fields: writing produces zero bytes, and reading skips
 * every field the input contains. All work the base class delegates passes through dynamicMethod:
 * creating instances and builders, merging from a stream, and building the shared parser once. The
 * default instance made in the static block is frozen and serves parseFrom, newBuilder and
 * getDefaultInstance.
 */
package com.bilibili.lib.moss.blog;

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
 * One trace entry sent on the trace service's trace stream.
 */
public final class TraceReq extends GeneratedMessageLite<TraceReq, TraceReq.Builder> implements TraceReqOrBuilder {
    private static final TraceReq DEFAULT_INSTANCE;
    /**
     * Built lazily in dynamicMethod; volatile makes the double-checked lock there publish the
     * finished parser to other threads.
     */
    private static volatile Parser<TraceReq> PARSER;

    private TraceReq() {
    }

    /**
     * Nothing to write, matching the size of 0 reported below; skipped input fields are gone by
     * now.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // The first call replaces the -1 in memoizedSerializedSize with 0; every later call takes
        // the early return.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    public static TraceReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TraceReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TraceReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TraceReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TraceReq prototype) {
        // The builder starts from the default and merges the prototype, so with no fields it
        // equals the plain newBuilder() result.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TraceReq, Builder> implements TraceReqOrBuilder {
        private Builder() {
            super(TraceReq.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TraceReq();
            // Returning a non-null instance reports the message as initialized, which always holds
            // with no required fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                return this;
            // Each loop reads one tag: 0 ends the input, and skipField discards the field or
            // returns false at an end-group tag, which also stops the loop.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped because dynamicMethod declares none;
                        // setUnfinishedMessage attaches this message as merged so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // IOException is converted to InvalidProtocolBufferException first, so
                        // both failures surface with one cause type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The first check avoids locking once the parser exists; the check under the lock
                // stops two racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (TraceReq.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Done at class load, so DEFAULT_INSTANCE is set and frozen before any static method reads
        // it.
        DEFAULT_INSTANCE = new TraceReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TraceReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * getParserForType asks dynamicMethod for GET_PARSER, so this returns the same single lazily
     * built parser.
     */
    public static Parser<TraceReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
