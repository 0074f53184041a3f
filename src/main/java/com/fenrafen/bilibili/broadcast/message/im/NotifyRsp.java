/*
 * Represents a protobuf-lite message with a 64-bit uid, a 64-bit command, an opaque byte payload
 * and a payload-type enum, and moves it between Java objects and wire bytes. Field values change
 * only by parsing or through the nested Builder, whose mutators copy the working instance before
 * editing it. Parsing goes through DEFAULT_INSTANCE into dynamicMethod, which reads tags until the
 * input ends, while writeTo and getSerializedSize walk the same fields in the same order. A scalar
 * at 0, an empty payload or a payload type equal to EN_PAYLOAD_NORMAL's number counts as unset and
 * is left off the wire.
 */
package com.fenrafen.bilibili.broadcast.message.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class NotifyRsp extends GeneratedMessageLite<NotifyRsp, NotifyRsp.Builder> implements NotifyRspOrBuilder {
    /**
     * Wire field numbers; they must agree with the literal tags in MERGE_FROM_STREAM and the
     * numbers passed in getSerializedSize and writeTo.
     */
    public static final int CMD_FIELD_NUMBER = 2;
    private static final NotifyRsp DEFAULT_INSTANCE = new NotifyRsp();
    /**
     * Filled lazily in GET_PARSER under a lock; volatile makes the finished parser visible to
     * other threads.
     */
    private static volatile Parser<NotifyRsp> PARSER = null;
    public static final int PAYLOAD_FIELD_NUMBER = 3;
    public static final int PAYLOAD_TYPE_FIELD_NUMBER = 4;
    public static final int UID_FIELD_NUMBER = 1;
    private long cmd_;
    /**
     * Starts as the shared empty ByteString rather than null, so a fresh message reports an empty
     * payload and the isEmpty checks need no null guard.
     */
    private ByteString payload_ = ByteString.EMPTY;
    /**
     * Raw enum number kept as an int, so a number that PLType does not define survives parsing and
     * is written back unchanged.
     */
    private int payloadType_;
    private long uid_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private NotifyRsp() {
    }

    private void clearCmd() {
        this.cmd_ = 0;
    }

    private void clearPayload() {
        // Restores the default instance's payload, which is the empty ByteString from the field
        // initializer.
        this.payload_ = getDefaultInstance().getPayload();
    }

    private void clearPayloadType() {
        this.payloadType_ = 0;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public static NotifyRsp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NotifyRsp parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<NotifyRsp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCmd(long value) {
        this.cmd_ = value;
    }

    /**
     * Rejects null with a NullPointerException before storing anything, so payload_ keeps holding
     * a ByteString.
     */
    private void setPayload(ByteString value) {
        if (value != null) {
            this.payload_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the constant's wire number; null is rejected before anything is stored.
     */
    private void setPayloadType(PLType value) {
        if (value != null) {
            this.payloadType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Accepts any int without checking it against PLType; getPayloadType then reports an unknown
     * number as UNRECOGNIZED.
     */
    private void setPayloadTypeValue(int value) {
        this.payloadType_ = value;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // For VISIT, arg0 and arg1 are the visitor and the other message; for MERGE_FROM_STREAM
        // they are the input stream and the extension registry.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NotifyRsp();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NotifyRsp other = (NotifyRsp) arg1;
                // Presence is judged per field: non-zero for the numbers, and for the payload
                // whether it is other than the shared ByteString.EMPTY instance; the library's
                // merge visitor keeps this message's value where the other message's value is
                // unset.
                long uid = this.uid_;
                this.uid_ = visitor.visitLong(uid != 0, uid, other.uid_ != 0, other.uid_);
                long cmd = this.cmd_;
                this.cmd_ = visitor.visitLong(cmd != 0, cmd, other.cmd_ != 0, other.cmd_);
                ByteString payload = this.payload_;
                ByteString empty = ByteString.EMPTY;
                this.payload_ = visitor.visitByteString(payload != empty, payload, other.payload_ != empty, other.payload_);
                int payloadType = this.payloadType_;
                this.payloadType_ = visitor.visitInt(payloadType != 0, payloadType, other.payloadType_ != 0, other.payloadType_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are (field << 3) | wire type: 8 and 16 are varint fields 1 and 2,
                        // 26 is field 3 length-delimited (3 << 3 | 2), and 32 is varint field 4; 0
                        // means the input ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.uid_ = input.readUInt64();
                        } else if (tag == 16) {
                            this.cmd_ = input.readUInt64();
                        } else if (tag == 26) {
                            // readBytes reads a length prefix and then that many bytes, so a
                            // zero-length field yields an empty payload.
                            this.payload_ = input.readBytes();
                        } else if (tag == 32) {
                            // The number is stored as read, even one outside PLType.
                            this.payloadType_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors cannot leave dynamicMethod, so they are wrapped in
                        // RuntimeException with the partial message attached; a plain IOException
                        // is first turned into an InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check inside the lock stops a racing thread from building a
                // second parser.
                if (PARSER == null) {
                    synchronized (NotifyRsp.class) {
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

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
    public long getCmd() {
        return this.cmd_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
    public ByteString getPayload() {
        return this.payload_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
    public PLType getPayloadType() {
        // Maps the stored number back to a constant; a number PLType does not know, including one
        // set through setPayloadTypeValue, comes back as UNRECOGNIZED instead of null.
        PLType result = PLType.forNumber(this.payloadType_);
        return result == null ? PLType.UNRECOGNIZED : result;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
    public int getPayloadTypeValue() {
        return this.payloadType_;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; the first result is cached for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        long uid = this.uid_;
        int total = 0;
        // Example: uid 5, cmd 0, a 10-byte payload and the default payload type give 2 bytes for
        // field 1, none for field 2, 12 for field 3 (tag, length byte and 10 data bytes) and none
        // for field 4, so 14 in total.
        if (uid != 0) {
            total = 0 + CodedOutputStream.computeUInt64Size(1, uid);
        }
        long cmd = this.cmd_;
        if (cmd != 0) {
            total += CodedOutputStream.computeUInt64Size(2, cmd);
        }
        if (!this.payload_.isEmpty()) {
            total += CodedOutputStream.computeBytesSize(3, this.payload_);
        }
        // The type is omitted when it equals EN_PAYLOAD_NORMAL's number; writeTo applies the same
        // test, so both agree on which fields are present.
        if (this.payloadType_ != PLType.EN_PAYLOAD_NORMAL.getNumber()) {
            total += CodedOutputStream.computeEnumSize(4, this.payloadType_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
    public long getUid() {
        return this.uid_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Emits fields in number order with the same skip rules as getSerializedSize; a change to
        // one must be mirrored in the other, or length-prefixed output will not match its bytes.
        long uid = this.uid_;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        long cmd = this.cmd_;
        if (cmd != 0) {
            output.writeUInt64(2, cmd);
        }
        if (!this.payload_.isEmpty()) {
            output.writeBytes(3, this.payload_);
        }
        if (this.payloadType_ != PLType.EN_PAYLOAD_NORMAL.getNumber()) {
            output.writeEnum(4, this.payloadType_);
        }
    }

    /**
     * Mutable wrapper for assembling a message: reads forward to the working instance, and every
     * mutator returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NotifyRsp, Builder> implements NotifyRspOrBuilder {
        /**
         * Begins on the frozen default; copyOnWrite in each mutator swaps in a private copy before
         * the first edit.
         */
        private Builder() {
            super(NotifyRsp.DEFAULT_INSTANCE);
        }

        public Builder clearCmd() {
            copyOnWrite();
            ((NotifyRsp) this.instance).clearCmd();
            return this;
        }

        public Builder clearPayload() {
            copyOnWrite();
            ((NotifyRsp) this.instance).clearPayload();
            return this;
        }

        public Builder clearPayloadType() {
            copyOnWrite();
            ((NotifyRsp) this.instance).clearPayloadType();
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            ((NotifyRsp) this.instance).clearUid();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
        public long getCmd() {
            return ((NotifyRsp) this.instance).getCmd();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
        public ByteString getPayload() {
            return ((NotifyRsp) this.instance).getPayload();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
        public PLType getPayloadType() {
            return ((NotifyRsp) this.instance).getPayloadType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
        public int getPayloadTypeValue() {
            return ((NotifyRsp) this.instance).getPayloadTypeValue();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyRspOrBuilder
        public long getUid() {
            return ((NotifyRsp) this.instance).getUid();
        }

        public Builder setCmd(long value) {
            copyOnWrite();
            ((NotifyRsp) this.instance).setCmd(value);
            return this;
        }

        /**
         * A null value reaches setPayload on the message, which throws NullPointerException after
         * copyOnWrite has already run.
         */
        public Builder setPayload(ByteString value) {
            copyOnWrite();
            ((NotifyRsp) this.instance).setPayload(value);
            return this;
        }

        public Builder setPayloadType(PLType value) {
            copyOnWrite();
            ((NotifyRsp) this.instance).setPayloadType(value);
            return this;
        }

        /**
         * Lets a caller store an enum number that PLType does not define.
         */
        public Builder setPayloadTypeValue(int value) {
            copyOnWrite();
            ((NotifyRsp) this.instance).setPayloadTypeValue(value);
            return this;
        }

        public Builder setUid(long value) {
            copyOnWrite();
            ((NotifyRsp) this.instance).setUid(value);
            return this;
        }
    }

    /**
     * Fresh builder with the prototype's set fields merged in; the prototype is left unchanged.
     */
    public static Builder newBuilder(NotifyRsp prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Expects a varint length prefix before the message bytes, as the library's writeDelimitedTo
     * produces.
     */
    public static NotifyRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotifyRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Delegates to the library with DEFAULT_INSTANCE as the template, as every parse overload here
     * does; malformed bytes are reported as InvalidProtocolBufferException.
     */
    public static NotifyRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotifyRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotifyRsp parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotifyRsp parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
