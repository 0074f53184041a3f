/*
 * Protobuf-lite message with no declared fields. It encodes to nothing, and decoding skips every
 * field. Parse entry points give DEFAULT_INSTANCE to the lite runtime, which calls dynamicMethod
 * to make instances, builders and the shared parser. A frozen DEFAULT_INSTANCE is set up during
 * class loading, and PARSER is created once, on first use.
 */
package com.fenrafen.bilibili.app.show.rank.v1;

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
 * Protobuf type {@code bilibili.app.show.v1.RankAllResultReq}
 */
public final class RankAllResultReq extends GeneratedMessageLite<RankAllResultReq, RankAllResultReq.Builder>
        implements RankAllResultReqOrBuilder {
    private RankAllResultReq() {
    }

    /**
     * Writes no bytes, as the message has no fields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // The cache starts at -1. The first call computes 0 and stores it, so later calls return
        // straight away.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload decodes against DEFAULT_INSTANCE: well-formed input gives an empty message,
     * and malformed input throws InvalidProtocolBufferException.
     */
    public static RankAllResultReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RankAllResultReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RankAllResultReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RankAllResultReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RankAllResultReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RankAllResultReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RankAllResultReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RankAllResultReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length ahead of the body, so several messages can be read in turn from one
     * stream.
     */
    public static RankAllResultReq parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RankAllResultReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * No field exists to copy from the prototype, so the builder stays at the default state.
     */
    public static Builder newBuilder(RankAllResultReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.app.show.v1.RankAllResultReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RankAllResultReq, Builder>
            implements RankAllResultReqOrBuilder {
        // Construct using com.fenrafen.bilibili.app.show.v1.RankAllResultReq.newBuilder()
        private Builder() {
            // The builder starts from the shared default instance and has no setters to change it.
            super(DEFAULT_INSTANCE);
        }

    }

    /**
     * Entry point the lite runtime calls for each operation; unhandled constants throw
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RankAllResultReq();
            }
            // Non-null means initialized; the message has no required fields.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // No fields or lists need freezing, so nothing is done.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Without fields there is nothing to merge, so this returns itself unchanged.
            case VISIT: {
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Stops at a 0 tag for end of input or when skipField returns false at an
                // end-group tag. All other tags are skipped, so no data is kept.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod may not throw checked exceptions, so the error is wrapped
                        // with the partial message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A generic IOException becomes an InvalidProtocolBufferException with the
                        // same text, then is wrapped in the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Serves both a direct request and the fall-through once a stream merge ends.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked: the lock is taken only while PARSER is still null, and the inner
                // check keeps a single instance.
                if (PARSER == null) {
                    synchronized (RankAllResultReq.class) {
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

    private static final RankAllResultReq DEFAULT_INSTANCE;

    static {
        // Created and made immutable at class load, before any caller can reach it.
        DEFAULT_INSTANCE = new RankAllResultReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RankAllResultReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RankAllResultReq> PARSER;

    /**
     * Delegates through getParserForType to the GET_PARSER case, returning the one shared parser.
     */
    public static Parser<RankAllResultReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
