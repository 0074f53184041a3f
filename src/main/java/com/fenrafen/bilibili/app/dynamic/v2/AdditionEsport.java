package com.fenrafen.bilibili.app.dynamic.v2;

public final class AdditionEsport extends com.google.protobuf.GeneratedMessageLite<
    AdditionEsport, AdditionEsport.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport)
    AdditionEsportOrBuilder {
  /**
   * The strings start empty rather than null, so the isEmpty checks in writeTo, getSerializedSize
   * and VISIT never see null. The setters reject null to keep it that way.
   */
  private AdditionEsport() {
    type_ = "";
    cardType_ = "";
  }
  private int itemCase_ = 0;
  private Object item_;
  public enum ItemCase
      implements com.google.protobuf.Internal.EnumLite {
    ADDITION_ESPORT_MOBA(2),
    ITEM_NOT_SET(0);
    private final int value;
    private ItemCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ItemCase valueOf(int value) {
      // Kept only as an alias of forNumber, with the same null result for unknown numbers.
      return forNumber(value);
    }

    /**
     * Numbers match the oneof field numbers, and 0 means no member is set. Any other number yields
     * null.
     */
    public static ItemCase forNumber(int value) {
      switch (value) {
        case 2: return ADDITION_ESPORT_MOBA;
        case 0: return ITEM_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ItemCase
  getItemCase() {
    // itemCase_ is only ever set to 0 or 2 here, so this never returns null in practice. forNumber
    // would return null for any other number.
    return ItemCase.forNumber(
        itemCase_);
  }

  private void clearItem() {
    // Resetting both together keeps itemCase_ 0 paired with a null item_.
    itemCase_ = 0;
    item_ = null;
  }

  public static final int STYLE_FIELD_NUMBER = 1;
  private int style_;
  /**
   * <pre>
   * 附加样式
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
   * @return The enum numeric value on the wire for style.
   */
  @Override
  public int getStyleValue() {
    return style_;
  }
  /**
   * <pre>
   * 附加样式
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
   * @return The style.
   */
  @Override
  public com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle getStyle() {
    com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle result = com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle.forNumber(style_);
    return result == null ? com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 附加样式
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
   * @param value The enum numeric value on the wire for style to set.
   */
  private void setStyleValue(int value) {
      style_ = value;
  }
  /**
   * <pre>
   * 附加样式
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
   * @param value The style to set.
   */
  private void setStyle(com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle value) {
    // Rejects null so that style_ always holds the number of a real constant when set this way.
    if (value == null) {
      throw new NullPointerException();
    }

    style_ = value.getNumber();
  }
  /**
   * <pre>
   * 附加样式
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
   */
  private void clearStyle() {

    style_ = 0;
  }

  public static final int ADDITION_ESPORT_MOBA_FIELD_NUMBER = 2;
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
   * @return The additionEsportMoba.
   */
  @Override
  public com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba getAdditionEsportMoba() {
    // When the oneof is unset, this returns the shared default instance, never null.
    if (itemCase_ == 2) {
       return (com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_;
    }
    return com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.getDefaultInstance();
  }
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
   */
  private void setAdditionEsportMoba(com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // item_ and itemCase_ change together. A cast in getAdditionEsportMoba relies on case 2 always
    // holding an AdditionEsportMoba.
    item_ = value;
    itemCase_ = 2;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
   */
  private void setAdditionEsportMoba(
      com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.Builder builderForValue) {
    // The built message is stored, not the builder, so later changes to builderForValue do not
    // reach this message.
    item_ = builderForValue.build();
    itemCase_ = 2;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
   */
  private void mergeAdditionEsportMoba(com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba value) {
    // The identity check against the default instance avoids building a merged copy when nothing
    // has been set yet; in that case value simply replaces it. buildPartial skips initialization
    // checks on the merged result.
    if (itemCase_ == 2
        && item_ != com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.getDefaultInstance()) {
      item_ = com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.newBuilder((com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 2;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
   */
  private void clearAdditionEsportMoba() {
    // Clears only when the oneof currently holds this field. Otherwise the current case is left as
    // it is.
    if (itemCase_ == 2) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  private String type_;
  /**
   * <pre>
   * 卡片类型
   * </pre>
   *
   * <code>string type = 3;</code>
   * @return The type.
   */
  @Override
  public String getType() {
    return type_;
  }
  /**
   * <pre>
   * 卡片类型
   * </pre>
   *
   * <code>string type = 3;</code>
   * @return The bytes for type.
   */
  @Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    // A new ByteString is encoded from the String on every call. Callers that need it repeatedly
    // should keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <pre>
   * 卡片类型
   * </pre>
   *
   * <code>string type = 3;</code>
   * @param value The type to set.
   */
  private void setType(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    type_ = value;
  }
  /**
   * <pre>
   * 卡片类型
   * </pre>
   *
   * <code>string type = 3;</code>
   */
  private void clearType() {

    // Resets to the value held by the default instance, which is also what writeTo treats as
    // absent.
    type_ = getDefaultInstance().getType();
  }
  /**
   * <pre>
   * 卡片类型
   * </pre>
   *
   * <code>string type = 3;</code>
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected before storing, so getTypeBytes always
    // re-encodes to the same bytes.
    checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();

  }

  public static final int CARD_TYPE_FIELD_NUMBER = 4;
  private String cardType_;
  /**
   * <pre>
   * 电竞卡片type
   * </pre>
   *
   * <code>string card_type = 4;</code>
   * @return The cardType.
   */
  @Override
  public String getCardType() {
    return cardType_;
  }
  /**
   * <pre>
   * 电竞卡片type
   * </pre>
   *
   * <code>string card_type = 4;</code>
   * @return The bytes for cardType.
   */
  @Override
  public com.google.protobuf.ByteString
      getCardTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cardType_);
  }
  /**
   * <pre>
   * 电竞卡片type
   * </pre>
   *
   * <code>string card_type = 4;</code>
   * @param value The cardType to set.
   */
  private void setCardType(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    cardType_ = value;
  }
  /**
   * <pre>
   * 电竞卡片type
   * </pre>
   *
   * <code>string card_type = 4;</code>
   */
  private void clearCardType() {

    // Resets to the default instance's value, so that writeTo omits the field again.
    cardType_ = getDefaultInstance().getCardType();
  }
  /**
   * <pre>
   * 电竞卡片type
   * </pre>
   *
   * <code>string card_type = 4;</code>
   * @param value The bytes for cardType to set.
   */
  private void setCardTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Same UTF-8 check as setTypeBytes, so that getCardTypeBytes round-trips.
    checkByteStringIsUtf8(value);
    cardType_ = value.toStringUtf8();

  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Style is written only when it differs from the number of EspaceStyle.moba, not when it
    // differs from 0. getSerializedSize applies the same test, and the two must stay in step or
    // the computed size will not match the bytes written.
    if (style_ != com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle.moba.getNumber()) {
      output.writeEnum(1, style_);
    }
    // The message is written only while the oneof holds it. An empty AdditionEsportMoba that is
    // set is still written with length 0.
    if (itemCase_ == 2) {
      output.writeMessage(2, (com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_);
    }
    // Empty strings are the default and are left off the wire. A reader will see them as empty
    // either way.
    if (!type_.isEmpty()) {
      output.writeString(3, getType());
    }
    if (!cardType_.isEmpty()) {
      output.writeString(4, getCardType());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. Any other value is reused without walking the
    // fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // This must mirror the condition in writeTo exactly, because the memoized size is trusted by
    // callers that pre-size buffers.
    if (style_ != com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle.moba.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, style_);
    }
    if (itemCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_);
    }
    if (!type_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getType());
    }
    if (!cardType_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getCardType());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static AdditionEsport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AdditionEsport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdditionEsport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AdditionEsport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdditionEsport parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AdditionEsport parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AdditionEsport parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AdditionEsport parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AdditionEsport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AdditionEsport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AdditionEsport prototype) {
    // The prototype is merged into a fresh builder, so the builder does not share state with the
    // prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 电竞附加卡
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AdditionEsport, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport)
      AdditionEsportOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public ItemCase
        getItemCase() {
      return instance.getItemCase();
    }

    public Builder clearItem() {
      // Every mutator copies the instance first, so a message already returned by build is never
      // changed through this builder.
      copyOnWrite();
      instance.clearItem();
      return this;
    }


    /**
     * <pre>
     * 附加样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
     * @return The enum numeric value on the wire for style.
     */
    @Override
    public int getStyleValue() {
      return instance.getStyleValue();
    }
    /**
     * <pre>
     * 附加样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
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
     * 附加样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
     * @return The style.
     */
    @Override
    public com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle getStyle() {
      return instance.getStyle();
    }
    /**
     * <pre>
     * 附加样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
     * @param value The style to set.
     * @return This builder for chaining.
     */
    public Builder setStyle(com.fenrafen.bilibili.app.dynamic.v2.EspaceStyle value) {
      copyOnWrite();
      instance.setStyle(value);
      return this;
    }
    /**
     * <pre>
     * 附加样式
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.EspaceStyle style = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearStyle() {
      copyOnWrite();
      instance.clearStyle();
      return this;
    }

    /**
     * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
     * @return The additionEsportMoba.
     */
    @Override
    public com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba getAdditionEsportMoba() {
      return instance.getAdditionEsportMoba();
    }
    /**
     * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
     */
    public Builder setAdditionEsportMoba(com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba value) {
      copyOnWrite();
      instance.setAdditionEsportMoba(value);
      return this;
      }
    /**
     * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
     */
    public Builder setAdditionEsportMoba(
        com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.Builder builderForValue) {
      copyOnWrite();
      instance.setAdditionEsportMoba(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
     */
    public Builder mergeAdditionEsportMoba(com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba value) {
      copyOnWrite();
      instance.mergeAdditionEsportMoba(value);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.AdditionEsportMoba addition_esport_moba = 2;</code>
     */
    public Builder clearAdditionEsportMoba() {
      copyOnWrite();
      instance.clearAdditionEsportMoba();
      return this;
    }

    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>string type = 3;</code>
     * @return The type.
     */
    @Override
    public String getType() {
      return instance.getType();
    }
    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>string type = 3;</code>
     * @return The bytes for type.
     */
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>string type = 3;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>string type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <pre>
     * 卡片类型
     * </pre>
     *
     * <code>string type = 3;</code>
     * @param value The bytes for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 电竞卡片type
     * </pre>
     *
     * <code>string card_type = 4;</code>
     * @return The cardType.
     */
    @Override
    public String getCardType() {
      return instance.getCardType();
    }
    /**
     * <pre>
     * 电竞卡片type
     * </pre>
     *
     * <code>string card_type = 4;</code>
     * @return The bytes for cardType.
     */
    @Override
    public com.google.protobuf.ByteString
        getCardTypeBytes() {
      return instance.getCardTypeBytes();
    }
    /**
     * <pre>
     * 电竞卡片type
     * </pre>
     *
     * <code>string card_type = 4;</code>
     * @param value The cardType to set.
     * @return This builder for chaining.
     */
    public Builder setCardType(
        String value) {
      copyOnWrite();
      instance.setCardType(value);
      return this;
    }
    /**
     * <pre>
     * 电竞卡片type
     * </pre>
     *
     * <code>string card_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCardType() {
      copyOnWrite();
      instance.clearCardType();
      return this;
    }
    /**
     * <pre>
     * 电竞卡片type
     * </pre>
     *
     * <code>string card_type = 4;</code>
     * @param value The bytes for cardType to set.
     * @return This builder for chaining.
     */
    public Builder setCardTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCardTypeBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AdditionEsport();
      }
      // No field is required, so this always answers with a non-null value, which marks the
      // message as initialized.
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
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        AdditionEsport other = (AdditionEsport) arg1;
        style_ = visitor.visitInt(style_ != 0, style_,
            other.style_ != 0, other.style_);
        type_ = visitor.visitString(!type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        cardType_ = visitor.visitString(!cardType_.isEmpty(), cardType_,
            !other.cardType_.isEmpty(), other.cardType_);
        // The oneof is visited according to other's case. The visitor decides whether item_ keeps
        // this value or takes other's.
        switch (other.getItemCase()) {
          case ADDITION_ESPORT_MOBA:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 2, item_, other.item_);
            break;
          case ITEM_NOT_SET:
            visitor.visitOneofNotSet(itemCase_ != 0);
            break;
        }
        // Only a merge copies the other message's oneof case. Other visitors leave itemCase_
        // unchanged, and an unset case in other never clears this one.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          if (other.itemCase_ != 0) {
            itemCase_ = other.itemCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by 3, ORed with the wire type. 8 = 1<<3|0
            // is the style varint, and 18, 26 and 34 = (2, 3, 4)<<3|2 are length-delimited fields.
            // Tag 0 means the input is exhausted.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                // Unknown enum numbers are stored as read. getStyle maps them to UNRECOGNIZED,
                // while getStyleValue still returns the raw number.
                int rawValue = input.readEnum();
                  style_ = rawValue;
                break;
              }
              case 18: {
                com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.Builder subBuilder = null;
                // A repeated addition_esport_moba on the wire is merged into the one already held
                // rather than replacing it. Later occurrences win field by field.
                if (itemCase_ == 2) {
                  subBuilder = ((com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_).toBuilder();
                }
                // The incoming message is read fresh, then merged on top of any earlier one when
                // subBuilder exists.
                item_ =
                    input.readMessage(com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMoba) item_);
                  item_ = subBuilder.buildPartial();
                }
                // The case is set after item_ so both always describe the same member once this
                // branch finishes.
                itemCase_ = 2;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                type_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                cardType_ = s;
                break;
              }
              default: {
                // skipField returns false on an end-group tag, which ends this message's loop as
                // well.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly filled message is attached so the caller can see what was read before the
          // failure. The checked exception is wrapped because dynamicMethod declares none.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // MERGE_FROM_STREAM has no return of its own and falls through to here, so a completed
      // stream merge answers with DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER ensures that concurrent first calls create
        // only one parser, and that every thread sees it fully built.
        if (PARSER == null) {    synchronized (AdditionEsport.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }
  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsport)
  private static final AdditionEsport DEFAULT_INSTANCE;
  static {
    // The shared default is frozen once, here. Every parse and newBuilder starts from it.
    DEFAULT_INSTANCE = new AdditionEsport();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static AdditionEsport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AdditionEsport> PARSER;

  /**
   * Goes through the default instance, so this returns the same lazily created parser as
   * GET_PARSER.
   */
  public static com.google.protobuf.Parser<AdditionEsport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
