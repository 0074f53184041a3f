/*
 * A protobuf-lite message with no fields: it serializes to zero bytes, and parsing reads and
 * discards whatever fields the input holds. The base class reaches all its behaviour through
 * dynamicMethod, which makes instances and builders, merges from a stream and lazily builds the
 * shared parser. The static block creates the frozen default instance that parseFrom, newBuilder
 * and getDefaultInstance all start from.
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
 * One log entry sent on the trace service's log stream.
 */
public final class LogReq extends GeneratedMessageLite<LogReq, LogReq.Builder> implements LogReqOrBuilder {
    private static final LogReq DEFAULT_INSTANCE;
    /**
     * Built on the first GET_PARSER request; volatile so that the double-checked lock below
     * publishes it fully to other threads.
     */
    private static volatile Parser<LogReq> PARSER;

    private LogReq() {
    }

    /**
     * Writes nothing, in line with the zero size below; fields skipped while parsing are not
     * written back.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the cached 0 is
        // returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    public static LogReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LogReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LogReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LogReq, Builder> implements LogReqOrBuilder {
        private Builder() {
            super(LogReq.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LogReq();
            // A non-null answer reports the message as initialized; with no required fields it
            // always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                return this;
            // Reads tag after tag until the input ends (tag 0) or skipField reports an end-group
            // tag, discarding every field.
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
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped
                        // in a RuntimeException with this message attached as the unfinished one.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into InvalidProtocolBufferException,
                        // so both catch paths carry the same cause type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked read skips the lock once the parser exists; the second check under
                // the lock stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (LogReq.class) {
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
        // Created and frozen when the class loads, before parseFrom or newBuilder can use it.
        DEFAULT_INSTANCE = new LogReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LogReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LogReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
