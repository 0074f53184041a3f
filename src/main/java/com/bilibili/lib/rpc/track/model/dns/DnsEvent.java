/*
 * Defines a protobuf lite message for a DNS event that carries no fields. Serializing it yields
 * zero bytes, and parsing reads and skips every field, so any well-formed input gives a message
 * equal to the default. All static parse and builder entry points start from one immutable default
 * instance, and the runtime reaches the per-type behavior through dynamicMethod.
 */
package com.bilibili.lib.rpc.track.model.dns;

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
 * One host lookup, as reported to DnsReporter.
 */
public final class DnsEvent extends GeneratedMessageLite<DnsEvent, DnsEvent.Builder> implements DnsEventOrBuilder {
    /**
     * Built and frozen in the static block at class load; it is the prototype every builder and
     * parser starts from.
     */
    private static final DnsEvent DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked locking in GET_PARSER publishes a fully built parser to other
     * threads.
     */
    private static volatile Parser<DnsEvent> PARSER;

    private DnsEvent() {
    }

    /**
     * With no fields, nothing is written and the encoding is empty.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
    }

    /**
     * A cached value of -1 means not yet computed; the first call stores 0, and later calls return
     * it at once.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the shared GeneratedMessageLite parser;
     * malformed bytes raise InvalidProtocolBufferException, while unknown fields are skipped.
     */
    public static DnsEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging the prototype into a fresh builder copies nothing, as there are no fields, so the
     * result matches newBuilder().
     */
    public static Builder newBuilder(DnsEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The constructor is private, so builders come only from NEW_BUILDER, reached through
     * toBuilder or newBuilder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DnsEvent, Builder> implements DnsEventOrBuilder {
        private Builder() {
            super(DnsEvent.DEFAULT_INSTANCE);
        }
    }

    /**
     * Runtime dispatch point: GeneratedMessageLite asks for each per-type operation by
     * MethodToInvoke and casts the Object result back.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DnsEvent();
            // A non-null result means initialized; with no required fields the answer is always
            // yes.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merging another DnsEvent changes nothing because there is no field to copy, so this
            // instance is returned as is.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DnsEvent other = (DnsEvent) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop; every other tag
                        // is skipped with its payload, and skipField returns false on an end-group
                        // tag, which also stops reading.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors travel
                        // wrapped in RuntimeException, with the partly read message attached.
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
                // Double-checked locking: the unlocked test keeps later calls cheap, and the test
                // inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (DnsEvent.class) {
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
        // makeImmutable runs before the instance is shared, so builders copying from it never
        // alter the default.
        DEFAULT_INSTANCE = new DnsEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DnsEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DnsEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
