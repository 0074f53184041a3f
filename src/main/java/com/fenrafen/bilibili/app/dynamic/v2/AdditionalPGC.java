package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

/**
 * This is an immutable message with nine string fields, one enum and one sub-message. Strings and
 * the enum use "default means unset", while button tracks presence with null. All changes go
 * through Builder.
 */
public  final class AdditionalPGC extends
        GeneratedMessageLite<AdditionalPGC, AdditionalPGC.Builder> implements
        AdditionalPGCOrBuilder {
    /**
     * Every string starts as "" so that the isEmpty checks in writeTo, getSerializedSize and VISIT
     * never see null. The setters' null checks keep this true afterwards.
     */
    private AdditionalPGC() {
         headText_ = "";
         title_ = "";
         imageUrl_ = "";
         descText1_ = "";
         descText2_ = "";
         url_ = "";
         headIcon_ = "";
         style_ = 0;
         type_ = "";
    }
    /**
     * The field numbers fix the wire tags. Changing one breaks compatibility with data that is
     * already encoded.
     */
    public static final int HEAD_TEXT_FIELD_NUMBER = 1;
    private java.lang.String headText_;
    /**
     * <pre>
     *头部文字
     * </pre>
     *
     * <code>string head_text = 1;</code>
     * @return The headText.
     */
    @java.lang.Override
    public java.lang.String getHeadText() {
        return headText_;
    }
    /**
     * <pre>
     *头部文字
     * </pre>
     *
     * <code>string head_text = 1;</code>
     * @return The bytes for headText.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getHeadTextBytes() {
        // This encodes to a new ByteString on every call. Callers that need the bytes repeatedly
        // should keep the result.
        return com.google.protobuf.ByteString.copyFromUtf8(headText_);
    }
    /**
     * <pre>
     *头部文字
     * </pre>
     *
     * <code>string head_text = 1;</code>
     * @param value The headText to set.
     */
    private void setHeadText(
            java.lang.String value) {
        Objects.requireNonNull(value);

        headText_ = value;
    }
    /**
     * <pre>
     *头部文字
     * </pre>
     *
     * <code>string head_text = 1;</code>
     */
    private void clearHeadText() {

        // The default instance's value is the "" set by the constructor, so clearing equals
        // setting an empty string.
        headText_ = getDefaultInstance().getHeadText();
    }
    /**
     * <pre>
     *头部文字
     * </pre>
     *
     * <code>string head_text = 1;</code>
     * @param value The bytes for headText to set.
     */
    private void setHeadTextBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // The check runs before the assignment. Invalid UTF-8 throws IllegalArgumentException and
        // leaves the field unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        headText_ = value.toStringUtf8();

    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private java.lang.String title_;
    /**
     * <pre>
     *标题
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The title.
     */
    @java.lang.Override
    public java.lang.String getTitle() {
        return title_;
    }
    /**
     * <pre>
     *标题
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <pre>
     *标题
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The title to set.
     */
    private void setTitle(
            java.lang.String value) {
        Objects.requireNonNull(value);

        title_ = value;
    }
    /**
     * <pre>
     *标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
    }
    /**
     * <pre>
     *标题
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();

    }

    public static final int IMAGE_URL_FIELD_NUMBER = 3;
    private java.lang.String imageUrl_;
    /**
     * <code>string image_url = 3;</code>
     * @return The imageUrl.
     */
    @java.lang.Override
    public java.lang.String getImageUrl() {
        return imageUrl_;
    }
    /**
     * <code>string image_url = 3;</code>
     * @return The bytes for imageUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getImageUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }
    /**
     * <code>string image_url = 3;</code>
     * @param value The imageUrl to set.
     */
    private void setImageUrl(
            java.lang.String value) {
        Objects.requireNonNull(value);

        imageUrl_ = value;
    }
    /**
     * <code>string image_url = 3;</code>
     */
    private void clearImageUrl() {

        imageUrl_ = getDefaultInstance().getImageUrl();
    }
    /**
     * <code>string image_url = 3;</code>
     * @param value The bytes for imageUrl to set.
     */
    private void setImageUrlBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        imageUrl_ = value.toStringUtf8();

    }

    public static final int DESC_TEXT_1_FIELD_NUMBER = 4;
    private java.lang.String descText1_;
    /**
     * <code>string desc_text_1 = 4;</code>
     * @return The descText1.
     */
    @java.lang.Override
    public java.lang.String getDescText1() {
        return descText1_;
    }
    /**
     * <code>string desc_text_1 = 4;</code>
     * @return The bytes for descText1.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDescText1Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(descText1_);
    }
    /**
     * <code>string desc_text_1 = 4;</code>
     * @param value The descText1 to set.
     */
    private void setDescText1(
            java.lang.String value) {
        Objects.requireNonNull(value);

        descText1_ = value;
    }
    /**
     * <code>string desc_text_1 = 4;</code>
     */
    private void clearDescText1() {

        descText1_ = getDefaultInstance().getDescText1();
    }
    /**
     * <code>string desc_text_1 = 4;</code>
     * @param value The bytes for descText1 to set.
     */
    private void setDescText1Bytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        descText1_ = value.toStringUtf8();

    }

    public static final int DESC_TEXT_2_FIELD_NUMBER = 5;
    private java.lang.String descText2_;
    /**
     * <code>string desc_text_2 = 5;</code>
     * @return The descText2.
     */
    @java.lang.Override
    public java.lang.String getDescText2() {
        return descText2_;
    }
    /**
     * <code>string desc_text_2 = 5;</code>
     * @return The bytes for descText2.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDescText2Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(descText2_);
    }
    /**
     * <code>string desc_text_2 = 5;</code>
     * @param value The descText2 to set.
     */
    private void setDescText2(
            java.lang.String value) {
        Objects.requireNonNull(value);

        descText2_ = value;
    }
    /**
     * <code>string desc_text_2 = 5;</code>
     */
    private void clearDescText2() {

        descText2_ = getDefaultInstance().getDescText2();
    }
    /**
     * <code>string desc_text_2 = 5;</code>
     * @param value The bytes for descText2 to set.
     */
    private void setDescText2Bytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        descText2_ = value.toStringUtf8();

    }

    public static final int URL_FIELD_NUMBER = 6;
    private java.lang.String url_;
    /**
     * <code>string url = 6;</code>
     * @return The url.
     */
    @java.lang.Override
    public java.lang.String getUrl() {
        return url_;
    }
    /**
     * <code>string url = 6;</code>
     * @return The bytes for url.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>string url = 6;</code>
     * @param value The url to set.
     */
    private void setUrl(
            java.lang.String value) {
        Objects.requireNonNull(value);

        url_ = value;
    }
    /**
     * <code>string url = 6;</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>string url = 6;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();

    }

    /**
     * Button is the only field whose absence is kept separate from its default.
     */
    public static final int BUTTON_FIELD_NUMBER = 7;
    private AdditionalButton button_;
    /**
     * <code>AdditionalButton button = 7;</code>
     * @return Whether the button field is set.
     */
    @java.lang.Override
    public boolean hasButton() {
        // Unlike the string fields, button tracks presence. hasButton separates unset (null) from
        // set to an empty message.
        return button_ != null;
    }
    /**
     * <code>AdditionalButton button = 7;</code>
     * @return The button.
     */
    @java.lang.Override
    public AdditionalButton getButton() {
        // Callers never receive null; an unset button reads as the shared default instance.
        return button_ == null ? AdditionalButton.getDefaultInstance() : button_;
    }
    /**
     * <code>AdditionalButton button = 7;</code>
     */
    private void setButton(AdditionalButton value) {
        Objects.requireNonNull(value);
        button_ = value;

    }
    /**
     * <code>AdditionalButton button = 7;</code>
     */
    private void setButton(
            AdditionalButton.Builder builderForValue) {
        // This stores what the builder holds at the time of the call. Later changes to
        // builderForValue do not reach this field.
        button_ = builderForValue.build();
    }
    /**
     * <code>AdditionalButton button = 7;</code>
     */
    private void mergeButton(AdditionalButton value) {
        // The default-instance check compares identity, not contents. An equal but separate empty
        // button is merged into rather than replaced.
        if (button_ != null &&
                button_ != AdditionalButton.getDefaultInstance()) {
            // buildPartial skips the initialization check, so the merged result is stored even if
            // it lacks required content.
            button_ =
                    AdditionalButton.newBuilder(button_).mergeFrom(value).buildPartial();
        } else {
            button_ = value;
        }

    }
    /**
     * <code>AdditionalButton button = 7;</code>
     */
    private void clearButton() {
        button_ = null;
    }

    public static final int HEAD_ICON_FIELD_NUMBER = 8;
    private java.lang.String headIcon_;
    /**
     * <pre>
     *头部icon
     * </pre>
     *
     * <code>string head_icon = 8;</code>
     * @return The headIcon.
     */
    @java.lang.Override
    public java.lang.String getHeadIcon() {
        return headIcon_;
    }
    /**
     * <pre>
     *头部icon
     * </pre>
     *
     * <code>string head_icon = 8;</code>
     * @return The bytes for headIcon.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getHeadIconBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(headIcon_);
    }
    /**
     * <pre>
     *头部icon
     * </pre>
     *
     * <code>string head_icon = 8;</code>
     * @param value The headIcon to set.
     */
    private void setHeadIcon(
            java.lang.String value) {
        Objects.requireNonNull(value);

        headIcon_ = value;
    }
    /**
     * <pre>
     *头部icon
     * </pre>
     *
     * <code>string head_icon = 8;</code>
     */
    private void clearHeadIcon() {

        headIcon_ = getDefaultInstance().getHeadIcon();
    }
    /**
     * <pre>
     *头部icon
     * </pre>
     *
     * <code>string head_icon = 8;</code>
     * @param value The bytes for headIcon to set.
     */
    private void setHeadIconBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        headIcon_ = value.toStringUtf8();

    }

    /**
     * The stored value is the raw wire number, not the ImageStyle constant.
     */
    public static final int STYLE_FIELD_NUMBER = 9;
    private int style_;
    /**
     * <pre>
     *图卡样式
     * </pre>
     *
     * <code>ImageStyle style = 9;</code>
     * @return The enum numeric value on the wire for style.
     */
    @java.lang.Override
    public int getStyleValue() {
        return style_;
    }
    /**
     * <pre>
     *图卡样式
     * </pre>
     *
     * <code>ImageStyle style = 9;</code>
     * @return The style.
     */
    @java.lang.Override
    public ImageStyle getStyle() {
        // Numbers that ImageStyle does not define come back as UNRECOGNIZED rather than null. Use
        // getStyleValue to see the actual number.
        ImageStyle result = ImageStyle.forNumber(style_);
        return result == null ? ImageStyle.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *图卡样式
     * </pre>
     *
     * <code>ImageStyle style = 9;</code>
     * @param value The enum numeric value on the wire for style to set.
     */
    private void setStyleValue(int value) {
        // Any int is accepted without checking it against ImageStyle.
        style_ = value;
    }
    /**
     * <pre>
     *图卡样式
     * </pre>
     *
     * <code>ImageStyle style = 9;</code>
     * @param value The style to set.
     */
    private void setStyle(ImageStyle value) {
        Objects.requireNonNull(value);
        style_ = value.getNumber();

    }
    /**
     * <pre>
     *图卡样式
     * </pre>
     *
     * <code>ImageStyle style = 9;</code>
     */
    private void clearStyle() {

        // This resets to 0, the same value the constructor sets.
        style_ = 0;
    }

    public static final int TYPE_FIELD_NUMBER = 10;
    private java.lang.String type_;
    /**
     * <code>string type = 10;</code>
     * @return The type.
     */
    @java.lang.Override
    public java.lang.String getType() {
        return type_;
    }
    /**
     * <code>string type = 10;</code>
     * @return The bytes for type.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    /**
     * <code>string type = 10;</code>
     * @param value The type to set.
     */
    private void setType(
            java.lang.String value) {
        Objects.requireNonNull(value);

        type_ = value;
    }
    /**
     * <code>string type = 10;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }
    /**
     * <code>string type = 10;</code>
     * @param value The bytes for type to set.
     */
    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();

    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Empty strings are never written. On the wire, an empty string and an unset field cannot
        // be told apart, and both read back as "".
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
        // Button presence is decided by null, not by content. A default, empty button still gets
        // written as its tag plus a zero length.
        if (button_ != null) {
            output.writeMessage(7, getButton());
        }
        if (!headIcon_.isEmpty()) {
            output.writeString(8, getHeadIcon());
        }
        // Style is left off the wire when it equals add_style_vertical's number. A reader then
        // sees its own default, so that value and an unset field look the same.
        if (style_ != ImageStyle.add_style_vertical.getNumber()) {
            output.writeEnum(9, style_);
        }
        if (!type_.isEmpty()) {
            output.writeString(10, getType());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching is sound only because a built message is never
        // changed again: the builder copies before every write.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // The size of each field is tag bytes, plus the length varint, plus the UTF-8 bytes. For
        // example, head_text "abc" costs 1 + 1 + 3 = 5 bytes.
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
            size += CodedOutputStream.computeMessageSize(7, getButton());
        }
        if (!headIcon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getHeadIcon());
        }
        // This condition, and every other one here, must match writeTo exactly. Otherwise the
        // length prefix written for an enclosing message will not match the bytes actually
        // written.
        if (style_ != ImageStyle.add_style_vertical.getNumber()) {
            size += CodedOutputStream.computeEnumSize(9, style_);
        }
        if (!type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getType());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static AdditionalPGC parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AdditionalPGC parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdditionalPGC parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AdditionalPGC parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * This consumes the stream to its end. Use parseDelimitedFrom when more data follows the
     * message.
     */
    public static AdditionalPGC parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AdditionalPGC parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * This reads a varint length prefix first, then exactly that many bytes, so several messages
     * can be read in turn from one stream. It returns null when the stream is already at its end.
     */
    public static AdditionalPGC parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AdditionalPGC parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdditionalPGC parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AdditionalPGC parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the shared default instance and copies it on its first write.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AdditionalPGC prototype) {
        // The prototype's non-default fields are merged over a fresh copy. The prototype itself is
        // never changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every mutator calls copyOnWrite before changing instance. A message already returned by
     * build() therefore stays unchanged when the builder is used again.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AdditionalPGC, Builder> implements
            AdditionalPGCOrBuilder {
        // Construct using com.fenrafen.bilibili.app.dynamic.v2.AdditionalPGC.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *头部文字
         * </pre>
         *
         * <code>string head_text = 1;</code>
         * @return The headText.
         */
        @java.lang.Override
        public java.lang.String getHeadText() {
            // Getters read the builder's current instance directly, with no copying.
            return instance.getHeadText();
        }
        /**
         * <pre>
         *头部文字
         * </pre>
         *
         * <code>string head_text = 1;</code>
         * @return The bytes for headText.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getHeadTextBytes() {
            return instance.getHeadTextBytes();
        }
        /**
         * <pre>
         *头部文字
         * </pre>
         *
         * <code>string head_text = 1;</code>
         * @param value The headText to set.
         * @return This builder for chaining.
         */
        public Builder setHeadText(
                java.lang.String value) {
            // This must come before the write. Skipping it would change a message that may already
            // be shared.
            copyOnWrite();
            instance.setHeadText(value);
            return this;
        }
        /**
         * <pre>
         *头部文字
         * </pre>
         *
         * <code>string head_text = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearHeadText() {
            copyOnWrite();
            instance.clearHeadText();
            return this;
        }
        /**
         * <pre>
         *头部文字
         * </pre>
         *
         * <code>string head_text = 1;</code>
         * @param value The bytes for headText to set.
         * @return This builder for chaining.
         */
        public Builder setHeadTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHeadTextBytes(value);
            return this;
        }

        /**
         * <pre>
         *标题
         * </pre>
         *
         * <code>string title = 2;</code>
         * @return The title.
         */
        @java.lang.Override
        public java.lang.String getTitle() {
            return instance.getTitle();
        }
        /**
         * <pre>
         *标题
         * </pre>
         *
         * <code>string title = 2;</code>
         * @return The bytes for title.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }
        /**
         * <pre>
         *标题
         * </pre>
         *
         * <code>string title = 2;</code>
         * @param value The title to set.
         * @return This builder for chaining.
         */
        public Builder setTitle(
                java.lang.String value) {
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }
        /**
         * <pre>
         *标题
         * </pre>
         *
         * <code>string title = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }
        /**
         * <pre>
         *标题
         * </pre>
         *
         * <code>string title = 2;</code>
         * @param value The bytes for title to set.
         * @return This builder for chaining.
         */
        public Builder setTitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTitleBytes(value);
            return this;
        }

        /**
         * <code>string image_url = 3;</code>
         * @return The imageUrl.
         */
        @java.lang.Override
        public java.lang.String getImageUrl() {
            return instance.getImageUrl();
        }
        /**
         * <code>string image_url = 3;</code>
         * @return The bytes for imageUrl.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getImageUrlBytes() {
            return instance.getImageUrlBytes();
        }
        /**
         * <code>string image_url = 3;</code>
         * @param value The imageUrl to set.
         * @return This builder for chaining.
         */
        public Builder setImageUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setImageUrl(value);
            return this;
        }
        /**
         * <code>string image_url = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearImageUrl() {
            copyOnWrite();
            instance.clearImageUrl();
            return this;
        }
        /**
         * <code>string image_url = 3;</code>
         * @param value The bytes for imageUrl to set.
         * @return This builder for chaining.
         */
        public Builder setImageUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setImageUrlBytes(value);
            return this;
        }

        /**
         * <code>string desc_text_1 = 4;</code>
         * @return The descText1.
         */
        @java.lang.Override
        public java.lang.String getDescText1() {
            return instance.getDescText1();
        }
        /**
         * <code>string desc_text_1 = 4;</code>
         * @return The bytes for descText1.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescText1Bytes() {
            return instance.getDescText1Bytes();
        }
        /**
         * <code>string desc_text_1 = 4;</code>
         * @param value The descText1 to set.
         * @return This builder for chaining.
         */
        public Builder setDescText1(
                java.lang.String value) {
            copyOnWrite();
            instance.setDescText1(value);
            return this;
        }
        /**
         * <code>string desc_text_1 = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearDescText1() {
            copyOnWrite();
            instance.clearDescText1();
            return this;
        }
        /**
         * <code>string desc_text_1 = 4;</code>
         * @param value The bytes for descText1 to set.
         * @return This builder for chaining.
         */
        public Builder setDescText1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescText1Bytes(value);
            return this;
        }

        /**
         * <code>string desc_text_2 = 5;</code>
         * @return The descText2.
         */
        @java.lang.Override
        public java.lang.String getDescText2() {
            return instance.getDescText2();
        }
        /**
         * <code>string desc_text_2 = 5;</code>
         * @return The bytes for descText2.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescText2Bytes() {
            return instance.getDescText2Bytes();
        }
        /**
         * <code>string desc_text_2 = 5;</code>
         * @param value The descText2 to set.
         * @return This builder for chaining.
         */
        public Builder setDescText2(
                java.lang.String value) {
            copyOnWrite();
            instance.setDescText2(value);
            return this;
        }
        /**
         * <code>string desc_text_2 = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearDescText2() {
            copyOnWrite();
            instance.clearDescText2();
            return this;
        }
        /**
         * <code>string desc_text_2 = 5;</code>
         * @param value The bytes for descText2 to set.
         * @return This builder for chaining.
         */
        public Builder setDescText2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDescText2Bytes(value);
            return this;
        }

        /**
         * <code>string url = 6;</code>
         * @return The url.
         */
        @java.lang.Override
        public java.lang.String getUrl() {
            return instance.getUrl();
        }
        /**
         * <code>string url = 6;</code>
         * @return The bytes for url.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <code>string url = 6;</code>
         * @param value The url to set.
         * @return This builder for chaining.
         */
        public Builder setUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <code>string url = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <code>string url = 6;</code>
         * @param value The bytes for url to set.
         * @return This builder for chaining.
         */
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>AdditionalButton button = 7;</code>
         * @return Whether the button field is set.
         */
        @java.lang.Override
        public boolean hasButton() {
            return instance.hasButton();
        }
        /**
         * <code>AdditionalButton button = 7;</code>
         * @return The button.
         */
        @java.lang.Override
        public AdditionalButton getButton() {
            return instance.getButton();
        }
        /**
         * <code>AdditionalButton button = 7;</code>
         */
        public Builder setButton(AdditionalButton value) {
            copyOnWrite();
            instance.setButton(value);
            return this;
        }
        /**
         * <code>AdditionalButton button = 7;</code>
         */
        public Builder setButton(
                AdditionalButton.Builder builderForValue) {
            copyOnWrite();
            instance.setButton(builderForValue);
            return this;
        }
        /**
         * <code>AdditionalButton button = 7;</code>
         */
        public Builder mergeButton(AdditionalButton value) {
            copyOnWrite();
            instance.mergeButton(value);
            return this;
        }
        /**
         * <code>AdditionalButton button = 7;</code>
         */
        public Builder clearButton() {
            copyOnWrite();
            instance.clearButton();
            return this;
        }

        /**
         * <pre>
         *头部icon
         * </pre>
         *
         * <code>string head_icon = 8;</code>
         * @return The headIcon.
         */
        @java.lang.Override
        public java.lang.String getHeadIcon() {
            return instance.getHeadIcon();
        }
        /**
         * <pre>
         *头部icon
         * </pre>
         *
         * <code>string head_icon = 8;</code>
         * @return The bytes for headIcon.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getHeadIconBytes() {
            return instance.getHeadIconBytes();
        }
        /**
         * <pre>
         *头部icon
         * </pre>
         *
         * <code>string head_icon = 8;</code>
         * @param value The headIcon to set.
         * @return This builder for chaining.
         */
        public Builder setHeadIcon(
                java.lang.String value) {
            copyOnWrite();
            instance.setHeadIcon(value);
            return this;
        }
        /**
         * <pre>
         *头部icon
         * </pre>
         *
         * <code>string head_icon = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearHeadIcon() {
            copyOnWrite();
            instance.clearHeadIcon();
            return this;
        }
        /**
         * <pre>
         *头部icon
         * </pre>
         *
         * <code>string head_icon = 8;</code>
         * @param value The bytes for headIcon to set.
         * @return This builder for chaining.
         */
        public Builder setHeadIconBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHeadIconBytes(value);
            return this;
        }

        /**
         * <pre>
         *图卡样式
         * </pre>
         *
         * <code>ImageStyle style = 9;</code>
         * @return The enum numeric value on the wire for style.
         */
        @java.lang.Override
        public int getStyleValue() {
            return instance.getStyleValue();
        }
        /**
         * <pre>
         *图卡样式
         * </pre>
         *
         * <code>ImageStyle style = 9;</code>
         * @param value The enum numeric value on the wire for style to set.
         * @return This builder for chaining.
         */
        public Builder setStyleValue(int value) {
            copyOnWrite();
            instance.setStyleValue(value);
            return this;
        }
        /**
         * <pre>
         *图卡样式
         * </pre>
         *
         * <code>ImageStyle style = 9;</code>
         * @return The style.
         */
        @java.lang.Override
        public ImageStyle getStyle() {
            return instance.getStyle();
        }
        /**
         * <pre>
         *图卡样式
         * </pre>
         *
         * <code>ImageStyle style = 9;</code>
         * @param value The style to set.
         * @return This builder for chaining.
         */
        public Builder setStyle(ImageStyle value) {
            copyOnWrite();
            instance.setStyle(value);
            return this;
        }
        /**
         * <pre>
         *图卡样式
         * </pre>
         *
         * <code>ImageStyle style = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearStyle() {
            copyOnWrite();
            instance.clearStyle();
            return this;
        }

        /**
         * <code>string type = 10;</code>
         * @return The type.
         */
        @java.lang.Override
        public java.lang.String getType() {
            return instance.getType();
        }
        /**
         * <code>string type = 10;</code>
         * @return The bytes for type.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        /**
         * <code>string type = 10;</code>
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(
                java.lang.String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>string type = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
        /**
         * <code>string type = 10;</code>
         * @param value The bytes for type to set.
         * @return This builder for chaining.
         */
        public Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

    }
    /**
     * This is the single entry point through which the base class asks for construction, merging,
     * parsing and the parser, selected by method.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AdditionalPGC();
            }
            // A non-null result means the message is initialized. With no required fields, that is
            // true for every instance.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no repeated or map fields to freeze, so nothing needs doing here.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // For strings, "present" means non-empty, matching the rule writeTo uses. An empty
            // string in other never overwrites a value here.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AdditionalPGC other = (AdditionalPGC) arg1;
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
                // Button is merged by presence, that is, by null, not field by field as the
                // strings are.
                button_ = visitor.visitMessage(button_, other.button_);
                headIcon_ = visitor.visitString(!headIcon_.isEmpty(), headIcon_,
                        !other.headIcon_.isEmpty(), other.headIcon_);
                // Style counts as present when it is nonzero.
                style_ = visitor.visitInt(style_ != 0, style_,
                        other.style_ != 0, other.style_);
                type_ = visitor.visitString(!type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // A scalar field that appears more than once keeps the last value read. Only
                // button merges across repeats.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Each tag packs the field number and the wire type as (number << 3) |
                        // type. Every case label below must match the field number constants and
                        // the wire type that writeTo uses, or those bytes fall through to
                        // skipField and are dropped.
                        switch (tag) {
                            // readTag returns 0 once the input is exhausted, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is (1 << 3) | 2: field 1 with wire type 2, meaning
                            // length-delimited. Each string case follows the same pattern, so
                            // field 6 gives 50 and field 10 gives 82.
                            case 10:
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
                            // Tag 58 is (7 << 3) | 2, the length-delimited sub-message for button.
                            case 58: {
                                // Merge into an already present button instead of replacing it
                                AdditionalButton.Builder subBuilder = null;
                                if (button_ != null) {
                                    subBuilder = button_.toBuilder();
                                }
                                // readMessage reads a varint length, then parses exactly that many
                                // bytes as an AdditionalButton. It throws if the length runs past
                                // the end of the input.
                                button_ = input.readMessage(AdditionalButton.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(button_);
                                    button_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 66:
                                headIcon_ = input.readStringRequireUtf8();
                                break;
                            // Tag 72 is (9 << 3) | 0. Style travels as a plain varint, not
                            // length-delimited.
                            case 72:
                                // The raw number is stored even when ImageStyle has no constant
                                // for it. getStyleValue returns it unchanged, and it is written
                                // back out on serialization.
                                style_ = input.readEnum();
                                break;
                            case 82:
                                type_ = input.readStringRequireUtf8();
                                break;
                            // Unknown tags are skipped, not kept, so fields this class does not
                            // know about are lost if the message is re-serialized. skipField
                            // returns false on an end-group tag, which also ends this message.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance is attached, so whoever catches the error can
                        // see the fields read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is converted to InvalidProtocolBufferException so
                        // both failure kinds reach the caller in one form. Only the message text
                        // is kept, not the original exception as a cause.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                // The return value is not the parse result; the fields were filled into this
                // instance.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // This is double-checked locking. Reading the volatile PARSER into a local keeps the
            // fast path to one volatile read, and the second check inside the lock stops two
            // threads from each creating a parser.
            case GET_PARSER: {
                com.google.protobuf.Parser<AdditionalPGC> parser = PARSER;
                if (parser == null) {
                    synchronized (AdditionalPGC.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<AdditionalPGC>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    private static final com.fenrafen.bilibili.app.dynamic.v2.AdditionalPGC DEFAULT_INSTANCE;
    static {
        // The default instance is built once, when the class loads, and shared by everything that
        // reads an unset value.
        AdditionalPGC defaultInstance = new AdditionalPGC();
        DEFAULT_INSTANCE = defaultInstance;
        // Once immutable, the shared instance must never be written. Builders start from it and
        // copy before their first change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AdditionalPGC getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that a parser assigned under the lock is fully visible to threads reading it
     * without the lock.
     */
    private static volatile com.google.protobuf.Parser<AdditionalPGC> PARSER;

    /**
     * This returns the same lazily created parser as GET_PARSER.
     */
    public static com.google.protobuf.Parser<AdditionalPGC> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
