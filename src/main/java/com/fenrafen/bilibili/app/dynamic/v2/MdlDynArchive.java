/*
 * Defines an immutable protocol-buffer message with eighteen fields: six text fields, four 64-bit
 * ids, two enums, one plain int, two flags, an optional Dimension sub-message, a repeated
 * VideoBadge list and an inline URL string. Callers change values only through Builder, whose
 * setters call copyOnWrite and then forward to the private setters on the message. writeTo and
 * getSerializedSize walk the fields in field-number order and skip defaults. dynamicMethod serves
 * the protobuf runtime for parsing, merging, freezing and parser creation. Every parse and builder
 * path starts from the shared, frozen DEFAULT_INSTANCE that the static block creates.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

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
import java.util.Objects;

/**
 * An immutable message value. No setter is public, so after the constructor or a parse has filled
 * it, only a Builder produces changed copies. The same class also implements the read-only view
 * interface that Builder implements, so code can read either one the same way.
 */
public final class MdlDynArchive extends GeneratedMessageLite<MdlDynArchive, MdlDynArchive.Builder> implements MdlDynArchiveOrBuilder {
    /**
     * The field-number constants match the numbers passed to writeTo and the tags tested in
     * MERGE_FROM_STREAM. A tag is the field number shifted left three bits, ORed with the wire
     * type. For example AVID 7 with varint wire type 0 gives tag 56, and TITLE 1 with
     * length-delimited type 2 gives tag 10.
     */
    public static final int AVID_FIELD_NUMBER = 7;
    public static final int BADGE_FIELD_NUMBER = 11;
    public static final int CAN_PLAY_FIELD_NUMBER = 12;
    public static final int CID_FIELD_NUMBER = 8;
    public static final int COVER_FIELD_NUMBER = 2;
    public static final int COVER_LEFT_TEXT_1_FIELD_NUMBER = 4;
    public static final int COVER_LEFT_TEXT_2_FIELD_NUMBER = 5;
    public static final int COVER_LEFT_TEXT_3_FIELD_NUMBER = 6;
    /**
     * Shared prototype, assigned once in the static block and frozen there. parseFrom, newBuilder,
     * the Builder constructor and GET_DEFAULT_INSTANCE all start from this object, so it must
     * never be changed.
     */
    private static final MdlDynArchive DEFAULT_INSTANCE;
    public static final int DIMENSION_FIELD_NUMBER = 10;
    public static final int EPISODEID_FIELD_NUMBER = 16;
    public static final int INLINEURL_FIELD_NUMBER = 15;
    public static final int ISPGC_FIELD_NUMBER = 14;
    public static final int MEDIA_TYPE_FIELD_NUMBER = 9;
    /**
     * Created lazily in the GET_PARSER case. The field is volatile so that a parser built under
     * the class lock is seen fully initialized by threads that read it without taking the lock.
     */
    private static volatile Parser<MdlDynArchive> PARSER = null;
    public static final int PGCSEASONID_FIELD_NUMBER = 18;
    public static final int STYPE_FIELD_NUMBER = 13;
    public static final int SUBTYPE_FIELD_NUMBER = 17;
    public static final int TITLE_FIELD_NUMBER = 1;
    public static final int URI_FIELD_NUMBER = 3;
    /**
     * Scalar fields use implicit presence: 0 or false counts as unset. writeTo omits such a value,
     * so a field set to 0 and a field never set look the same on the wire.
     */
    private long avid_;
    private int bitField0_;
    private boolean canPlay_;
    private long cid_;
    /**
     * Only dimension_ tracks presence, by null versus non-null. getDimension never returns null,
     * so hasDimension is the only way to tell an absent dimension from an empty one.
     */
    private Dimension dimension_;
    private long episodeId_;
    private boolean isPGC_;
    private int mediaType_;
    private long pgcSeasonId_;
    private int stype_;
    private int subType_;
    /**
     * String fields start as "" and never hold null, because every setter runs requireNonNull
     * first. An empty string means unset and is not serialized.
     */
    private String title_ = "";
    private String cover_ = "";
    private String uri_ = "";
    private String coverLeftText1_ = "";
    private String coverLeftText2_ = "";
    private String coverLeftText3_ = "";
    /**
     * Starts as the library's shared immutable empty list. Any write must first swap it for a
     * modifiable copy, which ensureBadgeIsMutable does.
     */
    private Internal.ProtobufList<VideoBadge> badge_ = GeneratedMessageLite.emptyProtobufList();
    private String inlineURL_ = "";

