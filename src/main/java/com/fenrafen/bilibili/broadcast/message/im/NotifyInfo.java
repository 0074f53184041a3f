/*
 * Holds a three-field protobuf-lite message (a 32-bit message type, a 64-bit talker id and a
 * 32-bit session type) and converts it to and from protobuf wire bytes. The field setters are
 * private, so values change only by parsing or through the nested Builder, which copies its
 * working instance before each edit. Every parse entry point hands DEFAULT_INSTANCE to the
 * library, which calls back into dynamicMethod to create a fresh instance and fill it from the
 * stream. A field holding zero counts as unset: it is neither written by writeTo nor counted by
 * getSerializedSize.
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

public final class NotifyInfo extends GeneratedMessageLite<NotifyInfo, NotifyInfo.Builder> implements NotifyInfoOrBuilder {
    /**
     * These are the protobuf field numbers; they must agree with the literal tags matched in
     * MERGE_FROM_STREAM and the numbers passed in getSerializedSize and writeTo, so changing one
     * means changing all of them.
     */
    public static final int MSG_TYPE_FIELD_NUMBER = 1;
    public static final int SESSION_TYPE_FIELD_NUMBER = 3;
    public static final int TALKER_ID_FIELD_NUMBER = 2;
    /**
     * Shared empty prototype: it backs getDefaultInstance, seeds every Builder and every parse
     * call, and is frozen in the static block below.
     */
    private static final NotifyInfo DEFAULT_INSTANCE = new NotifyInfo();
    /**
     * Created lazily in the GET_PARSER branch; volatile so the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<NotifyInfo> PARSER;
    private int msgType_;
    private int sessionType_;
    private long talkerId_;

    static {
        // Freezes the shared default; this must run after the field initializer above has created
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private NotifyInfo() {
    }

    /**
     * Zero is also the unset state, so after clearing, writeTo leaves this field off the wire.
     */
    private void clearMsgType() {
        this.msgType_ = 0;
    }

    private void clearSessionType() {
        this.sessionType_ = 0;
    }

    private void clearTalkerId() {
        this.talkerId_ = 0;
    }

    public static NotifyInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from the empty default, so all three fields begin at 0.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then exactly that many message bytes, so several
     * messages can follow one another on one stream.
     */
    public static NotifyInfo parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the singleton built lazily in dynamicMethod's GET_PARSER branch.
     */
    public static Parser<NotifyInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMsgType(int value) {
        this.msgType_ = value;
    }

    private void setSessionType(int value) {
        this.sessionType_ = value;
    }

    private void setTalkerId(long value) {
        this.talkerId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single hook the protobuf-lite runtime calls for instance creation, merging, stream
        // parsing and parser lookup; arg0 and arg1 mean different things in each branch.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NotifyInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Each field passes its own value and the other message's value, each with a
                // presence flag where non-zero means set; with the library's merge visitor a 0 in
                // other leaves this field unchanged.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NotifyInfo other = (NotifyInfo) arg1;
                int msgType = this.msgType_;
                boolean hasMsgType = false;
                if (msgType != 0) {
                    hasMsgType = true;
                }
                this.msgType_ = visitor.visitInt(hasMsgType, msgType, other.msgType_ != 0, other.msgType_);
                long talkerId = this.talkerId_;
                this.talkerId_ = visitor.visitLong(talkerId != 0, talkerId, other.talkerId_ != 0, other.talkerId_);
                int sessionType = this.sessionType_;
                this.sessionType_ = visitor.visitInt(sessionType != 0, sessionType, other.sessionType_ != 0, other.sessionType_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each tag packs (field number << 3) | wire type: 8, 16 and 24 are fields 1, 2 and
                // 3 as varints, and tag 0 means the input has ended.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // An unsigned 32-bit varint is stored in a signed int, so values above
                            // 2147483647 read back as negative through getMsgType.
                            this.msgType_ = input.readUInt32();
                        } else if (tag == 16) {
                            this.talkerId_ = input.readUInt64();
                        } else if (tag == 24) {
                            this.sessionType_ = input.readUInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached; a
                        // plain IOException is first turned into an InvalidProtocolBufferException
                        // the same way.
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
                // The unsynchronized check avoids locking once the parser exists; the second check
                // inside the lock stops two racing threads from each building one.
                if (PARSER == null) {
                    synchronized (NotifyInfo.class) {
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

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
    public int getMsgType() {
        return this.msgType_;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; later calls return the cached
        // total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int msgType = this.msgType_;
        int total = 0;
        // Example: msgType 1 and talkerId 300 give 2 bytes for field 1 (tag byte plus one value
        // byte) and 3 for field 2 (tag byte plus a two-byte varint), total 5; sessionType 0 adds
        // nothing.
        if (msgType != 0) {
            total = 0 + CodedOutputStream.computeUInt32Size(1, msgType);
        }
        long talkerId = this.talkerId_;
        if (talkerId != 0) {
            total += CodedOutputStream.computeUInt64Size(2, talkerId);
        }
        int sessionType = this.sessionType_;
        if (sessionType != 0) {
            total += CodedOutputStream.computeUInt32Size(3, sessionType);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
    public int getSessionType() {
        return this.sessionType_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
    public long getTalkerId() {
        return this.talkerId_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in number order and skips zeros, exactly matching what getSerializedSize
        // counts, so a declared length and the written bytes agree.
        int msgType = this.msgType_;
        if (msgType != 0) {
            output.writeUInt32(1, msgType);
        }
        long talkerId = this.talkerId_;
        if (talkerId != 0) {
            output.writeUInt64(2, talkerId);
        }
        int sessionType = this.sessionType_;
        if (sessionType != 0) {
            output.writeUInt32(3, sessionType);
        }
    }

    /**
     * Mutable front for assembling a message: getters read through to the working instance, and
     * setters and clearers return the builder for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NotifyInfo, Builder> implements NotifyInfoOrBuilder {
        /**
         * Begins on the frozen default; copyOnWrite in each mutator swaps in a private copy before
         * the first change, so the shared default is never edited.
         */
        private Builder() {
            super(NotifyInfo.DEFAULT_INSTANCE);
        }

        public Builder clearMsgType() {
            copyOnWrite();
            ((NotifyInfo) this.instance).clearMsgType();
            return this;
        }

        public Builder clearSessionType() {
            copyOnWrite();
            ((NotifyInfo) this.instance).clearSessionType();
            return this;
        }

        public Builder clearTalkerId() {
            copyOnWrite();
            ((NotifyInfo) this.instance).clearTalkerId();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
        public int getMsgType() {
            return ((NotifyInfo) this.instance).getMsgType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
        public int getSessionType() {
            return ((NotifyInfo) this.instance).getSessionType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.im.NotifyInfoOrBuilder
        public long getTalkerId() {
            return ((NotifyInfo) this.instance).getTalkerId();
        }

        public Builder setMsgType(int value) {
            copyOnWrite();
            ((NotifyInfo) this.instance).setMsgType(value);
            return this;
        }

        public Builder setSessionType(int value) {
            copyOnWrite();
            ((NotifyInfo) this.instance).setSessionType(value);
            return this;
        }

        public Builder setTalkerId(long value) {
            copyOnWrite();
            ((NotifyInfo) this.instance).setTalkerId(value);
            return this;
        }
    }

    /**
     * Fresh builder with the prototype's non-zero fields merged in; the prototype itself is not
     * changed.
     */
    public static Builder newBuilder(NotifyInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static NotifyInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotifyInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Like the other parse overloads, this delegates to the library with DEFAULT_INSTANCE as the
     * template; a given extension registry is passed through to MERGE_FROM_STREAM.
     */
    public static NotifyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotifyInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotifyInfo parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotifyInfo parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotifyInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
