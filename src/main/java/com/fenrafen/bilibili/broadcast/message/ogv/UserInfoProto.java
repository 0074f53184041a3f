/*
 * Holds one user record as an immutable protocol-buffer-lite message with five scalar fields (mid,
 * face, nickname, level, sign) and three nested messages (vip, official, pendant). The instance's
 * setters are private, so the nested Builder changes a copy by calling copyOnWrite() and then the
 * matching private setter on its inherited instance. writeTo and getSerializedSize walk the fields
 * in ascending field-number order and skip every value still at its default (0, empty string or
 * null message), and the size is cached after the first computation. dynamicMethod is the switch
 * the protobuf-lite runtime calls for creating instances and builders, merging through a visitor,
 * reading a stream and handing out the lazily created parser. The static parse and newBuilder
 * methods all start from the shared DEFAULT_INSTANCE.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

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

public final class UserInfoProto extends
        GeneratedMessageLite<UserInfoProto, UserInfoProto.Builder> implements
        UserInfoProtoOrBuilder {
    /**
     * The three strings start as "" rather than null because writeTo, getSerializedSize and the
     * VISIT branch call isEmpty() on them directly; numbers start at 0 and nested messages at
     * null, and all of these count as unset.
     */
    private UserInfoProto() {
        face_ = "";
        nickname_ = "";
        sign_ = "";
    }

    /**
     * Field numbers form the high bits of each wire tag, computed as (number << 3) | wire type;
     * mid is a varint, so its tag is (1 << 3) | 0 = 8, the value matched in MERGE_FROM_STREAM.
     */
    public static final int MID_FIELD_NUMBER = 1;
    /**
     * Zero stands for unset: writeTo and getSerializedSize leave field 1 off the wire when mid_ is
     * 0.
     */
    private long mid_;

    /**
     * <code>int64 mid = 1;</code>
     *
     * @return The mid.
     */
    @Override
    public long getMid() {
        return mid_;
    }

    /**
     * <code>int64 mid = 1;</code>
     *
     * @param value The mid to set.
     */
    private void setMid(long value) {

        mid_ = value;
    }

    /**
     * <code>int64 mid = 1;</code>
     */
    private void clearMid() {

        // After clearing, the field is indistinguishable from one never set, because 0 is not
        // serialized.
        mid_ = 0L;
    }

    public static final int FACE_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets it to "", and both setters reject null before assigning.
     */
    private String face_;

    /**
     * <code>string face = 2;</code>
     *
     * @return The face.
     */
    @Override
    public String getFace() {
        return face_;
    }

    /**
     * <code>string face = 2;</code>
     *
     * @return The bytes for face.
     */
    @Override
    public ByteString
    getFaceBytes() {
        // Encodes the String to UTF-8 again on every call; no byte form is stored.
        return ByteString.copyFromUtf8(face_);
    }

    /**
     * <code>string face = 2;</code>
     *
     * @param value The face to set.
     */
    private void setFace(
            String value) {
        // Throws NullPointerException on null before anything is assigned, which keeps the
        // non-null rule the isEmpty() checks depend on.
        Objects.requireNonNull(value);

        face_ = value;
    }

    /**
     * <code>string face = 2;</code>
     */
    private void clearFace() {

        // The default instance was built by the private constructor, so this resets face_ to "".
        face_ = getDefaultInstance().getFace();
    }

    /**
     * <code>string face = 2;</code>
     *
     * @param value The bytes for face to set.
     */
    private void setFaceBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Rejects byte strings that are not valid UTF-8 with an IllegalArgumentException, so the
        // decoded String is never a lossy replacement of the input.
        checkByteStringIsUtf8(value);

        face_ = value.toStringUtf8();
    }

    public static final int NICKNAME_FIELD_NUMBER = 3;
    /**
     * Follows the same non-null rule as face_: set to "" in the constructor and guarded in both
     * setters.
     */
    private String nickname_;

    /**
     * <code>string nickname = 3;</code>
     *
     * @return The nickname.
     */
    @Override
    public String getNickname() {
        return nickname_;
    }

    /**
     * <code>string nickname = 3;</code>
     *
     * @return The bytes for nickname.
     */
    @Override
    public ByteString
    getNicknameBytes() {
        // Like getFaceBytes, builds a fresh UTF-8 copy on each call.
        return ByteString.copyFromUtf8(nickname_);
    }

    /**
     * <code>string nickname = 3;</code>
     *
     * @param value The nickname to set.
     */
    private void setNickname(
            String value) {
        Objects.requireNonNull(value);

        nickname_ = value;
    }

    /**
     * <code>string nickname = 3;</code>
     */
    private void clearNickname() {

        // Resets to "" through the default instance, after which field 3 is not written.
        nickname_ = getDefaultInstance().getNickname();
    }

    /**
     * <code>string nickname = 3;</code>
     *
     * @param value The bytes for nickname to set.
     */
    private void setNicknameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 fails here with an IllegalArgumentException instead of being stored.
        checkByteStringIsUtf8(value);

        nickname_ = value.toStringUtf8();
    }

    public static final int LEVEL_FIELD_NUMBER = 4;
    /**
     * Signed 32-bit value; 0 is treated as unset, and negative values are legal but cost ten
     * varint bytes on the wire.
     */
    private int level_;

    /**
     * <pre>
     * 等级
     * </pre>
     *
     * <code>int32 level = 4;</code>
     *
     * @return The level.
     */
    @Override
    public int getLevel() {
        return level_;
    }

    /**
     * <pre>
     * 等级
     * </pre>
     *
     * <code>int32 level = 4;</code>
     *
     * @param value The level to set.
     */
    private void setLevel(int value) {

        level_ = value;
    }

    /**
     * <pre>
     * 等级
     * </pre>
     *
     * <code>int32 level = 4;</code>
     */
    private void clearLevel() {

        level_ = 0;
    }

    public static final int SIGN_FIELD_NUMBER = 5;
    /**
     * Same non-null, empty-means-unset rule as the other two strings.
     */
    private String sign_;

    /**
     * <code>string sign = 5;</code>
     *
     * @return The sign.
     */
    @Override
    public String getSign() {
        return sign_;
    }

    /**
     * <code>string sign = 5;</code>
     *
     * @return The bytes for sign.
     */
    @Override
    public ByteString
    getSignBytes() {
        return ByteString.copyFromUtf8(sign_);
    }

    /**
     * <code>string sign = 5;</code>
     *
     * @param value The sign to set.
     */
    private void setSign(
            String value) {
        // Null is refused with a NullPointerException so sign_ stays non-null.
        Objects.requireNonNull(value);

        sign_ = value;
    }

    /**
     * <code>string sign = 5;</code>
     */
    private void clearSign() {

        // Resets to "" via the default instance.
        sign_ = getDefaultInstance().getSign();
    }

    /**
     * <code>string sign = 5;</code>
     *
     * @param value The bytes for sign to set.
     */
    private void setSignBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Validates UTF-8 before decoding, matching readStringRequireUtf8 on the parsing side.
        checkByteStringIsUtf8(value);

        sign_ = value.toStringUtf8();
    }

    public static final int VIP_FIELD_NUMBER = 6;
    /**
     * Null means the field is absent; presence is tracked by the reference itself, not by
     * comparing contents.
     */
    private VipProto vip_;

    /**
     * <code>VipProto vip = 6;</code>
     *
     * @return Whether the vip field is set.
     */
    @Override
    public boolean hasVip() {
        // Reports true even when vip_ holds an empty VipProto, because presence is only a null
        // check.
        return vip_ != null;
    }

    /**
     * <code>VipProto vip = 6;</code>
     *
     * @return The vip.
     */
    @Override
    public VipProto getVip() {
        // Callers never receive null: an absent field reads as the shared empty VipProto, so
        // getVip() on a fresh message returns VipProto.getDefaultInstance() while hasVip() returns
        // false.
        return vip_ == null ? VipProto.getDefaultInstance() : vip_;
    }

    /**
     * <code>VipProto vip = 6;</code>
     */
    private void setVip(VipProto value) {
        Objects.requireNonNull(value);
        vip_ = value;

    }

    /**
     * <code>VipProto vip = 6;</code>
     */
    private void setVip(
            VipProto.Builder builderForValue) {
        // The builder is built at this moment, so later changes to builderForValue do not reach
        // this field.
        vip_ = builderForValue.build();

    }

    /**
     * <code>VipProto vip = 6;</code>
     */
    private void mergeVip(VipProto value) {
        // Merging happens only when an earlier, non-default value exists; if vip_ is null or the
        // shared default, the incoming value simply replaces it.
        if (vip_ != null &&
                vip_ != VipProto.getDefaultInstance()) {
            // Copies the current value into a new builder and merges the argument over it, so
            // non-default fields in value overwrite and the rest are kept; buildPartial skips the
            // initialization check.
            vip_ =
                    VipProto.newBuilder(vip_).mergeFrom(value).buildPartial();
        } else {
            vip_ = value;
        }

    }

    /**
     * <code>VipProto vip = 6;</code>
     */
    private void clearVip() {
        // Setting null, not an empty message, makes hasVip() false and drops field 6 from the
        // output.
        vip_ = null;

    }

    public static final int OFFICIAL_FIELD_NUMBER = 7;
    /**
     * Follows the same null-means-absent rule as vip_.
     */
    private OfficialProto official_;

    /**
     * <code>OfficialProto official = 7;</code>
     *
     * @return Whether the official field is set.
     */
    @Override
    public boolean hasOfficial() {
        return official_ != null;
    }

    /**
     * <code>OfficialProto official = 7;</code>
     *
     * @return The official.
     */
    @Override
    public OfficialProto getOfficial() {
        // Falls back to the default OfficialProto when absent, so the getter never returns null.
        return official_ == null ? OfficialProto.getDefaultInstance() : official_;
    }

    /**
     * <code>OfficialProto official = 7;</code>
     */
    private void setOfficial(OfficialProto value) {
        Objects.requireNonNull(value);
        official_ = value;

    }

    /**
     * <code>OfficialProto official = 7;</code>
     */
    private void setOfficial(
            OfficialProto.Builder builderForValue) {
        // Snapshots the builder's current contents at call time.
        official_ = builderForValue.build();

    }

    /**
     * <code>OfficialProto official = 7;</code>
     */
    private void mergeOfficial(OfficialProto value) {
        // As with vip, only an existing non-default value is merged into; otherwise value replaces
        // the field.
        if (official_ != null &&
                official_ != OfficialProto.getDefaultInstance()) {
            official_ =
                    OfficialProto.newBuilder(official_).mergeFrom(value).buildPartial();
        } else {
            official_ = value;
        }

    }

    /**
     * <code>OfficialProto official = 7;</code>
     */
    private void clearOfficial() {
        // Null clears presence, so hasOfficial() turns false and field 7 is not written.
        official_ = null;

    }

    public static final int PENDANT_FIELD_NUMBER = 8;
    /**
     * Follows the same null-means-absent rule as vip_ and official_.
     */
    private PendantProto pendant_;

    /**
     * <code>PendantProto pendant = 8;</code>
     *
     * @return Whether the pendant field is set.
     */
    @Override
    public boolean hasPendant() {
        return pendant_ != null;
    }

    /**
     * <code>PendantProto pendant = 8;</code>
     *
     * @return The pendant.
     */
    @Override
    public PendantProto getPendant() {
        // Returns the shared default PendantProto instead of null when the field is absent.
        return pendant_ == null ? PendantProto.getDefaultInstance() : pendant_;
    }

    /**
     * <code>PendantProto pendant = 8;</code>
     */
    private void setPendant(PendantProto value) {
        Objects.requireNonNull(value);
        pendant_ = value;

    }

    /**
     * <code>PendantProto pendant = 8;</code>
     */
    private void setPendant(
            PendantProto.Builder builderForValue) {
        // Takes a built snapshot of the builder, detached from later builder changes.
        pendant_ = builderForValue.build();

    }

    /**
     * <code>PendantProto pendant = 8;</code>
     */
    private void mergePendant(PendantProto value) {
        // Existing non-default content is combined with value field by field; a null or default
        // field is replaced outright.
        if (pendant_ != null &&
                pendant_ != PendantProto.getDefaultInstance()) {
            pendant_ =
                    PendantProto.newBuilder(pendant_).mergeFrom(value).buildPartial();
        } else {
            pendant_ = value;
        }

    }

    /**
     * <code>PendantProto pendant = 8;</code>
     */
    private void clearPendant() {
        // Null removes field 8 from presence and from the output.
        pendant_ = null;

    }

    /**
     * Each condition must match the one in getSerializedSize, because the cached size is what a
     * length prefix uses when this message is nested in another. For example, mid = 150 alone
     * writes tag 8 then the varint bytes 0x96 0x01.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {

        // Proto3 behavior: a default value is omitted instead of written, so a parsed copy reads
        // back the same 0 or "".
        if (mid_ != 0L) {
            output.writeInt64(1, mid_);
        }
        if (!face_.isEmpty()) {
            output.writeString(2, getFace());
        }
        if (!nickname_.isEmpty()) {
            output.writeString(3, getNickname());
        }
        if (level_ != 0) {
            output.writeInt32(4, level_);
        }
        if (!sign_.isEmpty()) {
            output.writeString(5, getSign());
        }
        // A present but empty nested message is still written: a bare
        // setVip(VipProto.getDefaultInstance()) produces tag 50 followed by length 0, two bytes.
        if (vip_ != null) {
            output.writeMessage(6, getVip());
        }
        if (official_ != null) {
            output.writeMessage(7, getOfficial());
        }
        if (pendant_ != null) {
            output.writeMessage(8, getPendant());
        }
    }

    /**
     * memoizedSerializedSize holds -1 until the first computation; after that the stored number is
     * returned, so it relies on the fields not changing once it is set.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Worked case: mid = 150 and face = "ab" give 1 tag byte + 2 varint bytes, plus 1 tag + 1
        // length + 2 data bytes, for 7 in total.
        size = 0;
        if (mid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, mid_);
        }
        if (!face_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getFace());
        }
        if (!nickname_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getNickname());
        }
        // A negative level such as -1 is sign-extended to 64 bits and costs 1 tag byte + 10 varint
        // bytes = 11.
        if (level_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, level_);
        }
        if (!sign_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getSign());
        }
        // A nested size is the tag plus a length varint plus the sub-message's own
        // getSerializedSize, so an empty but present vip adds 2.
        if (vip_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getVip());
        }
        if (official_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getOfficial());
        }
        if (pendant_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(8, getPendant());
        }
        // Stored so repeated calls, for instance from writeTo of an enclosing message, skip the
        // walk over the fields.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every mutator calls copyOnWrite() before delegating to the instance's private setter, so the
     * shared default and any message already handed out by build() are not changed by later
     * builder calls; getters read the current instance without copying.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserInfoProto, Builder> implements
            UserInfoProtoOrBuilder {
        private Builder() {
            // Starts from the immutable default instance; the first write swaps in a mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 mid = 1;</code>
         *
         * @return The mid.
         */
        @Override
        public long getMid() {
            return instance.getMid();
        }

        /**
         * <code>int64 mid = 1;</code>
         *
         * @param value The mid to set.
         * @return This builder for chaining.
         */
        public Builder setMid(long value) {
            // The copy must come before the write, since instance may still be the shared
            // DEFAULT_INSTANCE or a message already built.
            copyOnWrite();
            instance.setMid(value);
            return this;
        }

        /**
         * <code>int64 mid = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMid() {
            copyOnWrite();
            instance.clearMid();
            return this;
        }

        /**
         * <code>string face = 2;</code>
         *
         * @return The face.
         */
        @Override
        public String getFace() {
            return instance.getFace();
        }

        /**
         * <code>string face = 2;</code>
         *
         * @return The bytes for face.
         */
        @Override
        public ByteString
        getFaceBytes() {
            return instance.getFaceBytes();
        }

        /**
         * <code>string face = 2;</code>
         *
         * @param value The face to set.
         * @return This builder for chaining.
         */
        public Builder setFace(
                String value) {
            // A null value passes copyOnWrite and then fails in instance.setFace with a
            // NullPointerException, leaving the copied instance unchanged.
            copyOnWrite();
            instance.setFace(value);
            return this;
        }

        /**
         * <code>string face = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFace() {
            copyOnWrite();
            instance.clearFace();
            return this;
        }

        /**
         * <code>string face = 2;</code>
         *
         * @param value The bytes for face to set.
         * @return This builder for chaining.
         */
        public Builder setFaceBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 fails inside instance.setFaceBytes with an IllegalArgumentException.
            instance.setFaceBytes(value);
            return this;
        }

        /**
         * <code>string nickname = 3;</code>
         *
         * @return The nickname.
         */
        @Override
        public String getNickname() {
            return instance.getNickname();
        }

        /**
         * <code>string nickname = 3;</code>
         *
         * @return The bytes for nickname.
         */
        @Override
        public ByteString
        getNicknameBytes() {
            return instance.getNicknameBytes();
        }

        /**
         * <code>string nickname = 3;</code>
         *
         * @param value The nickname to set.
         * @return This builder for chaining.
         */
        public Builder setNickname(
                String value) {
            copyOnWrite();
            // Null is rejected by the instance setter, as with face.
            instance.setNickname(value);
            return this;
        }

        /**
         * <code>string nickname = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearNickname() {
            copyOnWrite();
            instance.clearNickname();
            return this;
        }

        /**
         * <code>string nickname = 3;</code>
         *
         * @param value The bytes for nickname to set.
         * @return This builder for chaining.
         */
        public Builder setNicknameBytes(
                ByteString value) {
            copyOnWrite();
            // Goes through the same UTF-8 check as setFaceBytes.
            instance.setNicknameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 等级
         * </pre>
         *
         * <code>int32 level = 4;</code>
         *
         * @return The level.
         */
        @Override
        public int getLevel() {
            return instance.getLevel();
        }

        /**
         * <pre>
         * 等级
         * </pre>
         *
         * <code>int32 level = 4;</code>
         *
         * @param value The level to set.
         * @return This builder for chaining.
         */
        public Builder setLevel(int value) {
            copyOnWrite();
            // Any int is accepted, including negatives; only 0 is treated as unset on output.
            instance.setLevel(value);
            return this;
        }

        /**
         * <pre>
         * 等级
         * </pre>
         *
         * <code>int32 level = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLevel() {
            copyOnWrite();
            instance.clearLevel();
            return this;
        }

        /**
         * <code>string sign = 5;</code>
         *
         * @return The sign.
         */
        @Override
        public String getSign() {
            return instance.getSign();
        }

        /**
         * <code>string sign = 5;</code>
         *
         * @return The bytes for sign.
         */
        @Override
        public ByteString
        getSignBytes() {
            return instance.getSignBytes();
        }

        /**
         * <code>string sign = 5;</code>
         *
         * @param value The sign to set.
         * @return This builder for chaining.
         */
        public Builder setSign(
                String value) {
            copyOnWrite();
            // Null is refused by the instance setter with a NullPointerException.
            instance.setSign(value);
            return this;
        }

        /**
         * <code>string sign = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSign() {
            copyOnWrite();
            instance.clearSign();
            return this;
        }

        /**
         * <code>string sign = 5;</code>
         *
         * @param value The bytes for sign to set.
         * @return This builder for chaining.
         */
        public Builder setSignBytes(
                ByteString value) {
            copyOnWrite();
            // UTF-8 is checked by the instance setter before decoding.
            instance.setSignBytes(value);
            return this;
        }

        /**
         * <code>VipProto vip = 6;</code>
         *
         * @return Whether the vip field is set.
         */
        @Override
        public boolean hasVip() {
            return instance.hasVip();
        }

        /**
         * <code>VipProto vip = 6;</code>
         *
         * @return The vip.
         */
        @Override
        public VipProto getVip() {
            return instance.getVip();
        }

        /**
         * <code>VipProto vip = 6;</code>
         */
        public Builder setVip(VipProto value) {
            copyOnWrite();
            // Replaces any existing vip wholesale; mergeVip is the call that combines the two
            // values.
            instance.setVip(value);
            return this;
        }

        /**
         * <code>VipProto vip = 6;</code>
         */
        public Builder setVip(
                VipProto.Builder builderForValue) {
            copyOnWrite();
            // Builds builderForValue now; the builder itself is not kept.
            instance.setVip(builderForValue);
            return this;
        }

        /**
         * <code>VipProto vip = 6;</code>
         */
        public Builder mergeVip(VipProto value) {
            copyOnWrite();
            // Field-by-field merge into the existing vip when one is present and not the default,
            // otherwise plain replacement.
            instance.mergeVip(value);
            return this;
        }

        /**
         * <code>VipProto vip = 6;</code>
         */
        public Builder clearVip() {
            copyOnWrite();
            // Sets the field back to null so hasVip() on this builder turns false.
            instance.clearVip();
            return this;
        }

        /**
         * <code>OfficialProto official = 7;</code>
         *
         * @return Whether the official field is set.
         */
        @Override
        public boolean hasOfficial() {
            return instance.hasOfficial();
        }

        /**
         * <code>OfficialProto official = 7;</code>
         *
         * @return The official.
         */
        @Override
        public OfficialProto getOfficial() {
            return instance.getOfficial();
        }

        /**
         * <code>OfficialProto official = 7;</code>
         */
        public Builder setOfficial(OfficialProto value) {
            copyOnWrite();
            // Replaces official outright, unlike mergeOfficial.
            instance.setOfficial(value);
            return this;
        }

        /**
         * <code>OfficialProto official = 7;</code>
         */
        public Builder setOfficial(
                OfficialProto.Builder builderForValue) {
            copyOnWrite();
            instance.setOfficial(builderForValue);
            return this;
        }

        /**
         * <code>OfficialProto official = 7;</code>
         */
        public Builder mergeOfficial(OfficialProto value) {
            copyOnWrite();
            // Combines with an existing non-default official, or replaces it when none is present.
            instance.mergeOfficial(value);
            return this;
        }

        /**
         * <code>OfficialProto official = 7;</code>
         */
        public Builder clearOfficial() {
            copyOnWrite();
            instance.clearOfficial();
            return this;
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         *
         * @return Whether the pendant field is set.
         */
        @Override
        public boolean hasPendant() {
            return instance.hasPendant();
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         *
         * @return The pendant.
         */
        @Override
        public PendantProto getPendant() {
            return instance.getPendant();
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         */
        public Builder setPendant(PendantProto value) {
            copyOnWrite();
            // Replaces pendant outright; use mergePendant to combine.
            instance.setPendant(value);
            return this;
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         */
        public Builder setPendant(
                PendantProto.Builder builderForValue) {
            copyOnWrite();
            instance.setPendant(builderForValue);
            return this;
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         */
        public Builder mergePendant(PendantProto value) {
            copyOnWrite();
            // Merges into an existing non-default pendant, otherwise stores value as given.
            instance.mergePendant(value);
            return this;
        }

        /**
         * <code>PendantProto pendant = 8;</code>
         */
        public Builder clearPendant() {
            copyOnWrite();
            instance.clearPendant();
            return this;
        }
    }

    /**
     * The protobuf-lite runtime selects an operation through method and passes its inputs in arg0
     * and arg1, whose types depend on the case.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a blank, mutable message for builders and parsing to fill in.
                return new UserInfoProto();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; this branch never returns
                // null, so every instance passes the check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, since the message has no repeated or map fields;
                // returning null is enough.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // The visitor receives each field on both sides along with whether it is non-default
            // and returns the value to keep; this one routine serves merging and comparing,
            // depending on the visitor passed in.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UserInfoProto other = (UserInfoProto) arg1;
                mid_ = visitor.visitLong(mid_ != 0L, mid_,
                        other.mid_ != 0L, other.mid_);
                face_ = visitor.visitString(!face_.isEmpty(), face_,
                        !other.face_.isEmpty(), other.face_);
                nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                level_ = visitor.visitInt(level_ != 0, level_,
                        other.level_ != 0, other.level_);
                sign_ = visitor.visitString(!sign_.isEmpty(), sign_,
                        !other.sign_.isEmpty(), other.sign_);
                // Nested messages are passed without presence flags; the visitor handles the null
                // cases itself.
                vip_ = visitor.visitMessage(vip_, other.vip_);
                official_ = visitor.visitMessage(official_, other.official_);
                pendant_ = visitor.visitMessage(pendant_, other.pendant_);
                return this;
            }
            // Reads tag/value pairs until the stream ends. Scalar fields overwrite earlier values,
            // so the last occurrence wins, while nested messages merge with what is already there.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag() returns 0 at the end of input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // Each case is (field number << 3) | wire type: 8 = field 1 varint, 18
                            // = field 2 length-delimited, 26 = field 3, 32 = field 4 varint, 42 =
                            // field 5, and 50, 58, 66 = fields 6, 7, 8 length-delimited.
                            case 8: {
                                mid_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 raises InvalidProtocolBufferException here and
                                // reaches the first catch.
                                face_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                nickname_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 32: {
                                level_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                sign_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 50: {
                                // If vip already has a value, for example because field 6 appears
                                // twice in one stream, the new occurrence is merged into a builder
                                // of the old one instead of replacing it.
                                VipProto.Builder subBuilder = null;
                                if (vip_ != null) {
                                    subBuilder = vip_.toBuilder();
                                }
                                vip_ = input.readMessage(VipProto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(vip_);
                                    // buildPartial keeps the merged result without checking
                                    // initialization.
                                    vip_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 58: {
                                OfficialProto.Builder subBuilder = null;
                                if (official_ != null) {
                                    subBuilder = official_.toBuilder();
                                }
                                // Same merge-on-repeat handling as vip, for field 7.
                                official_ = input.readMessage(OfficialProto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(official_);
                                    official_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 66: {
                                PendantProto.Builder subBuilder = null;
                                if (pendant_ != null) {
                                    subBuilder = pendant_.toBuilder();
                                }
                                // Same merge-on-repeat handling as vip, for field 8.
                                pendant_ = input.readMessage(PendantProto.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(pendant_);
                                    pendant_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Unknown fields are read past and discarded, not stored; skipField
                            // returns false on an end-group tag, which also stops the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception and wraps it unchecked,
                    // because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Any other I/O failure is turned into an InvalidProtocolBufferException
                    // carrying the same message before wrapping.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached after a finished stream merge; in that case the parsed data lives
                // in this instance, not in the returned default.
                return DEFAULT_INSTANCE;
            }
            // Lazily creates one parser per class with double-checked locking on the volatile
            // PARSER field.
            case GET_PARSER: {
                com.google.protobuf.Parser<UserInfoProto> parser = PARSER;
                if (parser == null) {
                    synchronized (UserInfoProto.class) {
                        // Reads PARSER again under the lock, because another thread may have set
                        // it between the first check and entering the block.
                        parser = PARSER;
                        if (parser == null) {
                            // The parser takes DEFAULT_INSTANCE as the template for each message
                            // it creates.
                            parser =
                                    new DefaultInstanceBasedParser<UserInfoProto>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any operation code not handled above throws UnsupportedOperationException.
                throw new UnsupportedOperationException();
        }
    }


    /**
     * Shared empty instance: the starting point for every builder and parse, and the value the
     * getters of absent nested fields fall back to.
     */
    private static final UserInfoProto DEFAULT_INSTANCE;
    /**
     * volatile is needed so a thread that sees a non-null PARSER outside the lock also sees a
     * fully built parser.
     */
    private static volatile com.google.protobuf.Parser<UserInfoProto> PARSER;

    static {
        DEFAULT_INSTANCE = new UserInfoProto();
        // Frozen once at class load, before any builder or parser can use it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UserInfoProto> parser() {
        // Goes through getParserForType, which ends in the GET_PARSER branch and so returns the
        // same lazily created parser every time.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static UserInfoProto parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
        // Delegates to the inherited static helper using DEFAULT_INSTANCE as the template;
        // malformed bytes surface as InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserInfoProto parseFrom(
            byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserInfoProto parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserInfoProto parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then that many bytes, so several messages can follow
        // each other in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserInfoProto parseFrom(CodedInputStream input) throws IOException {
        // Calls the base class helper by name, passing the already wrapped CodedInputStream
        // straight through.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // The extension registry is passed to nested message reads as well.
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserInfoProto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserInfoProto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserInfoProto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Gives a builder whose first write copies the empty default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UserInfoProto prototype) {
        // Copies the prototype's non-default fields into a fresh builder; for example, a prototype
        // with only nickname "x" yields a builder with nickname "x" and everything else unset.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

}
