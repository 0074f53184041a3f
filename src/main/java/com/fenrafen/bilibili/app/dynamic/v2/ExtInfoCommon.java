package com.fenrafen.bilibili.app.dynamic.v2;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon}
 */
public final class ExtInfoCommon extends
        com.google.protobuf.GeneratedMessageLite<
                ExtInfoCommon, ExtInfoCommon.Builder> implements
        ExtInfoCommonOrBuilder {
  /**
   * Strings start as "" rather than null, and every setter rejects null. So the isEmpty checks in
   * writeTo, getSerializedSize and the merge never see null.
   */
  private ExtInfoCommon() {
    title_ = "";
    uri_ = "";
    icon_ = "";
    subModule_ = "";
  }
  public static final int TITLE_FIELD_NUMBER = 1;
  private java.lang.String title_;
  /**
   * <code>string title = 1;</code>
   * @return The title.
   */
  @java.lang.Override
  public java.lang.String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 1;</code>
   * @return The bytes for title.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTitleBytes() {
    // A new UTF-8 encoding is built on every call. Keep the result if it is needed repeatedly.
    return com.google.protobuf.ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 1;</code>
   * @param value The title to set.
   */
  private void setTitle(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    title_ = value;
  }
  /**
   * <code>string title = 1;</code>
   */
  private void clearTitle() {
    
    // Resets to the default instance's value, which is "".
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 1;</code>
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 are rejected before decoding, so the stored string re-encodes
    // to the same bytes.
    checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
    
  }

  public static final int URI_FIELD_NUMBER = 2;
  private java.lang.String uri_;
  /**
   * <code>string uri = 2;</code>
   * @return The uri.
   */
  @java.lang.Override
  public java.lang.String getUri() {
    return uri_;
  }
  /**
   * <code>string uri = 2;</code>
   * @return The bytes for uri.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uri_);
  }
  /**
   * <code>string uri = 2;</code>
   * @param value The uri to set.
   */
  private void setUri(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    uri_ = value;
  }
  /**
   * <code>string uri = 2;</code>
   */
  private void clearUri() {
    
    uri_ = getDefaultInstance().getUri();
  }
  /**
   * <code>string uri = 2;</code>
   * @param value The bytes for uri to set.
   */
  private void setUriBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    uri_ = value.toStringUtf8();
    
  }

  public static final int ICON_FIELD_NUMBER = 3;
  private java.lang.String icon_;
  /**
   * <code>string icon = 3;</code>
   * @return The icon.
   */
  @java.lang.Override
  public java.lang.String getIcon() {
    return icon_;
  }
  /**
   * <code>string icon = 3;</code>
   * @return The bytes for icon.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIconBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(icon_);
  }
  /**
   * <code>string icon = 3;</code>
   * @param value The icon to set.
   */
  private void setIcon(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    icon_ = value;
  }
  /**
   * <code>string icon = 3;</code>
   */
  private void clearIcon() {
    
    icon_ = getDefaultInstance().getIcon();
  }
  /**
   * <code>string icon = 3;</code>
   * @param value The bytes for icon to set.
   */
  private void setIconBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    icon_ = value.toStringUtf8();
    
  }

  public static final int POI_TYPE_FIELD_NUMBER = 4;
  private int poiType_;
  /**
   * <code>int32 poi_type = 4;</code>
   * @return The poiType.
   */
  @java.lang.Override
  public int getPoiType() {
    return poiType_;
  }
  /**
   * <code>int32 poi_type = 4;</code>
   * @param value The poiType to set.
   */
  private void setPoiType(int value) {
    
    poiType_ = value;
  }
  /**
   * <code>int32 poi_type = 4;</code>
   */
  private void clearPoiType() {
    
    // With 0 the field is left off the wire, the same as never setting it.
    poiType_ = 0;
  }

  public static final int TYPE_FIELD_NUMBER = 5;
  private int type_;
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @return The enum numeric value on the wire for type.
   */
  @java.lang.Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @return The type.
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.dynamic.v2.DynExtendType getType() {
    // forNumber returns null for numbers with no constant. Those map to UNRECOGNIZED, while
    // getTypeValue still gives the raw number.
    com.fenrafen.bilibili.app.dynamic.v2.DynExtendType result = com.fenrafen.bilibili.app.dynamic.v2.DynExtendType.forNumber(type_);
    return result == null ? com.fenrafen.bilibili.app.dynamic.v2.DynExtendType.UNRECOGNIZED : result;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      // Any int is accepted, including numbers with no DynExtendType constant. It is stored and
      // serialized as is.
      type_ = value;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   * @param value The type to set.
   */
  private void setType(com.fenrafen.bilibili.app.dynamic.v2.DynExtendType value) {
    java.util.Objects.requireNonNull(value);
    type_ = value.getNumber();
    
  }
  /**
   * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int SUB_MODULE_FIELD_NUMBER = 6;
  private java.lang.String subModule_;
  /**
   * <code>string sub_module = 6;</code>
   * @return The subModule.
   */
  @java.lang.Override
  public java.lang.String getSubModule() {
    return subModule_;
  }
  /**
   * <code>string sub_module = 6;</code>
   * @return The bytes for subModule.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSubModuleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subModule_);
  }
  /**
   * <code>string sub_module = 6;</code>
   * @param value The subModule to set.
   */
  private void setSubModule(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    subModule_ = value;
  }
  /**
   * <code>string sub_module = 6;</code>
   */
  private void clearSubModule() {
    
    subModule_ = getDefaultInstance().getSubModule();
  }
  /**
   * <code>string sub_module = 6;</code>
   * @param value The bytes for subModule to set.
   */
  private void setSubModuleBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    subModule_ = value.toStringUtf8();
    
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // Fields holding their default (empty string or 0) are left out, and a reader treats a missing
    // field as that default. Fields go out in field-number order. The conditions here must match
    // those in getSerializedSize, or the computed size disagrees with the bytes written.
    if (!title_.isEmpty()) {
      output.writeString(1, getTitle());
    }
    if (!uri_.isEmpty()) {
      output.writeString(2, getUri());
    }
    if (!icon_.isEmpty()) {
      output.writeString(3, getIcon());
    }
    if (poiType_ != 0) {
      output.writeInt32(4, poiType_);
    }
    // The enum is written whenever its raw number differs from dyn_ext_type_none's number. An
    // unrecognized number is still written, so it survives a read-write round trip.
    if (type_ != com.fenrafen.bilibili.app.dynamic.v2.DynExtendType.dyn_ext_type_none.getNumber()) {
      output.writeEnum(5, type_);
    }
    if (!subModule_.isEmpty()) {
      output.writeString(6, getSubModule());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed. Caching holds because a built message is not changed
    // afterwards; builders change a private copy.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // A string field costs a tag byte, a length varint and its UTF-8 bytes. For example, title
    // "abc" takes 1 + 1 + 3 = 5 bytes.
    if (!title_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getTitle());
    }
    if (!uri_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getUri());
    }
    if (!icon_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getIcon());
    }
    // A negative poi_type is sign-extended to 64 bits on the wire. For example, -1 costs 1 tag
    // byte plus 10 varint bytes, 11 in all.
    if (poiType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, poiType_);
    }
    if (type_ != com.fenrafen.bilibili.app.dynamic.v2.DynExtendType.dyn_ext_type_none.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(5, type_);
    }
    if (!subModule_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getSubModule());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The input is merged into a fresh instance modeled on the default. Malformed input throws
    // InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message.
   */
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon prototype) {
    // Starts from the default and merges prototype in, so only prototype's non-default fields
    // carry over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon, Builder> implements
      com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommonOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon.newBuilder()
    private Builder() {
      // The builder starts on the shared default instance. The first copyOnWrite gives it a
      // private copy before any field is set.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string title = 1;</code>
     * @return The title.
     */
    @java.lang.Override
    public java.lang.String getTitle() {
      // Reads go to the current instance without copying it.
      return instance.getTitle();
    }
    /**
     * <code>string title = 1;</code>
     * @return The bytes for title.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <code>string title = 1;</code>
     * @param value The title to set.
     * @return This builder for chaining.
     */
    public Builder setTitle(
        java.lang.String value) {
      // copyOnWrite runs before every change, so a message already returned by build() is not
      // altered by later edits to this builder.
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }
    /**
     * <code>string title = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTitle() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <code>string title = 1;</code>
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
     * <code>string uri = 2;</code>
     * @return The uri.
     */
    @java.lang.Override
    public java.lang.String getUri() {
      return instance.getUri();
    }
    /**
     * <code>string uri = 2;</code>
     * @return The bytes for uri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUriBytes() {
      return instance.getUriBytes();
    }
    /**
     * <code>string uri = 2;</code>
     * @param value The uri to set.
     * @return This builder for chaining.
     */
    public Builder setUri(
        java.lang.String value) {
      copyOnWrite();
      instance.setUri(value);
      return this;
    }
    /**
     * <code>string uri = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUri() {
      copyOnWrite();
      instance.clearUri();
      return this;
    }
    /**
     * <code>string uri = 2;</code>
     * @param value The bytes for uri to set.
     * @return This builder for chaining.
     */
    public Builder setUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUriBytes(value);
      return this;
    }

    /**
     * <code>string icon = 3;</code>
     * @return The icon.
     */
    @java.lang.Override
    public java.lang.String getIcon() {
      return instance.getIcon();
    }
    /**
     * <code>string icon = 3;</code>
     * @return The bytes for icon.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIconBytes() {
      return instance.getIconBytes();
    }
    /**
     * <code>string icon = 3;</code>
     * @param value The icon to set.
     * @return This builder for chaining.
     */
    public Builder setIcon(
        java.lang.String value) {
      copyOnWrite();
      instance.setIcon(value);
      return this;
    }
    /**
     * <code>string icon = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearIcon() {
      copyOnWrite();
      instance.clearIcon();
      return this;
    }
    /**
     * <code>string icon = 3;</code>
     * @param value The bytes for icon to set.
     * @return This builder for chaining.
     */
    public Builder setIconBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIconBytes(value);
      return this;
    }

    /**
     * <code>int32 poi_type = 4;</code>
     * @return The poiType.
     */
    @java.lang.Override
    public int getPoiType() {
      return instance.getPoiType();
    }
    /**
     * <code>int32 poi_type = 4;</code>
     * @param value The poiType to set.
     * @return This builder for chaining.
     */
    public Builder setPoiType(int value) {
      copyOnWrite();
      instance.setPoiType(value);
      return this;
    }
    /**
     * <code>int32 poi_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearPoiType() {
      copyOnWrite();
      instance.clearPoiType();
      return this;
    }

    /**
     * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
     * @return The enum numeric value on the wire for type.
     */
    @java.lang.Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
     * @return The type.
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.dynamic.v2.DynExtendType getType() {
      return instance.getType();
    }
    /**
     * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(com.fenrafen.bilibili.app.dynamic.v2.DynExtendType value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.DynExtendType type = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string sub_module = 6;</code>
     * @return The subModule.
     */
    @java.lang.Override
    public java.lang.String getSubModule() {
      return instance.getSubModule();
    }
    /**
     * <code>string sub_module = 6;</code>
     * @return The bytes for subModule.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSubModuleBytes() {
      return instance.getSubModuleBytes();
    }
    /**
     * <code>string sub_module = 6;</code>
     * @param value The subModule to set.
     * @return This builder for chaining.
     */
    public Builder setSubModule(
        java.lang.String value) {
      copyOnWrite();
      instance.setSubModule(value);
      return this;
    }
    /**
     * <code>string sub_module = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubModule() {
      copyOnWrite();
      instance.clearSubModule();
      return this;
    }
    /**
     * <code>string sub_module = 6;</code>
     * @param value The bytes for subModule to set.
     * @return This builder for chaining.
     */
    public Builder setSubModuleBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubModuleBytes(value);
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
        return new com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon();
      }
      // A non-null result means initialized. With no required fields, that is always the answer.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Nothing needs freezing here: every field is a String or an int, and none holds a list or
      // map.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon other =
            (com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon) arg1;
        // In a merge, a field of other replaces this one only when other's value is non-default.
        // An empty string or 0 in other never clears a value already set here.
        title_ = visitor.visitString(!title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
            !other.uri_.isEmpty(), other.uri_);
        icon_ = visitor.visitString(!icon_.isEmpty(), icon_,
            !other.icon_.isEmpty(), other.icon_);
        poiType_ = visitor.visitInt(poiType_ != 0, poiType_,
            other.poiType_ != 0, other.poiType_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        subModule_ = visitor.visitString(!subModule_.isEmpty(), subModule_,
            !other.subModule_.isEmpty(), other.subModule_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          // no extra merge state to carry over
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        // Fields are read until end of input, and a later occurrence of the same field overwrites
        // an earlier one. When the loop ends, control falls into the next case. The merge's effect
        // is the change to this instance, and the value returned is the shared default.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at end of input, which ends the loop.
              case 0:
                done = true;
                break;
              // Each tag packs the field number and wire type as number << 3 | type. Title is 1 <<
              // 3 | 2 = 10 (length-delimited), poi_type is 4 << 3 | 0 = 32 (varint) and sub_module
              // is 6 << 3 | 2 = 50. A known field number arriving with another wire type gives a
              // different tag, so it goes to the default branch.
              case 10:
                title_ = input.readStringRequireUtf8();
                break;
              case 18:
                uri_ = input.readStringRequireUtf8();
                break;
              case 26:
                icon_ = input.readStringRequireUtf8();
                break;
              case 32:
                poiType_ = input.readInt32();
                break;
              case 40:
                type_ = input.readEnum();
                break;
              case 50:
                subModule_ = input.readStringRequireUtf8();
                break;
              default:
                // Unknown fields are skipped without being kept. skipField returns false only on
                // an end-group tag, which also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached, so a caller can see what was read before the
            // failure. A plain IOException is rewrapped the same way under its own message. Both
            // leave as unchecked exceptions because this method declares none.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy creation with double-checked locking. PARSER is volatile and is read into a local
        // once, so concurrent callers share one parser and never see a half-built one.
        com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon> parser = PARSER;
        if (parser == null) {
          synchronized (com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for a method value with no case above.
    throw new UnsupportedOperationException();
  }


  private static final com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon DEFAULT_INSTANCE;
  static {
    // The default instance is frozen when the class loads. Parsing, newBuilder and the clear
    // methods all start from it, so it must never be changed.
    DEFAULT_INSTANCE = new ExtInfoCommon();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon> PARSER;

  /**
   * Goes through GET_PARSER, which creates the parser on first use.
   */
  public static com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.ExtInfoCommon> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
