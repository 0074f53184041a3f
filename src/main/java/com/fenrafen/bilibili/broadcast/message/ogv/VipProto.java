/*
 * Defines an immutable protocol-buffers-lite message with seven fields numbered 1 to 7: five
 * 32-bit integers, one 64-bit integer and one UTF-8 string. The static parseFrom and
 * parseDelimitedFrom overloads hand DEFAULT_INSTANCE to the GeneratedMessageLite runtime, which
 * calls back into dynamicMethod to create a fresh instance and fill it from the wire.
 * Serialization runs through getSerializedSize and writeTo, and both skip any field that holds
 * zero or the empty string, so those two must stay in step. The private setters and clear methods
 * change an instance in place and are reached only through the nested Builder, which calls
 * copyOnWrite before each change.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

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
 * Each field keeps proto3 scalar rules: zero or the empty string counts as unset, so it is neither
 * written nor reported as present to a visitor.
 */
public final class VipProto extends GeneratedMessageLite<VipProto, VipProto.Builder> implements VipProtoOrBuilder {
    public static final int AVATAR_SUBSCRIPT_FIELD_NUMBER = 6;
    /**
     * Shared all-default template that every parse, every newBuilder call and the Builder
     * constructor start from; the static block at the end makes it immutable.
     */
    private static final VipProto DEFAULT_INSTANCE = new VipProto();
    public static final int DUE_DATE_FIELD_NUMBER = 3;
    public static final int NICKNAME_COLOR_FIELD_NUMBER = 7;
    /**
     * Created lazily under GET_PARSER; volatile lets the double-checked lock in dynamicMethod
     * publish the parser safely to other threads.
     */
    private static volatile Parser<VipProto> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 2;
    public static final int THEME_TYPE_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int VIP_PAY_TYPE_FIELD_NUMBER = 4;
    private int avatarSubscript_;
    private long dueDate_;
    /**
     * Starts as the empty string, and both setters reject null, so the isEmpty calls in VISIT,
     * getSerializedSize and writeTo never see null.
     */
    private String nicknameColor_ = "";
    private int status_;
    private int themeType_;
    private int type_;
    private int vipPayType_;

    private VipProto() {
    }

    /**
     * Resetting a numeric field to zero makes writeTo and getSerializedSize drop it from the
     * encoding entirely.
     */
    private void clearAvatarSubscript() {
        this.avatarSubscript_ = 0;
    }

    private void clearDueDate() {
        this.dueDate_ = 0;
    }

