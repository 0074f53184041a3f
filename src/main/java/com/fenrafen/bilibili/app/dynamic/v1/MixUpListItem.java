/*
 * Holds one list entry as a lite protobuf message with eight fields: a 64-bit id, two ints, two
 * strings and three nested messages. Callers change values only through Builder, which copies its
 * wrapped instance on first write and then calls this class's private set, clear and merge
 * methods. The static parse methods hand DEFAULT_INSTANCE to the protobuf runtime, which calls
 * dynamicMethod to create a blank instance and fill it from the stream tag by tag. writeTo and
 * getSerializedSize apply the same skip rules: zero numbers, empty strings and null messages are
 * left out, and fields are written in ascending field-number order.
 */
package com.fenrafen.bilibili.app.dynamic.v1;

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
import java.util.Objects;

public final class MixUpListItem extends GeneratedMessageLite<MixUpListItem, MixUpListItem.Builder> implements MixUpListItemOrBuilder {
    /**
     * Field numbers on the wire; they must match the numbers passed to CodedOutputStream in
     * writeTo and getSerializedSize, and the tag values tested in MERGE_FROM_STREAM, where each
     * tag is the field number shifted left three bits plus the wire type.
     */
    public static final int FACE_FIELD_NUMBER = 6;
    public static final int LIVE_INFO_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 5;
    public static final int OFFICIAL_FIELD_NUMBER = 7;
    /**
     * Created lazily in the GET_PARSER case under double-checked locking; volatile makes the
     * reference published inside the lock visible to threads that read it without the lock.
     */
    private static volatile Parser<MixUpListItem> PARSER = null;
    public static final int REDDOT_STATE_FIELD_NUMBER = 3;
    public static final int SPECIAL_ATTENTION_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int VIP_FIELD_NUMBER = 8;
    /**
     * Assigned and made immutable in the static block at the end of the class; it is the prototype
     * for newBuilder, the parse methods and parser(), and clearName and clearFace read their reset
     * values from it.
     */
    private static final MixUpListItem DEFAULT_INSTANCE;
    /**
     * A null message field means absent: hasX returns false, writeTo skips it, and the matching
     * getter returns the nested type's default instance instead of null.
     */
    private MixUpListLiveItem liveInfo_;
    private OfficialVerify official_;
    /**
     * For these numeric fields zero is both the default and the unset state, so a field explicitly
     * set to 0 is never written and cannot be told apart from one never set.
     */
    private int reddotState_;
    private int specialAttention_;
    private long uid_;
    private VipInfo vip_;
    /**
     * Strings start empty and the setters reject null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT can run without null checks.
     */
    private String name_ = "";
    private String face_ = "";
    private MixUpListItem() {
    }

    /**
     * Resets to the default instance's face, which is the initial empty string, so the field drops
     * out of writeTo again.
     */
    private void clearFace() {
        this.face_ = getDefaultInstance().getFace();
    }

