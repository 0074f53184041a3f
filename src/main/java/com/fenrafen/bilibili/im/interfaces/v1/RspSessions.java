/*
 * Holds one response message in protobuf-lite form: a repeated list of SessionInfo messages (field
 * 1), an unsigned 32-bit count-like value hasMore_ (field 2) and a boolean flag (field 3). Static
 * parseFrom and parseDelimitedFrom methods hand bytes to the protobuf runtime, which calls back
 * into dynamicMethod to create an instance, fill it from the stream and freeze it. Builder edits
 * its own instance through the private mutators, calling copyOnWrite first so built messages stay
 * unchanged. writeTo and getSerializedSize must skip and order fields the same way, because nested
 * message lengths come from the size computation.
 */
package com.fenrafen.bilibili.im.interfaces.v1;

import com.fenrafen.bilibili.im.type.SessionInfo;
import com.fenrafen.bilibili.im.type.SessionInfoOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from the runtime, the static parsers or Builder, since the constructor is
 * private; once makeImmutable has run, the list can change only after it is copied.
 */
public final class RspSessions extends GeneratedMessageLite<RspSessions, RspSessions.Builder> implements RspSessionsOrBuilder {
    /**
     * Each field number, combined with its wire type, gives the tag matched in MERGE_FROM_STREAM:
     * 1 gives 10, 2 gives 16 and 3 gives 24.
     */
    public static final int ANTI_DISTURB_CLEANING_FIELD_NUMBER = 3;
    private static final RspSessions DEFAULT_INSTANCE;
    public static final int HAS_MORE_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER under a class lock; volatile lets a thread that skips the lock
     * still see a fully published parser.
     */
    private static volatile Parser<RspSessions> PARSER = null;
    public static final int SESSION_LIST_FIELD_NUMBER = 1;
    private boolean antiDisturbCleaning_;
    private int bitField0_;
    private int hasMore_;
    /**
     * Starts as the shared empty list, so every mutator must go through ensureSessionListIsMutable
     * before changing it.
     */
    private Internal.ProtobufList<SessionInfo> sessionList_ = emptyProtobufList();

    private RspSessions() {
    }

    private void addAllSessionList(Iterable<? extends SessionInfo> values) {
        ensureSessionListIsMutable();
        AbstractMessageLite.addAll(values, this.sessionList_);
    }

