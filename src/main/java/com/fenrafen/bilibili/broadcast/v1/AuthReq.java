/*
 * Holds an authentication request with two UTF-8 strings and one 64-bit integer, stored in plain
 * fields on an immutable protobuf-lite message. Only the nested Builder can change them: each
 * public setter calls copyOnWrite and then the private setter on its instance, which rejects null
 * and, for byte input, invalid UTF-8. writeTo and getSerializedSize skip empty strings and a zero
 * id, so those values cost no bytes and read back as defaults. MERGE_FROM_STREAM maps wire tags
 * 10, 18 and 24 to the three fields and drops all others.
 */
package com.fenrafen.bilibili.broadcast.v1;

import com.google.protobuf.AbstractMessageLite;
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
 * Protobuf type {@code bilibili.broadcast.v1.AuthReq}
 */
public final class AuthReq extends GeneratedMessageLite<AuthReq, AuthReq.Builder>
        implements AuthReqOrBuilder {
    private AuthReq() {
    }

    public static final int GUID_FIELD_NUMBER = 1;
    /**
     * Never null: it starts as an empty string and the setters reject null, so writeTo can call
     * isEmpty without a null check.
     */
    private String guid_ = "";

    /**
     * <code>string guid = 1;</code>
     */
    @Override
    public String getGuid() {
        return guid_;
    }

    /**
     * <code>string guid = 1;</code>
     */
    @Override
    public ByteString getGuidBytes() {
        // Encodes the string again on every call, so each call allocates a new ByteString; getGuid
        // avoids that when a String is enough.
        return ByteString.copyFromUtf8(guid_);
    }

    /**
     * Throws NullPointerException rather than storing null, because the serializer and the visit
     * code assume a non-null string.
     */
    private void setGuid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        guid_ = value;
    }

    private void clearGuid() {
        // Resets to the default instance's value, which is empty, so the field is left out of the
        // output afterward.
        guid_ = getDefaultInstance().getGuid();
    }

    private void setGuidBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so a bad sequence throws and the
        // previous value stays in place.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        guid_ = value.toStringUtf8();
    }

    public static final int CONN_ID_FIELD_NUMBER = 2;
    /**
     * Same rules as guid_: never null, and empty means unset and is not written.
     */
    private String connId_ = "";

    /**
     * <code>string conn_id = 2;</code>
     */
    @Override
    public String getConnId() {
        return connId_;
    }

    /**
     * <code>string conn_id = 2;</code>
     */
    @Override
    public ByteString getConnIdBytes() {
        return ByteString.copyFromUtf8(connId_);
    }

    private void setConnId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        connId_ = value;
    }

    private void clearConnId() {
        connId_ = getDefaultInstance().getConnId();
    }

    private void setConnIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        connId_ = value.toStringUtf8();
    }

    public static final int LAST_MSG_ID_FIELD_NUMBER = 3;
    /**
     * Zero is the unset value; negative ids are allowed but take a ten-byte varint under int64
     * encoding.
     */
    private long lastMsgId_;

    /**
     * <code>int64 last_msg_id = 3;</code>
     */
    @Override
    public long getLastMsgId() {
        return lastMsgId_;
    }

    private void setLastMsgId(long value) {
        lastMsgId_ = value;
    }

    private void clearLastMsgId() {
        // Zero is both the cleared value and the value writeTo omits, so a cleared id cannot be
        // told apart from one never set.
        lastMsgId_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and only when they differ from their defaults;
        // the parse loop accepts them in any order.
        if (!guid_.isEmpty()) {
            output.writeString(1, guid_);
        }
        if (!connId_.isEmpty()) {
            output.writeString(2, connId_);
        }
        if (lastMsgId_ != 0L) {
            output.writeInt64(3, lastMsgId_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size after the first call; the cache stays valid only because a built
        // message is not changed afterward.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // For example, guid "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all, and
        // lastMsgId 300 costs 1 tag byte plus a 2-byte varint, 3 in all.
        if (!guid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, guid_);
        }
        if (!connId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, connId_);
        }
        if (lastMsgId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, lastMsgId_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static AuthReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AuthReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AuthReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AuthReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AuthReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AuthReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AuthReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AuthReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message, so several requests can be read one after
     * another from one stream.
     */
    public static AuthReq parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AuthReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AuthReq prototype) {
        // Merges the prototype into an empty builder; because the merge skips empty strings and
        // zero, only non-default fields are taken, which yields an equal message.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.broadcast.v1.AuthReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AuthReq, Builder>
            implements AuthReqOrBuilder {
        // Construct using com.fenrafen.bilibili.broadcast.v1.AuthReq.newBuilder()
        private Builder() {
            // The builder works on its own instance; each setter below calls copyOnWrite first, so
            // a message already returned by build() keeps its values.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string guid = 1;</code>
         */
        @Override
        public String getGuid() {
            return instance.getGuid();
        }

        /**
         * <code>string guid = 1;</code>
         */
        @Override
        public ByteString getGuidBytes() {
            return instance.getGuidBytes();
        }

        /**
         * A null value throws NullPointerException from the message's setter, after copyOnWrite
         * has already run.
         */
        public Builder setGuid(String value) {
            copyOnWrite();
            instance.setGuid(value);
            return this;
        }

        public Builder clearGuid() {
            copyOnWrite();
            instance.clearGuid();
            return this;
        }

        /**
         * Checks UTF-8 before storing; invalid bytes throw and leave the earlier value in place.
         */
        public Builder setGuidBytes(ByteString value) {
            copyOnWrite();
            instance.setGuidBytes(value);
            return this;
        }

        /**
         * <code>string conn_id = 2;</code>
         */
        @Override
        public String getConnId() {
            return instance.getConnId();
        }

        /**
         * <code>string conn_id = 2;</code>
         */
        @Override
        public ByteString getConnIdBytes() {
            return instance.getConnIdBytes();
        }

        public Builder setConnId(String value) {
            copyOnWrite();
            instance.setConnId(value);
            return this;
        }

        public Builder clearConnId() {
            copyOnWrite();
            instance.clearConnId();
            return this;
        }

        public Builder setConnIdBytes(ByteString value) {
            copyOnWrite();
            instance.setConnIdBytes(value);
            return this;
        }

        /**
         * <code>int64 last_msg_id = 3;</code>
         */
        @Override
        public long getLastMsgId() {
            return instance.getLastMsgId();
        }

        /**
         * Any long is accepted; zero counts as unset and will not be serialized.
         */
        public Builder setLastMsgId(long value) {
            copyOnWrite();
            instance.setLastMsgId(value);
            return this;
        }

        public Builder clearLastMsgId() {
            copyOnWrite();
            instance.clearLastMsgId();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatches the library's per-message operations; anything unhandled throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AuthReq();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AuthReq other = (AuthReq) arg1;
                // The flag passed with each value tells the visitor whether it counts as present,
                // so empty strings and zero are treated as unset; in a merge, a non-default value
                // in other replaces this one and an empty one leaves it alone.
                guid_ = visitor.visitString(!guid_.isEmpty(), guid_,
                        !other.guid_.isEmpty(), other.guid_);
                connId_ = visitor.visitString(!connId_.isEmpty(), connId_,
                        !other.connId_.isEmpty(), other.connId_);
                lastMsgId_ = visitor.visitLong(lastMsgId_ != 0L, lastMsgId_,
                        other.lastMsgId_ != 0L, other.lastMsgId_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs field number and wire type as number * 8 + type: 10 is
                        // field 1 length-delimited, 18 is field 2 length-delimited and 24 is field
                        // 3 varint.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails the parse on invalid UTF-8; if the field
                            // appears twice, the later value overwrites the earlier one.
                            guid_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            connId_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            // Reads a signed 64-bit varint; when the field repeats, the last value
                            // wins.
                            lastMsgId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            // Reached when skipField returns false on an end-group tag; unknown
                            // fields that are skipped are not kept on the message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked parse error is wrapped so it can leave dynamicMethod,
                        // carrying the partly filled message with it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After parsing, control falls through to here; the result of the parse is this
                // instance, not the returned default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field and the class lock together make sure only one parser is ever
                // stored, even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (AuthReq.class) {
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

    private static final AuthReq DEFAULT_INSTANCE;

    static {
        // The default is frozen here before any builder or parser can use it as a prototype.
        DEFAULT_INSTANCE = new AuthReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AuthReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AuthReq> PARSER;

    public static Parser<AuthReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