    private void clearNicknameColor() {
        // Copies the value from DEFAULT_INSTANCE, which nothing ever sets, so the field returns to
        // the empty string.
        this.nicknameColor_ = getDefaultInstance().getNicknameColor();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearThemeType() {
        this.themeType_ = 0;
    }

    private void clearType() {
        this.type_ = 0;
    }

    private void clearVipPayType() {
        this.vipPayType_ = 0;
    }

    public static VipProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder starts from a copy of the all-default template, so every unset field reads as
     * zero or empty.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static VipProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (VipProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VipProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * Goes through GET_PARSER in dynamicMethod, so the first call creates PARSER and later calls
     * return the same object.
     */
    public static Parser<VipProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAvatarSubscript(int avatarSubscript) {
        this.avatarSubscript_ = avatarSubscript;
    }

    private void setDueDate(long dueDate) {
        this.dueDate_ = dueDate;
    }

    /**
     * Null is refused with NullPointerException to keep nicknameColor_ non-null.
     */
    private void setNicknameColor(String nicknameColor) {
        if (nicknameColor != null) {
            this.nicknameColor_ = nicknameColor;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so the stored string re-encodes to
     * the same bytes.
     */
    private void setNicknameColorBytes(ByteString byteString) {
        if (byteString != null) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.nicknameColor_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setStatus(int status) {
        this.status_ = status;
    }

    private void setThemeType(int themeType) {
        this.themeType_ = themeType;
    }

    private void setType(int type) {
        this.type_ = type;
    }

    private void setVipPayType(int vipPayType) {
        this.vipPayType_ = vipPayType;
    }

    /**
     * Single dispatch point the lite runtime uses to create instances and builders, merge another
     * message, read from a stream and look up the default instance or parser.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new VipProto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges arg1 into this message field by field; each "has" flag is the value compared
            // with zero, which lets the visitor treat zero as unset.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                VipProto vipProto = (VipProto) arg1;
                int type = this.type_;
                boolean hasType = type != 0;
                int otherType = vipProto.type_;
                // For example, with this.type_ = 3 and the other type_ = 0, the flags passed are
                // true and false, telling the visitor only this side carries a value.
                this.type_ = visitor.visitInt(hasType, type, otherType != 0, otherType);
                int status = this.status_;
                boolean hasStatus = status != 0;
                int otherStatus = vipProto.status_;
                this.status_ = visitor.visitInt(hasStatus, status, otherStatus != 0, otherStatus);
                long dueDate = this.dueDate_;
                boolean hasDueDate = dueDate != 0;
                long otherDueDate = vipProto.dueDate_;
                this.dueDate_ = visitor.visitLong(hasDueDate, dueDate, otherDueDate != 0, otherDueDate);
                int vipPayType = this.vipPayType_;
                boolean hasVipPayType = vipPayType != 0;
                int otherVipPayType = vipProto.vipPayType_;
                this.vipPayType_ = visitor.visitInt(hasVipPayType, vipPayType, otherVipPayType != 0, otherVipPayType);
                int themeType = this.themeType_;
                boolean hasThemeType = themeType != 0;
                int otherThemeType = vipProto.themeType_;
                this.themeType_ = visitor.visitInt(hasThemeType, themeType, otherThemeType != 0, otherThemeType);
                int avatarSubscript = this.avatarSubscript_;
                boolean hasAvatarSubscript = avatarSubscript != 0;
                int otherAvatarSubscript = vipProto.avatarSubscript_;
                this.avatarSubscript_ = visitor.visitInt(hasAvatarSubscript, avatarSubscript, otherAvatarSubscript != 0, otherAvatarSubscript);
                // For the string the presence test is non-emptiness instead of a comparison with
                // zero.
                this.nicknameColor_ = visitor.visitString(!this.nicknameColor_.isEmpty(), this.nicknameColor_, !vipProto.nicknameColor_.isEmpty(), vipProto.nicknameColor_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until readTag returns 0 at end of input, or until skipField returns false
            // on an end-group tag. Each tag is the field number shifted left by three, combined
            // with the wire type: 8 is field 1 as a varint, 24 is field 3 as a varint, and 58 is 7
            // << 3 | 2, field 7 as length-delimited.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // A repeated tag simply overwrites the earlier value, so the last
                            // occurrence in the stream wins.
                            this.type_ = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            this.status_ = codedInputStream.readInt32();
                        } else if (readTag == 24) {
                            this.dueDate_ = codedInputStream.readInt64();
                        } else if (readTag == 32) {
                            this.vipPayType_ = codedInputStream.readInt32();
                        } else if (readTag == 40) {
                            this.themeType_ = codedInputStream.readInt32();
                        } else if (readTag == 48) {
                            this.avatarSubscript_ = codedInputStream.readInt32();
                        } else if (readTag == 58) {
                            // Fails with InvalidProtocolBufferException when the bytes are not
                            // valid UTF-8, which the catch below wraps.
                            this.nicknameColor_ = codedInputStream.readStringRequireUtf8();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            // Also reached by falling through once the stream loop above finishes.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The first check avoids locking once the parser exists; the second, inside the
                // lock, stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (VipProto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public int getAvatarSubscript() {
        return this.avatarSubscript_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public long getDueDate() {
        return this.dueDate_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public String getNicknameColor() {
        return this.nicknameColor_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public ByteString getNicknameColorBytes() {
        // Encodes the string into a new ByteString on every call, so callers who need the bytes
        // often should keep the result.
        return ByteString.copyFromUtf8(this.nicknameColor_);
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until this method first runs, after which the cached total
        // is returned.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int type = this.type_;
        // Each non-zero int32 costs one tag byte plus its varint; type_ = 1 adds 2 bytes, while
        // type_ = -1 adds 11, because negative int32 values are sign-extended to a ten-byte
        // varint.
        int size = type != 0 ? 0 + CodedOutputStream.computeInt32Size(1, type) : 0;
        int status = this.status_;
        if (status != 0) {
            size += CodedOutputStream.computeInt32Size(2, status);
        }
        long dueDate = this.dueDate_;
        // The 64-bit field follows the same rule: zero is skipped, and any other value costs one
        // tag byte plus its varint.
        if (dueDate != 0) {
            size += CodedOutputStream.computeInt64Size(3, dueDate);
        }
        int vipPayType = this.vipPayType_;
        if (vipPayType != 0) {
            size += CodedOutputStream.computeInt32Size(4, vipPayType);
        }
        int themeType = this.themeType_;
        if (themeType != 0) {
            size += CodedOutputStream.computeInt32Size(5, themeType);
        }
        int avatarSubscript = this.avatarSubscript_;
        if (avatarSubscript != 0) {
            size += CodedOutputStream.computeInt32Size(6, avatarSubscript);
        }
        if (!this.nicknameColor_.isEmpty()) {
            // Adds one tag byte, a length varint and the UTF-8 byte count; a seven-character ASCII
            // value such as "#FFFFFF" adds 1 + 1 + 7 = 9 bytes.
            size += CodedOutputStream.computeStringSize(7, getNicknameColor());
        }
        // Caching the total relies on the message not changing after it is built, which the
        // Builder's copyOnWrite calls preserve.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public int getStatus() {
        return this.status_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public int getThemeType() {
        return this.themeType_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public int getType() {
        return this.type_;
    }

    @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
    public int getVipPayType() {
        return this.vipPayType_;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int type = this.type_;
        if (type != 0) {
            codedOutputStream.writeInt32(1, type);
        }
        int status = this.status_;
        if (status != 0) {
            codedOutputStream.writeInt32(2, status);
        }
        long dueDate = this.dueDate_;
        if (dueDate != 0) {
            codedOutputStream.writeInt64(3, dueDate);
        }
        int vipPayType = this.vipPayType_;
        if (vipPayType != 0) {
            codedOutputStream.writeInt32(4, vipPayType);
        }
        int themeType = this.themeType_;
        if (themeType != 0) {
            codedOutputStream.writeInt32(5, themeType);
        }
        int avatarSubscript = this.avatarSubscript_;
        if (avatarSubscript != 0) {
            codedOutputStream.writeInt32(6, avatarSubscript);
        }
        if (!this.nicknameColor_.isEmpty()) {
            codedOutputStream.writeString(7, getNicknameColor());
        }
    }

    /**
     * Wraps a VipProto held in instance; every setter and clear method calls copyOnWrite first, so
     * a message already returned from the builder is not altered by later changes.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<VipProto, Builder> implements VipProtoOrBuilder {
        private Builder() {
            // Starts from DEFAULT_INSTANCE, so a fresh builder reads zero or empty for every
            // field.
            super(VipProto.DEFAULT_INSTANCE);
        }

        public Builder clearAvatarSubscript() {
            copyOnWrite();
            ((VipProto) this.instance).clearAvatarSubscript();
            return this;
        }

        public Builder clearDueDate() {
            copyOnWrite();
            ((VipProto) this.instance).clearDueDate();
            return this;
        }

        public Builder clearNicknameColor() {
            copyOnWrite();
            ((VipProto) this.instance).clearNicknameColor();
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((VipProto) this.instance).clearStatus();
            return this;
        }

        public Builder clearThemeType() {
            copyOnWrite();
            ((VipProto) this.instance).clearThemeType();
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((VipProto) this.instance).clearType();
            return this;
        }

        public Builder clearVipPayType() {
            copyOnWrite();
            ((VipProto) this.instance).clearVipPayType();
            return this;
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public int getAvatarSubscript() {
            return ((VipProto) this.instance).getAvatarSubscript();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public long getDueDate() {
            return ((VipProto) this.instance).getDueDate();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public String getNicknameColor() {
            return ((VipProto) this.instance).getNicknameColor();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public ByteString getNicknameColorBytes() {
            return ((VipProto) this.instance).getNicknameColorBytes();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public int getStatus() {
            return ((VipProto) this.instance).getStatus();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public int getThemeType() {
            return ((VipProto) this.instance).getThemeType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public int getType() {
            return ((VipProto) this.instance).getType();
        }

        @Override // com.fenrafen.bilibili.broadcast.message.ogv.VipProtoOrBuilder
        public int getVipPayType() {
            return ((VipProto) this.instance).getVipPayType();
        }

        public Builder setAvatarSubscript(int value) {
            copyOnWrite();
            ((VipProto) this.instance).setAvatarSubscript(value);
            return this;
        }

        public Builder setDueDate(long value) {
            copyOnWrite();
            ((VipProto) this.instance).setDueDate(value);
            return this;
        }

        /**
         * copyOnWrite runs before the null check in the message's setter, so the builder's
         * instance is copied even when the value is then rejected with NullPointerException.
         */
        public Builder setNicknameColor(String value) {
            copyOnWrite();
            ((VipProto) this.instance).setNicknameColor(value);
            return this;
        }

        /**
         * Invalid UTF-8 is refused by the message's setNicknameColorBytes, after copyOnWrite has
         * already run.
         */
        public Builder setNicknameColorBytes(ByteString byteString) {
            copyOnWrite();
            ((VipProto) this.instance).setNicknameColorBytes(byteString);
            return this;
        }

        public Builder setStatus(int value) {
            copyOnWrite();
            ((VipProto) this.instance).setStatus(value);
            return this;
        }

        public Builder setThemeType(int value) {
            copyOnWrite();
            ((VipProto) this.instance).setThemeType(value);
            return this;
        }

        public Builder setType(int value) {
            copyOnWrite();
            ((VipProto) this.instance).setType(value);
            return this;
        }

        public Builder setVipPayType(int value) {
            copyOnWrite();
            ((VipProto) this.instance).setVipPayType(value);
            return this;
        }
    }

    /**
     * Starts from the defaults and merges the argument in, giving a builder that can change a copy
     * without touching the given message.
     */
    public static Builder newBuilder(VipProto vipProto) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(vipProto);
    }

    /**
     * Expects a varint length prefix before the message bytes, as written by writeDelimitedTo.
     */
    public static VipProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VipProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static VipProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Malformed input makes this throw InvalidProtocolBufferException instead of returning a
     * partial message.
     */
    public static VipProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VipProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static VipProto parseFrom(InputStream inputStream) throws IOException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VipProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static VipProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    /**
     * The registry is passed through to the runtime; the stream loop in dynamicMethod never reads
     * it because this message declares no extensions.
     */
    public static VipProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (VipProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when this
        // freezes it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
