package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * An immutable message once built or parsed. All changes go through Builder, which copies before
 * writing. Every field is optional, and an unset field reads back as 0 or the empty string.
 */
public final class MatchTeam extends
    com.google.protobuf.GeneratedMessageLite<
        MatchTeam, MatchTeam.Builder> implements
    MatchTeamOrBuilder {
  /**
   * Strings start as "" rather than null, so writeTo, getSerializedSize and the visitor can call
   * isEmpty without null checks.
   */
  private MatchTeam() {
    name_ = "";
    cover_ = "";
    color_ = "";
    nightColor_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private long id_;
  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public long getId() {
    return id_;
  }
  private void clearId() {
    

    id_ = 0L;
  }
  private void setId(long value) {
    
    id_ = value;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private java.lang.String name_;
  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <code>string name = 2;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    // Encodes the string again on every call, returning a new ByteString each time.
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 2;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    // Null is rejected with NullPointerException; use clearName to reset the field instead.
    java.util.Objects.requireNonNull(value);
    
    name_ = value;
  }
  private void clearName() {
    
    // Resets to the default instance's value, which is the empty string.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 2;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    // Invalid UTF-8 throws IllegalArgumentException and leaves the current name unchanged.
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int COVER_FIELD_NUMBER = 3;
  private java.lang.String cover_;
  /**
   * <code>string cover = 3;</code>
   * @return The cover.
   */
  @java.lang.Override
  public java.lang.String getCover() {
    return cover_;
  }
  /**
   * <code>string cover = 3;</code>
   * @return The bytes for cover.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCoverBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cover_);
  }
  /**
   * <code>string cover = 3;</code>
   * @param value The cover to set.
   */
  private void setCover(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    cover_ = value;
  }
  private void clearCover() {
    
    cover_ = getDefaultInstance().getCover();
  }
  /**
   * <code>string cover = 3;</code>
   * @param value The bytes for cover to set.
   */
  private void setCoverBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    cover_ = value.toStringUtf8();
    
  }

  public static final int COLOR_FIELD_NUMBER = 4;
  private java.lang.String color_;
  /**
   * <code>string color = 4;</code>
   * @return The color.
   */
  @java.lang.Override
  public java.lang.String getColor() {
    return color_;
  }
  /**
   * <code>string color = 4;</code>
   * @return The bytes for color.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getColorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(color_);
  }
  /**
   * <code>string color = 4;</code>
   * @param value The color to set.
   */
  private void setColor(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    color_ = value;
  }
  private void clearColor() {
    
    color_ = getDefaultInstance().getColor();
  }
  /**
   * <code>string color = 4;</code>
   * @param value The bytes for color to set.
   */
  private void setColorBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    color_ = value.toStringUtf8();
    
  }

  public static final int NIGHT_COLOR_FIELD_NUMBER = 5;
  private java.lang.String nightColor_;
  /**
   * <code>string night_color = 5;</code>
   * @return The nightColor.
   */
  @java.lang.Override
  public java.lang.String getNightColor() {
    return nightColor_;
  }
  /**
   * <code>string night_color = 5;</code>
   * @return The bytes for nightColor.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNightColorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nightColor_);
  }
  /**
   * <code>string night_color = 5;</code>
   * @param value The nightColor to set.
   */
  private void setNightColor(
      java.lang.String value) {
    java.util.Objects.requireNonNull(value);
    
    nightColor_ = value;
  }
  private void clearNightColor() {
    
    nightColor_ = getDefaultInstance().getNightColor();
  }
  /**
   * <code>string night_color = 5;</code>
   * @param value The bytes for nightColor to set.
   */
  private void setNightColorBytes(
      com.google.protobuf.ByteString value) {
    java.util.Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    nightColor_ = value.toStringUtf8();
    
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields equal to their default (0 or the empty string) are never written. A field explicitly
    // set to "" therefore decodes the same as one never set. Fields are written in ascending
    // field-number order.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (!name_.isEmpty()) {
      output.writeString(2, getName());
    }
    if (!cover_.isEmpty()) {
      output.writeString(3, getCover());
    }
    if (!color_.isEmpty()) {
      output.writeString(4, getColor());
    }
    if (!nightColor_.isEmpty()) {
      output.writeString(5, getNightColor());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. The cached value is never cleared here, so it
    // assumes the fields do not change after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (id_ != 0L) {
      // For example, id 300 costs 1 tag byte plus 2 varint bytes, so 3 bytes. Any negative id
      // costs 1 + 10 = 11 bytes, because int64 is not zigzag-encoded.
      size += CodedOutputStream.computeInt64Size(1, id_);
    }
    if (!name_.isEmpty()) {
      // For example, name "abc" costs 1 tag byte, 1 length byte and 3 data bytes, so 5 bytes.
      size += CodedOutputStream.computeStringSize(2, getName());
    }
    if (!cover_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getCover());
    }
    if (!color_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getColor());
    }
    if (!nightColor_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, getNightColor());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix, then exactly that many bytes. It returns null if the stream is
    // already at its end.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.app.dynamic.v2.MatchTeam prototype) {
    // Only the non-default fields of prototype are copied; its empty strings and zero id leave the
    // builder's defaults in place.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.app.dynamic.v2.MatchTeam, Builder> implements
      com.fenrafen.bilibili.app.dynamic.v2.MatchTeamOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.MatchTeam.newBuilder()
    private Builder() {
      // A new builder starts from the default instance, with all fields 0 or empty.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {
      // The builder's instance may already be shared with a built message. Copying first keeps
      // earlier built messages unchanged.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int64 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 2;</code>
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
     * <code>string name = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 2;</code>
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
     * <code>string cover = 3;</code>
     * @return The cover.
     */
    @java.lang.Override
    public java.lang.String getCover() {
      return instance.getCover();
    }
    /**
     * <code>string cover = 3;</code>
     * @return The bytes for cover.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCoverBytes() {
      return instance.getCoverBytes();
    }
    /**
     * <code>string cover = 3;</code>
     * @param value The cover to set.
     * @return This builder for chaining.
     */
    public Builder setCover(
        java.lang.String value) {
      copyOnWrite();
      instance.setCover(value);
      return this;
    }
    /**
     * <code>string cover = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCover() {
      copyOnWrite();
      instance.clearCover();
      return this;
    }
    /**
     * <code>string cover = 3;</code>
     * @param value The bytes for cover to set.
     * @return This builder for chaining.
     */
    public Builder setCoverBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCoverBytes(value);
      return this;
    }

    /**
     * <code>string color = 4;</code>
     * @return The color.
     */
    @java.lang.Override
    public java.lang.String getColor() {
      return instance.getColor();
    }
    /**
     * <code>string color = 4;</code>
     * @return The bytes for color.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getColorBytes() {
      return instance.getColorBytes();
    }
    /**
     * <code>string color = 4;</code>
     * @param value The color to set.
     * @return This builder for chaining.
     */
    public Builder setColor(
        java.lang.String value) {
      copyOnWrite();
      instance.setColor(value);
      return this;
    }
    /**
     * <code>string color = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearColor() {
      copyOnWrite();
      instance.clearColor();
      return this;
    }
    /**
     * <code>string color = 4;</code>
     * @param value The bytes for color to set.
     * @return This builder for chaining.
     */
    public Builder setColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setColorBytes(value);
      return this;
    }

    /**
     * <code>string night_color = 5;</code>
     * @return The nightColor.
     */
    @java.lang.Override
    public java.lang.String getNightColor() {
      return instance.getNightColor();
    }
    /**
     * <code>string night_color = 5;</code>
     * @return The bytes for nightColor.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNightColorBytes() {
      return instance.getNightColorBytes();
    }
    /**
     * <code>string night_color = 5;</code>
     * @param value The nightColor to set.
     * @return This builder for chaining.
     */
    public Builder setNightColor(
        java.lang.String value) {
      copyOnWrite();
      instance.setNightColor(value);
      return this;
    }
    /**
     * <code>string night_color = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearNightColor() {
      copyOnWrite();
      instance.clearNightColor();
      return this;
    }
    /**
     * <code>string night_color = 5;</code>
     * @param value The bytes for nightColor to set.
     * @return This builder for chaining.
     */
    public Builder setNightColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNightColorBytes(value);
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
        return new com.fenrafen.bilibili.app.dynamic.v2.MatchTeam();
      }
      case IS_INITIALIZED: {
        // A non-null result means the message is initialized. There are no required fields, so it
        // never fails.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or message-typed fields to freeze, so there is nothing to do.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bilibili.app.dynamic.v2.MatchTeam other = (com.fenrafen.bilibili.app.dynamic.v2.MatchTeam) arg1;
        // The flags passed to the visitor count a field as present only when it is nonzero or
        // nonempty. When merging, a default value in other leaves the current value untouched.
        id_ = visitor.visitLong(id_ != 0L, id_, other.id_ != 0L, other.id_);
        name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
        cover_ = visitor.visitString(!cover_.isEmpty(), cover_, !other.cover_.isEmpty(), other.cover_);
        color_ = visitor.visitString(!color_.isEmpty(), color_, !other.color_.isEmpty(), other.color_);
        nightColor_ = visitor.visitString(!nightColor_.isEmpty(), nightColor_,
            !other.nightColor_.isEmpty(), other.nightColor_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 means the input is exhausted, so parsing ends normally.
              case 0:
                done = true;
                break;
              // Each tag is (field number << 3) | wire type. 8 is field 1 as a varint, and 18, 26,
              // 34 and 42 are fields 2 to 5, length-delimited. Renumbering a field means changing
              // its case label too.
              case 8:
                // If a field appears more than once, each occurrence overwrites the previous
                // value, so the last one wins.
                id_ = input.readInt64();
                break;
              case 18:
                // Invalid UTF-8 here throws InvalidProtocolBufferException, which the catch below
                // converts to a RuntimeException.
                name_ = input.readStringRequireUtf8();
                break;
              case 26:
                cover_ = input.readStringRequireUtf8();
                break;
              case 34:
                color_ = input.readStringRequireUtf8();
                break;
              case 42:
                nightColor_ = input.readStringRequireUtf8();
                break;
              default:
                // Unknown fields are skipped; stop when the field cannot be skipped
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so the error is wrapped.
          // setUnfinishedMessage attaches the fields read so far.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are turned into InvalidProtocolBufferException, so callers
          // unwrapping the RuntimeException see one exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.MatchTeam> parser = PARSER;
        // Double-checked locking ensures only one parser is created even under concurrent first
        // calls. It relies on PARSER being volatile.
        if (parser == null) {
          synchronized (com.fenrafen.bilibili.app.dynamic.v2.MatchTeam.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.fenrafen.bilibili.app.dynamic.v2.MatchTeam>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for method kinds the switch does not handle.
    throw new UnsupportedOperationException();
  }


  private static final com.fenrafen.bilibili.app.dynamic.v2.MatchTeam DEFAULT_INSTANCE;
  static {
    // The shared default is frozen before any use. newBuilder, parsing and clearX all start from
    // it, so it must never change.
    DEFAULT_INSTANCE = new MatchTeam();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bilibili.app.dynamic.v2.MatchTeam getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile so that a parser published inside the synchronized block is fully visible to threads
   * reading it without the lock.
   */
  private static volatile com.google.protobuf.Parser<MatchTeam> PARSER;

  public static com.google.protobuf.Parser<com.fenrafen.bilibili.app.dynamic.v2.MatchTeam> parser() {
    // Resolves through GET_PARSER, so it returns the same lazily created parser as
    // getParserForType.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
