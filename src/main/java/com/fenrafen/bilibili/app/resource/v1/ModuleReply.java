/*
 * Holds one module entry of fifteen scalar fields, namely strings, int64 values, three enums and a
 * bool, and converts it to and from the protobuf wire format. A Builder applies changes through
 * copyOnWrite and the private setters, so later builder calls do not alter a message already
 * built. writeTo and getSerializedSize emit the same fields in number order and leave out empty
 * strings, zeros and false. dynamicMethod handles instance creation, merging, stream parsing and
 * the lazily made parser, and the enum fields keep raw numbers so values their enum types lack
 * survive a round trip.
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
 * One downloadable module of a pool.
 */
public final class ModuleReply extends GeneratedMessageLite<ModuleReply, ModuleReply.Builder> implements ModuleReplyOrBuilder {
    /**
     * Each wire tag is the number times eight plus the wire type, e.g. FILE_ID 15 as a varint
     * gives 120 and FILENAME 9 as a length-delimited string gives 74.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 3;
    public static final int MD5_FIELD_NUMBER = 4;
    public static final int TOTAL_MD5_FIELD_NUMBER = 5;
    public static final int INCREMENT_FIELD_NUMBER = 6;
    public static final int IS_WIFI_FIELD_NUMBER = 7;
    public static final int LEVEL_FIELD_NUMBER = 8;
    public static final int FILENAME_FIELD_NUMBER = 9;
    public static final int FILE_SIZE_FIELD_NUMBER = 10;
    public static final int COMPRESS_FIELD_NUMBER = 11;
    public static final int POOL_ID_FIELD_NUMBER = 12;
    public static final int MODULE_ID_FIELD_NUMBER = 13;
    public static final int VERSION_ID_FIELD_NUMBER = 14;
    public static final int FILE_ID_FIELD_NUMBER = 15;
    /**
     * Empty message made and frozen in the static block; template for builders and parsers.
     */
    private static final ModuleReply DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request under the class lock; volatile for safe publication.
     */
    private static volatile Parser<ModuleReply> PARSER;
    /**
     * Strings start empty rather than null and every setter rejects null, so the isEmpty checks in
     * writeTo and VISIT never meet null.
     */
    private String name_ = "";
    /**
     * For this and the other int64 fields, zero counts as unset and is not written.
     */
    private long version_;
    private String url_ = "";
    private String md5_ = "";
    private String totalMd5_ = "";
    /**
     * Raw enum numbers for this, level_ and compress_; the enum getters translate them while the
     * Value getters return them as stored.
     */
    private int increment_;
    /**
     * false counts as unset, so it is neither written nor taken over in a merge.
     */
    private boolean isWifi_;
    private int level_;
    private String filename_ = "";
    private long fileSize_;
    private int compress_;
    /**
     * The id fields are independent int64 values; nothing here relates them to each other or
     * checks them.
     */
    private long poolId_;
    private long moduleId_;
    private long versionId_;
    private long fileId_;

    private ModuleReply() {
    }

    @Override
    public String getName() {
        return this.name_;
    }