    /**
     * A null value is rejected before the list is copied or touched, so the list never holds null
     * and writeTo can serialize each element.
     */
    private void addSessionList(SessionInfo value) {
        if (value != null) {
            ensureSessionListIsMutable();
            this.sessionList_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The index must lie in 0..size inclusive, otherwise the list's add throws.
     */
    private void addSessionList(int index, SessionInfo value) {
        if (value != null) {
            ensureSessionListIsMutable();
            this.sessionList_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The builder is built at call time and only the resulting message is stored.
     */
    private void addSessionList(SessionInfo.Builder builderForValue) {
        ensureSessionListIsMutable();
        this.sessionList_.add(builderForValue.build());
    }

    private void addSessionList(int index, SessionInfo.Builder builderForValue) {
        ensureSessionListIsMutable();
        this.sessionList_.add(index, builderForValue.build());
    }

    /**
     * Resetting to false also drops field 3 from the output, because writeTo skips false.
     */
    private void clearAntiDisturbCleaning() {
        this.antiDisturbCleaning_ = false;
    }

    /**
     * Zero is the proto3 default, so after clearing, field 2 is no longer written.
     */
    private void clearHasMore() {
        this.hasMore_ = 0;
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, which leaves any frozen list
     * held elsewhere unchanged.
     */
    private void clearSessionList() {
        this.sessionList_ = emptyProtobufList();
    }

    /**
     * The current list may be the shared empty list or one frozen by MAKE_IMMUTABLE; copying first
     * keeps those untouched.
     */
    private void ensureSessionListIsMutable() {
        if (!this.sessionList_.isModifiable()) {
            this.sessionList_ = GeneratedMessageLite.mutableCopy(this.sessionList_);
        }
    }

    public static RspSessions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The parser comes from the default instance, which reaches the lazily built PARSER through
     * GET_PARSER.
     */
    public static Parser<RspSessions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Throws if index is outside 0..size-1.
     */
    private void removeSessionList(int index) {
        ensureSessionListIsMutable();
        this.sessionList_.remove(index);
    }

    private void setAntiDisturbCleaning(boolean value) {
        this.antiDisturbCleaning_ = value;
    }

    /**
     * Stored as a Java int but encoded as an unsigned 32-bit varint, so a negative value is sent
     * as its unsigned bit pattern.
     */
    private void setHasMore(int value) {
        this.hasMore_ = value;
    }

    /**
     * Replaces an existing element; the index must already exist, and null is rejected before any
     * copy.
     */
    private void setSessionList(int index, SessionInfo value) {
        if (value != null) {
            ensureSessionListIsMutable();
            this.sessionList_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setSessionList(int index, SessionInfo.Builder builderForValue) {
        ensureSessionListIsMutable();
        this.sessionList_.set(index, builderForValue.build());
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging the prototype into a fresh builder appends its sessions and copies its non-zero
     * hasMore_ and true flag.
     */
    public static Builder newBuilder(RspSessions prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as the message.
     */
    public static RspSessions parseDelimitedFrom(InputStream input) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RspSessions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every parseFrom overload delegates to the runtime with DEFAULT_INSTANCE as the prototype, so
     * all of them end in the MERGE_FROM_STREAM branch below.
     */
    public static RspSessions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RspSessions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RspSessions parseFrom(CodedInputStream input) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RspSessions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RspSessions parseFrom(InputStream input) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RspSessions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RspSessions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RspSessions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RspSessions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Single dispatch point the protobuf-lite runtime uses for instance creation, freezing,
     * merging, stream parsing and parser lookup.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RspSessions();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes only the list; the scalar fields are plain values and need no freezing.
                this.sessionList_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // For a merge visitor the lists are concatenated, and a scalar from other replaces
            // this one only when other's is non-zero or true; for example, this.hasMore_ 1 merged
            // with other's 0 stays 1, while other's 4 gives 4.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                RspSessions other = (RspSessions) arg1;
                this.sessionList_ = visitor.visitList(this.sessionList_, other.sessionList_);
                this.hasMore_ = visitor.visitInt(this.hasMore_ != 0, this.hasMore_, other.hasMore_ != 0, other.hasMore_);
                this.antiDisturbCleaning_ = visitor.visitBoolean(this.antiDisturbCleaning_, this.antiDisturbCleaning_, other.antiDisturbCleaning_, other.antiDisturbCleaning_);
                // Presence bits are combined only when merging; other visitors leave bitField0_ as
                // it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 means the input is exhausted, which ends the loop below.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // nested message.
                            if (tag == 10) {
                                // The list may be frozen or the shared empty one, so it is copied
                                // before the append.
                                if (!this.sessionList_.isModifiable()) {
                                    this.sessionList_ = GeneratedMessageLite.mutableCopy(this.sessionList_);
                                }
                                this.sessionList_.add((SessionInfo) input.readMessage(SessionInfo.parser(), extensionRegistryLite));
                                continue;
                            } else if (tag == 16) {
                                this.hasMore_ = input.readUInt32();
                                continue;
                            } else if (tag == 24) {
                                this.antiDisturbCleaning_ = input.readBool();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        // end of input or an unskippable field
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, and the result
                        // is wrapped unchecked because this method declares no IOException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // A plain IOException is first turned into InvalidProtocolBufferException
                        // so callers see one exception type carrying the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked test avoids synchronizing once PARSER
                // exists, and the second test stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (RspSessions.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind not handled above is unsupported for this message.
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
    public boolean getAntiDisturbCleaning() {
        return this.antiDisturbCleaning_;
    }

    @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
    public int getHasMore() {
        return this.hasMore_;
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed.
     */
    public int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size = 0;
        // Each session costs a tag byte, a varint length and the nested body.
        for (int i = 0; i < this.sessionList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.sessionList_.get(i));
        }
        int i2 = this.hasMore_;
        // Zero is skipped, as in writeTo; for example, hasMore_ = 1 adds 2 bytes (one tag byte
        // plus one value byte).
        if (i2 != 0) {
            size += CodedOutputStream.computeUInt32Size(2, i2);
        }
        boolean z = this.antiDisturbCleaning_;
        // A true flag adds 2 bytes (tag plus one byte); false adds nothing.
        if (z) {
            size += CodedOutputStream.computeBoolSize(3, z);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
    public SessionInfo getSessionList(int index) {
        return this.sessionList_.get(index);
    }

    @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
    public int getSessionListCount() {
        return this.sessionList_.size();
    }

    @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
    public List<SessionInfo> getSessionListList() {
        // Returns the backing list itself; on a parsed or built message it is frozen, so callers
        // cannot change it.
        return this.sessionList_;
    }

    /**
     * SessionInfo is returned as its OrBuilder view, since the list holds built messages only.
     */
    public SessionInfoOrBuilder getSessionListOrBuilder(int index) {
        return this.sessionList_.get(index);
    }

    public List<? extends SessionInfoOrBuilder> getSessionListOrBuilderList() {
        return this.sessionList_;
    }

    /**
     * Fields go out in number order, with the same zero and false skips as getSerializedSize so
     * the two stay consistent.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.sessionList_.size(); i++) {
            output.writeMessage(1, this.sessionList_.get(i));
        }
        int i2 = this.hasMore_;
        if (i2 != 0) {
            output.writeUInt32(2, i2);
        }
        boolean z = this.antiDisturbCleaning_;
        if (z) {
            output.writeBool(3, z);
        }
    }

    static {
        // The default instance is frozen at class load, so the parsers and builders that share it
        // never change it.
        RspSessions defaultInstance = new RspSessions();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Each mutator calls copyOnWrite before delegating, so a message already returned by build()
     * is never changed through this builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RspSessions, Builder> implements RspSessionsOrBuilder {
        private Builder() {
            // Starts from the frozen default instance; the first mutation copies it.
            super(RspSessions.DEFAULT_INSTANCE);
        }

        public Builder addAllSessionList(Iterable<? extends SessionInfo> values) {
            copyOnWrite();
            ((RspSessions) this.instance).addAllSessionList(values);
            return this;
        }

        public Builder addSessionList(SessionInfo value) {
            copyOnWrite();
            ((RspSessions) this.instance).addSessionList(value);
            return this;
        }

        public Builder addSessionList(int index, SessionInfo value) {
            copyOnWrite();
            ((RspSessions) this.instance).addSessionList(index, value);
            return this;
        }

        public Builder clearAntiDisturbCleaning() {
            copyOnWrite();
            ((RspSessions) this.instance).clearAntiDisturbCleaning();
            return this;
        }

        public Builder clearHasMore() {
            copyOnWrite();
            ((RspSessions) this.instance).clearHasMore();
            return this;
        }

        public Builder clearSessionList() {
            copyOnWrite();
            ((RspSessions) this.instance).clearSessionList();
            return this;
        }

        /**
         * Getters read the current instance directly without copying, since they do not change it.
         */
        @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
        public boolean getAntiDisturbCleaning() {
            return ((RspSessions) this.instance).getAntiDisturbCleaning();
        }

        @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
        public int getHasMore() {
            return ((RspSessions) this.instance).getHasMore();
        }

        @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
        public SessionInfo getSessionList(int index) {
            return ((RspSessions) this.instance).getSessionList(index);
        }

        @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
        public int getSessionListCount() {
            return ((RspSessions) this.instance).getSessionListCount();
        }

        @Override // com.fenrafen.bilibili.im.interfaces.v1.RspSessionsOrBuilder
        public List<SessionInfo> getSessionListList() {
            // Wrapped read-only so callers cannot change the list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(((RspSessions) this.instance).getSessionListList());
        }

        public Builder removeSessionList(int index) {
            copyOnWrite();
            ((RspSessions) this.instance).removeSessionList(index);
            return this;
        }

        public Builder setAntiDisturbCleaning(boolean value) {
            copyOnWrite();
            ((RspSessions) this.instance).setAntiDisturbCleaning(value);
            return this;
        }

        public Builder setHasMore(int value) {
            copyOnWrite();
            ((RspSessions) this.instance).setHasMore(value);
            return this;
        }

        public Builder setSessionList(int index, SessionInfo value) {
            copyOnWrite();
            ((RspSessions) this.instance).setSessionList(index, value);
            return this;
        }

        public Builder setSessionList(int index, SessionInfo.Builder builderForValue) {
            copyOnWrite();
            ((RspSessions) this.instance).setSessionList(index, builderForValue);
            return this;
        }

        /**
         * Builds the given SessionInfo builder now and appends the resulting message.
         */
        public Builder addSessionList(SessionInfo.Builder builderForValue) {
            copyOnWrite();
            ((RspSessions) this.instance).addSessionList(builderForValue);
            return this;
        }

        public Builder addSessionList(int index, SessionInfo.Builder builderForValue) {
            copyOnWrite();
            ((RspSessions) this.instance).addSessionList(index, builderForValue);
            return this;
        }
    }
}
