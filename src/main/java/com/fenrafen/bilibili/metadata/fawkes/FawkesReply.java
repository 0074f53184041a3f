/*
 * Protobuf-lite message with no fields: it serializes to zero bytes, and parsing reads and
 * discards every field it meets. The library's parseFrom, Builder and parser all call back into
 * dynamicMethod. DEFAULT_INSTANCE, built in the static block, is the prototype for each of them,
 * so every parsed or built FawkesReply equals the default.
 */
package com.fenrafen.bilibili.metadata.fawkes;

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
 * Fawkes metadata returned by the server.
 */
public final class FawkesReply extends GeneratedMessageLite<FawkesReply, FawkesReply.Builder> implements FawkesReplyOrBuilder {
    private static final FawkesReply DEFAULT_INSTANCE;
    private static volatile Parser<FawkesReply> PARSER;

    private FawkesReply() {
    }

    /**
     * Writes nothing, since there are no fields; content read by parseFrom is not reproduced here.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // The library starts memoizedSerializedSize at -1; the first call stores 0 and later calls
        // return it at once.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;

        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Any well-formed input parses, and the resulting message keeps none of its fields; malformed
     * input still throws InvalidProtocolBufferException.
     */
    public static FawkesReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FawkesReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FawkesReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FawkesReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FawkesReply prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Has no setters, so build() always yields a message equal to the default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FawkesReply, Builder> implements FawkesReplyOrBuilder {
        private Builder() {
            super(FawkesReply.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FawkesReply();
            // A non-null result tells the library the message is initialized, which always holds
            // when there are no required fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new Builder();
            // There is nothing to merge or compare, so the visitor is not used and this is
            // returned unchanged.
            case VISIT:
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is either end of input (0) or skipped by skipField, which
                        // returns false on an end-group tag and so also ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as a RuntimeException holding the partly read message, and
                        // the library unwraps it into the InvalidProtocolBufferException that
                        // parseFrom callers see.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class with the volatile PARSER, so only one parser
                // is ever stored.
                if (PARSER == null) {
                    synchronized (FawkesReply.class) {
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
        DEFAULT_INSTANCE = new FawkesReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FawkesReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FawkesReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
