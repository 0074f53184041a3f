/*
 * Holds a request made of repeated VersionListReq entries, an env enum and three int32 fields, and
 * converts it to and from the protobuf wire format. Instances are made through the nested Builder,
 * whose mutators call copyOnWrite and then the private setters here, so changes made through a
 * builder never reach a message it already built. writeTo and getSerializedSize walk the same
 * fields in the same order and skip zero values. dynamicMethod serves the library's requests for
 * new instances, merging, stream parsing and the lazily made parser, and the static default
 * instance, frozen at class load, is the starting point of every builder and parser.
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
 * Request for the resource packs available to this device.
 */
public final class ListReq extends GeneratedMessageLite<ListReq, ListReq.Builder> implements ListReqOrBuilder {
    /**
     * Each wire tag is the field number shifted left by three plus the wire type, so field 1 as
     * length-delimited type 2 gives tag 10 and field 2 as varint type 0 gives 16.
     */
    public static final int VERSION_LIST_FIELD_NUMBER = 1;
    public static final int ENV_FIELD_NUMBER = 2;
    public static final int SYS_VER_FIELD_NUMBER = 3;
    public static final int SCALE_FIELD_NUMBER = 4;
    public static final int ARCH_FIELD_NUMBER = 5;
    /**
     * Empty message created and frozen in the static block; builders start from it and parsers use
     * it as the template for new instances.
     */
    private static final ListReq DEFAULT_INSTANCE;
    private static volatile Parser<ListReq> PARSER;
    /**
     * Starts as the shared immutable empty list, so ensureVersionListIsMutable must copy it before
     * the first add.
     */
    private Internal.ProtobufList<VersionListReq> versionList_;
    /**
     * Raw enum number kept as received, so a number EnvType does not define survives a parse and
     * is written back unchanged.
     */
    private int env_;
    private int sysVer_;
    private int scale_;
    private int arch_;

    private ListReq() {
        this.versionList_ = emptyProtobufList();
    }

    @Override
    public List<VersionListReq> getVersionListList() {
        return this.versionList_;
    }

    @Override
    public VersionListReq getVersionList(int index) {
        return this.versionList_.get(index);
    }

    @Override
    public int getVersionListCount() {
        return this.versionList_.size();
    }

    /**
     * Copies only when the list is the shared empty list or one frozen by MAKE_IMMUTABLE; after
     * one copy, later adds go straight to the owned list.
     */
    private void ensureVersionListIsMutable() {
        if (!this.versionList_.isModifiable()) {
            this.versionList_ = GeneratedMessageLite.mutableCopy(this.versionList_);
        }
    }

    /**
     * Private so only the Builder, after copyOnWrite, can grow the list; a null value throws
     * before the list is copied or changed.
     */
    private void addVersionList(VersionListReq value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureVersionListIsMutable();
        this.versionList_.add(value);
    }

