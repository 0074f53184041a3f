package com.fenrafen.bilibili.app.dynamic.v2;

public final class InteractionItem extends com.google.protobuf.GeneratedMessageLite<
    InteractionItem, InteractionItem.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.dynamic.v2.InteractionItem)
    InteractionItemOrBuilder {
  /**
   * Instances come only from the builder, the parsers and the default instance.
   */
  private InteractionItem() {
  }
  private int bitField0_;
  public static final int ICON_TYPE_FIELD_NUMBER = 1;
  private int iconType_;
  /**
   * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
   * @return The enum numeric value on the wire for iconType.
   */
  @java.lang.Override
  public int getIconTypeValue() {
    return iconType_;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
   * @return The iconType.
   */
  @java.lang.Override
  public com.fenrafen.bilibili.app.dynamic.v2.LocalIconType getIconType() {
    // forNumber returns null for numbers without a constant. These are reported as UNRECOGNIZED,
    // while getIconTypeValue still returns the raw number.
    com.fenrafen.bilibili.app.dynamic.v2.LocalIconType result = com.fenrafen.bilibili.app.dynamic.v2.LocalIconType.forNumber(iconType_);
    return result == null ? com.fenrafen.bilibili.app.dynamic.v2.LocalIconType.UNRECOGNIZED : result;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
   * @param value The enum numeric value on the wire for iconType to set.
   */
  private void setIconTypeValue(int value) {
      iconType_ = value;
  }
  /**
   * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
   * @param value The iconType to set.
   */
  private void setIconType(com.fenrafen.bilibili.app.dynamic.v2.LocalIconType value) {
    // Passing UNRECOGNIZED here throws, because it has no wire number. Use setIconTypeValue to
    // store an arbitrary number.
    iconType_ = value.getNumber();
    
  }
  /**
   * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
   */
  private void clearIconType() {
    
    iconType_ = 0;
  }

  public static final int DESC_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<Description> desc_ = emptyProtobufList();
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  @java.lang.Override
  public java.util.List<Description> getDescList() {
    // Returns the internal list itself. Once the message is frozen, attempts to change the list
    // through this view fail.
    return desc_;
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  public java.util.List<? extends DescriptionOrBuilder>
      getDescOrBuilderList() {
    return desc_;
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  @java.lang.Override
  public int getDescCount() {
    return desc_.size();
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  @java.lang.Override
  public Description getDesc(int index) {
    return desc_.get(index);
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  public DescriptionOrBuilder getDescOrBuilder(
      int index) {
    return desc_.get(index);
  }
  /**
   * Copies the list only when it is frozen. Every mutator below calls this first, so a list shared
   * with a built message or the default instance is never changed in place.
   */
  private void ensureDescIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Description> tmp = desc_;
    if (!tmp.isModifiable()) {
      desc_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void setDesc(
      int index, Description value) {
    // Throws NullPointerException on a null element before the list is copied or changed.
    value.getClass();
  ensureDescIsMutable();
    desc_.set(index, value);
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void setDesc(
      int index, Description.Builder builderForValue) {
    ensureDescIsMutable();
    desc_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void addDesc(Description value) {
    // Null check happens before ensureDescIsMutable, so a null argument leaves the list untouched.
    value.getClass();
  ensureDescIsMutable();
    desc_.add(value);
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void addDesc(
      int index, Description value) {
    value.getClass();
  ensureDescIsMutable();
    desc_.add(index, value);
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void addDesc(
      Description.Builder builderForValue) {
    ensureDescIsMutable();
    desc_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void addDesc(
      int index, Description.Builder builderForValue) {
    ensureDescIsMutable();
    desc_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void addAllDesc(
      Iterable<? extends Description> values) {
    ensureDescIsMutable();
    // Appends every element of values to the end of the list. A null element is rejected by the
    // library.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, desc_);
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void clearDesc() {
    // Points back to the shared empty list instead of clearing in place, so a list shared with
    // another message is not emptied.
    desc_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 描述
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
   */
  private void removeDesc(int index) {
    ensureDescIsMutable();
    desc_.remove(index);
  }

  public static final int URI_FIELD_NUMBER = 3;
  private java.lang.String uri_ = "";
  /**
   * <code>string uri = 3;</code>
   * @return The uri.
   */
  @java.lang.Override
  public java.lang.String getUri() {
    return uri_;
  }
  /**
   * <code>string uri = 3;</code>
   * @return The bytes for uri.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUriBytes() {
    // A new ByteString is built from the string on every call, so repeated calls each allocate.
    return com.google.protobuf.ByteString.copyFromUtf8(uri_);
  }
  /**
   * <code>string uri = 3;</code>
   * @param value The uri to set.
   */
  private void setUri(
      java.lang.String value) {
    // Null check: a null uri throws NullPointerException and the field keeps its old value.
    value.getClass();
  
    uri_ = value;
  }
  /**
   * <code>string uri = 3;</code>
   */
  private void clearUri() {
    
    // Resets to the default instance's value, which the default instance never changes because it
    // is frozen.
    uri_ = getDefaultInstance().getUri();
  }
  /**
   * <code>string uri = 3;</code>
   * @param value The bytes for uri to set.
   */
  private void setUriBytes(
      com.google.protobuf.ByteString value) {
    // Bytes that are not valid UTF-8 are rejected before the field is changed.
    checkByteStringIsUtf8(value);
    uri_ = value.toStringUtf8();
    
  }

  public static final int DYNAMIC_ID_FIELD_NUMBER = 4;
  private java.lang.String dynamicId_ = "";
  /**
   * <code>string dynamic_id = 4;</code>
   * @return The dynamicId.
   */
  @java.lang.Override
  public java.lang.String getDynamicId() {
    return dynamicId_;
  }
  /**
   * <code>string dynamic_id = 4;</code>
   * @return The bytes for dynamicId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDynamicIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dynamicId_);
  }
  /**
   * <code>string dynamic_id = 4;</code>
   * @param value The dynamicId to set.
   */
  private void setDynamicId(
      java.lang.String value) {
    // Null check: a null dynamic id throws NullPointerException before assignment.
    value.getClass();
  
    dynamicId_ = value;
  }
  /**
   * <code>string dynamic_id = 4;</code>
   */
  private void clearDynamicId() {
    
    dynamicId_ = getDefaultInstance().getDynamicId();
  }
  /**
   * <code>string dynamic_id = 4;</code>
   * @param value The bytes for dynamicId to set.
   */
  private void setDynamicIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    dynamicId_ = value.toStringUtf8();
    
  }

  public static final int COMMENT_MID_FIELD_NUMBER = 6;
  private long commentMid_;
  /**
   * <code>int64 comment_mid = 6;</code>
   * @return The commentMid.
   */
  @java.lang.Override
  public long getCommentMid() {
    return commentMid_;
  }
  /**
   * <code>int64 comment_mid = 6;</code>
   * @param value The commentMid to set.
   */
  private void setCommentMid(long value) {
    
    commentMid_ = value;
  }
  /**
   * <code>int64 comment_mid = 6;</code>
   */
  private void clearCommentMid() {
    
    commentMid_ = 0L;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // The icon type is left out of the output only when it equals the number of
    // local_icon_comment, not when it is zero, so any other value, zero included, is written under
    // field 1. getSerializedSize applies the same test, and the two must change together or the
    // memoized size will not match the bytes written.
    if (iconType_ != com.fenrafen.bilibili.app.dynamic.v2.LocalIconType.local_icon_comment.getNumber()) {
      output.writeEnum(1, iconType_);
    }
    for (int i = 0; i < desc_.size(); i++) {
      output.writeMessage(2, desc_.get(i));
    }
    // Empty strings are not written, and a parsed message then holds the empty default.
    if (!uri_.isEmpty()) {
      output.writeString(3, getUri());
    }
    if (!dynamicId_.isEmpty()) {
      output.writeString(4, getDynamicId());
    }
    // A zero comment mid is not written, so a reader cannot tell zero from absent.
    if (commentMid_ != 0L) {
      output.writeInt64(6, commentMid_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks "not yet computed". Caching is only correct because the message does not change
    // after it is built, since builders copy before every write.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // This must use exactly the same skip test as writeTo for field 1, because the size computed
    // here is cached and later used to size the output.
    if (iconType_ != com.fenrafen.bilibili.app.dynamic.v2.LocalIconType.local_icon_comment.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, iconType_);
    }
    for (int i = 0; i < desc_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, desc_.get(i));
    }
    if (!uri_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getUri());
    }
    if (!dynamicId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getDynamicId());
    }
    if (commentMid_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(6, commentMid_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.app.dynamic.v2.InteractionItem prototype) {
    // Starts from an empty builder and merges the prototype into it, so the prototype is not
    // changed.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.InteractionItem}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.app.dynamic.v2.InteractionItem, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.dynamic.v2.InteractionItem)
      com.fenrafen.bilibili.app.dynamic.v2.InteractionItemOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.InteractionItem.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
     * @return The enum numeric value on the wire for iconType.
     */
    @java.lang.Override
    public int getIconTypeValue() {
      return instance.getIconTypeValue();
    }
    /**
     * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
     * @param value The enum numeric value on the wire for iconType to set.
     * @return This builder for chaining.
     */
    public Builder setIconTypeValue(int value) {
      // Every builder mutation first copies the instance if a built message still shares it, so
      // messages returned by earlier build calls stay unchanged.
      copyOnWrite();
      instance.setIconTypeValue(value);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
     * @return The iconType.
     */
    @java.lang.Override
    public com.fenrafen.bilibili.app.dynamic.v2.LocalIconType getIconType() {
      return instance.getIconType();
    }
    /**
     * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
     * @param value The iconType to set.
     * @return This builder for chaining.
     */
    public Builder setIconType(com.fenrafen.bilibili.app.dynamic.v2.LocalIconType value) {
      copyOnWrite();
      instance.setIconType(value);
      return this;
    }
    /**
     * <code>.bilibili.app.dynamic.v2.LocalIconType icon_type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIconType() {
      copyOnWrite();
      instance.clearIconType();
      return this;
    }

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    @java.lang.Override
    public java.util.List<Description> getDescList() {
      // Wrapped so that callers cannot change the builder's list directly and skip copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getDescList());
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    @java.lang.Override
    public int getDescCount() {
      return instance.getDescCount();
    }/**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    @java.lang.Override
    public Description getDesc(int index) {
      return instance.getDesc(index);
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder setDesc(
        int index, Description value) {
      copyOnWrite();
      instance.setDesc(index, value);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder setDesc(
        int index, Description.Builder builderForValue) {
      copyOnWrite();
      instance.setDesc(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder addDesc(Description value) {
      copyOnWrite();
      instance.addDesc(value);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder addDesc(
        int index, Description value) {
      copyOnWrite();
      instance.addDesc(index, value);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder addDesc(
        Description.Builder builderForValue) {
      copyOnWrite();
      instance.addDesc(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder addDesc(
        int index, Description.Builder builderForValue) {
      copyOnWrite();
      instance.addDesc(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder addAllDesc(
        Iterable<? extends Description> values) {
      copyOnWrite();
      instance.addAllDesc(values);
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder clearDesc() {
      copyOnWrite();
      instance.clearDesc();
      return this;
    }
    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.Description desc = 2;</code>
     */
    public Builder removeDesc(int index) {
      copyOnWrite();
      instance.removeDesc(index);
      return this;
    }

    /**
     * <code>string uri = 3;</code>
     * @return The uri.
     */
    @java.lang.Override
    public java.lang.String getUri() {
      return instance.getUri();
    }
    /**
     * <code>string uri = 3;</code>
     * @return The bytes for uri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUriBytes() {
      return instance.getUriBytes();
    }
    /**
     * <code>string uri = 3;</code>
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
     * <code>string uri = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUri() {
      copyOnWrite();
      instance.clearUri();
      return this;
    }
    /**
     * <code>string uri = 3;</code>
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
     * <code>string dynamic_id = 4;</code>
     * @return The dynamicId.
     */
    @java.lang.Override
    public java.lang.String getDynamicId() {
      return instance.getDynamicId();
    }
    /**
     * <code>string dynamic_id = 4;</code>
     * @return The bytes for dynamicId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDynamicIdBytes() {
      return instance.getDynamicIdBytes();
    }
    /**
     * <code>string dynamic_id = 4;</code>
     * @param value The dynamicId to set.
     * @return This builder for chaining.
     */
    public Builder setDynamicId(
        java.lang.String value) {
      copyOnWrite();
      instance.setDynamicId(value);
      return this;
    }
    /**
     * <code>string dynamic_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDynamicId() {
      copyOnWrite();
      instance.clearDynamicId();
      return this;
    }
    /**
     * <code>string dynamic_id = 4;</code>
     * @param value The bytes for dynamicId to set.
     * @return This builder for chaining.
     */
    public Builder setDynamicIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDynamicIdBytes(value);
      return this;
    }

    /**
     * <code>int64 comment_mid = 6;</code>
     * @return The commentMid.
     */
    @java.lang.Override
    public long getCommentMid() {
      return instance.getCommentMid();
    }
    /**
     * <code>int64 comment_mid = 6;</code>
     * @param value The commentMid to set.
     * @return This builder for chaining.
     */
    public Builder setCommentMid(long value) {
      copyOnWrite();
      instance.setCommentMid(value);
      return this;
    }
    /**
     * <code>int64 comment_mid = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCommentMid() {
      copyOnWrite();
      instance.clearCommentMid();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.dynamic.v2.InteractionItem)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.fenrafen.bilibili.app.dynamic.v2.InteractionItem();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the desc list. Any later write through the private mutators goes through
        // ensureDescIsMutable and works on a copy.
        desc_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bilibili.app.dynamic.v2.InteractionItem other =
            (com.fenrafen.bilibili.app.dynamic.v2.InteractionItem) arg1;
        // Merging treats zero as "unset" for the icon type, so a merge from a message whose icon
        // type is 0 keeps this message's value. This test differs from the local_icon_comment test
        // used when writing.
        iconType_ = visitor.visitInt(iconType_ != 0, iconType_,
            other.iconType_ != 0, other.iconType_);
        // For a merge the other list's elements are added after this one's. Scalar fields above
        // and below are replaced only when the other value is non-default.
        desc_ = visitor.visitList(desc_, other.desc_);
        uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
            !other.uri_.isEmpty(), other.uri_);
        dynamicId_ = visitor.visitString(!dynamicId_.isEmpty(), dynamicId_,
            !other.dynamicId_.isEmpty(), other.dynamicId_);
        commentMid_ = visitor.visitLong(commentMid_ != 0L, commentMid_,
            other.commentMid_ != 0L, other.commentMid_);
        // Presence bits are combined only for a real merge, not for other visitors.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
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
            switch (tag) {
              // readTag returns 0 at the end of the input, which ends the loop normally.
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 with varint wire type (1 << 3 | 0). The raw number is kept even
              // if LocalIconType has no constant for it, and getIconType then reports
              // UNRECOGNIZED.
              case 8: {
                iconType_ = input.readEnum();
                break;
              }
              // Tag 18 is field 2, length-delimited (2 << 3 | 2). Each occurrence appends one
              // Description, so repeated tags build the list in stream order.
              case 18: {
                // A freshly created instance starts with the shared immutable empty list, so it is
                // copied before the first add.
                if (!desc_.isModifiable()) {
                  desc_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(desc_);
                }
                desc_.add(
                    input.readMessage(Description.parser(), extensionRegistry));
                break;
              }
              // Tag 26 is field 3, length-delimited (3 << 3 | 2). Invalid UTF-8 fails the parse
              // instead of being stored.
              case 26: {
                uri_ = input.readStringRequireUtf8();
                break;
              }
              // Tag 34 is field 4, length-delimited (4 << 3 | 2), read with the same UTF-8 check
              // as uri.
              case 34: {
                dynamicId_ = input.readStringRequireUtf8();
                break;
              }
              // Tag 48 is field 6 with varint wire type (6 << 3 | 0). No other field number is
              // read here.
              case 48: {
                commentMid_ = input.readInt64();
                break;
              }
              default: {
                // Unknown fields are skipped and dropped. skipField returns false on an end-group
                // tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly filled message is attached so callers can inspect the fields read before
          // the failure. The checked exception is wrapped because dynamicMethod cannot throw it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are turned into an InvalidProtocolBufferException carrying the
          // partial message, so callers see a single exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A successful stream merge falls through to here and returns the default instance.
        // Without the fall-through it would reach the UnsupportedOperationException at the end.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. PARSER is volatile, so a parser published inside the lock is
        // fully visible to threads that read it without locking.
        com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.InteractionItem> parser = PARSER;
        if (parser == null) {
          synchronized (com.fenrafen.bilibili.app.dynamic.v2.InteractionItem.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.fenrafen.bilibili.app.dynamic.v2.InteractionItem>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for method kinds that no case handles.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.dynamic.v2.InteractionItem)
  private static final com.fenrafen.bilibili.app.dynamic.v2.InteractionItem DEFAULT_INSTANCE;
  static {
    // The default instance is frozen right after creation, so every message starts from an
    // immutable empty desc list shared with it.
    InteractionItem defaultInstance = new InteractionItem();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.InteractionItem getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<InteractionItem> PARSER;

  public static com.google.protobuf.Parser<InteractionItem> parser() {
    // Returns the same lazily created parser that GET_PARSER builds.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