    /**
     * Setting null rather than the default instance makes hasLiveInfo false; a field holding the
     * default instance would still be written, as a tag followed by a zero length.
     */
    private void clearLiveInfo() {
        this.liveInfo_ = null;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearOfficial() {
        this.official_ = null;
    }

    private void clearReddotState() {
        this.reddotState_ = 0;
    }

    private void clearSpecialAttention() {
        this.specialAttention_ = 0;
    }

    private void clearUid() {
        this.uid_ = 0L;
    }

    private void clearVip() {
        this.vip_ = null;
    }

    /**
     * When nothing real is stored (null or the shared default), the argument replaces the field
     * outright; otherwise a builder copied from the current value merges the argument's fields
     * over it and buildPartial returns the result without an initialization check. With no current
     * value, a null argument leaves the field null.
     */
    private void mergeLiveInfo(MixUpListLiveItem value) {
        MixUpListLiveItem mixUpListLiveItem = this.liveInfo_;
        if (mixUpListLiveItem == null || mixUpListLiveItem == MixUpListLiveItem.getDefaultInstance()) {
            this.liveInfo_ = value;
        } else {
            this.liveInfo_ = MixUpListLiveItem.newBuilder(this.liveInfo_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Same replace-or-merge rule as mergeLiveInfo, applied to official_.
     */
    private void mergeOfficial(OfficialVerify value) {
        OfficialVerify officialVerify = this.official_;
        if (officialVerify == null || officialVerify == OfficialVerify.getDefaultInstance()) {
            this.official_ = value;
        } else {
            this.official_ = OfficialVerify.newBuilder(this.official_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Same replace-or-merge rule as mergeLiveInfo, applied to vip_.
     */
    private void mergeVip(VipInfo value) {
        VipInfo vipInfo = this.vip_;
        if (vipInfo == null || vipInfo == VipInfo.getDefaultInstance()) {
            this.vip_ = value;
        } else {
            this.vip_ = VipInfo.newBuilder(this.vip_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * The builder starts out wrapping DEFAULT_INSTANCE itself; because every Builder mutator calls
     * copyOnWrite first, the shared default is never changed.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges the prototype into an empty builder, so every field of the prototype that is nonzero,
     * non-empty or non-null is copied; unset fields stay at their defaults.
     */
    public static Builder newBuilder(MixUpListItem prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can be read one after another from a single stream.
     */
    public static MixUpListItem parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the runtime as the prototype, which
     * reaches dynamicMethod; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static MixUpListItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixUpListItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixUpListItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MixUpListItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MixUpListItem parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MixUpListItem parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MixUpListItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * requireNonNull throws NullPointerException before the assignment, so on null input the old
     * value stays.
     */
    private void setFace(String value) {
        Objects.requireNonNull(value);
        this.face_ = value;
    }

    /**
     * checkByteStringIsUtf8 throws on bytes that are not valid UTF-8, so a failed call leaves
     * face_ unchanged and the stored string always round-trips through getFaceBytes.
     */
    private void setFaceBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.face_ = value.toStringUtf8();
    }

    private void setLiveInfo(MixUpListLiveItem value) {
        Objects.requireNonNull(value);
        this.liveInfo_ = value;
    }

    /**
     * Stores the result of build() on the given builder; a null builder fails with
     * NullPointerException at that call.
     */
    private void setLiveInfo(MixUpListLiveItem.Builder builderForValue) {
        this.liveInfo_ = builderForValue.build();
    }

    private void setName(String value) {
        Objects.requireNonNull(value);
        this.name_ = value;
    }

    private void setNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setOfficial(OfficialVerify value) {
        Objects.requireNonNull(value);
        this.official_ = value;
    }

    private void setOfficial(OfficialVerify.Builder builderForValue) {
        this.official_ = builderForValue.build();
    }

    /**
     * Any int is accepted; a negative value such as -1 is still written as int32, and that
     * sign-extended varint takes ten bytes on the wire.
     */
    private void setReddotState(int value) {
        this.reddotState_ = value;
    }

    private void setSpecialAttention(int value) {
        this.specialAttention_ = value;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void setVip(VipInfo value) {
        Objects.requireNonNull(value);
        this.vip_ = value;
    }

    private void setVip(VipInfo.Builder builderForValue) {
        this.vip_ = builderForValue.build();
    }

    /**
     * Single dispatch point the protobuf runtime uses to create instances and builders, merge and
     * parse, and fetch the parser. Cases that only break fall through to the final return of
     * DEFAULT_INSTANCE.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Blank instance that the runtime fills during parsing and that copyOnWrite uses for
            // its copies.
            case NEW_MUTABLE_INSTANCE:
                return new MixUpListItem();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // For each field the visitor is given this and other values plus presence flags
            // (nonzero for numbers, non-empty for strings) and chooses the value to keep, which is
            // assigned back into this instance.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MixUpListItem other = (MixUpListItem) arg1;
                this.uid_ = visitor.visitLong(this.uid_ != 0, this.uid_, other.uid_ != 0, other.uid_);
                this.specialAttention_ = visitor.visitInt(this.specialAttention_ != 0, this.specialAttention_, other.specialAttention_ != 0, other.specialAttention_);
                this.reddotState_ = visitor.visitInt(this.reddotState_ != 0, this.reddotState_, other.reddotState_ != 0, other.reddotState_);
                this.liveInfo_ = visitor.visitMessage(this.liveInfo_, other.liveInfo_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.face_ = visitor.visitString(!this.face_.isEmpty(), this.face_, !other.face_.isEmpty(), other.face_);
                this.official_ = visitor.visitMessage(this.official_, other.official_);
                this.vip_ = visitor.visitMessage(this.vip_, other.vip_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until readTag returns 0 at end of input, or skipField returns false
                // for an end-group tag. Example: tag 34 is field 4 (4 << 3 = 32) with wire type 2
                // (length-delimited), so it carries liveInfo_.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                // When a scalar field occurs more than once, each read overwrites
                                // the last, so the final occurrence wins.
                                this.uid_ = input.readInt64();
                            } else if (tag == 16) {
                                this.specialAttention_ = input.readInt32();
                            } else if (tag == 24) {
                                this.reddotState_ = input.readInt32();
                            } else if (tag == 34) {
                                // If an earlier field-4 entry already set liveInfo_, its builder
                                // is captured before reading so the new message is merged over it;
                                // repeated occurrences therefore combine field by field instead of
                                // the last one replacing the rest.
                                MixUpListLiveItem.Builder subBuilder = this.liveInfo_ != null ? this.liveInfo_.toBuilder() : null;
                                MixUpListLiveItem mixUpListLiveItem = input.readMessage(MixUpListLiveItem.parser(), extensionRegistry);
                                this.liveInfo_ = mixUpListLiveItem;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(mixUpListLiveItem);
                                    this.liveInfo_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 42) {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                this.face_ = input.readStringRequireUtf8();
                            } else if (tag == 58) {
                                OfficialVerify.Builder subBuilder = this.official_ != null ? this.official_.toBuilder() : null;
                                OfficialVerify officialVerify = input.readMessage(OfficialVerify.parser(), extensionRegistry);
                                this.official_ = officialVerify;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(officialVerify);
                                    this.official_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 66) {
                                VipInfo.Builder subBuilder = this.vip_ != null ? this.vip_.toBuilder() : null;
                                VipInfo vipInfo = input.readMessage(VipInfo.parser(), extensionRegistry);
                                this.vip_ = vipInfo;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(vipInfo);
                                    this.vip_ = subBuilder.buildPartial();
                                }
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the inner null test stops two threads that both saw null
            // from each building a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MixUpListItem.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation not handled above is rejected.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getFace() {
        return this.face_;
    }

    /**
     * Encodes the string into a new ByteString on every call; nothing is cached.
     */
    @Override
    public ByteString getFaceBytes() {
        return ByteString.copyFromUtf8(this.face_);
    }

    /**
     * Never returns null: an absent field reads as MixUpListLiveItem's default instance, so use
     * hasLiveInfo to test presence.
     */
    @Override
    public MixUpListLiveItem getLiveInfo() {
        MixUpListLiveItem mixUpListLiveItem = this.liveInfo_;
        return mixUpListLiveItem == null ? MixUpListLiveItem.getDefaultInstance() : mixUpListLiveItem;
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public OfficialVerify getOfficial() {
        OfficialVerify officialVerify = this.official_;
        return officialVerify == null ? OfficialVerify.getDefaultInstance() : officialVerify;
    }

    @Override
    public int getReddotState() {
        return this.reddotState_;
    }

    /**
     * Returns the cached size when one is stored, -1 meaning not yet computed. The skip rules must
     * match writeTo exactly or the declared length will not match the bytes written. Example: uid
     * 1 and name "ab" only gives 2 bytes (tag + 1-byte varint) plus 4 bytes (tag, length 2, two
     * bytes), for a total of 6.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long uid = this.uid_;
        if (uid != 0) {
            size2 = 0 + CodedOutputStream.computeInt64Size(1, uid);
        }
        int specialAttention = this.specialAttention_;
        if (specialAttention != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, specialAttention);
        }
        int reddotState = this.reddotState_;
        if (reddotState != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, reddotState);
        }
        if (this.liveInfo_ != null) {
            size2 += CodedOutputStream.computeMessageSize(4, getLiveInfo());
        }
        if (!this.name_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getName());
        }
        if (!this.face_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, getFace());
        }
        if (this.official_ != null) {
            size2 += CodedOutputStream.computeMessageSize(7, getOfficial());
        }
        if (this.vip_ != null) {
            size2 += CodedOutputStream.computeMessageSize(8, getVip());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public int getSpecialAttention() {
        return this.specialAttention_;
    }

    @Override
    public long getUid() {
        return this.uid_;
    }

    @Override
    public VipInfo getVip() {
        VipInfo vipInfo = this.vip_;
        return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
    }

    @Override
    public boolean hasLiveInfo() {
        return this.liveInfo_ != null;
    }

    @Override
    public boolean hasOfficial() {
        return this.official_ != null;
    }

    @Override
    public boolean hasVip() {
        return this.vip_ != null;
    }

    /**
     * Fields go out in ascending field-number order, and only when they differ from their
     * defaults. A nested message that was set but is empty still costs two bytes, its tag and a
     * zero length.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        long uid = this.uid_;
        if (uid != 0) {
            output.writeInt64(1, uid);
        }
        int specialAttention = this.specialAttention_;
        if (specialAttention != 0) {
            output.writeInt32(2, specialAttention);
        }
        int reddotState = this.reddotState_;
        if (reddotState != 0) {
            output.writeInt32(3, reddotState);
        }
        if (this.liveInfo_ != null) {
            output.writeMessage(4, getLiveInfo());
        }
        if (!this.name_.isEmpty()) {
            output.writeString(5, getName());
        }
        if (!this.face_.isEmpty()) {
            output.writeString(6, getFace());
        }
        if (this.official_ != null) {
            output.writeMessage(7, getOfficial());
        }
        if (this.vip_ != null) {
            output.writeMessage(8, getVip());
        }
    }

    /**
     * Wraps one instance. Getters read it directly, while each mutator calls copyOnWrite before
     * delegating, so an instance shared with DEFAULT_INSTANCE or an already built message is
     * copied rather than changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MixUpListItem, Builder> implements MixUpListItemOrBuilder {
        private Builder() {
            super(MixUpListItem.DEFAULT_INSTANCE);
        }

        @Override
        public long getUid() {
            return this.instance.getUid();
        }

        public Builder setUid(long value) {
            // copyOnWrite must come before the setter call; otherwise the change would land on the
            // shared instance that other messages still see.
            copyOnWrite();
            ((MixUpListItem) this.instance).setUid(value);
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearUid();
            return this;
        }

        @Override
        public int getSpecialAttention() {
            return this.instance.getSpecialAttention();
        }

        public Builder setSpecialAttention(int value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setSpecialAttention(value);
            return this;
        }

        public Builder clearSpecialAttention() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearSpecialAttention();
            return this;
        }

        @Override
        public int getReddotState() {
            return this.instance.getReddotState();
        }

        public Builder setReddotState(int value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setReddotState(value);
            return this;
        }

        public Builder clearReddotState() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearReddotState();
            return this;
        }

        @Override
        public boolean hasLiveInfo() {
            return this.instance.hasLiveInfo();
        }

        @Override
        public MixUpListLiveItem getLiveInfo() {
            return this.instance.getLiveInfo();
        }

        public Builder setLiveInfo(MixUpListLiveItem value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setLiveInfo(value);
            return this;
        }

        public Builder setLiveInfo(MixUpListLiveItem.Builder builderForValue) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setLiveInfo(builderForValue);
            return this;
        }

        /**
         * Replace-or-merge as in the private mergeLiveInfo: merges into an existing non-default
         * value, otherwise replaces it.
         */
        public Builder mergeLiveInfo(MixUpListLiveItem value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).mergeLiveInfo(value);
            return this;
        }

        public Builder clearLiveInfo() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearLiveInfo();
            return this;
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setNameBytes(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearName();
            return this;
        }

        @Override
        public String getFace() {
            return this.instance.getFace();
        }

        @Override
        public ByteString getFaceBytes() {
            return this.instance.getFaceBytes();
        }

        public Builder setFace(String value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setFace(value);
            return this;
        }

        public Builder setFaceBytes(ByteString value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setFaceBytes(value);
            return this;
        }

        public Builder clearFace() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearFace();
            return this;
        }

        @Override
        public boolean hasOfficial() {
            return this.instance.hasOfficial();
        }

        @Override
        public OfficialVerify getOfficial() {
            return this.instance.getOfficial();
        }

        public Builder setOfficial(OfficialVerify value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setOfficial(value);
            return this;
        }

        public Builder setOfficial(OfficialVerify.Builder builderForValue) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setOfficial(builderForValue);
            return this;
        }

        public Builder mergeOfficial(OfficialVerify value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).mergeOfficial(value);
            return this;
        }

        public Builder clearOfficial() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearOfficial();
            return this;
        }

        @Override
        public boolean hasVip() {
            return this.instance.hasVip();
        }

        @Override
        public VipInfo getVip() {
            return this.instance.getVip();
        }

        public Builder setVip(VipInfo value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setVip(value);
            return this;
        }

        public Builder setVip(VipInfo.Builder builderForValue) {
            copyOnWrite();
            ((MixUpListItem) this.instance).setVip(builderForValue);
            return this;
        }

        public Builder mergeVip(VipInfo value) {
            copyOnWrite();
            ((MixUpListItem) this.instance).mergeVip(value);
            return this;
        }

        public Builder clearVip() {
            copyOnWrite();
            ((MixUpListItem) this.instance).clearVip();
            return this;
        }
    }

    /**
     * Shared immutable instance with every field at its default; getters of absent message fields
     * elsewhere return such instances instead of null.
     */
    public static MixUpListItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * getParserForType goes through dynamicMethod's GET_PARSER case, so every call after the first
     * returns the same cached parser.
     */
    public static Parser<MixUpListItem> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // The default instance is frozen before any builder or parser can use it, so builders
        // built from it must copy before writing.
        MixUpListItem defaultInstance = new MixUpListItem();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }
}