    /**
     * Appends in iteration order after the same copy step; even an empty iterable leaves the
     * message holding its own mutable copy.
     */
    private void addAllVersionList(Iterable<? extends VersionListReq> values) {
        ensureVersionListIsMutable();
        AbstractMessageLite.addAll(values, this.versionList_);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, which works whether or not the
     * current list is modifiable; the next add copies again.
     */
    private void clearVersionList() {
        this.versionList_ = emptyProtobufList();
    }

    @Override
    public int getEnvValue() {
        return this.env_;
    }

    /**
     * Maps the stored number through EnvType.forNumber; a number it does not know reads as
     * UNRECOGNIZED here while getEnvValue still returns it, e.g. a parsed 99 that EnvType lacks
     * gives UNRECOGNIZED here and 99 there.
     */
    @Override
    public EnvType getEnv() {
        EnvType result = EnvType.forNumber(this.env_);
        return result == null ? EnvType.UNRECOGNIZED : result;
    }

    /**
     * Stores only the constant's number; null throws and leaves env_ as it was.
     */
    private void setEnv(EnvType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.env_ = value.getNumber();
    }

    @Override
    public int getSysVer() {
        return this.sysVer_;
    }

    private void setSysVer(int value) {
        this.sysVer_ = value;
    }

    @Override
    public int getScale() {
        return this.scale_;
    }

    private void setScale(int value) {
        this.scale_ = value;
    }

    @Override
    public int getArch() {
        return this.arch_;
    }

    private void setArch(int value) {
        this.arch_ = value;
    }

    /**
     * Fields go out in ascending number order with zeros omitted, so a default message writes no
     * bytes; each list entry becomes its own field-1 record.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.versionList_.size(); i++) {
            output.writeMessage(1, this.versionList_.get(i));
        }
        if (this.env_ != 0) {
            output.writeEnum(2, this.env_);
        }
        if (this.sysVer_ != 0) {
            // int32 values are sign-extended varints, so a negative sysVer_ takes ten bytes after
            // its tag.
            output.writeInt32(3, this.sysVer_);
        }
        if (this.scale_ != 0) {
            output.writeInt32(4, this.scale_);
        }
        if (this.arch_ != 0) {
            output.writeInt32(5, this.arch_);
        }
    }

    /**
     * Must count exactly what writeTo writes, under the same checks, and caches the sum in
     * memoizedSerializedSize where -1 means not yet computed; the cache holds because built
     * messages are not changed. Example: only sysVer_ = 300 gives one tag byte plus a two-byte
     * varint, so 3.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.versionList_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.versionList_.get(i));
        }
        if (this.env_ != 0) {
            size += CodedOutputStream.computeEnumSize(2, this.env_);
        }
        if (this.sysVer_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.sysVer_);
        }
        if (this.scale_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.scale_);
        }
        if (this.arch_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.arch_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload hands the default instance to the library as template, which fills a
     * new instance through MERGE_FROM_STREAM below.
     */
    public static ListReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListReq parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges the prototype into a fresh builder: its non-zero scalars are taken and its list is
     * appended to an empty one, giving a copy.
     */
    public static Builder newBuilder(ListReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutators call copyOnWrite first so the builder's instance is never shared with a message
     * build already returned; getters read the instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ListReq, Builder> implements ListReqOrBuilder {
        private Builder() {
            super(ListReq.DEFAULT_INSTANCE);
        }

        /**
         * Wrapped unmodifiable so callers cannot edit the instance's list and bypass copyOnWrite.
         */
        @Override
        public List<VersionListReq> getVersionListList() {
            return Collections.unmodifiableList(this.instance.getVersionListList());
        }

        @Override
        public VersionListReq getVersionList(int index) {
            return this.instance.getVersionList(index);
        }

        @Override
        public int getVersionListCount() {
            return this.instance.getVersionListCount();
        }

        public Builder addVersionList(VersionListReq value) {
            copyOnWrite();
            this.instance.addVersionList(value);
            return this;
        }

        /**
         * The given builder is built at once, so later changes to it do not reach this list.
         */
        public Builder addVersionList(VersionListReq.Builder builder) {
            copyOnWrite();
            this.instance.addVersionList(builder.build());
            return this;
        }

        public Builder addAllVersionList(Iterable<? extends VersionListReq> values) {
            copyOnWrite();
            this.instance.addAllVersionList(values);
            return this;
        }

        public Builder clearVersionList() {
            copyOnWrite();
            this.instance.clearVersionList();
            return this;
        }

        @Override
        public int getEnvValue() {
            return this.instance.getEnvValue();
        }

        @Override
        public EnvType getEnv() {
            return this.instance.getEnv();
        }

        public Builder setEnv(EnvType value) {
            copyOnWrite();
            this.instance.setEnv(value);
            return this;
        }

        @Override
        public int getSysVer() {
            return this.instance.getSysVer();
        }

        public Builder setSysVer(int value) {
            copyOnWrite();
            this.instance.setSysVer(value);
            return this;
        }

        @Override
        public int getScale() {
            return this.instance.getScale();
        }

        public Builder setScale(int value) {
            copyOnWrite();
            this.instance.setScale(value);
            return this;
        }

        @Override
        public int getArch() {
            return this.instance.getArch();
        }

        public Builder setArch(int value) {
            copyOnWrite();
            this.instance.setArch(value);
            return this;
        }
    }

    /**
     * Single entry point for per-type library operations, chosen by the MethodToInvoke value; arg0
     * and arg1 mean different things in each case.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListReq();
            // Any non-null result reports the message as initialized; no field is checked here.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the list so a built or shared message cannot be changed through it; the int
            // fields need nothing.
            case MAKE_IMMUTABLE:
                this.versionList_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this with other field by field, judging presence as non-zero, so during a
            // merge a zero in other never overwrites a value here, while the visitor decides how
            // the two version lists combine.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ListReq other = (ListReq) arg1;
                this.versionList_ = visitor.visitList(this.versionList_, other.versionList_);
                this.env_ = visitor.visitInt(this.env_ != 0, this.env_, other.env_ != 0, other.env_);
                this.sysVer_ = visitor.visitInt(this.sysVer_ != 0, this.sysVer_, other.sysVer_ != 0, other.sysVer_);
                this.scale_ = visitor.visitInt(this.scale_ != 0, this.scale_, other.scale_ != 0, other.scale_);
                this.arch_ = visitor.visitInt(this.arch_ != 0, this.arch_, other.arch_ != 0, other.arch_);
                return this;
            }
            // Reads tags until end of input, where readTag gives 0, or until skipField refuses an
            // end-group tag. Tag 10 appends one VersionListReq per occurrence; 16, 24, 32 and 40
            // are fields 2 to 5 as varints, and a scalar seen twice keeps the last value, e.g. env
            // 1 then 3 leaves 3.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            if (!this.versionList_.isModifiable()) {
                                this.versionList_ = GeneratedMessageLite.mutableCopy(this.versionList_);
                            }
                            this.versionList_.add(input.readMessage(VersionListReq.parser(), extensionRegistry));
                        } else if (tag == 16) {
                            this.env_ = input.readEnum();
                        } else if (tag == 24) {
                            this.sysVer_ = input.readInt32();
                        } else if (tag == 32) {
                            this.scale_ = input.readInt32();
                        } else if (tag == 40) {
                            this.arch_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so errors travel wrapped
                        // in a RuntimeException carrying this partly filled message; an
                        // IOException first becomes an InvalidProtocolBufferException so both
                        // paths carry that type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values live in this instance; the returned default is not the result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class means concurrent first calls create just one
                // parser.
                if (PARSER == null) {
                    synchronized (ListReq.class) {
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
        // Freezing here makes the default's list immutable, which is why builders copy the list
        // before their first add.
        DEFAULT_INSTANCE = new ListReq();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ListReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ListReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
