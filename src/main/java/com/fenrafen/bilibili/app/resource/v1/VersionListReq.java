/*
 * Carries one pool name together with the list of module versions held on the device, and moves it
 * to and from the protocol buffer wire format. Changes go only through Builder, whose copyOnWrite
 * gives each edit its own instance before the private setters run. writeTo and getSerializedSize
 * both visit poolName_ and then versions_, and MERGE_FROM_STREAM reads them back by tag into a
 * fresh instance. The frozen DEFAULT_INSTANCE seeds builders, parseFrom and the parser.
 */
package com.fenrafen.bilibili.app.resource.v1;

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
 * Module versions held on the device for one pool.
 */
public final class VersionListReq extends GeneratedMessageLite<VersionListReq, VersionListReq.Builder> implements VersionListReqOrBuilder {
    /**
     * These are the field numbers used on the wire; parsing matches their tags 10 and 18, each
     * being the field number shifted left three bits plus wire type 2.
     */
    public static final int POOL_NAME_FIELD_NUMBER = 1;
    public static final int VERSIONS_FIELD_NUMBER = 2;
    private static final VersionListReq DEFAULT_INSTANCE;
    private static volatile Parser<VersionListReq> PARSER;
    private String poolName_ = "";
    private Internal.ProtobufList<VersionReq> versions_;

    private VersionListReq() {
        // The shared empty list is unmodifiable, so ensureVersionsIsMutable and the parse branch
        // copy it before the first add.
        this.versions_ = emptyProtobufList();
    }

    @Override
    public String getPoolName() {
        return this.poolName_;
    }

    @Override
    public ByteString getPoolNameBytes() {
        return ByteString.copyFromUtf8(this.poolName_);
    }

    private void setPoolName(String value) {
        // Null is refused so that the isEmpty calls in writeTo, getSerializedSize and VISIT always
        // have a string to test.
        if (value == null) {
            throw new NullPointerException();
        }
        this.poolName_ = value;
    }

    @Override
    public List<VersionReq> getVersionsList() {
        // The list is returned as it is; once the message is built the list is frozen, so edits
        // through it throw.
        return this.versions_;
    }

    @Override
    public VersionReq getVersions(int index) {
        return this.versions_.get(index);
    }

    @Override
    public int getVersionsCount() {
        return this.versions_.size();
    }

    private void ensureVersionsIsMutable() {
        // A list is copied only when it is frozen, so repeated adds on the same instance copy at
        // most once.
        if (!this.versions_.isModifiable()) {
            this.versions_ = GeneratedMessageLite.mutableCopy(this.versions_);
        }
    }

    private void addVersions(VersionReq value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureVersionsIsMutable();
        this.versions_.add(value);
    }

    private void addAllVersions(Iterable<? extends VersionReq> values) {
        ensureVersionsIsMutable();
        AbstractMessageLite.addAll(values, this.versions_);
    }

    private void clearVersions() {
        // This resets to the shared empty list, and a later add makes a fresh mutable copy.
        this.versions_ = emptyProtobufList();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty pool name is omitted, so it reads back as an empty string just as an unset one
        // does.
        if (!this.poolName_.isEmpty()) {
            output.writeString(1, getPoolName());
        }
        for (int i = 0; i < this.versions_.size(); i++) {
            // Versions go out in list order, each as a length-prefixed VersionReq under field 2.
            output.writeMessage(2, this.versions_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached after the first call, with -1 meaning that it has not yet been
        // computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.poolName_.isEmpty()) {
            // For example, a pool name of "main" costs 1 tag byte + 1 length byte + 4 data bytes =
            // 6.
            size += CodedOutputStream.computeStringSize(1, getPoolName());
        }
        for (int i = 0; i < this.versions_.size(); i++) {
            // Each entry costs a tag byte, a varint of its size and the size itself, so a
            // VersionReq of 4 bytes adds 1 + 1 + 4 = 6.
            size += CodedOutputStream.computeMessageSize(2, this.versions_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static VersionListReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionListReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VersionListReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VersionListReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VersionListReq prototype) {
        // The prototype's non-empty pool name and all of its versions are merged into an empty
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionListReq, Builder> implements VersionListReqOrBuilder {
        private Builder() {
            super(VersionListReq.DEFAULT_INSTANCE);
        }

        @Override
        public String getPoolName() {
            return this.instance.getPoolName();
        }

        @Override
        public ByteString getPoolNameBytes() {
            return this.instance.getPoolNameBytes();
        }

        public Builder setPoolName(String value) {
            copyOnWrite();
            this.instance.setPoolName(value);
            return this;
        }

        @Override
        public List<VersionReq> getVersionsList() {
            // The read-only wrapper keeps callers from editing the list without copyOnWrite.
            return Collections.unmodifiableList(this.instance.getVersionsList());
        }

        @Override
        public VersionReq getVersions(int index) {
            return this.instance.getVersions(index);
        }

        @Override
        public int getVersionsCount() {
            return this.instance.getVersionsCount();
        }

        public Builder addVersions(VersionReq value) {
            copyOnWrite();
            this.instance.addVersions(value);
            return this;
        }

        public Builder addVersions(VersionReq.Builder builder) {
            copyOnWrite();
            // The given builder is built immediately, so later edits to it do not reach this list.
            this.instance.addVersions(builder.build());
            return this;
        }

        public Builder addAllVersions(Iterable<? extends VersionReq> values) {
            copyOnWrite();
            this.instance.addAllVersions(values);
            return this;
        }

        public Builder clearVersions() {
            copyOnWrite();
            this.instance.clearVersions();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionListReq();
            case IS_INITIALIZED:
                // A non-null result means initialized; there are no required fields, so this
                // always reports true.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, because the string field is immutable.
                this.versions_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                VersionListReq other = (VersionListReq) arg1;
                // With a merge visitor, a non-empty pool name in other wins, and the versions of
                // other are appended after these.
                this.poolName_ = visitor.visitString(!this.poolName_.isEmpty(), this.poolName_, !other.poolName_.isEmpty(), other.poolName_);
                this.versions_ = visitor.visitList(this.versions_, other.versions_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A zero tag marks the end of the input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 << 3 | wire type 2; the string must be valid UTF-8
                            // or parsing fails.
                            this.poolName_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // Tag 18 is field 2 << 3 | 2, and each occurrence adds one VersionReq
                            // after copying a frozen list.
                            if (!this.versions_.isModifiable()) {
                                this.versions_ = GeneratedMessageLite.mutableCopy(this.versions_);
                            }
                            this.versions_.add(input.readMessage(VersionReq.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are read past and discarded; an end-group tag makes
                            // skipField return false and ends parsing.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are recast as protocol errors that carry the partial
                        // message, as in the branch above.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile field plus a second check under the class lock builds the parser
                // only once, even when threads race.
                if (PARSER == null) {
                    synchronized (VersionListReq.class) {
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
        DEFAULT_INSTANCE = new VersionListReq();
        // The default is made immutable so that the shared instance can never gain versions.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VersionListReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VersionListReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
