/*
 * Holds one protobuf-lite message with nine text fields, one nested button message and one
 * image-style enum, and turns it to and from the protobuf wire format. Values are read through the
 * getters, and a message can only be changed through the nested Builder, whose setters call the
 * message's private setters after copyOnWrite. Parsing starts from the shared immutable
 * DEFAULT_INSTANCE and runs the MERGE_FROM_STREAM branch of dynamicMethod, which fills a fresh
 * instance tag by tag. writeTo and getSerializedSize must check the same fields in the same way,
 * because the size is cached once and then used to frame the bytes that writeTo emits.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * <pre>
 *通用
 * </pre>
 */
public final class AdditionCommon extends
        com.google.protobuf.GeneratedMessageLite<AdditionCommon, AdditionCommon.Builder> implements
        AdditionCommonOrBuilder {
    /**
     * Every string field starts as "" so getters never return null and the isEmpty checks in
     * writeTo, getSerializedSize and VISIT are safe; button_ stays null, meaning absent, and
     * style_ stays 0.
     */
    private AdditionCommon() {
        headText_ = "";
        title_ = "";
        imageUrl_ = "";
        descText1_ = "";
        descText2_ = "";
        url_ = "";
        headIcon_ = "";
        type_ = "";
        cardType_ = "";
    }

    public static final int HEAD_TEXT_FIELD_NUMBER = 1;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int IMAGE_URL_FIELD_NUMBER = 3;
    public static final int DESC_TEXT_1_FIELD_NUMBER = 4;
    public static final int DESC_TEXT_2_FIELD_NUMBER = 5;
    public static final int URL_FIELD_NUMBER = 6;
    public static final int BUTTON_FIELD_NUMBER = 7;
    public static final int HEAD_ICON_FIELD_NUMBER = 8;
    public static final int STYLE_FIELD_NUMBER = 9;
    public static final int TYPE_FIELD_NUMBER = 10;
    public static final int CARD_TYPE_FIELD_NUMBER = 11;
    /**
     * The shared empty message: the parse methods, newBuilder and the clear methods all start from
     * it or copy values from it, so it must never be changed after the static block.
     */
    private static final AdditionCommon DEFAULT_INSTANCE;

    public static AdditionCommon getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A string field holding "" counts as unset: writeTo leaves it out, and parsing leaves it ""
     * when its tag is missing.
     */
    private String headText_;
    private String title_;
    private String imageUrl_;
    private String descText1_;
    private String descText2_;
    private String url_;
    /**
     * Null means the button is absent; this is the only field whose presence is tracked apart from
     * its value.
     */
    private AdditionalButton button_;
    private String headIcon_;
    /**
     * The raw enum number, kept as an int so numbers that ImageStyle has no constant for survive
     * parsing and writing.
     */
    private int style_;
    private String type_;
    private String cardType_;

    static {
        // Built with the private constructor and then made immutable before any caller can reach
        // it, so getDefaultInstance always returns the same empty values.
        AdditionCommon defaultInst = new AdditionCommon();
        DEFAULT_INSTANCE = defaultInst;
        defaultInst.makeImmutable();
    }

    // 头部文案
    @java.lang.Override
    public java.lang.String getHeadText() {
        return headText_;
    }

    // 头部文案
    @java.lang.Override
    public com.google.protobuf.ByteString
    getHeadTextBytes() {
        // Encodes the String again on each call rather than caching bytes; for example "ab" gives
        // a two-byte ByteString, and a non-ASCII character gives more bytes than chars.
        return com.google.protobuf.ByteString.copyFromUtf8(headText_);
    }
    // 头部文案
    private void setHeadText(
            java.lang.String value) {
        // Null is rejected with a NullPointerException; to unset the field, pass "" or use the
        // clear method, which have the same effect on the wire.
        Objects.requireNonNull(value);
        headText_ = value;
    }

    // 头部文案
    private void clearHeadText() {

        // Takes the default instance's value, which the constructor set to "", so after clearing,
        // writeTo skips field 1.
        headText_ = getDefaultInstance().getHeadText();
    }

    // 头部文案
    private void setHeadTextBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 throws here before the assignment, so a failed call leaves the old text in
        // place.
        checkByteStringIsUtf8(value);
        headText_ = value.toStringUtf8();
    }

    // 标题
    @java.lang.Override
    public java.lang.String getTitle() {
        return title_;
    }

    // 标题
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTitleBytes() {
        // Like the other text fields, the returned bytes are a new copy; changing the field later
        // does not change bytes already handed out.
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    // 标题
    private void setTitle(
            java.lang.String value) {
        Objects.requireNonNull(value);
        title_ = value;
    }

    // 标题
    private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
    }

    // 标题
    private void setTitleBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        // Same checks as setTitle, except that the input bytes are checked as UTF-8 first and then
        // decoded.
        title_ = value.toStringUtf8();
    }

    // 图片地址
    @java.lang.Override
    public java.lang.String getImageUrl() {
        return imageUrl_;
    }

    // 图片地址
    @java.lang.Override
    public com.google.protobuf.ByteString
    getImageUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }
    // 图片地址
    private void setImageUrl(
            java.lang.String value) {
        Objects.requireNonNull(value);
        imageUrl_ = value;
    }

    // 图片地址
    private void clearImageUrl() {

        // Resets the image address to "", which drops field 3 from the serialized form.
        imageUrl_ = getDefaultInstance().getImageUrl();
    }

    // 图片地址
    private void setImageUrlBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        imageUrl_ = value.toStringUtf8();
    }

    // 描述1
    @java.lang.Override
    public java.lang.String getDescText1() {
        return descText1_;
    }

    // 描述1
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDescText1Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(descText1_);
    }
    // 描述1
    private void setDescText1(
            java.lang.String value) {
        Objects.requireNonNull(value);
        descText1_ = value;
    }

    // 描述1
    private void clearDescText1() {

        descText1_ = getDefaultInstance().getDescText1();
    }

    // 描述1
    private void setDescText1Bytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        // Decoding after the UTF-8 check means the stored String round-trips to exactly the bytes
        // passed in.
        descText1_ = value.toStringUtf8();
    }

    // 描述2
    @java.lang.Override
    public java.lang.String getDescText2() {
        return descText2_;
    }

    // 描述2
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDescText2Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(descText2_);
    }
    // 描述2
    private void setDescText2(
            java.lang.String value) {
        Objects.requireNonNull(value);
        descText2_ = value;
    }

    // 描述2
    private void clearDescText2() {

        descText2_ = getDefaultInstance().getDescText2();
    }

    // 描述2
    private void setDescText2Bytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        descText2_ = value.toStringUtf8();
    }

    // 跳转地址
    @java.lang.Override
    public java.lang.String getUrl() {
        // Returns "" rather than null when no address was set or parsed.
        return url_;
    }

    // 跳转地址
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    // 跳转地址
    private void setUrl(
            java.lang.String value) {
        Objects.requireNonNull(value);
        url_ = value;
    }

    // 跳转地址
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }

    // 跳转地址
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    @java.lang.Override
    public boolean hasButton() {
        // Tells an absent button from one that is present but has all default values; getButton
        // alone cannot, since it returns the default instance in both cases.
        return button_ != null;
    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    @java.lang.Override
    public AdditionalButton getButton() {
        // Never returns null, so callers can read nested fields without checking hasButton first.
        return button_ == null ? AdditionalButton.getDefaultInstance() : button_;
    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    private void setButton(AdditionalButton value) {
        Objects.requireNonNull(value);
        // Replaces any earlier button outright; use mergeButton to combine it with the old one
        // instead.
        button_ = value;

    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    private void setButton(
            AdditionalButton.Builder builderForValue) {
        // Stores the built result, so later changes to builderForValue do not reach this message.
        button_ = builderForValue.build();
    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeButton(AdditionalButton value) {
        // When a real button is already present, set fields of value overwrite it field by field
        // and unset ones keep the old values; when none is present, or it is the shared default
        // object, value is taken as is. For example, an old button with only its first field set
        // merged with a value having only its second field set keeps both.
        if (button_ != null &&
                button_ != AdditionalButton.getDefaultInstance()) {
            button_ =
                    AdditionalButton.newBuilder(button_).mergeFrom(value).buildPartial();
        } else {
            button_ = value;
        }

    }

    /**
     * <pre>
     *按钮
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
     */
    private void clearButton() {
        // Back to null, so hasButton becomes false and writeTo no longer emits field 7.
        button_ = null;

    }

    // 头部图标
    @java.lang.Override
    public java.lang.String getHeadIcon() {
        return headIcon_;
    }

    // 头部图标
    @java.lang.Override
    public com.google.protobuf.ByteString
    getHeadIconBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(headIcon_);
    }
    // 头部图标
    private void setHeadIcon(
            java.lang.String value) {
        Objects.requireNonNull(value);
        headIcon_ = value;
    }

    // 头部图标
    private void clearHeadIcon() {

        headIcon_ = getDefaultInstance().getHeadIcon();
    }

    // 头部图标
    private void setHeadIconBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        headIcon_ = value.toStringUtf8();
    }

    // 插图样式
    @java.lang.Override
    public int getStyleValue() {
        // Gives the stored number even when getStyle would report UNRECOGNIZED, so callers can
        // keep values this code has no constant for.
        return style_;
    }

    /**
     * <pre>
     *插图样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
     */
    @java.lang.Override
    public ImageStyle getStyle() {
        // forNumber returns null for numbers with no constant; that case is mapped to UNRECOGNIZED
        // so the result is never null.
        ImageStyle result = ImageStyle.forNumber(style_);
        return result == null ? ImageStyle.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     *插图样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
     */
    private void setStyleValue(int value) {

        // Any int is accepted without a check; an unknown number is still written by writeTo, and
        // getStyle reports it as UNRECOGNIZED.
        this.style_ = value;
    }

    /**
     * <pre>
     *插图样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
     */
    private void setStyle(ImageStyle value) {
        Objects.requireNonNull(value);
        // Stores only the number, so reading back through getStyleValue gives value.getNumber().
        this.style_ = value.getNumber();
    }

    /**
     * <pre>
     *插图样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
     */
    private void clearStyle() {

        // Zero is also the value VISIT treats as unset for this field.
        style_ = 0;
    }

    // 类型
    @java.lang.Override
    public java.lang.String getType() {
        return type_;
    }

    // 类型
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    // 类型
    private void setType(
            java.lang.String value) {
        Objects.requireNonNull(value);
        type_ = value;
    }

    // 类型
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    // 类型
    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();
    }

    // 卡片类型
    @java.lang.Override
    public java.lang.String getCardType() {
        return cardType_;
    }

    // 卡片类型
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCardTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(cardType_);
    }
    // 卡片类型
    private void setCardType(
            java.lang.String value) {
        Objects.requireNonNull(value);
        cardType_ = value;
    }

    // 卡片类型
    private void clearCardType() {

        cardType_ = getDefaultInstance().getCardType();
    }

    // 卡片类型
    private void setCardTypeBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        cardType_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, and empty strings are left out; a message with only
        // title "x" writes tag 18, length 1 and one byte, three bytes in all.
        if (!headText_.isEmpty()) {
            output.writeString(1, getHeadText());
        }
        if (!title_.isEmpty()) {
            output.writeString(2, getTitle());
        }
        if (!imageUrl_.isEmpty()) {
            output.writeString(3, getImageUrl());
        }
        if (!descText1_.isEmpty()) {
            output.writeString(4, getDescText1());
        }
        if (!descText2_.isEmpty()) {
            output.writeString(5, getDescText2());
        }
        if (!url_.isEmpty()) {
            output.writeString(6, getUrl());
        }
        // Presence, not content, decides: a button that is set but empty still writes tag 58 and a
        // zero length, two bytes.
        if (button_ != null) {
            output.writeMessage(7, getButton());
        }
        if (!headIcon_.isEmpty()) {
            output.writeString(8, getHeadIcon());
        }
        // The style is left out when it equals the number of add_style_vertical, so a reader that
        // sees no field 9 keeps its own starting value.
        if (style_ != ImageStyle.add_style_vertical.getNumber()) {
            output.writeEnum(9, style_);
        }
        if (!type_.isEmpty()) {
            output.writeString(10, getType());
        }
        if (!cardType_.isEmpty()) {
            output.writeString(11, getCardType());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // The cache stays correct only while the fields do not change after the first call; values
        // set later through a builder live in a separate copy made by copyOnWrite.
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each computeStringSize counts the tag, the length varint and the UTF-8 bytes, so title
        // "x" adds 1 + 1 + 1 = 3, matching what writeTo emits.
        if (!headText_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getHeadText());
        }
        if (!title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTitle());
        }
        if (!imageUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getImageUrl());
        }
        if (!descText1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDescText1());
        }
        if (!descText2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getDescText2());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getUrl());
        }
        if (button_ != null) {
            // Counts the nested message's own size plus its tag and length prefix, so an empty
            // button adds 2.
            size += CodedOutputStream.computeMessageSize(7, getButton());
        }
        if (!headIcon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getHeadIcon());
        }
        if (style_ != ImageStyle.add_style_vertical.getNumber()) {
            size += CodedOutputStream.computeEnumSize(9, style_);
        }
        if (!type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getType());
        }
        if (!cardType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getCardType());
        }
        // Stored so later calls, including those made while writing nested messages, skip the
        // recount.
        memoizedSerializedSize = size;
        return size;
    }

    public static AdditionCommon parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Malformed or truncated bytes throw InvalidProtocolBufferException; otherwise fields are
        // filled through the MERGE_FROM_STREAM branch below.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static AdditionCommon parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Same decoding as the ByteString form; the array is read as one whole message.
     */
    public static AdditionCommon parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static AdditionCommon parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads until the stream ends, so the stream must hold exactly one message and nothing after
     * it.
     */
    public static AdditionCommon parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AdditionCommon parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdditionCommon parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length first and then only that many bytes, so several messages can
        // follow each other in one stream; at end of stream it returns null instead of throwing.
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AdditionCommon parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdditionCommon parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Reads from the stream's current position until a zero tag or the end of input.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AdditionCommon parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from a copy of the empty default, so every field begins unset.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AdditionCommon prototype) {
        // Copies the prototype's set fields over the empty default; its button goes through the
        // merge rules of mergeButton.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *通用
     * </pre>
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AdditionCommon, Builder> implements
            AdditionCommonOrBuilder {
        // Construct using com.fenrafen.bilibili.app.dynamic.v2.AdditionCommon.newBuilder()
        private Builder() {
            // The builder wraps the default instance and copies it on the first change, so the
            // shared default itself is never changed.
            super(DEFAULT_INSTANCE);
        }


        // 头部文案
        @java.lang.Override
        public java.lang.String getHeadText() {
            // Reads straight from the wrapped instance without copying, so getters on a builder
            // are cheap.
            return instance.getHeadText();
        }

        // 头部文案
        @java.lang.Override
        public com.google.protobuf.ByteString
        getHeadTextBytes() {
            return instance.getHeadTextBytes();
        }
        // 头部文案
        public Builder setHeadText(
                java.lang.String value) {
            // copyOnWrite has to run before the change so a message already returned by build
            // keeps its old values.
            copyOnWrite();
            instance.setHeadText(value);
            return this;
        }

        // 头部文案
        public Builder clearHeadText() {
            copyOnWrite();
            instance.clearHeadText();
            // Returns the builder so calls can be chained.
            return this;
        }

        // 头部文案
        public Builder setHeadTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // The UTF-8 check runs inside the instance setter; on failure the builder has been
            // copied but the field still holds its old value.
            instance.setHeadTextBytes(value);
            return this;
        }

        // 标题
        @java.lang.Override
        public java.lang.String getTitle() {
            return instance.getTitle();
        }

        // 标题
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }
        // 标题
        public Builder setTitle(
                java.lang.String value) {
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }

        // 标题
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }

        // 标题
        public Builder setTitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTitleBytes(value);
            return this;
        }

        // 图片地址
        @java.lang.Override
        public java.lang.String getImageUrl() {
            return instance.getImageUrl();
        }

        // 图片地址
        @java.lang.Override
        public com.google.protobuf.ByteString
        getImageUrlBytes() {
            return instance.getImageUrlBytes();
        }
        // 图片地址
        public Builder setImageUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setImageUrl(value);
            return this;
        }

        // 图片地址
        public Builder clearImageUrl() {
            copyOnWrite();
            instance.clearImageUrl();
            return this;
        }

        // 图片地址
        public Builder setImageUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setImageUrlBytes(value);
            return this;
        }

        // 描述1
        @java.lang.Override
        public java.lang.String getDescText1() {
            return instance.getDescText1();
        }

        // 描述1
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescText1Bytes() {
            return instance.getDescText1Bytes();
        }
        // 描述1
        public Builder setDescText1(
                java.lang.String value) {
            copyOnWrite();
            instance.setDescText1(value);
            return this;
        }

        // 描述1
        public Builder clearDescText1() {
            copyOnWrite();
            instance.clearDescText1();
            return this;
        }

        // 描述1
        public Builder setDescText1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescText1Bytes(value);
            return this;
        }

        // 描述2
        @java.lang.Override
        public java.lang.String getDescText2() {
            return instance.getDescText2();
        }

        // 描述2
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescText2Bytes() {
            return instance.getDescText2Bytes();
        }
        // 描述2
        public Builder setDescText2(
                java.lang.String value) {
            copyOnWrite();
            instance.setDescText2(value);
            return this;
        }

        // 描述2
        public Builder clearDescText2() {
            copyOnWrite();
            instance.clearDescText2();
            return this;
        }

        // 描述2
        public Builder setDescText2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescText2Bytes(value);
            return this;
        }

        // 跳转地址
        @java.lang.Override
        public java.lang.String getUrl() {
            return instance.getUrl();
        }

        // 跳转地址
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        // 跳转地址
        public Builder setUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        // 跳转地址
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        // 跳转地址
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        @java.lang.Override
        public boolean hasButton() {
            // Reports presence on the builder's current state, which includes changes not yet
            // built.
            return instance.hasButton();
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        @java.lang.Override
        public AdditionalButton getButton() {
            return instance.getButton();
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        public Builder setButton(AdditionalButton value) {
            copyOnWrite();
            // A null value throws in the instance setter after copyOnWrite, leaving the field
            // unchanged.
            instance.setButton(value);
            return this;
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        public Builder setButton(
                AdditionalButton.Builder builderForValue) {
            copyOnWrite();
            // The given builder is built at once; later edits to it are not seen here.
            instance.setButton(builderForValue);
            return this;
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        public Builder mergeButton(AdditionalButton value) {
            copyOnWrite();
            // Follows the message's merge rule: a button already set is combined field by field
            // with value rather than replaced.
            instance.mergeButton(value);
            return this;
        }

        /**
         * <pre>
         *按钮
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.AdditionalButton button = 7;</code>
         */
        public Builder clearButton() {
            copyOnWrite();
            // After this, a built message has hasButton false and no field 7 on the wire.
            instance.clearButton();
            return this;
        }

        // 头部图标
        @java.lang.Override
        public java.lang.String getHeadIcon() {
            return instance.getHeadIcon();
        }

        // 头部图标
        @java.lang.Override
        public com.google.protobuf.ByteString
        getHeadIconBytes() {
            return instance.getHeadIconBytes();
        }
        // 头部图标
        public Builder setHeadIcon(
                java.lang.String value) {
            copyOnWrite();
            instance.setHeadIcon(value);
            return this;
        }

        // 头部图标
        public Builder clearHeadIcon() {
            copyOnWrite();
            instance.clearHeadIcon();
            return this;
        }

        // 头部图标
        public Builder setHeadIconBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHeadIconBytes(value);
            return this;
        }

        // 插图样式
        @java.lang.Override
        public int getStyleValue() {
            return instance.getStyleValue();
        }

        /**
         * <pre>
         *插图样式
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
         */
        public Builder setStyleValue(int value) {
            copyOnWrite();
            // Lets callers store numbers newer than the known constants, for example to pass
            // through a value read from elsewhere.
            instance.setStyleValue(value);
            return this;
        }

        /**
         * <pre>
         *插图样式
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
         */
        @java.lang.Override
        public ImageStyle getStyle() {
            // Returns UNRECOGNIZED for numbers set through setStyleValue that have no constant.
            return instance.getStyle();
        }

        /**
         * <pre>
         *插图样式
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
         */
        public Builder setStyle(ImageStyle value) {
            copyOnWrite();
            // A null value throws after copyOnWrite, and the stored number stays as it was.
            instance.setStyle(value);
            return this;
        }

        /**
         * <pre>
         *插图样式
         * </pre>
         *
         * <code>.bilibili.app.dynamic.v2.ImageStyle style = 9;</code>
         */
        public Builder clearStyle() {
            copyOnWrite();
            // Sets the number back to 0.
            instance.clearStyle();
            return this;
        }

        // 类型
        @java.lang.Override
        public java.lang.String getType() {
            return instance.getType();
        }

        // 类型
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        // 类型
        public Builder setType(
                java.lang.String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        // 类型
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        // 类型
        public Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        // 卡片类型
        @java.lang.Override
        public java.lang.String getCardType() {
            return instance.getCardType();
        }

        // 卡片类型
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCardTypeBytes() {
            return instance.getCardTypeBytes();
        }
        // 卡片类型
        public Builder setCardType(
                java.lang.String value) {
            copyOnWrite();
            instance.setCardType(value);
            return this;
        }

        // 卡片类型
        public Builder clearCardType() {
            copyOnWrite();
            instance.clearCardType();
            return this;
        }

        // 卡片类型
        public Builder setCardTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCardTypeBytes(value);
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // The protobuf-lite base class calls this switch to create, parse, merge and
                // describe messages instead of using reflection.
                return new AdditionCommon();
            }
            case IS_INITIALIZED: {
                // Returned as is to the base class for its initialization query.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze beyond what the base class does, since every field is a
                // String, an int or an immutable nested message.
                return null;
            }
            case NEW_BUILDER: {
                // Used by toBuilder and newBuilder to get a builder wrapping a copy of the
                // message.
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AdditionCommon other = (AdditionCommon) arg1;
                // For each string the visitor is told whether this side and the other side are
                // set, meaning non-empty, and returns the value to keep; the result is assigned
                // back into this instance.
                headText_ = visitor.visitString(!headText_.isEmpty(), headText_,
                        !other.headText_.isEmpty(), other.headText_);
                title_ = visitor.visitString(!title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                imageUrl_ = visitor.visitString(!imageUrl_.isEmpty(), imageUrl_,
                        !other.imageUrl_.isEmpty(), other.imageUrl_);
                descText1_ = visitor.visitString(!descText1_.isEmpty(), descText1_,
                        !other.descText1_.isEmpty(), other.descText1_);
                descText2_ = visitor.visitString(!descText2_.isEmpty(), descText2_,
                        !other.descText2_.isEmpty(), other.descText2_);
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                // Passes both button references, null meaning absent, and lets the visitor decide
                // how to combine them.
                button_ = visitor.visitMessage(button_, other.button_);
                headIcon_ = visitor.visitString(!headIcon_.isEmpty(), headIcon_,
                        !other.headIcon_.isEmpty(), other.headIcon_);
                // Style presence is judged by a non-zero number here.
                style_ = visitor.visitInt(style_ != 0, style_,
                        other.style_ != 0, other.style_);
                type_ = visitor.visitString(!type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                cardType_ = visitor.visitString(!cardType_.isEmpty(), cardType_,
                        !other.cardType_.isEmpty(), other.cardType_);
                // Returns this instance, which now holds the visited values.
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads the next field key; 0 means the input is used up and ends the
                        // loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each key is field number times 8 plus wire type; text fields use
                            // type 2, so field 1 gives 1*8+2 = 10 and field 11 gives 90. A field
                            // seen twice keeps its last value.
                            case 10:
                                // Bytes that are not valid UTF-8 throw
                                // InvalidProtocolBufferException, which the catch below wraps.
                                headText_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                title_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                imageUrl_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                descText1_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                descText2_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                url_ = input.readStringRequireUtf8();
                                break;
                            // Field 7 with wire type 2 gives 58; a button read from the stream is
                            // merged into any button that is already present instead of replacing
                            // it.
                            case 58: {
                                // An already present button is merged with the one read
                                AdditionalButton.Builder subBuilder = null;
                                if (button_ != null) {
                                    subBuilder = button_.toBuilder();
                                }
                                button_ = input.readMessage(AdditionalButton.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Fields set in the newly read button overwrite the earlier
                                    // one, and fields it leaves unset keep the earlier values.
                                    subBuilder.mergeFrom(button_);
                                    button_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 66:
                                headIcon_ = input.readStringRequireUtf8();
                                break;
                            case 72:
                                // Field 9 with wire type 0 gives 72; readEnum returns the raw
                                // number, so unknown styles are kept rather than dropped.
                                style_ = input.readEnum();
                                break;
                            case 82:
                                type_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                cardType_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown field numbers are skipped so newer senders can add
                                // fields; skipField returns false on an end-group key, which stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped; setUnfinishedMessage attaches the partly filled message for
                        // callers who want what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException so
                        // callers see one exception type, carrying the original message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values live in this instance; the return value is not the parsed
                // message.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the first read skips the lock once PARSER is set, and
                // the second read inside the lock stops two threads from each creating a parser.
                com.google.protobuf.Parser<AdditionCommon> parser = PARSER;
                if (parser == null) {
                    synchronized (AdditionCommon.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<AdditionCommon> parser() {
        // Reaches the GET_PARSER branch above, so every call returns the same parser once it
        // exists.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * volatile so a parser stored by one thread is fully visible to others that read it without
     * the lock.
     */
    private static volatile com.google.protobuf.Parser<AdditionCommon> PARSER;

}
