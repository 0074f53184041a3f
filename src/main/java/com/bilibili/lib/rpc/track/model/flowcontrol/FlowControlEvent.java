/*
 * Defines a protobuf lite message for a flow-control event with no fields, so its encoding is
 * always zero bytes and parsing discards whatever fields arrive. The static parse overloads and
 * newBuilder start from a single frozen default instance. The protobuf runtime calls back into
 * dynamicMethod to create instances and builders, merge, parse a stream and get the parser.
 */
package com.bilibili.lib.rpc.track.model.flowcontrol;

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
 * One flow-control decision, as reported to FlowControlReporter.
 */
public final class FlowControlEvent extends GeneratedMessageLite<FlowControlEvent, FlowControlEvent.Builder> implements FlowControlEventOrBuilder {
    /**
     * Assigned once in the static block and made immutable there; every builder and parser starts
     * from it.
     */
    private static final FlowControlEvent DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; volatile makes the double-checked read below
     * see a complete object.
     */
    private static volatile Parser<FlowControlEvent> PARSER;

    private FlowControlEvent() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are left off the wire.
    }

    /**
     * Uses the inherited memo field, where -1 marks an unset size: the first call computes 0 and
     * stores it, and later calls skip straight to the return.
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
     * All parse overloads delegate with DEFAULT_INSTANCE as the type prototype; an empty byte
     * array parses fine and gives a message equal to the default.
     */
    public static FlowControlEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlowControlEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FlowControlEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlowControlEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FlowControlEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FlowControlEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FlowControlEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FlowControlEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FlowControlEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * With no fields to merge, the builder made from a prototype is the same as an empty one.
     */
    public static Builder newBuilder(FlowControlEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Only NEW_BUILDER in dynamicMethod can construct this, since its constructor is private.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FlowControlEvent, Builder> implements FlowControlEventOrBuilder {
        private Builder() {
            super(FlowControlEvent.DEFAULT_INSTANCE);
        }
    }

    /**
     * The runtime's switch for per-type behavior; any MethodToInvoke not handled below throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FlowControlEvent();
            // Any non-null return counts as initialized, which always holds without required
            // fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merge step of mergeFrom: nothing differs between instances, so this is returned
            // unchanged.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FlowControlEvent other = (FlowControlEvent) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 marks end of input and stops the loop; other tags are skipped
                        // along with their data, and skipField returning false on an end-group tag
                        // also stops it.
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
                        // Checked parse errors can't leave dynamicMethod directly, so they are
                        // wrapped; a plain IOException is first turned into
                        // InvalidProtocolBufferException so the caller sees one type, with the
                        // partial message attached.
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
                // The outer null check avoids locking once the parser exists; the inner one keeps
                // a racing thread from replacing it.
                if (PARSER == null) {
                    synchronized (FlowControlEvent.class) {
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
        // Freezing before the field is visible to others keeps the shared default from being
        // changed through a builder.
        DEFAULT_INSTANCE = new FlowControlEvent();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FlowControlEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which lands in the GET_PARSER case above.
     */
    public static Parser<FlowControlEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
