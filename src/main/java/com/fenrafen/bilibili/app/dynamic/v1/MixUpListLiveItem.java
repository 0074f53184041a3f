/*
 * Holds a two-field protobuf-lite message, a boolean at field 1 and a 64-bit integer at field 2,
 * as an immutable value edited through a Builder that works on its own copy. The static parseFrom
 * methods hand bytes, streams or coded streams to GeneratedMessageLite, which calls back into
 * dynamicMethod to create an instance and run MERGE_FROM_STREAM over it. writeTo and
 * getSerializedSize emit only fields that differ from their defaults, so false and zero produce no
 * bytes. The shared DEFAULT_INSTANCE seeds both newBuilder overloads, the Builder constructor and
 * the parser, and the static block freezes it.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class MixUpListLiveItem extends GeneratedMessageLite<MixUpListLiveItem, MixUpListLiveItem.Builder> implements MixUpListLiveItemOrBuilder {
    /**
     * Shared empty message returned by getDefaultInstance and by the GET_DEFAULT_INSTANCE request.
     */
    private static final MixUpListLiveItem DEFAULT_INSTANCE = new MixUpListLiveItem();
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Created lazily under double-checked locking in GET_PARSER; volatile lets threads that skip
     * the lock see a fully built parser.
     */
    private static volatile Parser<MixUpListLiveItem> PARSER;
    /**
     * Zero counts as unset: writeTo and getSerializedSize skip it, and VISIT treats it as absent.
     */
    private long roomId_;
    /**
     * False counts as unset and is never written to the wire.
     */
    private boolean status_;

    /**
     * Each mutator calls copyOnWrite before touching the wrapped instance, so a message already
     * returned from the builder does not see later edits.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MixUpListLiveItem, Builder> implements MixUpListLiveItemOrBuilder {
        public long getRoomId() {
            return ((MixUpListLiveItem) this.instance).getRoomId();
        }

        public Builder setRoomId(long value) {
            copyOnWrite();
            ((MixUpListLiveItem) this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((MixUpListLiveItem) this.instance).clearRoomId();
            return this;
        }

        public boolean getStatus() {
            return ((MixUpListLiveItem) this.instance).getStatus();
        }

        public Builder setStatus(boolean value) {
            copyOnWrite();
            ((MixUpListLiveItem) this.instance).setStatus(value);
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((MixUpListLiveItem) this.instance).clearStatus();
            return this;
        }

        /**
         * Starts from the default instance; the first copyOnWrite swaps in a mutable copy before
         * any write reaches it.
         */
        private Builder() {
            super(MixUpListLiveItem.DEFAULT_INSTANCE);
        }
    }

    private MixUpListLiveItem() {
    }

    public long getRoomId() {
        return this.roomId_;
    }

    /**
     * Private, so outside code can change fields only through the Builder.
     */
    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    public boolean getStatus() {
        return this.status_;
    }

    private void setStatus(boolean value) {
        this.status_ = value;
    }

    private void clearStatus() {
        this.status_ = false;
    }

    /**
     * Each parseFrom overload delegates to GeneratedMessageLite with the default instance as
     * prototype; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static MixUpListLiveItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixUpListLiveItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixUpListLiveItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixUpListLiveItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixUpListLiveItem parseFrom(InputStream input) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListLiveItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited variants read a varint length prefix first and parse only that many bytes, so
     * several messages can follow each other in one stream.
     */
    public static MixUpListLiveItem parseDelimitedFrom(InputStream input) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListLiveItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixUpListLiveItem parseFrom(CodedInputStream input) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListLiveItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MixUpListLiveItem) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MixUpListLiveItem prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // GeneratedMessageLite asks for each piece of per-type behaviour by passing a
        // MethodToInvoke.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MixUpListLiveItem();
            // Any non-null result means initialized; this type has no required fields, so the
            // check always passes.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze here, because both fields are primitives.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MixUpListLiveItem other = (MixUpListLiveItem) arg1;
                // Each field counts as present only when it is true or nonzero, so under a merge
                // visitor a roomId_ of 5 merged with an other value of 0 stays 5, and merged with
                // 9 becomes 9.
                this.status_ = visitor.visitBoolean(this.status_, this.status_, other.status_, other.status_);
                this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // tag 8 is field 1 (status), tag 16 is field 2 (room_id)
                        int tag = input.readTag();
                        // A tag of 0 marks the end of the input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.status_ = input.readBool();
                        } else if (tag == 16) {
                            this.roomId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked, with the partly filled message attached
                        // as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // After the parse loop ends, control falls through to here and leaves the switch
            // returning DEFAULT_INSTANCE; the parsed values live in this instance, not in the
            // return value.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MixUpListLiveItem.class) {
                        if (PARSER == null) {
                            // The parser builds each new message from the default instance and
                            // fills it through this same dynamicMethod.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request is unsupported for this type.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen once the class loads, so builders and parsers seeded from it cannot write into
        // the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MixUpListLiveItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MixUpListLiveItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, status first; a true status costs 2 bytes, one
        // for the tag and one for the value.
        if (this.status_) {
            output.writeBool(1, this.status_);
        }
        if (this.roomId_ != 0) {
            output.writeInt64(2, this.roomId_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; the first call stores its result
        // here for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.status_) {
            size = 0 + CodedOutputStream.computeBoolSize(1, this.status_);
        }
        // Example: with status true and roomId_ 300, the size is 2 + (1 tag byte + 2 varint bytes)
        // = 5; a negative roomId_ takes 10 varint bytes plus the tag.
        if (this.roomId_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.roomId_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
