/*
 * A protobuf-lite message with one int64 field, cid (field number 1), on top of
 * GeneratedMessageLite. Every parseFrom and parseDelimitedFrom passes the shared immutable
 * DEFAULT_INSTANCE to the base class, which calls back into dynamicMethod to create instances,
 * merge bytes and get the parser. Changes go only through Builder, which copies its instance
 * before each write and then calls the private setters. Serialization treats a zero cid as absent,
 * and the computed size is cached.
 */
package com.fenrafen.bilibili.broadcast.message.esports;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Notify extends
        GeneratedMessageLite<Notify, Notify.Builder> implements
        NotifyOrBuilder {
    private Notify() {

    }

    /**
     * Field 1 sent as a varint has tag (1 << 3) | 0 = 8, the value matched in MERGE_FROM_STREAM.
     */
    public static final int CID_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and "not set": a zero cid is neither counted in the size nor
     * written.
     */
    private long cid_;
    @Override
    public long getCid() {
        return cid_;
    }

    /**
     * Only Builder calls this and setCid, and it calls copyOnWrite first, so DEFAULT_INSTANCE and
     * already built messages are not changed.
     */
    private void clearCid() {
        cid_ = 0L;
    }

    private void setCid(long value) {

        cid_ = value;
    }

    public static Notify parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Notify parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Notify parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Notify parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Notify parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Notify parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static Notify parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Notify parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Notify parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Notify parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Notify prototype) {
        // Starts from the empty default, then merges the prototype, so a non-zero cid in the
        // prototype is copied into the builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Notify, Builder> implements
            NotifyOrBuilder {
        
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        
        @Override
        public long getCid() {
            return instance.getCid();
        }
        
        public Builder setCid(long value) {
            // Copies the wrapped message before writing, so a message already returned by build()
            // keeps its old cid.
            copyOnWrite();
            instance.setCid(value);
            return this;
        }

        
        public Builder clearCid() {
            copyOnWrite();
            instance.clearCid();
            return this;
        }

        
    }

    /**
     * Dispatch point the base class uses for creating, merging, parsing and freezing, with arg0
     * and arg1 meaning different things per case.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Notify();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no nested messages or lists to freeze, so nothing needs doing here.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor gets both values plus a non-zero flag for each, and its result
                // becomes this message's cid_.
                Visitor visitor = (Visitor) arg0;
                Notify other = (Notify) arg1;
                cid_ = visitor.visitLong(cid_ != 0, cid_,
                        other.cid_ != 0, other.cid_);
                return Notify.this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 (end of input) or until skipField returns false, which
                // ends the loop.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            
                            case 8: {
                                cid_ = input.readInt64();
                                break;
                            }

                            // Fields this message does not know are skipped, not rejected. Field 1
                            // sent with another wire type also lands here: as length-delimited its
                            // tag is 10, not 8.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into InvalidProtocolBufferException,
                        // so callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so after its loop control falls through to this
            // case, as the "fallthrough" suppression allows.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so concurrent first calls still
                // create only one parser.
                if (PARSER == null) {        synchronized (Notify.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }



    private static final Notify DEFAULT_INSTANCE;
    static {
        Notify defaultInstance = new Notify();
        
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen after assignment, so all builders and parsers start from a read-only empty
        // message.
        defaultInstance.makeImmutable();
    }

    public static Notify getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Notify> PARSER;

    public static Parser<Notify> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. A built message does not change, so the cached value stays
        // valid.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
    
        size = 0;
        if (cid_ != 0) {
            // The size is the tag plus the varint. cid 150 gives 1 + 2 = 3 bytes, and any negative
            // cid gives 1 + 10 = 11 bytes.
            size += CodedOutputStream
                    .computeInt64Size(1, cid_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Must match getSerializedSize: nothing is written for zero.
        if (cid_ != 0) {
            output.writeInt64(1, cid_);
        }
    }
}