    /**
     * Encodes the string to UTF-8 anew on each call, so the bytes always match the current value
     * but each call costs a copy.
     */
    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    /**
     * Private, reached only from Builder.setName after copyOnWrite; null throws and the old value
     * stays.
     */
    private void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name_ = value;
    }

    @Override
    public long getVersion() {
        return this.version_;
    }

    private void setVersion(long value) {
        this.version_ = value;
    }

    @Override
    public String getUrl() {
        return this.url_;
    }

    @Override
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.url_ = value;
    }

    @Override
    public String getMd5() {
        return this.md5_;
    }

    @Override
    public ByteString getMd5Bytes() {
        return ByteString.copyFromUtf8(this.md5_);
    }

    private void setMd5(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.md5_ = value;
    }

    @Override
    public String getTotalMd5() {
        return this.totalMd5_;
    }

    @Override
    public ByteString getTotalMd5Bytes() {
        return ByteString.copyFromUtf8(this.totalMd5_);
    }

    private void setTotalMd5(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.totalMd5_ = value;
    }

    @Override
    public int getIncrementValue() {
        return this.increment_;
    }

    @Override
    public IncrementType getIncrement() {
        // An increment_ number IncrementType.forNumber does not know reads as UNRECOGNIZED here,
        // while getIncrementValue still returns the number itself.
        IncrementType result = IncrementType.forNumber(this.increment_);
        return result == null ? IncrementType.UNRECOGNIZED : result;
    }

    /**
     * Stores the constant's number; null throws before anything changes.
     */
    private void setIncrement(IncrementType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.increment_ = value.getNumber();
    }

    @Override
    public boolean getIsWifi() {
        return this.isWifi_;
    }

    private void setIsWifi(boolean value) {
        this.isWifi_ = value;
    }

    @Override
    public int getLevelValue() {
        return this.level_;
    }

    @Override
    public LevelType getLevel() {
        // Same mapping as getIncrement, over LevelType.
        LevelType result = LevelType.forNumber(this.level_);
        return result == null ? LevelType.UNRECOGNIZED : result;
    }

    private void setLevel(LevelType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.level_ = value.getNumber();
    }

    @Override
    public String getFilename() {
        return this.filename_;
    }

    @Override
    public ByteString getFilenameBytes() {
        return ByteString.copyFromUtf8(this.filename_);
    }

    private void setFilename(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.filename_ = value;
    }

    @Override
    public long getFileSize() {
        return this.fileSize_;
    }

    private void setFileSize(long value) {
        this.fileSize_ = value;
    }

    @Override
    public int getCompressValue() {
        return this.compress_;
    }

    @Override
    public CompressType getCompress() {
        // A compress_ number CompressType does not define reads as UNRECOGNIZED, which callers see
        // alongside the known constants.
        CompressType result = CompressType.forNumber(this.compress_);
        return result == null ? CompressType.UNRECOGNIZED : result;
    }

    private void setCompress(CompressType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.compress_ = value.getNumber();
    }

    @Override
    public long getPoolId() {
        return this.poolId_;
    }

    private void setPoolId(long value) {
        this.poolId_ = value;
    }

    @Override
    public long getModuleId() {
        return this.moduleId_;
    }

    private void setModuleId(long value) {
        this.moduleId_ = value;
    }

    @Override
    public long getVersionId() {
        return this.versionId_;
    }

    private void setVersionId(long value) {
        this.versionId_ = value;
    }

    @Override
    public long getFileId() {
        return this.fileId_;
    }

    private void setFileId(long value) {
        this.fileId_ = value;
    }

    /**
     * Writes only non-default fields in ascending number order, reading strings through their
     * getters, so an all-default message writes nothing. Any field change here must be matched in
     * getSerializedSize, VISIT and MERGE_FROM_STREAM.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        // writeInt64 uses a plain varint, so a negative value takes ten bytes after its tag.
        if (this.version_ != 0) {
            output.writeInt64(2, this.version_);
        }
        if (!this.url_.isEmpty()) {
            output.writeString(3, getUrl());
        }
        if (!this.md5_.isEmpty()) {
            output.writeString(4, getMd5());
        }
        if (!this.totalMd5_.isEmpty()) {
            output.writeString(5, getTotalMd5());
        }
        if (this.increment_ != 0) {
            output.writeEnum(6, this.increment_);
        }
        // Written only when true, as one tag byte and one value byte.
        if (this.isWifi_) {
            output.writeBool(7, this.isWifi_);
        }
        if (this.level_ != 0) {
            output.writeEnum(8, this.level_);
        }
        if (!this.filename_.isEmpty()) {
            output.writeString(9, getFilename());
        }
        // Written only when non-zero, so a zero fileSize_ and an unset one look the same on the
        // wire.
        if (this.fileSize_ != 0) {
            output.writeInt64(10, this.fileSize_);
        }
        if (this.compress_ != 0) {
            output.writeEnum(11, this.compress_);
        }
        if (this.poolId_ != 0) {
            output.writeInt64(12, this.poolId_);
        }
        if (this.moduleId_ != 0) {
            output.writeInt64(13, this.moduleId_);
        }
        if (this.versionId_ != 0) {
            output.writeInt64(14, this.versionId_);
        }
        if (this.fileId_ != 0) {
            output.writeInt64(15, this.fileId_);
        }
    }

    /**
     * Counts the same fields under the same checks as writeTo and caches the sum in
     * memoizedSerializedSize, where -1 marks not computed. Example: name "ab" and version 1 give 1
     * tag + 1 length + 2 bytes for the name and 1 tag + 1 byte for the version, so 6.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        if (this.version_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.version_);
        }
        if (!this.url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getUrl());
        }
        if (!this.md5_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getMd5());
        }
        if (!this.totalMd5_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getTotalMd5());
        }
        if (this.increment_ != 0) {
            size += CodedOutputStream.computeEnumSize(6, this.increment_);
        }
        if (this.isWifi_) {
            size += CodedOutputStream.computeBoolSize(7, this.isWifi_);
        }
        if (this.level_ != 0) {
            size += CodedOutputStream.computeEnumSize(8, this.level_);
        }
        if (!this.filename_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getFilename());
        }
        if (this.fileSize_ != 0) {
            size += CodedOutputStream.computeInt64Size(10, this.fileSize_);
        }
        if (this.compress_ != 0) {
            size += CodedOutputStream.computeEnumSize(11, this.compress_);
        }
        if (this.poolId_ != 0) {
            size += CodedOutputStream.computeInt64Size(12, this.poolId_);
        }
        if (this.moduleId_ != 0) {
            size += CodedOutputStream.computeInt64Size(13, this.moduleId_);
        }
        if (this.versionId_ != 0) {
            size += CodedOutputStream.computeInt64Size(14, this.versionId_);
        }
        if (this.fileId_ != 0) {
            size += CodedOutputStream.computeInt64Size(15, this.fileId_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload runs the library's parse with the default instance as template, which ends in
     * MERGE_FROM_STREAM on a new instance.
     */
    public static ModuleReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModuleReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModuleReply parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ModuleReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into a fresh builder copies every non-default field of the prototype; defaults stay
     * default either way.
     */
    public static Builder newBuilder(ModuleReply prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the current instance; each setter calls copyOnWrite first so a message already
     * returned by build keeps its values, then delegates to the private setter and returns this
     * for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ModuleReply, Builder> implements ModuleReplyOrBuilder {
        private Builder() {
            super(ModuleReply.DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        /**
         * Null throws from the private setter after copyOnWrite has run, leaving the builder's
         * values unchanged.
         */
        public Builder setName(String value) {
            copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        @Override
        public long getVersion() {
            return this.instance.getVersion();
        }

        public Builder setVersion(long value) {
            copyOnWrite();
            this.instance.setVersion(value);
            return this;
        }

        @Override
        public String getUrl() {
            return this.instance.getUrl();
        }

        @Override
        public ByteString getUrlBytes() {
            return this.instance.getUrlBytes();
        }

        public Builder setUrl(String value) {
            copyOnWrite();
            this.instance.setUrl(value);
            return this;
        }

        @Override
        public String getMd5() {
            return this.instance.getMd5();
        }

        @Override
        public ByteString getMd5Bytes() {
            return this.instance.getMd5Bytes();
        }

        public Builder setMd5(String value) {
            copyOnWrite();
            this.instance.setMd5(value);
            return this;
        }

        @Override
        public String getTotalMd5() {
            return this.instance.getTotalMd5();
        }

        @Override
        public ByteString getTotalMd5Bytes() {
            return this.instance.getTotalMd5Bytes();
        }

        public Builder setTotalMd5(String value) {
            copyOnWrite();
            this.instance.setTotalMd5(value);
            return this;
        }

        @Override
        public int getIncrementValue() {
            return this.instance.getIncrementValue();
        }

        @Override
        public IncrementType getIncrement() {
            return this.instance.getIncrement();
        }

        /**
         * Takes only an enum constant; this builder has no raw-number setter, so unrecognised
         * numbers arrive only by parsing or merging.
         */
        public Builder setIncrement(IncrementType value) {
            copyOnWrite();
            this.instance.setIncrement(value);
            return this;
        }

        @Override
        public boolean getIsWifi() {
            return this.instance.getIsWifi();
        }

        public Builder setIsWifi(boolean value) {
            copyOnWrite();
            this.instance.setIsWifi(value);
            return this;
        }

        @Override
        public int getLevelValue() {
            return this.instance.getLevelValue();
        }

        @Override
        public LevelType getLevel() {
            return this.instance.getLevel();
        }

        public Builder setLevel(LevelType value) {
            copyOnWrite();
            this.instance.setLevel(value);
            return this;
        }

        @Override
        public String getFilename() {
            return this.instance.getFilename();
        }

        @Override
        public ByteString getFilenameBytes() {
            return this.instance.getFilenameBytes();
        }

        public Builder setFilename(String value) {
            copyOnWrite();
            this.instance.setFilename(value);
            return this;
        }

        @Override
        public long getFileSize() {
            return this.instance.getFileSize();
        }

        /**
         * No range check: any long, negative included, is stored and later written.
         */
        public Builder setFileSize(long value) {
            copyOnWrite();
            this.instance.setFileSize(value);
            return this;
        }

        @Override
        public int getCompressValue() {
            return this.instance.getCompressValue();
        }

        @Override
        public CompressType getCompress() {
            return this.instance.getCompress();
        }

        public Builder setCompress(CompressType value) {
            copyOnWrite();
            this.instance.setCompress(value);
            return this;
        }

        @Override
        public long getPoolId() {
            return this.instance.getPoolId();
        }

        public Builder setPoolId(long value) {
            copyOnWrite();
            this.instance.setPoolId(value);
            return this;
        }

        @Override
        public long getModuleId() {
            return this.instance.getModuleId();
        }

        public Builder setModuleId(long value) {
            copyOnWrite();
            this.instance.setModuleId(value);
            return this;
        }

        @Override
        public long getVersionId() {
            return this.instance.getVersionId();
        }

        public Builder setVersionId(long value) {
            copyOnWrite();
            this.instance.setVersionId(value);
            return this;
        }

        @Override
        public long getFileId() {
            return this.instance.getFileId();
        }

        public Builder setFileId(long value) {
            copyOnWrite();
            this.instance.setFileId(value);
            return this;
        }
    }

    /**
     * Library entry point for per-type operations chosen by MethodToInvoke; what arg0 and arg1
     * hold depends on the case.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ModuleReply();
            // Any non-null result reports the message as initialized; no field is checked here.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // No lists or nested messages exist to freeze, so nothing is done.
            case MAKE_IMMUTABLE:

                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this with other field by field; presence means non-empty, non-zero or true,
            // so during a merge other's defaults never replace values here. The bool passes its
            // own value as presence, so a false in other cannot clear a true here.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ModuleReply other = (ModuleReply) arg1;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.version_ = visitor.visitLong(this.version_ != 0, this.version_, other.version_ != 0, other.version_);
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                this.md5_ = visitor.visitString(!this.md5_.isEmpty(), this.md5_, !other.md5_.isEmpty(), other.md5_);
                this.totalMd5_ = visitor.visitString(!this.totalMd5_.isEmpty(), this.totalMd5_, !other.totalMd5_.isEmpty(), other.totalMd5_);
                this.increment_ = visitor.visitInt(this.increment_ != 0, this.increment_, other.increment_ != 0, other.increment_);
                this.isWifi_ = visitor.visitBoolean(this.isWifi_, this.isWifi_, other.isWifi_, other.isWifi_);
                this.level_ = visitor.visitInt(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
                this.filename_ = visitor.visitString(!this.filename_.isEmpty(), this.filename_, !other.filename_.isEmpty(), other.filename_);
                this.fileSize_ = visitor.visitLong(this.fileSize_ != 0, this.fileSize_, other.fileSize_ != 0, other.fileSize_);
                this.compress_ = visitor.visitInt(this.compress_ != 0, this.compress_, other.compress_ != 0, other.compress_);
                this.poolId_ = visitor.visitLong(this.poolId_ != 0, this.poolId_, other.poolId_ != 0, other.poolId_);
                this.moduleId_ = visitor.visitLong(this.moduleId_ != 0, this.moduleId_, other.moduleId_ != 0, other.moduleId_);
                this.versionId_ = visitor.visitLong(this.versionId_ != 0, this.versionId_, other.versionId_ != 0, other.versionId_);
                this.fileId_ = visitor.visitLong(this.fileId_ != 0, this.fileId_, other.fileId_ != 0, other.fileId_);
                return this;
            }
            // Reads tags until end of input, where readTag gives 0, or a refused end-group tag.
            // Strings come as length-delimited tags 10, 26, 34, 42 and 74; the rest are varints at
            // 16, 48, 56, 64 and 80 to 120 in steps of 8, and a field repeated on the wire keeps
            // its last value.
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
                            // readStringRequireUtf8 rejects malformed UTF-8 with
                            // InvalidProtocolBufferException, which the catch below wraps.
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.version_ = input.readInt64();
                        } else if (tag == 26) {
                            this.url_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.md5_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.totalMd5_ = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            // Enum numbers are stored as read, without a check against
                            // IncrementType, so unknown numbers are kept.
                            this.increment_ = input.readEnum();
                        } else if (tag == 56) {
                            // readBool treats any non-zero varint as true.
                            this.isWifi_ = input.readBool();
                        } else if (tag == 64) {
                            this.level_ = input.readEnum();
                        } else if (tag == 74) {
                            this.filename_ = input.readStringRequireUtf8();
                        } else if (tag == 80) {
                            this.fileSize_ = input.readInt64();
                        } else if (tag == 88) {
                            this.compress_ = input.readEnum();
                        } else if (tag == 96) {
                            this.poolId_ = input.readInt64();
                        } else if (tag == 104) {
                            this.moduleId_ = input.readInt64();
                        } else if (tag == 112) {
                            this.versionId_ = input.readInt64();
                        } else if (tag == 120) {
                            // fileId is the highest field; every other tag falls through to
                            // skipField.
                            this.fileId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error travels
                        // wrapped with the partly filled message attached; an IOException is first
                        // turned into InvalidProtocolBufferException so both paths carry that
                        // type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values are in this instance; the returned default is not the result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class so concurrent first calls share a single
                // parser.
                if (PARSER == null) {
                    synchronized (ModuleReply.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation not handled above throws.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Created once at class load and frozen; every builder and parser starts from this empty
        // message.
        DEFAULT_INSTANCE = new ModuleReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every getter on this frozen instance returns an empty string, zero or false, and it cannot
     * be changed.
     */
    public static ModuleReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same parser GET_PARSER creates, through getParserForType.
     */
    public static Parser<ModuleReply> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
