package com.fenrafen.bilibili.broadcast.message.main;

import java.util.Objects;

/**
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.main.TopOnline}
 */
public  final class TopOnline extends
        com.google.protobuf.GeneratedMessageLite<
                TopOnline, TopOnline.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.main.TopOnline)
        TopOnlineOrBuilder {
  private TopOnline() {
    // Strings start as "" rather than null. This lets the getters and the isEmpty checks in
    // writeTo and getSerializedSize run without null tests. The sub-message fields stay null,
    // which means "unset".
    icon_ = "";
    uri_ = "";
    uniqueId_ = "";
    name_ = "";
  }
  /**
   * Field numbers fix the wire tags. Changing one breaks compatibility with data already encoded.
   */
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  /**
   * <code>int32 type = 1;</code>
   * @return The type.
   */
  @java.lang.Override
  public int getType() {
    return type_;
  }
  /**
   * <code>int32 type = 1;</code>
   * @param value The type to set.
   */
  private void setType(int value) {
    
    type_ = value;
  }
  /**
   * <code>int32 type = 1;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int ICON_FIELD_NUMBER = 2;
  private java.lang.String icon_;
  /**
   * <pre>
   *icon
   * </pre>
   *
   * <code>string icon = 2;</code>
   * @return The icon.
   */
  @java.lang.Override
  public java.lang.String getIcon() {
    return icon_;
  }
  /**
   * <pre>
   *icon
   * </pre>
   *
   * <code>string icon = 2;</code>
   * @return The bytes for icon.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIconBytes() {
    // A new ByteString is encoded from the String on every call; nothing is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(icon_);
  }
  /**
   * <pre>
   *icon
   * </pre>
   *
   * <code>string icon = 2;</code>
   * @param value The icon to set.
   */
  private void setIcon(
      java.lang.String value) {
    // A null is rejected before assignment, so the field is never left null.
    Objects.requireNonNull(value);
  
    icon_ = value;
  }
  /**
   * <pre>
   *icon
   * </pre>
   *
   * <code>string icon = 2;</code>
   */
  private void clearIcon() {
    
    // This resets the field to "", the value the constructor gives the default instance.
    icon_ = getDefaultInstance().getIcon();
  }
  /**
   * <pre>
   *icon
   * </pre>
   *
   * <code>string icon = 2;</code>
   * @param value The bytes for icon to set.
   */
  private void setIconBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 are rejected before anything is stored, so on failure the
    // field keeps its old value.
    checkByteStringIsUtf8(value);
    icon_ = value.toStringUtf8();
    
  }

  public static final int URI_FIELD_NUMBER = 3;
  private java.lang.String uri_;
  /**
   * <pre>
   *跳转链接
   * </pre>
   *
   * <code>string uri = 3;</code>
   * @return The uri.
   */
  @java.lang.Override
  public java.lang.String getUri() {
    return uri_;
  }
  /**
   * <pre>
   *跳转链接
   * </pre>
   *
   * <code>string uri = 3;</code>
   * @return The bytes for uri.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uri_);
  }
  /**
   * <pre>
   *跳转链接
   * </pre>
   *
   * <code>string uri = 3;</code>
   * @param value The uri to set.
   */
  private void setUri(
      java.lang.String value) {
    Objects.requireNonNull(value);
  
    uri_ = value;
  }
  /**
   * <pre>
   *跳转链接
   * </pre>
   *
   * <code>string uri = 3;</code>
   */
  private void clearUri() {
    
    uri_ = getDefaultInstance().getUri();
  }
  /**
   * <pre>
   *跳转链接
   * </pre>
   *
   * <code>string uri = 3;</code>
   * @param value The bytes for uri to set.
   */
  private void setUriBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    uri_ = value.toStringUtf8();
    
  }

  public static final int UNIQUE_ID_FIELD_NUMBER = 4;
  private java.lang.String uniqueId_;
  /**
   * <pre>
   *唯一标志
   * </pre>
   *
   * <code>string unique_id = 4;</code>
   * @return The uniqueId.
   */
  @java.lang.Override
  public java.lang.String getUniqueId() {
    return uniqueId_;
  }
  /**
   * <pre>
   *唯一标志
   * </pre>
   *
   * <code>string unique_id = 4;</code>
   * @return The bytes for uniqueId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUniqueIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uniqueId_);
  }
  /**
   * <pre>
   *唯一标志
   * </pre>
   *
   * <code>string unique_id = 4;</code>
   * @param value The uniqueId to set.
   */
  private void setUniqueId(
      java.lang.String value) {
    Objects.requireNonNull(value);
  
    uniqueId_ = value;
  }
  /**
   * <pre>
   *唯一标志
   * </pre>
   *
   * <code>string unique_id = 4;</code>
   */
  private void clearUniqueId() {
    
    uniqueId_ = getDefaultInstance().getUniqueId();
  }
  /**
   * <pre>
   *唯一标志
   * </pre>
   *
   * <code>string unique_id = 4;</code>
   * @param value The bytes for uniqueId to set.
   */
  private void setUniqueIdBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    uniqueId_ = value.toStringUtf8();
    
  }

  public static final int ANIMATE_FIELD_NUMBER = 5;
  private Animate animate_;
  /**
   * <pre>
   *动画
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
   */
  @java.lang.Override
  public boolean hasAnimate() {
    // Presence of a sub-message is tracked only by null. Contrast getAnimate, which never returns
    // null.
    return animate_ != null;
  }
  /**
   * <pre>
   *动画
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
   */
  @java.lang.Override
  public Animate getAnimate() {
    // When unset, the shared immutable default instance is returned. Callers can read from it but
    // cannot tell it apart from an empty value without hasAnimate.
    return animate_ == null ? Animate.getDefaultInstance() : animate_;
  }
  /**
   * <pre>
   *动画
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
   */
  private void setAnimate(Animate value) {
    Objects.requireNonNull(value);
  animate_ = value;
    
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    private void setAnimate(
            Animate.Builder builderForValue) {
      // The builder is built once, at call time. Later changes to builderForValue do not reach
      // this field.
      animate_ = builderForValue.build();
      
    }
  /**
   * <pre>
   *动画
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
   */
  private void mergeAnimate(Animate value) {
// oldValue holds the current value so that it can be used as the merge base after the null and
// default checks.
Animate oldValue = animate_;
    // An unset or default field has nothing worth keeping, so the incoming value replaces it
    // outright. Otherwise the set fields of value are merged over the old one.
    if (animate_ == null ||
        animate_ == Animate.getDefaultInstance()) {
      animate_ = value;
    } else {
      // buildPartial skips the initialization check, so merging never throws for missing fields.
      animate_ = Animate.newBuilder((Animate) oldValue).mergeFrom(value).buildPartial();
    }
    
      }
  /**
   * <pre>
   *动画
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
   */
  private void clearAnimate() {  animate_ = null;
    
  }

  public static final int RED_DOT_FIELD_NUMBER = 6;
  private RedDot redDot_;
  /**
   * <pre>
   *红点
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
   */
  @java.lang.Override
  public boolean hasRedDot() {
    return redDot_ != null;
  }
  /**
   * <pre>
   *红点
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
   */
  @java.lang.Override
  public RedDot getRedDot() {
    return redDot_ == null ? RedDot.getDefaultInstance() : redDot_;
  }
  /**
   * <pre>
   *红点
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
   */
  private void setRedDot(RedDot value) {
    Objects.requireNonNull(value);
  redDot_ = value;
    
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    private void setRedDot(
            RedDot.Builder builderForValue) {
      redDot_ = builderForValue.build();
      
    }
  /**
   * <pre>
   *红点
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
   */
  private void mergeRedDot(RedDot value) {
RedDot oldValue = redDot_;
    if (redDot_ == null ||
        redDot_ == RedDot.getDefaultInstance()) {
      redDot_ = value;
    } else {
      redDot_ = RedDot.newBuilder((RedDot) oldValue).mergeFrom(value).buildPartial();
    }
    
      }
  /**
   * <pre>
   *红点
   * </pre>
   *
   * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
   */
  private void clearRedDot() {  redDot_ = null;
    
  }

  public static final int NAME_FIELD_NUMBER = 7;
  private java.lang.String name_;
  /**
   * <pre>
   *name
   * </pre>
   *
   * <code>string name = 7;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <pre>
   *name
   * </pre>
   *
   * <code>string name = 7;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   *name
   * </pre>
   *
   * <code>string name = 7;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    Objects.requireNonNull(value);
  
    name_ = value;
  }
  /**
   * <pre>
   *name
   * </pre>
   *
   * <code>string name = 7;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   *name
   * </pre>
   *
   * <code>string name = 7;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int INTERVAL_FIELD_NUMBER = 8;
  private long interval_;
  /**
   * <code>int64 interval = 8;</code>
   * @return The interval.
   */
  @java.lang.Override
  public long getInterval() {
    return interval_;
  }
  /**
   * <code>int64 interval = 8;</code>
   * @param value The interval to set.
   */
  private void setInterval(long value) {
    
    interval_ = value;
  }
  /**
   * <code>int64 interval = 8;</code>
   */
  private void clearInterval() {
    
    interval_ = 0L;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields holding their default value (0, 0L or the empty string) are left off the wire, so a
    // freshly built message writes zero bytes. These conditions must match getSerializedSize
    // exactly, or the size computed there will disagree with the bytes written here.
    if (type_ != 0) {
      output.writeInt32(1, type_);
    }
    if (!icon_.isEmpty()) {
      output.writeString(2, getIcon());
    }
    if (!uri_.isEmpty()) {
      output.writeString(3, getUri());
    }
    if (!uniqueId_.isEmpty()) {
      output.writeString(4, getUniqueId());
    }
    // Sub-messages are written whenever they are non-null, even when they equal their default
    // instance. Setting an empty Animate therefore still emits field 5, with a length of 0.
    if (animate_ != null) {
      output.writeMessage(5, getAnimate());
    }
    if (redDot_ != null) {
      output.writeMessage(6, getRedDot());
    }
    if (!name_.isEmpty()) {
      output.writeString(7, getName());
    }
    if (interval_ != 0L) {
      output.writeInt64(8, interval_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet
    int size = memoizedSerializedSize;
    // The cached size is reused on every call after the first. This holds because a built message
    // is never changed in place: the private setters run only through Builder, which calls
    // copyOnWrite first.
    if (size != -1) return size;

    size = 0;
    if (type_ != 0) {
      // A negative int32 is sign-extended to ten varint bytes. For example, type_ = -1 costs 11
      // bytes including the tag, while type_ = 1 costs 2.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, type_);
    }
    if (!icon_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getIcon());
    }
    if (!uri_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getUri());
    }
    if (!uniqueId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getUniqueId());
    }
    if (animate_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, getAnimate());
    }
    if (redDot_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getRedDot());
    }
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getName());
    }
    if (interval_ != 0L) {
      // A negative int64 also takes ten varint bytes. For example, interval_ = -1 adds 11 bytes
      // including the tag.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, interval_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static TopOnline parseFrom(com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static TopOnline parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TopOnline parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static TopOnline parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TopOnline parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static TopOnline parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The stream must begin with a varint byte length. Only that many bytes are read as the message,
   * so several messages can share one stream.
   */
  public static TopOnline parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TopOnline parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TopOnline parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static TopOnline parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A builder starts from the default instance and copies it on its first write, so the shared
    // default is never modified.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TopOnline prototype) {
    // This starts from the defaults and merges prototype in. Under the merge rules, fields left at
    // their default in prototype contribute nothing.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.main.TopOnline}
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  TopOnline, Builder> implements
          // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.main.TopOnline)
          TopOnlineOrBuilder {
    // Construct using com.fenrafen.bilibili.broadcast.message.main.TopOnline.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 type = 1;</code>
     * @return The type.
     */
    @java.lang.Override
    public int getType() {
      // Builder getters read the current instance directly and make no copy.
      return instance.getType();
    }
    /**
     * <code>int32 type = 1;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(int value) {
      // copyOnWrite must run before any change, so that a message returned earlier by build stays
      // unchanged.
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>int32 type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <pre>
     *icon
     * </pre>
     *
     * <code>string icon = 2;</code>
     * @return The icon.
     */
    @java.lang.Override
    public java.lang.String getIcon() {
      return instance.getIcon();
    }
    /**
     * <pre>
     *icon
     * </pre>
     *
     * <code>string icon = 2;</code>
     * @return The bytes for icon.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIconBytes() {
      return instance.getIconBytes();
    }
    /**
     * <pre>
     *icon
     * </pre>
     *
     * <code>string icon = 2;</code>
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
     * <pre>
     *icon
     * </pre>
     *
     * <code>string icon = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearIcon() {
      copyOnWrite();
      instance.clearIcon();
      return this;
    }
    /**
     * <pre>
     *icon
     * </pre>
     *
     * <code>string icon = 2;</code>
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
     * <pre>
     *跳转链接
     * </pre>
     *
     * <code>string uri = 3;</code>
     * @return The uri.
     */
    @java.lang.Override
    public java.lang.String getUri() {
      return instance.getUri();
    }
    /**
     * <pre>
     *跳转链接
     * </pre>
     *
     * <code>string uri = 3;</code>
     * @return The bytes for uri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUriBytes() {
      return instance.getUriBytes();
    }
    /**
     * <pre>
     *跳转链接
     * </pre>
     *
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
     * <pre>
     *跳转链接
     * </pre>
     *
     * <code>string uri = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUri() {
      copyOnWrite();
      instance.clearUri();
      return this;
    }
    /**
     * <pre>
     *跳转链接
     * </pre>
     *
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
     * <pre>
     *唯一标志
     * </pre>
     *
     * <code>string unique_id = 4;</code>
     * @return The uniqueId.
     */
    @java.lang.Override
    public java.lang.String getUniqueId() {
      return instance.getUniqueId();
    }
    /**
     * <pre>
     *唯一标志
     * </pre>
     *
     * <code>string unique_id = 4;</code>
     * @return The bytes for uniqueId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUniqueIdBytes() {
      return instance.getUniqueIdBytes();
    }
    /**
     * <pre>
     *唯一标志
     * </pre>
     *
     * <code>string unique_id = 4;</code>
     * @param value The uniqueId to set.
     * @return This builder for chaining.
     */
    public Builder setUniqueId(
        java.lang.String value) {
      copyOnWrite();
      instance.setUniqueId(value);
      return this;
    }
    /**
     * <pre>
     *唯一标志
     * </pre>
     *
     * <code>string unique_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUniqueId() {
      copyOnWrite();
      instance.clearUniqueId();
      return this;
    }
    /**
     * <pre>
     *唯一标志
     * </pre>
     *
     * <code>string unique_id = 4;</code>
     * @param value The bytes for uniqueId to set.
     * @return This builder for chaining.
     */
    public Builder setUniqueIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUniqueIdBytes(value);
      return this;
    }

    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    @java.lang.Override
    public boolean hasAnimate() {
      return instance.hasAnimate();
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    @java.lang.Override
    public Animate getAnimate() {
      return instance.getAnimate();
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    public Builder setAnimate(Animate value) {
      copyOnWrite();
      instance.setAnimate(value);
      return this;
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    public Builder setAnimate(
        Animate.Builder builderForValue) {
      copyOnWrite();
      instance.setAnimate(builderForValue);
      return this;
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    public Builder mergeAnimate(Animate value) {
      copyOnWrite();
      instance.mergeAnimate(value);
      return this;
    }
    /**
     * <pre>
     *动画
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.Animate animate = 5;</code>
     */
    public Builder clearAnimate() {  copyOnWrite();
      instance.clearAnimate();
      return this;
    }

    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    @java.lang.Override
    public boolean hasRedDot() {
      return instance.hasRedDot();
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    @java.lang.Override
    public RedDot getRedDot() {
      return instance.getRedDot();
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    public Builder setRedDot(RedDot value) {
      copyOnWrite();
      instance.setRedDot(value);
      return this;
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    public Builder setRedDot(
        RedDot.Builder builderForValue) {
      copyOnWrite();
      instance.setRedDot(builderForValue);
      return this;
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    public Builder mergeRedDot(RedDot value) {
      copyOnWrite();
      instance.mergeRedDot(value);
      return this;
    }
    /**
     * <pre>
     *红点
     * </pre>
     *
     * <code>.bilibili.broadcast.message.main.RedDot red_dot = 6;</code>
     */
    public Builder clearRedDot() {  copyOnWrite();
      instance.clearRedDot();
      return this;
    }

    /**
     * <pre>
     *name
     * </pre>
     *
     * <code>string name = 7;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     *name
     * </pre>
     *
     * <code>string name = 7;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     *name
     * </pre>
     *
     * <code>string name = 7;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     *name
     * </pre>
     *
     * <code>string name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     *name
     * </pre>
     *
     * <code>string name = 7;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>int64 interval = 8;</code>
     * @return The interval.
     */
    @java.lang.Override
    public long getInterval() {
      return instance.getInterval();
    }
    /**
     * <code>int64 interval = 8;</code>
     * @param value The interval to set.
     * @return This builder for chaining.
     */
    public Builder setInterval(long value) {
      copyOnWrite();
      instance.setInterval(value);
      return this;
    }
    /**
     * <code>int64 interval = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearInterval() {
      copyOnWrite();
      instance.clearInterval();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.main.TopOnline)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      // Builders and parsing start from a fresh mutable instance. All of its strings are "" and
      // its sub-messages are null.
      case NEW_MUTABLE_INSTANCE: {
        return new TopOnline();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the message being visited alongside this one; both are cast
        // without a type check.
        Visitor visitor = (Visitor) arg0;
        TopOnline other = (TopOnline) arg1;
        // For each field, the flags tell the visitor which side holds a non-default value. For
        // scalars and strings, a default in other counts as absent.
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        icon_ = visitor.visitString(
                !icon_.isEmpty(), icon_,
                !other.icon_.isEmpty(), other.icon_);
        uri_ = visitor.visitString(
                !uri_.isEmpty(), uri_,
                !other.uri_.isEmpty(), other.uri_);
        uniqueId_ = visitor.visitString(
                !uniqueId_.isEmpty(), uniqueId_,
                !other.uniqueId_.isEmpty(), other.uniqueId_);
        // Sub-messages are passed without flags; the visitor decides presence by null.
        animate_ = visitor.visitMessage(animate_, other.animate_);
        redDot_ = visitor.visitMessage(redDot_, other.redDot_);
        name_ = visitor.visitString(
                !name_.isEmpty(), name_,
                !other.name_.isEmpty(), other.name_);
        interval_ = visitor.visitLong(interval_ != 0L, interval_,
            other.interval_ != 0L, other.interval_);
        // Any merge-only step for this message would go here. For MergeFromVisitor nothing extra
        // is needed, because the field visits above already did all the work.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {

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
            // Each tag is the field number shifted left three bits, or'ed with the wire type. For
            // example, 8 is field 1 as a varint (1<<3|0), 18 is field 2 as length-delimited
            // (2<<3|2), and 64 is field 8 as a varint (8<<3|0). A tag of 0 means the input is
            // exhausted.
            switch (tag) {
              case 0:
                done = true;
                break;
              // Unknown tags are skipped so that data written with newer fields still parses.
              // skipField returns false on an end-group tag, which also stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                type_ = input.readInt32();
                break;
              }
              case 18: {
                // readStringRequireUtf8 fails the parse on malformed UTF-8 instead of storing
                // replacement characters.
                java.lang.String s = input.readStringRequireUtf8();

                icon_ = s;
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                uri_ = s;
                break;
              }
              case 34: {
                java.lang.String s = input.readStringRequireUtf8();

                uniqueId_ = s;
                break;
              }
              // A repeated occurrence of field 5 is merged into the value already read rather than
              // replacing it. Scalar and string fields keep only the last value seen.
              case 42: {
                Animate.Builder subBuilder = null;
                if (animate_ != null) {
                  subBuilder = animate_.toBuilder();
                }
                // On the first occurrence subBuilder stays null, and the parsed message is stored
                // as-is.
                animate_ = input.readMessage(Animate.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(animate_);
                  animate_ = subBuilder.buildPartial();
                }

                break;
              }
              case 50: {
                RedDot.Builder subBuilder = null;
                if (redDot_ != null) {
                  subBuilder = redDot_.toBuilder();
                }
                redDot_ = input.readMessage(RedDot.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(redDot_);
                  redDot_ = subBuilder.buildPartial();
                }

                break;
              }
              case 58: {
                java.lang.String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 64: {

                interval_ = input.readInt64();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors leave wrapped in a
          // RuntimeException. The partly filled message is attached to the error.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Any other IOException is converted to InvalidProtocolBufferException, so callers see
          // one error type that carries the partial message.
          throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                          e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return of its own. When its loop ends, control falls through to
      // this case, which is why fallthrough warnings are suppressed.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The parser is created lazily with double-checked locking. PARSER is volatile, so a
        // thread that sees it non-null also sees it fully constructed.
        if (PARSER == null) {    synchronized (TopOnline.class) {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser<TopOnline>(
                    DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
    }
    // Any method kind not listed here is not supported by this message.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.main.TopOnline)
  private static final TopOnline DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE is assigned before makeImmutable runs, so the reference exists while it is
    // being frozen. All later reads get the frozen object.
    TopOnline defaultInstance = new TopOnline();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static TopOnline getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TopOnline> PARSER;

  public static com.google.protobuf.Parser<TopOnline> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
