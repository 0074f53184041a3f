/*
 * Protobuf-lite request message for the TestReq call, carrying a string buvid as field 1 and an
 * int64 mid as field 2. A field is written only when it differs from its default, so an instance
 * with an empty buvid and a mid of 0 encodes to zero bytes. Parsing goes through the
 * MERGE_FROM_STREAM case of dynamicMethod, which matches raw tags to fields and skips any other
 * field. Values change only through the Builder. Its setters call copyOnWrite before writing, so
 * built messages and DEFAULT_INSTANCE are left unchanged.
 */
package com.fenrafen.bilibili.api.probe.v1;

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
 * Protobuf type {@code bilibili.api.probe.v1.ProbeReq}
 */
public final class ProbeReq extends GeneratedMessageLite<ProbeReq, ProbeReq.Builder>
        implements ProbeReqOrBuilder {
    /**
     * These numbers must match the tags used when parsing: field 1 arrives under tag 10 and field
     * 2 under tag 16.
     */
    public static final int BUVID_FIELD_NUMBER = 1;
    public static final int MID_FIELD_NUMBER = 2;

    /**
     * Starts empty. setBuvid rejects null, and writeTo, getSerializedSize and VISIT all call
     * isEmpty on this field, so it must stay non-null.
     */
    private String buvid_ = "";
    /**
     * 0 doubles as unset: a zero mid is neither written nor counted in the size.
     */
    private long mid_;

    /**
     * Private; reached only from the static block, NEW_MUTABLE_INSTANCE and the builder path.
     */
    private ProbeReq() {
    }

    @Override
    public String getBuvid() {
        return buvid_;
    }

    @Override
    public ByteString getBuvidBytes() {
        // Encodes buvid_ to UTF-8 on each call rather than caching the bytes.
        return ByteString.copyFromUtf8(buvid_);
    }

    @Override
    public long getMid() {
        return mid_;
    }

    private void setBuvid(String value) {
        // Throws NullPointerException on null before the field is assigned.
        value.getClass();
        buvid_ = value;
    }

    /**
     * Any long is accepted, and 0 makes the field count as unset.
     */
    private void setMid(long value) {
        mid_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty buvid is skipped, so setting it to "" looks the same on the wire as never
        // setting it.
        if (!buvid_.isEmpty()) {
            output.writeString(1, buvid_);
        }
        if (mid_ != 0L) {
            // Written as a varint, so a negative mid takes the full ten bytes.
            output.writeInt64(2, mid_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // This must count exactly what writeTo writes, under the same conditions. For example,
        // buvid "abc" costs 1 tag byte, 1 length byte and 3 data bytes, giving 5. A mid of 1 costs
        // 1 tag byte and 1 value byte, giving 2, for a total of 7. A negative mid costs 1 + 10 =
        // 11.
        size = 0;
        if (!buvid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, buvid_);
        }
        if (mid_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, mid_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parse overloads delegate with DEFAULT_INSTANCE and raise the declared exception on
     * malformed or unreadable input.
     */
    public static ProbeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProbeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProbeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProbeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProbeReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProbeReq parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a length prefix, so several ProbeReq messages can be read from one stream.
     */
    public static ProbeReq parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProbeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder wraps the immutable default until its first setter makes a private copy.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's non-default fields into a builder that starts from the default.
     */
    public static Builder newBuilder(ProbeReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilibili.api.probe.v1.ProbeReq}
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ProbeReq, Builder>
            implements ProbeReqOrBuilder {
        // Construct using com.fenrafen.bilibili.api.probe.v1.ProbeReq.newBuilder()
        private Builder() {
            // The base builder starts from DEFAULT_INSTANCE and obtains fresh instances through
            // NEW_MUTABLE_INSTANCE.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getBuvid() {
            // Getters read the builder's current instance without copying it.
            return instance.getBuvid();
        }

        @Override
        public ByteString getBuvidBytes() {
            return instance.getBuvidBytes();
        }

        public Builder setBuvid(String value) {
            // copyOnWrite must come first, so that an instance already returned by build() or the
            // default is not modified.
            copyOnWrite();
            // A null value reaches ProbeReq.setBuvid, which throws before the field changes.
            instance.setBuvid(value);
            return this;
        }

        @Override
        public long getMid() {
            return instance.getMid();
        }

        public Builder setMid(long value) {
            // Same copy-before-write order as setBuvid.
            copyOnWrite();
            instance.setMid(value);
            return this;
        }
    }

    /**
     * Runtime hook for protobuf-lite's generic operations; each case handles one MethodToInvoke.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProbeReq();
            }
            case IS_INITIALIZED: {
                // Always non-null, so the message always counts as initialized; it has no required
                // fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are immutable values, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message. With no has-bits stored,
                // presence is judged by a non-empty buvid and a non-zero mid.
                Visitor visitor = (Visitor) arg0;
                ProbeReq other = (ProbeReq) arg1;
                buvid_ = visitor.visitString(!buvid_.isEmpty(), buvid_, !other.buvid_.isEmpty(), other.buvid_);
                mid_ = visitor.visitLong(mid_ != 0L, mid_, other.mid_ != 0L, other.mid_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 once the input is exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Bytes that are not valid UTF-8 are rejected. If field 1 repeats, the
                            // later value overwrites the earlier one.
                            buvid_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            mid_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked exceptions are wrapped in RuntimeException, with the partly read
                        // message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached by fall-through after a merge; the parsed buvid and mid stay in
                // this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER makes sure a single parser is
                // created.
                if (PARSER == null) {
                    synchronized (ProbeReq.class) {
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

    private static final ProbeReq DEFAULT_INSTANCE;

    static {
        // Runs at class initialisation, so the frozen default exists before any static method uses
        // it.
        DEFAULT_INSTANCE = new ProbeReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProbeReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs; volatile so the unlocked read sees a complete parser.
     */
    private static volatile Parser<ProbeReq> PARSER;

    /**
     * getParserForType reaches the GET_PARSER case, which shares the same cached instance.
     */
    public static Parser<ProbeReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
