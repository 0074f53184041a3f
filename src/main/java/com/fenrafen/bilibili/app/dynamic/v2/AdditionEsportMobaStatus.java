/*
 * Holds a protobuf-lite message with a repeated list of AdditionEsportMobaStatusDesc entries, a
 * title, an int32 status, and two color strings, and converts it to and from the protobuf wire
 * format. Callers change values only through the nested Builder. Its public setters call
 * copyOnWrite() and then the private mutators on the wrapped instance, so a message already built
 * is not altered. The static parseFrom overloads pass DEFAULT_INSTANCE to the library, which calls
 * dynamicMethod with MERGE_FROM_STREAM to fill a fresh instance tag by tag. writeTo and
 * getSerializedSize walk the fields in the same order and skip any field left at its default.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

/**
 * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus}
 */
public  final class AdditionEsportMobaStatus extends
    com.google.protobuf.GeneratedMessageLite<
        AdditionEsportMobaStatus, AdditionEsportMobaStatus.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus)
    AdditionEsportMobaStatusOrBuilder {
  /**
   * Strings start as "" and the list starts as the shared empty list, so no getter returns null
   * and writeTo can call isEmpty() without null checks; status_ starts at 0 by Java default.
   */
  private AdditionEsportMobaStatus() {
    additionEsportMobaStatusDesc_ = emptyProtobufList();
    title_ = "";
    color_ = "";
    nightColor_ = "";
  }
  private int bitField0_;
  public static final int ADDITION_ESPORT_MOBA_STATUS_DESC_FIELD_NUMBER = 1;
  /**
   * Starts as the shared, unmodifiable empty list and is swapped for a mutable copy on the first
   * write; MAKE_IMMUTABLE freezes it again once the message is built.
   */
  private com.google.protobuf.Internal.ProtobufList<AdditionEsportMobaStatusDesc> additionEsportMobaStatusDesc_;
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  @java.lang.Override
  public java.util.List<AdditionEsportMobaStatusDesc> getAdditionEsportMobaStatusDescList() {
    // Returns the backing list itself, not a copy; the Builder wraps it in unmodifiableList before
    // handing it out.
    return additionEsportMobaStatusDesc_;
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  public java.util.List<? extends AdditionEsportMobaStatusDescOrBuilder>
      getAdditionEsportMobaStatusDescOrBuilderList() {
    // Same list as getAdditionEsportMobaStatusDescList, typed through the OrBuilder interface so
    // read-only callers can accept either a message or a builder.
    return additionEsportMobaStatusDesc_;
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  @java.lang.Override
  public int getAdditionEsportMobaStatusDescCount() {
    // Gives the upper bound for index-based access: valid indexes run from 0 to this count minus
    // one.
    return additionEsportMobaStatusDesc_.size();
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  @java.lang.Override
  public AdditionEsportMobaStatusDesc getAdditionEsportMobaStatusDesc(int index) {
    // Follows the java.util.List contract, so an index outside 0 to count-1 throws
    // IndexOutOfBoundsException.
    return additionEsportMobaStatusDesc_.get(index);
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  public AdditionEsportMobaStatusDescOrBuilder getAdditionEsportMobaStatusDescOrBuilder(
      int index) {
    return additionEsportMobaStatusDesc_.get(index);
  }
  /**
   * Every mutator of the list calls this first. The default instance and parsed messages may hold
   * a list that is frozen or shared, and writing to it directly would throw or leak changes into
   * other messages.
   */
  private void ensureAdditionEsportMobaStatusDescIsMutable() {
    // isModifiable() is false for the shared empty list and for a list frozen by makeImmutable();
    // only then is a mutable copy made, so repeated edits copy at most once.
    if (!additionEsportMobaStatusDesc_.isModifiable()) {
      additionEsportMobaStatusDesc_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(additionEsportMobaStatusDesc_);
     }
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void setAdditionEsportMobaStatusDesc(
      int index, AdditionEsportMobaStatusDesc value) {
    // Null entries are refused up front, before the list is copied, because writeTo would later
    // fail when it serializes a null element.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAdditionEsportMobaStatusDescIsMutable();
    additionEsportMobaStatusDesc_.set(index, value);
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void setAdditionEsportMobaStatusDesc(
      int index, AdditionEsportMobaStatusDesc.Builder builderForValue) {
    ensureAdditionEsportMobaStatusDescIsMutable();
    // build() takes a snapshot of the builder at this moment; later changes to that builder do not
    // reach the stored element.
    additionEsportMobaStatusDesc_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void addAdditionEsportMobaStatusDesc(AdditionEsportMobaStatusDesc value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAdditionEsportMobaStatusDescIsMutable();
    // Appends at the end, so the entries keep insertion order and are written in that order by
    // writeTo.
    additionEsportMobaStatusDesc_.add(value);
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void addAdditionEsportMobaStatusDesc(
      int index, AdditionEsportMobaStatusDesc value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAdditionEsportMobaStatusDescIsMutable();
    // Inserts at the index and shifts later entries up by one; for example, adding at 0 to [A, B]
    // gives [new, A, B].
    additionEsportMobaStatusDesc_.add(index, value);
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void addAdditionEsportMobaStatusDesc(
      AdditionEsportMobaStatusDesc.Builder builderForValue) {
    ensureAdditionEsportMobaStatusDescIsMutable();
    // The builder is built before it is stored, so the list only ever holds finished messages.
    additionEsportMobaStatusDesc_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void addAdditionEsportMobaStatusDesc(
      int index, AdditionEsportMobaStatusDesc.Builder builderForValue) {
    ensureAdditionEsportMobaStatusDescIsMutable();
    additionEsportMobaStatusDesc_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void addAllAdditionEsportMobaStatusDesc(
      Iterable<? extends AdditionEsportMobaStatusDesc> values) {
    ensureAdditionEsportMobaStatusDescIsMutable();
    // Appends the values in iteration order after any entries already present; it does not replace
    // the list.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, additionEsportMobaStatusDesc_);
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void clearAdditionEsportMobaStatusDesc() {
    // Replaces the field with the shared empty list rather than clearing in place, so a list that
    // another message still references is left untouched; the next add makes a fresh mutable copy.
    additionEsportMobaStatusDesc_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 条目
   * </pre>
   *
   * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
   */
  private void removeAdditionEsportMobaStatusDesc(int index) {
    ensureAdditionEsportMobaStatusDescIsMutable();
    // Removes the entry at the index and shifts later entries down; for example, removing 0 from
    // [A, B, C] leaves [B, C].
    additionEsportMobaStatusDesc_.remove(index);
  }

  public static final int TITLE_FIELD_NUMBER = 2;
  private String title_;
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 2;</code>
   */
  @java.lang.Override
  public String getTitle() {
    return title_;
  }
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTitleBytes() {
    // Encodes the string to UTF-8 on every call and returns a new ByteString; for example, "ab"
    // gives 2 bytes, and "" gives an empty ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(title_);
  }
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 2;</code>
   */
  private void setTitle(
      String value) {
    // Null is rejected because the field must always hold a string: writeTo and VISIT call
    // isEmpty() on it.
    if (value == null) {
      throw new NullPointerException();
    }

    title_ = value;
  }
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 2;</code>
   */
  private void clearTitle() {

    // Resets to the default instance's value, which is "", and writeTo then omits the field
    // entirely.
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * <code>string title = 2;</code>
   */
  private void setTitleBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 throws here, before title_ is assigned, so a bad input leaves the old title in
    // place.
    checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
  }

  public static final int STATUS_FIELD_NUMBER = 3;
  private int status_;
  /**
   * <pre>
   * 状态
   * </pre>
   *
   * <code>int32 status = 3;</code>
   */
  @java.lang.Override
  public int getStatus() {
    // Returns 0 when the field was never set or was cleared; the wire format cannot tell an
    // explicit 0 from an unset field.
    return status_;
  }
  /**
   * <pre>
   * 状态
   * </pre>
   *
   * <code>int32 status = 3;</code>
   */
  private void setStatus(int value) {

    // Any int is accepted, negatives included; how it is encoded is described in writeTo.
    status_ = value;
  }
  /**
   * <pre>
   * 状态
   * </pre>
   *
   * <code>int32 status = 3;</code>
   */
  private void clearStatus() {

    // Setting 0 makes writeTo and getSerializedSize skip field 3, so a cleared status adds no
    // bytes.
    status_ = 0;
  }

  public static final int COLOR_FIELD_NUMBER = 4;
  private String color_;
  /**
   * <pre>
   * 颜色
   * </pre>
   *
   * <code>string color = 4;</code>
   */
  @java.lang.Override
  public String getColor() {
    return color_;
  }
  /**
   * <pre>
   * 颜色
   * </pre>
   *
   * <code>string color = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getColorBytes() {
    // Builds a new UTF-8 ByteString on each call; for example, "#FF0000" becomes 7 bytes.
    return com.google.protobuf.ByteString.copyFromUtf8(color_);
  }
  /**
   * <pre>
   * 颜色
   * </pre>
   *
   * <code>string color = 4;</code>
   */
  private void setColor(
      String value) {
    // The same null rule applies as for title: the field must never be null, because serialization
    // and merging call isEmpty() on it.
    if (value == null) {
      throw new NullPointerException();
    }

    color_ = value;
  }
  /**
   * <pre>
   * 颜色
   * </pre>
   *
   * <code>string color = 4;</code>
   */
  private void clearColor() {

    // Restores "", the value held by the frozen default instance, so writeTo leaves field 4 out.
    color_ = getDefaultInstance().getColor();
  }
  /**
   * <pre>
   * 颜色
   * </pre>
   *
   * <code>string color = 4;</code>
   */
  private void setColorBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The bytes are checked before any assignment, so a failure leaves color_ unchanged.
    checkByteStringIsUtf8(value);
    color_ = value.toStringUtf8();
  }

  public static final int NIGHT_COLOR_FIELD_NUMBER = 5;
  private String nightColor_;
  /**
   * <pre>
   * 颜色（深色模式）
   * </pre>
   *
   * <code>string night_color = 5;</code>
   */
  @java.lang.Override
  public String getNightColor() {
    return nightColor_;
  }
  /**
   * <pre>
   * 颜色（深色模式）
   * </pre>
   *
   * <code>string night_color = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNightColorBytes() {
    // UTF-8 encoding is repeated on every call; nothing is cached between calls.
    return com.google.protobuf.ByteString.copyFromUtf8(nightColor_);
  }
  /**
   * <pre>
   * 颜色（深色模式）
   * </pre>
   *
   * <code>string night_color = 5;</code>
   */
  private void setNightColor(
      String value) {
    // Null is refused here, as with the other string setters, so nightColor_ can always be tested
    // with isEmpty().
    if (value == null) {
      throw new NullPointerException();
    }

    nightColor_ = value;
  }
  /**
   * <pre>
   * 颜色（深色模式）
   * </pre>
   *
   * <code>string night_color = 5;</code>
   */
  private void clearNightColor() {

    // Reads the default from the default instance, which is always "" because that instance is
    // frozen right after construction.
    nightColor_ = getDefaultInstance().getNightColor();
  }
  /**
   * <pre>
   * 颜色（深色模式）
   * </pre>
   *
   * <code>string night_color = 5;</code>
   */
  private void setNightColorBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Validation comes first; on invalid UTF-8 the previous nightColor_ survives.
    checkByteStringIsUtf8(value);
    nightColor_ = value.toStringUtf8();
  }

  /**
   * Writes fields in ascending field-number order. A message with an empty list, empty strings and
   * status 0 writes zero bytes. The output length must match getSerializedSize, so both methods
   * apply the same skip rules.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Each list entry is written as its own length-delimited record with field number 1. Three
    // entries therefore produce three separate field-1 records, not one packed block.
    for (int i = 0; i < additionEsportMobaStatusDesc_.size(); i++) {
      output.writeMessage(1, additionEsportMobaStatusDesc_.get(i));
    }
    if (!title_.isEmpty()) {
      output.writeString(2, getTitle());
    }
    // int32 is written as a varint, and negative values are sign-extended to 64 bits. For example,
    // -1 takes 1 tag byte plus 10 value bytes, while 1 takes 1 plus 1.
    if (status_ != 0) {
      output.writeInt32(3, status_);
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
    // A value of -1 means the size has not been computed yet; any other value is reused without
    // walking the fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // computeMessageSize counts the tag, the length prefix and the element's body. For example, a
    // 5-byte element costs 1 + 1 + 5 = 7 bytes.
    for (int i = 0; i < additionEsportMobaStatusDesc_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, additionEsportMobaStatusDesc_.get(i));
    }
    if (!title_.isEmpty()) {
      // Counts the tag, the varint length and the UTF-8 bytes. For example, title "abc" costs 1 +
      // 1 + 3 = 5 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getTitle());
    }
    if (status_ != 0) {
      // For example, status 150 needs a 2-byte varint, so the field costs 1 + 2 = 3 bytes; status
      // 0 is skipped and costs nothing.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, status_);
    }
    if (!color_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getColor());
    }
    if (!nightColor_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getNightColor());
    }
    // Caches the total so later calls, including the library's writes that need a length prefix,
    // return it directly.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype for a new
   * instance. Malformed or truncated input throws InvalidProtocolBufferException.
   */
  public static AdditionEsportMobaStatus parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AdditionEsportMobaStatus parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdditionEsportMobaStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AdditionEsportMobaStatus parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdditionEsportMobaStatus parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AdditionEsportMobaStatus parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix, then exactly that many bytes as one message. If the stream is
   * already at its end, it returns null instead of throwing.
   */
  public static AdditionEsportMobaStatus parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AdditionEsportMobaStatus parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AdditionEsportMobaStatus parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AdditionEsportMobaStatus parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder() on the default instance yields a builder over default values; the cast narrows
    // the library's return type.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AdditionEsportMobaStatus prototype) {
    // Merges the prototype into a default builder. Its non-empty strings and non-zero status are
    // copied, and its list entries are appended.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AdditionEsportMobaStatus, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus)
      AdditionEsportMobaStatusOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus.newBuilder()
    private Builder() {
      // The builder starts out pointing at DEFAULT_INSTANCE; copyOnWrite() replaces it with a
      // private copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    @java.lang.Override
    public java.util.List<AdditionEsportMobaStatusDesc> getAdditionEsportMobaStatusDescList() {
      // The view is read-only, so callers cannot change entries without going through
      // copyOnWrite() and the checked mutators.
      return java.util.Collections.unmodifiableList(
          instance.getAdditionEsportMobaStatusDescList());
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    @java.lang.Override
    public int getAdditionEsportMobaStatusDescCount() {
      return instance.getAdditionEsportMobaStatusDescCount();
    }/**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    @java.lang.Override
    public AdditionEsportMobaStatusDesc getAdditionEsportMobaStatusDesc(int index) {
      return instance.getAdditionEsportMobaStatusDesc(index);
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder setAdditionEsportMobaStatusDesc(
        int index, AdditionEsportMobaStatusDesc value) {
      // copyOnWrite() runs before each change so that a message already returned by build() keeps
      // its values; every mutating builder method follows this order.
      copyOnWrite();
      // Null or out-of-range arguments throw from the instance method after the copy has already
      // been made.
      instance.setAdditionEsportMobaStatusDesc(index, value);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder setAdditionEsportMobaStatusDesc(
        int index, AdditionEsportMobaStatusDesc.Builder builderForValue) {
      copyOnWrite();
      instance.setAdditionEsportMobaStatusDesc(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder addAdditionEsportMobaStatusDesc(AdditionEsportMobaStatusDesc value) {
      copyOnWrite();
      instance.addAdditionEsportMobaStatusDesc(value);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder addAdditionEsportMobaStatusDesc(
        int index, AdditionEsportMobaStatusDesc value) {
      copyOnWrite();
      instance.addAdditionEsportMobaStatusDesc(index, value);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder addAdditionEsportMobaStatusDesc(
        AdditionEsportMobaStatusDesc.Builder builderForValue) {
      copyOnWrite();
      instance.addAdditionEsportMobaStatusDesc(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder addAdditionEsportMobaStatusDesc(
        int index, AdditionEsportMobaStatusDesc.Builder builderForValue) {
      copyOnWrite();
      instance.addAdditionEsportMobaStatusDesc(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder addAllAdditionEsportMobaStatusDesc(
        Iterable<? extends AdditionEsportMobaStatusDesc> values) {
      copyOnWrite();
      // The iterable is read once, and its elements are appended after the builder's existing
      // entries.
      instance.addAllAdditionEsportMobaStatusDesc(values);
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder clearAdditionEsportMobaStatusDesc() {
      copyOnWrite();
      // Only the builder's own copy loses its entries; previously built messages keep theirs.
      instance.clearAdditionEsportMobaStatusDesc();
      return this;
    }
    /**
     * <pre>
     * 条目
     * </pre>
     *
     * <code>repeated .bilibili.app.dynamic.v2.AdditionEsportMobaStatusDesc addition_esport_moba_status_desc = 1;</code>
     */
    public Builder removeAdditionEsportMobaStatusDesc(int index) {
      copyOnWrite();
      instance.removeAdditionEsportMobaStatusDesc(index);
      return this;
    }

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    @java.lang.Override
    public String getTitle() {
      return instance.getTitle();
    }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    public Builder setTitle(
        String value) {
      copyOnWrite();
      // A null value throws NullPointerException from the instance setter, and the builder's title
      // stays as it was.
      instance.setTitle(value);
      return this;
    }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    public Builder clearTitle() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    public Builder setTitleBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Bytes that are not valid UTF-8 are rejected by the instance method, which leaves the
      // builder's title unchanged.
      instance.setTitleBytes(value);
      return this;
    }

    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    @java.lang.Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      // Stores the value as given; a value of 0 is later treated as unset during serialization.
      instance.setStatus(value);
      return this;
    }
    /**
     * <pre>
     * 状态
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <pre>
     * 颜色
     * </pre>
     *
     * <code>string color = 4;</code>
     */
    @java.lang.Override
    public String getColor() {
      return instance.getColor();
    }
    /**
     * <pre>
     * 颜色
     * </pre>
     *
     * <code>string color = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getColorBytes() {
      return instance.getColorBytes();
    }
    /**
     * <pre>
     * 颜色
     * </pre>
     *
     * <code>string color = 4;</code>
     */
    public Builder setColor(
        String value) {
      copyOnWrite();
      instance.setColor(value);
      return this;
    }
    /**
     * <pre>
     * 颜色
     * </pre>
     *
     * <code>string color = 4;</code>
     */
    public Builder clearColor() {
      copyOnWrite();
      instance.clearColor();
      return this;
    }
    /**
     * <pre>
     * 颜色
     * </pre>
     *
     * <code>string color = 4;</code>
     */
    public Builder setColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setColorBytes(value);
      return this;
    }

    /**
     * <pre>
     * 颜色（深色模式）
     * </pre>
     *
     * <code>string night_color = 5;</code>
     */
    @java.lang.Override
    public String getNightColor() {
      return instance.getNightColor();
    }
    /**
     * <pre>
     * 颜色（深色模式）
     * </pre>
     *
     * <code>string night_color = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNightColorBytes() {
      return instance.getNightColorBytes();
    }
    /**
     * <pre>
     * 颜色（深色模式）
     * </pre>
     *
     * <code>string night_color = 5;</code>
     */
    public Builder setNightColor(
        String value) {
      copyOnWrite();
      instance.setNightColor(value);
      return this;
    }
    /**
     * <pre>
     * 颜色（深色模式）
     * </pre>
     *
     * <code>string night_color = 5;</code>
     */
    public Builder clearNightColor() {
      copyOnWrite();
      instance.clearNightColor();
      return this;
    }
    /**
     * <pre>
     * 颜色（深色模式）
     * </pre>
     *
     * <code>string night_color = 5;</code>
     */
    public Builder setNightColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNightColorBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus)
  }
  /**
   * The library calls this single entry point for construction, freezing, merging, parsing and
   * parser lookup, choosing the operation with the MethodToInvoke value.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh instance with default values; parsing and copyOnWrite() fill or copy
        // into such an instance.
        return new AdditionEsportMobaStatus();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the list needs freezing, because the String and int fields cannot be changed in
        // place.
        additionEsportMobaStatusDesc_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // The visitor decides what each field becomes. When merging, a non-empty string or non-zero
      // status in other replaces this message's value, and other's list entries are appended after
      // this message's entries.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        AdditionEsportMobaStatus other = (AdditionEsportMobaStatus) arg1;
        additionEsportMobaStatusDesc_= visitor.visitList(
            additionEsportMobaStatusDesc_, other.additionEsportMobaStatusDesc_);
        title_ = visitor.visitString(
            !title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        color_ = visitor.visitString(
            !color_.isEmpty(), color_,
            !other.color_.isEmpty(), other.color_);
        nightColor_ = visitor.visitString(
            !nightColor_.isEmpty(), nightColor_,
            !other.nightColor_.isEmpty(), other.nightColor_);
        // Set bits are combined only for a merge; other visitors leave bitField0_ unchanged.
        if (visitor == MergeFromVisitor.INSTANCE) {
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
          // Reads tags until readTag() returns 0, which marks the end of input, or until skipField
          // returns false, which happens on an end-group tag.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown field numbers are skipped and dropped, so input that carries extra
                // fields still parses.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2). Each occurrence adds one parsed
              // element, copying the list first if it is frozen or shared.
              case 10: {
                if (!additionEsportMobaStatusDesc_.isModifiable()) {
                  additionEsportMobaStatusDesc_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(additionEsportMobaStatusDesc_);
                }
                additionEsportMobaStatusDesc_.add(
                    input.readMessage(AdditionEsportMobaStatusDesc.parser(), extensionRegistry));
                break;
              }
              // Tag 18 is field 2 with wire type 2 ((2 << 3) | 2). Invalid UTF-8 throws, and if
              // the field appears twice the last value wins.
              case 18: {
                String s = input.readStringRequireUtf8();

                title_ = s;
                break;
              }
              // Tag 24 is field 3 with varint wire type 0 ((3 << 3) | 0), read back into the int32
              // that writeTo produced.
              case 24: {

                status_ = input.readInt32();
                break;
              }
              // Tag 34 is field 4 as a length-delimited string ((4 << 3) | 2); a later occurrence
              // overwrites an earlier one.
              case 34: {
                String s = input.readStringRequireUtf8();

                color_ = s;
                break;
              }
              // Tag 42 is field 5 as a length-delimited string ((5 << 3) | 2), also last-wins.
              case 42: {
                String s = input.readStringRequireUtf8();

                nightColor_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partially filled message is attached to the exception, so a caller can see what
          // was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are turned into InvalidProtocolBufferException with the same message
          // and the partial message attached, then wrapped like the case above.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // This case is reached on request and also by fall-through once MERGE_FROM_STREAM finishes
      // parsing; the parsed values live in this instance, not in the returned object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER field creates the parser at most once,
        // even when several threads ask for it at the same time.
        if (PARSER == null) {
          synchronized (AdditionEsportMobaStatus.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Thrown for any MethodToInvoke value that has no case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.app.dynamic.v2.AdditionEsportMobaStatus)
  private static final AdditionEsportMobaStatus DEFAULT_INSTANCE;
  static {
    // The default instance is created once during class initialization and frozen immediately. It
    // can then be shared as the parse prototype and as the source of defaults for the clear
    // methods.
    DEFAULT_INSTANCE = new AdditionEsportMobaStatus();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returns the same frozen object on every call; its list is empty, its strings are "" and its
   * status is 0.
   */
  public static AdditionEsportMobaStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile makes a parser created by one thread visible to others, which the double-checked
   * locking in GET_PARSER relies on.
   */
  private static volatile com.google.protobuf.Parser<AdditionEsportMobaStatus> PARSER;

  public static com.google.protobuf.Parser<AdditionEsportMobaStatus> parser() {
    // getParserForType() goes back through dynamicMethod with GET_PARSER, so this returns the
    // lazily created shared parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
