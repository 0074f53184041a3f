/*
 * Pairs a module name with a 32-bit version number and converts the pair to and from the protocol
 * buffer wire format. Both fields use proto3 defaults: an empty name or a version of 0 is never
 * written, so after a round trip those values cannot be told apart from unset ones. Builder edits
 * a copied instance through the private setters, and MERGE_FROM_STREAM fills a fresh instance by
 * tag.
 */
package com.fenrafen.bilibili.app.resource.v1;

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
 * Version of one module held on the device.
 */
public final class VersionReq extends GeneratedMessageLite<VersionReq, VersionReq.Builder> implements VersionReqOrBuilder {
    /**
     * The tags follow from these numbers: field 1 as a string gives 10, and field 2 as a varint
     * gives 16.
     */
    public static final int MODULE_NAME_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final VersionReq DEFAULT_INSTANCE;
    private static volatile Parser<VersionReq> PARSER;
    private String moduleName_ = "";
    /**
     * The version defaults to 0, which writeTo treats as absent.
     */
    private int version_;

    private VersionReq() {
    }

    @Override
    public String getModuleName() {
        return this.moduleName_;
    }

    @Override
    public ByteString getModuleNameBytes() {
        return ByteString.copyFromUtf8(this.moduleName_);
    }

    private void setModuleName(String value) {
        // Null is refused because writeTo, getSerializedSize and VISIT call isEmpty on the stored
        // name.
        if (value == null) {
            throw new NullPointerException();
        }
        this.moduleName_ = value;
    }

    @Override
    public int getVersion() {
        return this.version_;
    }

    private void setVersion(int value) {
        // Any int is accepted, including negatives and 0, but 0 is simply not serialized.
        this.version_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.moduleName_.isEmpty()) {
            output.writeString(1, getModuleName());
        }
        if (this.version_ != 0) {
            // The version is written as a varint, and a negative value is sign-extended and takes
            // 10 bytes.
            output.writeInt32(2, this.version_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is memoized, and -1 means it has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.moduleName_.isEmpty()) {
            // A module name of "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
            size += CodedOutputStream.computeStringSize(1, getModuleName());
        }
        if (this.version_ != 0) {
            // A version of 5 adds 1 tag byte + 1 value byte = 2, while a version of 300 needs a
            // two-byte varint, making 3.
            size += CodedOutputStream.computeInt32Size(2, this.version_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static VersionReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VersionReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VersionReq prototype) {
        // This copies the prototype's non-empty name and non-zero version into an empty builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionReq, Builder> implements VersionReqOrBuilder {
        private Builder() {
            super(VersionReq.DEFAULT_INSTANCE);
        }

        @Override
        public String getModuleName() {
            return this.instance.getModuleName();
        }

        @Override
        public ByteString getModuleNameBytes() {
            return this.instance.getModuleNameBytes();
        }

        public Builder setModuleName(String value) {
            copyOnWrite();
            this.instance.setModuleName(value);
            return this;
        }

        @Override
        public int getVersion() {
            return this.instance.getVersion();
        }

        public Builder setVersion(int value) {
            // copyOnWrite runs first so that an instance already handed out by build is not
            // changed.
            copyOnWrite();
            this.instance.setVersion(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionReq();
            case IS_INITIALIZED:
                // A non-null result means initialized; no field is required, so this always
                // passes.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:

                // There is nothing to freeze, since both fields hold immutable values.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                VersionReq other = (VersionReq) arg1;
                // Merging copies the name of other only if it is non-empty, and its version only
                // if it is non-zero.
                this.moduleName_ = visitor.visitString(!this.moduleName_.isEmpty(), this.moduleName_, !other.moduleName_.isEmpty(), other.moduleName_);
                this.version_ = visitor.visitInt(this.version_ != 0, this.version_, other.version_ != 0, other.version_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 and length-delimited, and invalid UTF-8 aborts
                            // parsing.
                            this.moduleName_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), and the varint is
                            // read as a 32-bit int.
                            this.version_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            // skipField returned false on an end-group tag; other unknown fields
                            // were skipped and dropped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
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
                if (PARSER == null) {
                    // The class lock with a second null check keeps the parser single even under
                    // concurrent first calls.
                    synchronized (VersionReq.class) {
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
        DEFAULT_INSTANCE = new VersionReq();
        // The default is frozen so that builders starting from it must copy before any change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VersionReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VersionReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