    /**
     * Private so that instances come only from the static block, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or from a Builder.
     */
    private MdlDynArchive() {
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getTitle() {
        return this.title_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getTitleBytes() {
        // Encodes the current string to UTF-8 on every call and returns a new ByteString. For
        // example, a title "ab" gives a 2-byte value and "é" also gives 2 bytes.
        return ByteString.copyFromUtf8(this.title_);
    }

    private void setTitle(String value) {
        // A null throws NullPointerException before any state changes, which keeps the never-null
        // rule for string fields.
        Objects.requireNonNull(value);
        this.title_ = value;
    }

    private void clearTitle() {
        // The default instance's title is always "", so clearing makes the field unset and writeTo
        // omits field 1.
        this.title_ = getDefaultInstance().getTitle();
    }

    private void setTitleBytes(ByteString value) {
        Objects.requireNonNull(value);
        // Throws IllegalArgumentException on bytes that are not valid UTF-8, so the field only
        // ever holds text that parsing with readStringRequireUtf8 would also accept.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getCover() {
        // cover, uri, the three cover-left texts and inlineURL follow the same get, bytes, set,
        // clear and set-bytes pattern as title. Only their field numbers differ: 2, 3, 4, 5, 6 and
        // 15.
        return this.cover_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getCoverBytes() {
        return ByteString.copyFromUtf8(this.cover_);
    }

    private void setCover(String value) {
        Objects.requireNonNull(value);
        this.cover_ = value;
    }

    private void clearCover() {
        this.cover_ = getDefaultInstance().getCover();
    }

    private void setCoverBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.cover_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getUri() {
        return this.uri_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getUriBytes() {
        return ByteString.copyFromUtf8(this.uri_);
    }

    private void setUri(String value) {
        Objects.requireNonNull(value);
        this.uri_ = value;
    }

    private void clearUri() {
        this.uri_ = getDefaultInstance().getUri();
    }

    private void setUriBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.uri_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getCoverLeftText1() {
        // The three cover-left texts are independent fields 4, 5 and 6. Setting one never touches
        // the others, and each is written only when it is non-empty.
        return this.coverLeftText1_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getCoverLeftText1Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText1_);
    }

    private void setCoverLeftText1(String value) {
        Objects.requireNonNull(value);
        this.coverLeftText1_ = value;
    }

    private void clearCoverLeftText1() {
        this.coverLeftText1_ = getDefaultInstance().getCoverLeftText1();
    }

    private void setCoverLeftText1Bytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.coverLeftText1_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getCoverLeftText2() {
        return this.coverLeftText2_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getCoverLeftText2Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText2_);
    }

    private void setCoverLeftText2(String value) {
        Objects.requireNonNull(value);
        this.coverLeftText2_ = value;
    }

    private void clearCoverLeftText2() {
        this.coverLeftText2_ = getDefaultInstance().getCoverLeftText2();
    }

    private void setCoverLeftText2Bytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.coverLeftText2_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getCoverLeftText3() {
        return this.coverLeftText3_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getCoverLeftText3Bytes() {
        return ByteString.copyFromUtf8(this.coverLeftText3_);
    }

    private void setCoverLeftText3(String value) {
        Objects.requireNonNull(value);
        this.coverLeftText3_ = value;
    }

    private void clearCoverLeftText3() {
        this.coverLeftText3_ = getDefaultInstance().getCoverLeftText3();
    }

    private void setCoverLeftText3Bytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.coverLeftText3_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public long getAvid() {
        // Returns 0 when the field was never set or was cleared; the two cases look the same.
        return this.avid_;
    }

    /**
     * Any long is accepted. A negative value serializes as a 10-byte varint under int64 encoding.
     */
    private void setAvid(long value) {
        this.avid_ = value;
    }

    private void clearAvid() {
        // Resets to 0, the implicit default, so field 7 disappears from the serialized form.
        this.avid_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public long getCid() {
        // cid follows the same pattern as avid and is stored as field 8.
        return this.cid_;
    }

    private void setCid(long value) {
        this.cid_ = value;
    }

    private void clearCid() {
        this.cid_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public int getMediaTypeValue() {
        // Returns the raw wire number, including numbers that MediaType has no constant for.
        // Keeping the raw number means a parsed value survives re-serialization unchanged.
        return this.mediaType_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public MediaType getMediaType() {
        // forNumber returns null for a number with no matching constant, and that case is mapped
        // to UNRECOGNIZED. For example, a stored 99 with no constant yields UNRECOGNIZED here,
        // while getMediaTypeValue still returns 99.
        MediaType result = MediaType.forNumber(this.mediaType_);
        return result == null ? MediaType.UNRECOGNIZED : result;
    }

    private void setMediaTypeValue(int value) {
        // Accepts any int without checking it against MediaType, so unknown numbers can be stored
        // and later written back.
        this.mediaType_ = value;
    }

    private void setMediaType(MediaType value) {
        Objects.requireNonNull(value);
        // Stores the constant's wire number. writeTo then compares that number with
        // MediaTypeNone's to decide whether field 9 is emitted.
        this.mediaType_ = value.getNumber();
    }

    private void clearMediaType() {
        // Sets the raw value to 0. writeTo skips field 9 only when the value equals
        // MediaTypeNone's number.
        this.mediaType_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public boolean hasDimension() {
        // Presence comes from the null check alone. A set but empty Dimension still counts as
        // present and is still written.
        return this.dimension_ != null;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public Dimension getDimension() {
        Dimension dimension = this.dimension_;
        // Falls back to the shared default Dimension, so callers can read sub-fields without a
        // null check, even when hasDimension is false.
        return dimension == null ? Dimension.getDefaultInstance() : dimension;
    }

    private void setDimension(Dimension value) {
        Objects.requireNonNull(value);
        // Replaces any previous dimension outright, with no merge of its sub-fields.
        this.dimension_ = value;
    }

    private void setDimension(Dimension.Builder builderForValue) {
        // Builds the builder's current state; later changes to that builder do not affect the
        // stored value.
        this.dimension_ = builderForValue.build();
    }

    private void mergeDimension(Dimension value) {
        Dimension dimension = this.dimension_;
        // When nothing is stored, or only the shared default is stored, no merge is needed and the
        // argument is stored directly.
        if (dimension == null || dimension == Dimension.getDefaultInstance()) {
            this.dimension_ = value;
        } else {
            // Copies the current value into a new builder, overlays the argument's set fields, and
            // stores the result. Neither the old value nor the argument is changed.
            this.dimension_ = Dimension.newBuilder(this.dimension_).mergeFrom(value).buildPartial();
        }
    }

    private void clearDimension() {
        // Null marks the dimension as absent, so hasDimension becomes false and writeTo leaves out
        // field 10.
        this.dimension_ = null;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public List<VideoBadge> getBadgeList() {
        // Returns the backing list itself, not a copy. Once MAKE_IMMUTABLE has frozen it, a
        // caller's attempt to change it fails instead of altering the message.
        return this.badge_;
    }

    public List<? extends VideoBadgeOrBuilder> getBadgeOrBuilderList() {
        // The same list as getBadgeList, typed as read-only views.
        return this.badge_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public int getBadgeCount() {
        return this.badge_.size();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public VideoBadge getBadge(int index) {
        // An index outside 0 to getBadgeCount minus 1 throws IndexOutOfBoundsException from the
        // list.
        return this.badge_.get(index);
    }

    public VideoBadgeOrBuilder getBadgeOrBuilder(int index) {
        return this.badge_.get(index);
    }

    private void ensureBadgeIsMutable() {
        // isModifiable is false for the shared empty list and for a list frozen by MAKE_IMMUTABLE.
        // In those cases the elements are copied into a new modifiable list first. For example,
        // the first addBadge on a fresh message replaces the shared empty list with a new list
        // before appending.
        if (!this.badge_.isModifiable()) {
            this.badge_ = GeneratedMessageLite.mutableCopy(this.badge_);
        }
    }

    private void setBadge(int index, VideoBadge value) {
        Objects.requireNonNull(value);
        // The null check runs before the list is copied, so a null argument leaves badge_ as it
        // was.
        ensureBadgeIsMutable();
        this.badge_.set(index, value);
    }

    private void setBadge(int index, VideoBadge.Builder builderForValue) {
        ensureBadgeIsMutable();
        // Builds the builder's current state and stores that snapshot, not the builder itself.
        this.badge_.set(index, builderForValue.build());
    }

    private void addBadge(VideoBadge value) {
        Objects.requireNonNull(value);
        ensureBadgeIsMutable();
        this.badge_.add(value);
    }

    private void addBadge(int index, VideoBadge value) {
        Objects.requireNonNull(value);
        ensureBadgeIsMutable();
        // Inserts at the index and shifts later badges right. An index greater than the size
        // throws IndexOutOfBoundsException.
        this.badge_.add(index, value);
    }

    private void addBadge(VideoBadge.Builder builderForValue) {
        ensureBadgeIsMutable();
        this.badge_.add(builderForValue.build());
    }

    private void addBadge(int index, VideoBadge.Builder builderForValue) {
        ensureBadgeIsMutable();
        this.badge_.add(index, builderForValue.build());
    }

    private void addAllBadge(Iterable<? extends VideoBadge> values) {
        ensureBadgeIsMutable();
        // Appends the elements in iteration order after any existing badges.
        AbstractMessageLite.addAll(values, this.badge_);
    }

    private void removeBadge(int index) {
        ensureBadgeIsMutable();
        // Removes the badge at the index and shifts later badges left, so their indexes drop by
        // one.
        this.badge_.remove(index);
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public boolean getCanPlay() {
        // false is the default and is never written. Only true produces field 12 on the wire.
        return this.canPlay_;
    }

    private void setCanPlay(boolean value) {
        this.canPlay_ = value;
    }

    private void clearCanPlay() {
        this.canPlay_ = false;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public int getStypeValue() {
        // Raw wire number of the VideoType enum, which may be a number VideoType has no constant
        // for.
        return this.stype_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public VideoType getStype() {
        // A number with no matching constant maps to UNRECOGNIZED, as in getMediaType.
        VideoType result = VideoType.forNumber(this.stype_);
        return result == null ? VideoType.UNRECOGNIZED : result;
    }

    private void setStypeValue(int value) {
        this.stype_ = value;
    }

    private void setStype(VideoType value) {
        Objects.requireNonNull(value);
        this.stype_ = value.getNumber();
    }

    private void clearStype() {
        // Resets to 0. writeTo skips field 13 only when the value equals video_type_general's
        // number.
        this.stype_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public boolean getIsPGC() {
        // isPGC follows the same rules as canPlay and is stored as field 14.
        return this.isPGC_;
    }

    private void setIsPGC(boolean value) {
        this.isPGC_ = value;
    }

    private void clearIsPGC() {
        this.isPGC_ = false;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public String getInlineURL() {
        return this.inlineURL_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public ByteString getInlineURLBytes() {
        return ByteString.copyFromUtf8(this.inlineURL_);
    }

    private void setInlineURL(String value) {
        Objects.requireNonNull(value);
        this.inlineURL_ = value;
    }

    private void clearInlineURL() {
        this.inlineURL_ = getDefaultInstance().getInlineURL();
    }

    private void setInlineURLBytes(ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.inlineURL_ = value.toStringUtf8();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public long getEpisodeId() {
        // Field 16 is the first field whose tag no longer fits in one byte: 16 shifted left 3 is
        // 128, which needs a two-byte varint. Each non-zero episodeId therefore costs one more tag
        // byte than fields 1 to 15.
        return this.episodeId_;
    }

    private void setEpisodeId(long value) {
        this.episodeId_ = value;
    }

    private void clearEpisodeId() {
        this.episodeId_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public int getSubType() {
        // A plain int with no enum mapping, written as int32. A negative value still takes 10
        // bytes, because int32 varints sign-extend to 64 bits.
        return this.subType_;
    }

    private void setSubType(int value) {
        this.subType_ = value;
    }

    private void clearSubType() {
        this.subType_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
    public long getPgcSeasonId() {
        // Stored as field 18 and, like the other ids, omitted when 0.
        return this.pgcSeasonId_;
    }

    private void setPgcSeasonId(long value) {
        this.pgcSeasonId_ = value;
    }

    private void clearPgcSeasonId() {
        this.pgcSeasonId_ = 0;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the fields in ascending field-number order, each only when it differs from its
        // default. The conditions here must match getSerializedSize line for line, or the
        // precomputed size will disagree with the bytes actually written.
        if (!this.title_.isEmpty()) {
            output.writeString(1, getTitle());
        }
        if (!this.cover_.isEmpty()) {
            output.writeString(2, getCover());
        }
        if (!this.uri_.isEmpty()) {
            output.writeString(3, getUri());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            output.writeString(4, getCoverLeftText1());
        }
        if (!this.coverLeftText2_.isEmpty()) {
            output.writeString(5, getCoverLeftText2());
        }
        if (!this.coverLeftText3_.isEmpty()) {
            output.writeString(6, getCoverLeftText3());
        }
        // The value is read into a local once and then both tested and written.
        long j = this.avid_;
        if (j != 0) {
            output.writeInt64(7, j);
        }
        long j2 = this.cid_;
        if (j2 != 0) {
            output.writeInt64(8, j2);
        }
        // The test is against MediaTypeNone's number rather than a literal 0, so a value equal to
        // that constant is never written.
        if (this.mediaType_ != MediaType.MediaTypeNone.getNumber()) {
            output.writeEnum(9, this.mediaType_);
        }
        // Tests the field directly rather than calling hasDimension. An empty but present
        // Dimension is still emitted as a zero-length field 10.
        if (this.dimension_ != null) {
            output.writeMessage(10, getDimension());
        }
        // Each badge is written as its own length-delimited record tagged 11, in list order. An
        // empty list writes nothing.
        for (int i = 0; i < this.badge_.size(); i++) {
            output.writeMessage(11, this.badge_.get(i));
        }
        // Only true is written, which costs two bytes: the tag and the value 1.
        boolean z = this.canPlay_;
        if (z) {
            output.writeBool(12, z);
        }
        // Skips the write when stype equals video_type_general's number, mirroring the mediaType
        // rule.
        if (this.stype_ != VideoType.video_type_general.getNumber()) {
            output.writeEnum(13, this.stype_);
        }
        boolean z2 = this.isPGC_;
        if (z2) {
            output.writeBool(14, z2);
        }
        if (!this.inlineURL_.isEmpty()) {
            output.writeString(15, getInlineURL());
        }
        long j3 = this.episodeId_;
        if (j3 != 0) {
            output.writeInt64(16, j3);
        }
        // A non-zero subType is written as int32 under field 17, with a two-byte tag.
        int i2 = this.subType_;
        if (i2 != 0) {
            output.writeInt32(17, i2);
        }
        long j4 = this.pgcSeasonId_;
        if (j4 != 0) {
            output.writeInt64(18, j4);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public int getSerializedSize() {
        // The cached size starts at -1 in the base class, and this method fills it in on first
        // use. Mutation goes through Builder's copyOnWrite, so the cache here stays valid for this
        // object's lifetime.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Each size counts tag, length prefix and payload. For example, title "ab" gives 1 tag
        // byte plus 1 length byte plus 2 data bytes, for 4 bytes in all. avid 300 gives 1 tag byte
        // plus a 2-byte varint, for 3 bytes.
        if (!this.title_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getTitle());
        }
        if (!this.cover_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getCover());
        }
        if (!this.uri_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getUri());
        }
        if (!this.coverLeftText1_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getCoverLeftText1());
        }
        if (!this.coverLeftText2_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getCoverLeftText2());
        }
        if (!this.coverLeftText3_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, getCoverLeftText3());
        }
        long j = this.avid_;
        if (j != 0) {
            size2 += CodedOutputStream.computeInt64Size(7, j);
        }
        long j2 = this.cid_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(8, j2);
        }
        if (this.mediaType_ != MediaType.MediaTypeNone.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(9, this.mediaType_);
        }
        // Counted whenever the field is non-null, matching writeTo. An empty Dimension adds 2
        // bytes: its tag and a zero length.
        if (this.dimension_ != null) {
            size2 += CodedOutputStream.computeMessageSize(10, getDimension());
        }
        // Each badge adds its tag, its length prefix and its own serialized size. Three badges
        // therefore add three separate records.
        for (int i = 0; i < this.badge_.size(); i++) {
            size2 += CodedOutputStream.computeMessageSize(11, this.badge_.get(i));
        }
        boolean z = this.canPlay_;
        if (z) {
            size2 += CodedOutputStream.computeBoolSize(12, z);
        }
        if (this.stype_ != VideoType.video_type_general.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(13, this.stype_);
        }
        boolean z2 = this.isPGC_;
        if (z2) {
            size2 += CodedOutputStream.computeBoolSize(14, z2);
        }
        if (!this.inlineURL_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(15, getInlineURL());
        }
        long j3 = this.episodeId_;
        if (j3 != 0) {
            size2 += CodedOutputStream.computeInt64Size(16, j3);
        }
        int i2 = this.subType_;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeInt32Size(17, i2);
        }
        long j4 = this.pgcSeasonId_;
        if (j4 != 0) {
            size2 += CodedOutputStream.computeInt64Size(18, j4);
        }
        // Stores the total so later calls, such as those made while writing a length prefix,
        // return immediately.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static MdlDynArchive parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype.
        // Malformed bytes or invalid UTF-8 in a string field make it throw
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MdlDynArchive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MdlDynArchive parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MdlDynArchive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MdlDynArchive parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MdlDynArchive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MdlDynArchive parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes. This lets
        // several messages be read one after another from the same stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MdlDynArchive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MdlDynArchive parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MdlDynArchive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the frozen default, so a new builder holds all defaults until something is
        // set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MdlDynArchive prototype) {
        // Merges the prototype into a fresh builder. Later changes to the builder never touch the
        // prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one message instance. Every mutator calls copyOnWrite before forwarding to the private
     * setter with the same name, so a message already returned by build, or the shared default, is
     * never changed in place.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MdlDynArchive, MdlDynArchive.Builder> implements MdlDynArchiveOrBuilder {
        private Builder() {
            // The builder begins by pointing at the shared default. Its first mutation triggers
            // copyOnWrite, which gives it a private instance.
            super(MdlDynArchive.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getTitle() {
            // Getters read the current instance directly and never trigger a copy.
            return ((MdlDynArchive) this.instance).getTitle();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getTitleBytes() {
            return ((MdlDynArchive) this.instance).getTitleBytes();
        }

        public Builder setTitle(String value) {
            // Must come before the forwarded call. Without it, the first setter would write into
            // DEFAULT_INSTANCE or into a message already handed out by build.
            copyOnWrite();
            ((MdlDynArchive) this.instance).setTitle(value);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearTitle();
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setTitleBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getCover() {
            return ((MdlDynArchive) this.instance).getCover();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getCoverBytes() {
            return ((MdlDynArchive) this.instance).getCoverBytes();
        }

        public Builder setCover(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCover(value);
            return this;
        }

        public Builder clearCover() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCover();
            return this;
        }

        public Builder setCoverBytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getUri() {
            return ((MdlDynArchive) this.instance).getUri();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getUriBytes() {
            return ((MdlDynArchive) this.instance).getUriBytes();
        }

        public Builder setUri(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setUri(value);
            return this;
        }

        public Builder clearUri() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearUri();
            return this;
        }

        public Builder setUriBytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setUriBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getCoverLeftText1() {
            return ((MdlDynArchive) this.instance).getCoverLeftText1();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getCoverLeftText1Bytes() {
            return ((MdlDynArchive) this.instance).getCoverLeftText1Bytes();
        }

        public Builder setCoverLeftText1(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText1(value);
            return this;
        }

        public Builder clearCoverLeftText1() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCoverLeftText1();
            return this;
        }

        public Builder setCoverLeftText1Bytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText1Bytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getCoverLeftText2() {
            return ((MdlDynArchive) this.instance).getCoverLeftText2();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getCoverLeftText2Bytes() {
            return ((MdlDynArchive) this.instance).getCoverLeftText2Bytes();
        }

        public Builder setCoverLeftText2(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText2(value);
            return this;
        }

        public Builder clearCoverLeftText2() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCoverLeftText2();
            return this;
        }

        public Builder setCoverLeftText2Bytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText2Bytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getCoverLeftText3() {
            return ((MdlDynArchive) this.instance).getCoverLeftText3();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getCoverLeftText3Bytes() {
            return ((MdlDynArchive) this.instance).getCoverLeftText3Bytes();
        }

        public Builder setCoverLeftText3(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText3(value);
            return this;
        }

        public Builder clearCoverLeftText3() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCoverLeftText3();
            return this;
        }

        public Builder setCoverLeftText3Bytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCoverLeftText3Bytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public long getAvid() {
            return ((MdlDynArchive) this.instance).getAvid();
        }

        public Builder setAvid(long value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setAvid(value);
            return this;
        }

        public Builder clearAvid() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearAvid();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public long getCid() {
            return ((MdlDynArchive) this.instance).getCid();
        }

        public Builder setCid(long value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCid(value);
            return this;
        }

        public Builder clearCid() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCid();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public int getMediaTypeValue() {
            return ((MdlDynArchive) this.instance).getMediaTypeValue();
        }

        /**
         * Forwards any int, including numbers with no MediaType constant, the same way the
         * message's setter does.
         */
        public Builder setMediaTypeValue(int value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setMediaTypeValue(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public MediaType getMediaType() {
            return ((MdlDynArchive) this.instance).getMediaType();
        }

        public Builder setMediaType(MediaType value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setMediaType(value);
            return this;
        }

        public Builder clearMediaType() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearMediaType();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public boolean hasDimension() {
            return ((MdlDynArchive) this.instance).hasDimension();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public Dimension getDimension() {
            return ((MdlDynArchive) this.instance).getDimension();
        }

        public Builder setDimension(Dimension value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setDimension(value);
            return this;
        }

        public Builder setDimension(Dimension.Builder builderForValue) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setDimension(builderForValue);
            return this;
        }

        /**
         * Merges into the builder's own copy, following the null-or-default shortcut in the
         * message's mergeDimension.
         */
        public Builder mergeDimension(Dimension value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).mergeDimension(value);
            return this;
        }

        public Builder clearDimension() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearDimension();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public List<VideoBadge> getBadgeList() {
            // Wraps the list as unmodifiable so callers cannot add or remove badges without going
            // through copyOnWrite.
            return Collections.unmodifiableList(((MdlDynArchive) this.instance).getBadgeList());
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public int getBadgeCount() {
            return ((MdlDynArchive) this.instance).getBadgeCount();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public VideoBadge getBadge(int index) {
            return ((MdlDynArchive) this.instance).getBadge(index);
        }

        public Builder setBadge(int index, VideoBadge value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setBadge(index, value);
            return this;
        }

        public Builder setBadge(int index, VideoBadge.Builder builderForValue) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setBadge(index, builderForValue);
            return this;
        }

        public Builder addBadge(VideoBadge value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).addBadge(value);
            return this;
        }

        public Builder addBadge(int index, VideoBadge value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).addBadge(index, value);
            return this;
        }

        public Builder addBadge(VideoBadge.Builder builderForValue) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).addBadge(builderForValue);
            return this;
        }

        public Builder addBadge(int index, VideoBadge.Builder builderForValue) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).addBadge(index, builderForValue);
            return this;
        }

        public Builder addAllBadge(Iterable<? extends VideoBadge> values) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).addAllBadge(values);
            return this;
        }

        /**
         * Forwards to the message, which copies a frozen list before removing the element.
         */
        public Builder removeBadge(int index) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).removeBadge(index);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public boolean getCanPlay() {
            return ((MdlDynArchive) this.instance).getCanPlay();
        }

        public Builder setCanPlay(boolean value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setCanPlay(value);
            return this;
        }

        public Builder clearCanPlay() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearCanPlay();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public int getStypeValue() {
            return ((MdlDynArchive) this.instance).getStypeValue();
        }

        public Builder setStypeValue(int value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setStypeValue(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public VideoType getStype() {
            return ((MdlDynArchive) this.instance).getStype();
        }

        public Builder setStype(VideoType value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setStype(value);
            return this;
        }

        public Builder clearStype() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearStype();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public boolean getIsPGC() {
            return ((MdlDynArchive) this.instance).getIsPGC();
        }

        public Builder setIsPGC(boolean value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setIsPGC(value);
            return this;
        }

        public Builder clearIsPGC() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearIsPGC();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public String getInlineURL() {
            return ((MdlDynArchive) this.instance).getInlineURL();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public ByteString getInlineURLBytes() {
            return ((MdlDynArchive) this.instance).getInlineURLBytes();
        }

        public Builder setInlineURL(String value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setInlineURL(value);
            return this;
        }

        public Builder clearInlineURL() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearInlineURL();
            return this;
        }

        public Builder setInlineURLBytes(ByteString value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setInlineURLBytes(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public long getEpisodeId() {
            return ((MdlDynArchive) this.instance).getEpisodeId();
        }

        public Builder setEpisodeId(long value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setEpisodeId(value);
            return this;
        }

        public Builder clearEpisodeId() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearEpisodeId();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public int getSubType() {
            return ((MdlDynArchive) this.instance).getSubType();
        }

        public Builder setSubType(int value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setSubType(value);
            return this;
        }

        public Builder clearSubType() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearSubType();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.MdlDynArchiveOrBuilder
        public long getPgcSeasonId() {
            return ((MdlDynArchive) this.instance).getPgcSeasonId();
        }

        public Builder setPgcSeasonId(long value) {
            copyOnWrite();
            ((MdlDynArchive) this.instance).setPgcSeasonId(value);
            return this;
        }

        public Builder clearPgcSeasonId() {
            copyOnWrite();
            ((MdlDynArchive) this.instance).clearPgcSeasonId();
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point through which the protobuf runtime asks this class for instances,
        // builders, merging, parsing and the parser. Any operation not listed throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Gives a blank instance with all defaults. The runtime fills it through VISIT or
                // MERGE_FROM_STREAM.
                return new MdlDynArchive();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the badge list needs freezing here. The other fields hold strings,
                // primitives or message references, which this class never changes after build.
                this.badge_.makeImmutable();
                return null;
            case NEW_BUILDER:
                // The new builder's constructor ties it to DEFAULT_INSTANCE.
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MdlDynArchive other = (MdlDynArchive) arg1;
                // Each field is passed with a presence flag for this object and for other:
                // non-empty for strings, non-zero for numbers. The visitor returns the chosen
                // value; a merge visitor takes other's value only when other's flag is set.
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.cover_ = visitor.visitString(!this.cover_.isEmpty(), this.cover_, !other.cover_.isEmpty(), other.cover_);
                this.uri_ = visitor.visitString(!this.uri_.isEmpty(), this.uri_, !other.uri_.isEmpty(), other.uri_);
                this.coverLeftText1_ = visitor.visitString(!this.coverLeftText1_.isEmpty(), this.coverLeftText1_, !other.coverLeftText1_.isEmpty(), other.coverLeftText1_);
                this.coverLeftText2_ = visitor.visitString(!this.coverLeftText2_.isEmpty(), this.coverLeftText2_, !other.coverLeftText2_.isEmpty(), other.coverLeftText2_);
                this.coverLeftText3_ = visitor.visitString(!this.coverLeftText3_.isEmpty(), this.coverLeftText3_, !other.coverLeftText3_.isEmpty(), other.coverLeftText3_);
                long j = this.avid_;
                boolean z = j != 0;
                long j2 = other.avid_;
                // For example, during a merge, avid 5 here with 0 in other keeps 5, while 9 in
                // other replaces 5 with 9.
                this.avid_ = visitor.visitLong(z, j, j2 != 0, j2);
                long j3 = this.cid_;
                boolean z2 = j3 != 0;
                long j4 = other.cid_;
                this.cid_ = visitor.visitLong(z2, j3, j4 != 0, j4);
                int i = this.mediaType_;
                boolean z3 = i != 0;
                int i2 = other.mediaType_;
                this.mediaType_ = visitor.visitInt(z3, i, i2 != 0, i2);
                // The visitor decides how the two dimensions combine; a merge folds other's set
                // fields into this one.
                this.dimension_ = visitor.visitMessage(this.dimension_, other.dimension_);
                // During a merge, other's badges are appended after this object's badges, so both
                // lists are kept.
                this.badge_ = visitor.visitList(this.badge_, other.badge_);
                boolean z4 = this.canPlay_;
                boolean z5 = other.canPlay_;
                // For booleans the value itself is the presence flag, so other's false never
                // overrides this object's true.
                this.canPlay_ = visitor.visitBoolean(z4, z4, z5, z5);
                int i3 = this.stype_;
                boolean z6 = i3 != 0;
                int i4 = other.stype_;
                this.stype_ = visitor.visitInt(z6, i3, i4 != 0, i4);
                boolean z7 = this.isPGC_;
                boolean z8 = other.isPGC_;
                this.isPGC_ = visitor.visitBoolean(z7, z7, z8, z8);
                this.inlineURL_ = visitor.visitString(!this.inlineURL_.isEmpty(), this.inlineURL_, !other.inlineURL_.isEmpty(), other.inlineURL_);
                long j5 = this.episodeId_;
                boolean z9 = j5 != 0;
                long j6 = other.episodeId_;
                this.episodeId_ = visitor.visitLong(z9, j5, j6 != 0, j6);
                int i5 = this.subType_;
                boolean z10 = i5 != 0;
                int i6 = other.subType_;
                this.subType_ = visitor.visitInt(z10, i5, i6 != 0, i6);
                long j7 = this.pgcSeasonId_;
                boolean z11 = j7 != 0;
                long j8 = other.pgcSeasonId_;
                this.pgcSeasonId_ = visitor.visitLong(z11, j7, j8 != 0, j8);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // Only a merge folds other's bit flags into this object's.
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields until the end of input or an unskippable tag.
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2. If the field appears more than
                            // once, the last value read replaces earlier ones, as with every
                            // scalar and string field here.
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.cover_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.uri_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.coverLeftText1_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.coverLeftText2_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.coverLeftText3_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            // Tag 56 is field 7, a varint. readInt64 accepts the full signed
                            // range.
                            this.avid_ = input.readInt64();
                        } else if (tag == 64) {
                            this.cid_ = input.readInt64();
                        } else if (tag == 72) {
                            // Stores the raw enum number without checking it, so unknown numbers
                            // are kept for getMediaTypeValue.
                            this.mediaType_ = input.readEnum();
                        } else if (tag == 82) {
                            // A second occurrence of field 10 is merged into the dimension already
                            // read, not substituted for it.
                            Dimension.Builder subBuilder = null;
                            if (this.dimension_ != null) {
                                subBuilder = this.dimension_.toBuilder();
                            }
                            // The freshly read message replaces the field first; the next step
                            // merges it back into the saved builder of the earlier value.
                            this.dimension_ = input.readMessage(Dimension.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.dimension_);
                                // The result is the earlier dimension with the new occurrence's
                                // set fields laid on top.
                                this.dimension_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 90) {
                            // The list may still be the shared empty list or a frozen one, so it
                            // is copied before the first append.
                            if (!this.badge_.isModifiable()) {
                                this.badge_ = GeneratedMessageLite.mutableCopy(this.badge_);
                            }
                            // Each tag-90 record appends one badge, so badges keep their wire
                            // order.
                            this.badge_.add(input.readMessage(VideoBadge.parser(), extensionRegistry));
                        } else if (tag == 96) {
                            this.canPlay_ = input.readBool();
                        } else if (tag == 104) {
                            this.stype_ = input.readEnum();
                        } else if (tag == 112) {
                            this.isPGC_ = input.readBool();
                        } else if (tag == 122) {
                            this.inlineURL_ = input.readStringRequireUtf8();
                        } else if (tag == 128) {
                            // Tag 128 is field 16 with varint type; its tag takes two bytes on the
                            // wire.
                            this.episodeId_ = input.readInt64();
                        } else if (tag == 136) {
                            this.subType_ = input.readInt32();
                        } else if (tag == 144) {
                            // Tag 144 is field 18, the highest field number this class reads.
                            this.pgcSeasonId_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error travels
                        // inside a RuntimeException. The attached message holds every field read
                        // before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are turned into the same parse exception type, with
                        // their message kept and the partial message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch. The parsed fields now live in this object, not in the value
                // returned below.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the first test avoids taking the lock once the parser
                // exists, and the second test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (MdlDynArchive.class) {
                        if (PARSER == null) {
                            // The parser makes new instances from the default and fills them
                            // through MERGE_FROM_STREAM.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM; every other case returns or throws inside the
        // switch.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once when the class loads, before any parseFrom or newBuilder call can use
        // DEFAULT_INSTANCE.
        MdlDynArchive defaultInstance = new MdlDynArchive();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the badge list here makes the shared instance safe to hand out, because any
        // attempt to change its list fails.
        defaultInstance.makeImmutable();
    }

    public static MdlDynArchive getDefaultInstance() {
        // Returns the same frozen instance on every call. Its strings are "", its numbers 0, its
        // dimension absent and its badge list empty.
        return DEFAULT_INSTANCE;
    }

    public static Parser<MdlDynArchive> parser() {
        // Goes through GET_PARSER in dynamicMethod, so the first call creates the shared parser
        // and later calls reuse it.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
