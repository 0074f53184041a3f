package com.fenrafen.bilibili.broadcast.message.main;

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

/**
 * <pre>
 **动画	装扮使用
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.main.Animate}
 */
public final class Animate extends
        GeneratedMessageLite<Animate, Animate.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.main.Animate)
        AnimateOrBuilder {
  /**
   * Strings start as "" rather than null. writeTo, getSerializedSize and VISIT call isEmpty on
   * them without a null check.
   */
  private Animate() {
    icon_ = "";
    json_ = "";
    svg_ = "";
  }
  public static final int ICON_FIELD_NUMBER = 1;
  private String icon_;
  /**
   * <pre>
   *动图的icon
   * </pre>
   *
   * <code>string icon = 1;</code>
   * @return The icon.
   */
  @Override
  public String getIcon() {
    return icon_;
  }
  /**
   * <pre>
   *动图的icon
   * </pre>
   *
   * <code>string icon = 1;</code>
   * @return The bytes for icon.
   */
  @Override
  public ByteString
      getIconBytes() {
    // The string is re-encoded on every call, so each call yields a new ByteString.
    return ByteString.copyFromUtf8(icon_);
  }
  /**
   * <pre>
   *动图的icon
   * </pre>
   *
   * <code>string icon = 1;</code>
   * @param value The icon to set.
   */
  private void setIcon(
      String value) {
    // This keeps the never-null rule. A null value fails here and leaves the field unchanged.
    Objects.requireNonNull(value);

    icon_ = value;
  }
  /**
   * <pre>
   *动图的icon
   * </pre>
   *
   * <code>string icon = 1;</code>
   */
  private void clearIcon() {

    icon_ = getDefaultInstance().getIcon();
  }
  /**
   * <pre>
   *动图的icon
   * </pre>
   *
   * <code>string icon = 1;</code>
   * @param value The bytes for icon to set.
   */
  private void setIconBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 are rejected before the field is assigned. The stored value
    // is always a well-formed string.
    checkByteStringIsUtf8(value);
    icon_ = value.toStringUtf8();

  }

  public static final int JSON_FIELD_NUMBER = 2;
  private String json_;
  /**
   * <pre>
   *帧动画json
   * </pre>
   *
   * <code>string json = 2;</code>
   * @return The json.
   */
  @Override
  public String getJson() {
    return json_;
  }
  /**
   * <pre>
   *帧动画json
   * </pre>
   *
   * <code>string json = 2;</code>
   * @return The bytes for json.
   */
  @Override
  public ByteString
      getJsonBytes() {
    return ByteString.copyFromUtf8(json_);
  }
  /**
   * <pre>
   *帧动画json
   * </pre>
   *
   * <code>string json = 2;</code>
   * @param value The json to set.
   */
  private void setJson(
      String value) {
    Objects.requireNonNull(value);

    json_ = value;
  }
  /**
   * <pre>
   *帧动画json
   * </pre>
   *
   * <code>string json = 2;</code>
   */
  private void clearJson() {

    json_ = getDefaultInstance().getJson();
  }
  /**
   * <pre>
   *帧动画json
   * </pre>
   *
   * <code>string json = 2;</code>
   * @param value The bytes for json to set.
   */
  private void setJsonBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    json_ = value.toStringUtf8();

  }

  public static final int SVG_FIELD_NUMBER = 3;
  private String svg_;
  /**
   * <pre>
   *svg
   * </pre>
   *
   * <code>string svg = 3;</code>
   * @return The svg.
   */
  @Override
  public String getSvg() {
    return svg_;
  }
  /**
   * <pre>
   *svg
   * </pre>
   *
   * <code>string svg = 3;</code>
   * @return The bytes for svg.
   */
  @Override
  public ByteString
      getSvgBytes() {
    return ByteString.copyFromUtf8(svg_);
  }
  /**
   * <pre>
   *svg
   * </pre>
   *
   * <code>string svg = 3;</code>
   * @param value The svg to set.
   */
  private void setSvg(
      String value) {
    Objects.requireNonNull(value);

    svg_ = value;
  }
  /**
   * <pre>
   *svg
   * </pre>
   *
   * <code>string svg = 3;</code>
   */
  private void clearSvg() {

    svg_ = getDefaultInstance().getSvg();
  }
  /**
   * <pre>
   *svg
   * </pre>
   *
   * <code>string svg = 3;</code>
   * @param value The bytes for svg to set.
   */
  private void setSvgBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    svg_ = value.toStringUtf8();

  }

  public static final int LOOP_FIELD_NUMBER = 4;
  /**
   * This holds the full int32 range. Only 0 is treated as unset.
   */
  private int loop_;
  /**
   * <pre>
   *播放循环次数
   * </pre>
   *
   * <code>int32 loop = 4;</code>
   * @return The loop.
   */
  @Override
  public int getLoop() {
    return loop_;
  }
  /**
   * <pre>
   *播放循环次数
   * </pre>
   *
   * <code>int32 loop = 4;</code>
   * @param value The loop to set.
   */
  private void setLoop(int value) {

    loop_ = value;
  }
  /**
   * <pre>
   *播放循环次数
   * </pre>
   *
   * <code>int32 loop = 4;</code>
   */
  private void clearLoop() {

    loop_ = 0;
  }

  /**
   * Fields are written in ascending field number. Empty strings and a zero loop are skipped, so an
   * all-default message serializes to zero bytes. A negative loop is sign-extended and takes a
   * 10-byte varint.
   */
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    if (!icon_.isEmpty()) {
      output.writeString(1, getIcon());
    }
    if (!json_.isEmpty()) {
      output.writeString(2, getJson());
    }
    if (!svg_.isEmpty()) {
      output.writeString(3, getSvg());
    }
    if (loop_ != 0) {
      output.writeInt32(4, loop_);
    }
  }

  /**
   * The result is cached in memoizedSerializedSize, where -1 means not yet computed. This is only
   * valid because a message never changes after its size is read: the setters are private, and the
   * Builder copies the instance before each change. The conditions below must match writeTo field
   * for field. For example, icon "abc" with loop 3 gives (1+1+3) + (1+1) = 7 bytes.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!icon_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getIcon());
    }
    if (!json_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getJson());
    }
    if (!svg_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getSvg());
    }
    if (loop_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, loop_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Animate parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Animate parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Animate parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Animate parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Animate parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Animate parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Animate parseDelimitedFrom(InputStream input)
      throws IOException {
    // This reads a varint length prefix before the message bytes. That lets several messages be
    // read one after another from the same stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Animate parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Animate parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Animate parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Animate prototype) {
    // The merge copies only non-empty strings and a non-zero loop. Since the starting point is all
    // defaults, the result equals the prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder()
        .mergeFrom(prototype);
  }

  /**
   * <pre>
   **动画	装扮使用
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.main.Animate}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Animate, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.main.Animate)
      AnimateOrBuilder {
    // Construct using com.fenrafen.bilibili.broadcast.message.main.Animate.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @return The icon.
     */
    @Override
    public String getIcon() {
      return instance.getIcon();
    }
    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @return The bytes for icon.
     */
    @Override
    public ByteString
        getIconBytes() {
      return instance.getIconBytes();
    }
    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @param value The icon to set.
     * @return This builder for chaining.
     */
    public Builder setIcon(
        String value) {
      // Before every change the instance is copied if it is already shared with a built message.
      // Messages returned by build() therefore stay unchanged when this builder is reused.
      copyOnWrite();
      instance.setIcon(value);
      return this;
    }
    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIcon() {
      copyOnWrite();
      instance.clearIcon();
      return this;
    }
    /**
     * <pre>
     *动图的icon
     * </pre>
     *
     * <code>string icon = 1;</code>
     * @param value The bytes for icon to set.
     * @return This builder for chaining.
     */
    public Builder setIconBytes(
        ByteString value) {
      copyOnWrite();
      instance.setIconBytes(value);
      return this;
    }

    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @return The json.
     */
    @Override
    public String getJson() {
      return instance.getJson();
    }
    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @return The bytes for json.
     */
    @Override
    public ByteString
        getJsonBytes() {
      return instance.getJsonBytes();
    }
    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @param value The json to set.
     * @return This builder for chaining.
     */
    public Builder setJson(
        String value) {
      copyOnWrite();
      instance.setJson(value);
      return this;
    }
    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearJson() {
      copyOnWrite();
      instance.clearJson();
      return this;
    }
    /**
     * <pre>
     *帧动画json
     * </pre>
     *
     * <code>string json = 2;</code>
     * @param value The bytes for json to set.
     * @return This builder for chaining.
     */
    public Builder setJsonBytes(
        ByteString value) {
      copyOnWrite();
      instance.setJsonBytes(value);
      return this;
    }

    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @return The svg.
     */
    @Override
    public String getSvg() {
      return instance.getSvg();
    }
    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @return The bytes for svg.
     */
    @Override
    public ByteString
        getSvgBytes() {
      return instance.getSvgBytes();
    }
    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @param value The svg to set.
     * @return This builder for chaining.
     */
    public Builder setSvg(
        String value) {
      copyOnWrite();
      instance.setSvg(value);
      return this;
    }
    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearSvg() {
      copyOnWrite();
      instance.clearSvg();
      return this;
    }
    /**
     * <pre>
     *svg
     * </pre>
     *
     * <code>string svg = 3;</code>
     * @param value The bytes for svg to set.
     * @return This builder for chaining.
     */
    public Builder setSvgBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSvgBytes(value);
      return this;
    }

    /**
     * <pre>
     *播放循环次数
     * </pre>
     *
     * <code>int32 loop = 4;</code>
     * @return The loop.
     */
    @Override
    public int getLoop() {
      return instance.getLoop();
    }
    /**
     * <pre>
     *播放循环次数
     * </pre>
     *
     * <code>int32 loop = 4;</code>
     * @param value The loop to set.
     * @return This builder for chaining.
     */
    public Builder setLoop(int value) {
      copyOnWrite();
      instance.setLoop(value);
      return this;
    }
    /**
     * <pre>
     *播放循环次数
     * </pre>
     *
     * <code>int32 loop = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearLoop() {
      copyOnWrite();
      instance.clearLoop();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.main.Animate)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Animate();
      }
      // Any non-null return means initialized. The message has no required fields, so it is always
      // initialized.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields to freeze, so there is nothing to do.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Animate other = (Animate) arg1;
        // Presence is signalled as non-empty or non-zero. An empty string or a zero loop in other
        // therefore counts as unset and does not overwrite this message's value when merging.
        icon_ = visitor.visitString(!icon_.isEmpty(), icon_,
            !other.icon_.isEmpty(), other.icon_);
        json_ = visitor.visitString(!json_.isEmpty(), json_,
            !other.json_.isEmpty(), other.json_);
        svg_ = visitor.visitString(!svg_.isEmpty(), svg_,
            !other.svg_.isEmpty(), other.svg_);
        loop_ = visitor.visitInt(loop_ != 0, loop_,
            other.loop_ != 0, other.loop_);
        if (visitor == MergeFromVisitor.INSTANCE) {
          // only scalar fields, nothing further to merge
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            int tag = input.readTag();
            // Tag = field number << 3 | wire type. So 10 = 1<<3|2, 18 = 2<<3|2 and 26 = 3<<3|2
            // (length-delimited strings), and 32 = 4<<3|0 (varint). A tag of 0 marks the end of
            // input.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // This throws InvalidProtocolBufferException on invalid UTF-8. The field then
                // keeps its earlier value, and the exception is rethrown below with the partly
                // read message attached.
                icon_ = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                json_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                svg_ = input.readStringRequireUtf8();
                break;
              }
              case 32: {
                loop_ = input.readInt32();
                break;
              }
              default: {
                // Unknown fields are skipped and not kept, so re-serializing drops them. skipField
                // returns false on an end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors leave it wrapped in
          // RuntimeException. Plain IOExceptions are first converted so every failure carries the
          // unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // This is double-checked locking on the volatile PARSER field, so at most one parser is
        // published and later calls skip the lock.
        if (PARSER == null) {
          synchronized (Animate.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<Animate>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
    // This is reached only after MERGE_FROM_STREAM, which fills this instance in place. The return
    // value is not the parsed data.
    return DEFAULT_INSTANCE;
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.main.Animate)
  private static final Animate DEFAULT_INSTANCE;
  static {
    // The default instance is built with every field empty or zero. The clear methods copy their
    // values from it, so clearing restores "" or 0.
    Animate defaultInstance = new Animate();
    DEFAULT_INSTANCE = defaultInstance;
    // It is frozen before use so that it can be shared by every parser and every new Builder.
    defaultInstance.makeImmutable();
  }

  public static Animate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Animate> PARSER;

  public static Parser<Animate> parser() {
    // The parser is created lazily through GET_PARSER and is shared by all callers.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
