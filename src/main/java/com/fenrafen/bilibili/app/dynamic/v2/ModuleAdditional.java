/*
 * Defines an immutable protobuf-lite message with three parts: an enum number, a shared slot
 * holding at most one of five sub-messages, and a 64-bit integer. The slot is paired with a case
 * number that records which sub-message it holds, and every reader checks that number before
 * casting. The instance's own setters are private. Callers change values through the nested
 * Builder, which copies its wrapped instance on write and then calls those setters. Bytes are
 * written by writeTo and sized by getSerializedSize, and they are read back by the stream-merge
 * branch of dynamicMethod, which the static parse helpers reach through DEFAULT_INSTANCE.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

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
import java.util.Objects;

/**
 * <pre>
 * 模块-其他内容
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ModuleAdditional}
 */
public final class ModuleAdditional extends
    GeneratedMessageLite<ModuleAdditional, ModuleAdditional.Builder> implements
    ModuleAdditionalOrBuilder {
  /**
   * Private, so instances come only from the static DEFAULT_INSTANCE, from a Builder, or from the
   * NEW_MUTABLE_INSTANCE branch of dynamicMethod.
   */
  private ModuleAdditional() {
  }
  /**
   * Holds the field number of the sub-message now in item_, or 0 when none is held. The code in
   * this class assigns it only 0 or 2 through 6, and every getter, writer and merge step checks it
   * before casting item_.
   */
  private int itemCase_ = 0;
  /**
   * One slot is shared by all five sub-message kinds. Its runtime type must match itemCase_,
   * because each reader casts it according to that number.
   */
  private Object item_;
  /**
   * Gives each sub-message kind its field number, so callers can switch on which kind is present
   * instead of comparing raw numbers.
   */
  public enum ItemCase
      implements Internal.EnumLite {
    PGC(2),
    GOODS(3),
    VOTE(4),
    COMMON(5),
    ESPORT(6),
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
      return forNumber(value);
    }

    /**
     * Returns null for numbers outside 0 and 2–6. For example, 1 (the type field) and 7 (rid)
     * return null because they are not members of the one-of.
     */
    public static ItemCase forNumber(int value) {
      switch (value) {
        case 2: return PGC;
        case 3: return GOODS;
        case 4: return VOTE;
        case 5: return COMMON;
        case 6: return ESPORT;
        case 0: return ITEM_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Translates the stored case number into a constant. The shown code assigns itemCase_ only
   * values that forNumber knows, so this does not yield null for state built here.
   */
  @Override
  public ItemCase
  getItemCase() {
    return ItemCase.forNumber(
        itemCase_);
  }

  /**
   * Drops the held sub-message whatever its kind. By contrast, each per-member clear method acts
   * only when its own case is the active one.
   */
  private void clearItem() {
    itemCase_ = 0;
    item_ = null;
  }

  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Keeps the raw wire number even when no AdditionalType constant matches it, so an unknown value
   * read by the parser is written back unchanged by writeTo.
   */
  private int type_;
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
   * @return The enum numeric value on the wire for type.
   */
  @Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
   * @return The type.
   */
  @Override
  public AdditionalType getType() {
    // Suppose the parser stored 99 and forNumber(99) finds no constant. This getter then returns
    // UNRECOGNIZED, while getTypeValue still returns 99.
    AdditionalType result = AdditionalType.forNumber(type_);
    return result == null ? AdditionalType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      // There is no range check, so any int is stored, including numbers that no AdditionalType
      // constant carries.
      type_ = value;
  }
  /**
   * <pre>
   * 类型
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
   * @param value The type to set.
   */
  private void setType(AdditionalType value) {
    // A null argument fails here before type_ is touched, so the previous value is kept.
    Objects.requireNonNull(value);
    type_ = value.getNumber();
  }
  /**
   * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
   */
  private void clearType() {
    // With 0 stored, both the VISIT branch and the merge treat type as unset.
    type_ = 0;
  }

  public static final int PGC_FIELD_NUMBER = 2;
  /**
   * <pre>
   * 类型：PGC
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
   * @return The pgc.
   */
  @Override
  public AdditionalPGC getPgc() {
    // Asking for a member that is not active never throws; it returns the empty default instance.
    // Callers must use getItemCase to tell an absent PGC from an empty one.
    if (itemCase_ == 2) {
       return (AdditionalPGC) item_;
    }
    return AdditionalPGC.getDefaultInstance();
  }
  /**
   * <pre>
   * 类型：PGC
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
   */
  private void setPgc(AdditionalPGC value) {
    // The null check runs before item_ or itemCase_ change, so a failed call leaves whatever
    // member was held in place.
    Objects.requireNonNull(value);
  // Setting PGC silently replaces any other member, because all five kinds share this one slot.
  item_ = value;
    itemCase_ = 2;
  }
  /**
   * <pre>
   * 类型：PGC
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
   */
  private void setPgc(AdditionalPGC.Builder builderForValue) {
    // The builder is built at once, so later changes to builderForValue do not reach this message.
    item_ = builderForValue.build();
    itemCase_ = 2;
  }
  /**
   * <pre>
   * 类型：PGC
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
   */
  private void mergePgc(AdditionalPGC value) {
  // A field-by-field merge happens only when a PGC is already active and is not the shared
  // default. In every other case the argument simply replaces item_. For example, with GOODS
  // active, mergePgc discards the goods and stores value.
  if (itemCase_ == 2
        && item_ != AdditionalPGC.getDefaultInstance()) {
      // buildPartial yields the merged message without an initialization check.
      item_ = AdditionalPGC.newBuilder((AdditionalPGC) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 2;
  }
  /**
   * <pre>
   * 类型：PGC
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
   */
  private void clearPgc() {
    // Does nothing when another member is active, so clearPgc cannot erase, say, a held vote.
    if (itemCase_ == 2) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int GOODS_FIELD_NUMBER = 3;
  /**
   * <pre>
   * 类型：商品
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
   * @return The goods.
   */
  @Override
  public AdditionGoods getGoods() {
    // Follows the same rule as getPgc, keyed on case 3: if goods is not active, the goods default
    // instance is returned.
    if (itemCase_ == 3) {
       return (AdditionGoods) item_;
    }
    return AdditionGoods.getDefaultInstance();
  }
  /**
   * <pre>
   * 类型：商品
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
   */
  private void setGoods(AdditionGoods value) {
    Objects.requireNonNull(value);
  // Overwrites whichever member was active, because all five kinds share this one slot.
  item_ = value;
    itemCase_ = 3;
  }
  /**
   * <pre>
   * 类型：商品
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
   */
  private void setGoods(AdditionGoods.Builder builderForValue) {
    item_ = builderForValue.build();
    itemCase_ = 3;
  }
  /**
   * <pre>
   * 类型：商品
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
   */
  private void mergeGoods(AdditionGoods value) {
  // Merges into the held goods only when case 3 is active and holds a non-default value; otherwise
  // value replaces the slot outright.
  if (itemCase_ == 3
        && item_ != AdditionGoods.getDefaultInstance()) {
      item_ = AdditionGoods.newBuilder((AdditionGoods) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 3;
  }
  /**
   * <pre>
   * 类型：商品
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
   */
  private void clearGoods() {
    // Clears only when goods is the active member; any other member is left alone.
    if (itemCase_ == 3) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int VOTE_FIELD_NUMBER = 4;
  /**
   * <pre>
   * 类型：投票
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
   * @return The vote.
   */
  @Override
  public AdditionVote getVote() {
    // Case 4 guards the cast. Any other state returns the empty vote default.
    if (itemCase_ == 4) {
       return (AdditionVote) item_;
    }
    return AdditionVote.getDefaultInstance();
  }
  /**
   * <pre>
   * 类型：投票
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
   */
  private void setVote(AdditionVote value) {
    Objects.requireNonNull(value);
  item_ = value;
    itemCase_ = 4;
  }
  /**
   * <pre>
   * 类型：投票
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
   */
  private void setVote(AdditionVote.Builder builderForValue) {
    item_ = builderForValue.build();
    itemCase_ = 4;
  }
  /**
   * <pre>
   * 类型：投票
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
   */
  private void mergeVote(AdditionVote value) {
  // Same rule as the other merge methods: merge into an existing non-default vote, otherwise
  // replace item_ with value.
  if (itemCase_ == 4
        && item_ != AdditionVote.getDefaultInstance()) {
      item_ = AdditionVote.newBuilder((AdditionVote) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 4;
  }
  /**
   * <pre>
   * 类型：投票
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
   */
  private void clearVote() {
    // Clears only when vote is the active member; any other member is left alone.
    if (itemCase_ == 4) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int COMMON_FIELD_NUMBER = 5;
  /**
   * <pre>
   * 类型：通用
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
   * @return The common.
   */
  @Override
  public AdditionCommon getCommon() {
    // Case 5 guards the cast. Any other state returns the empty common default.
    if (itemCase_ == 5) {
       return (AdditionCommon) item_;
    }
    return AdditionCommon.getDefaultInstance();
  }
  /**
   * <pre>
   * 类型：通用
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
   */
  private void setCommon(AdditionCommon value) {
    Objects.requireNonNull(value);
  item_ = value;
    itemCase_ = 5;
  }
  /**
   * <pre>
   * 类型：通用
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
   */
  private void setCommon(AdditionCommon.Builder builderForValue) {
    item_ = builderForValue.build();
    itemCase_ = 5;
  }
  /**
   * <pre>
   * 类型：通用
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
   */
  private void mergeCommon(AdditionCommon value) {
  // Same rule as the other merge methods: merge into an existing non-default common, otherwise
  // replace item_ with value.
  if (itemCase_ == 5
        && item_ != AdditionCommon.getDefaultInstance()) {
      item_ = AdditionCommon.newBuilder((AdditionCommon) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 5;
  }
  /**
   * <pre>
   * 类型：通用
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
   */
  private void clearCommon() {
    // Clears only when common is the active member; any other member is left alone.
    if (itemCase_ == 5) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int ESPORT_FIELD_NUMBER = 6;
  /**
   * <pre>
   * 类型：电竞
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
   * @return The esport.
   */
  @Override
  public AdditionEsport getEsport() {
    // Case 6 guards the cast. Any other state returns the empty esport default.
    if (itemCase_ == 6) {
       return (AdditionEsport) item_;
    }
    return AdditionEsport.getDefaultInstance();
  }
  /**
   * <pre>
   * 类型：电竞
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
   */
  private void setEsport(AdditionEsport value) {
    Objects.requireNonNull(value);
  item_ = value;
    itemCase_ = 6;
  }
  /**
   * <pre>
   * 类型：电竞
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
   */
  private void setEsport(AdditionEsport.Builder builderForValue) {
    item_ = builderForValue.build();
    itemCase_ = 6;
  }
  /**
   * <pre>
   * 类型：电竞
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
   */
  private void mergeEsport(AdditionEsport value) {
  // Same rule as the other merge methods: merge into an existing non-default esport, otherwise
  // replace item_ with value.
  if (itemCase_ == 6
        && item_ != AdditionEsport.getDefaultInstance()) {
      item_ = AdditionEsport.newBuilder((AdditionEsport) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 6;
  }
  /**
   * <pre>
   * 类型：电竞
   * </pre>
   *
   * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
   */
  private void clearEsport() {
    // Clears only when esport is the active member; any other member is left alone.
    if (itemCase_ == 6) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int RID_FIELD_NUMBER = 7;
  /**
   * 0 is the default value, and writeTo and getSerializedSize both leave the field out when rid_
   * holds it.
   */
  private long rid_;
  /**
   * <code>int64 rid = 7;</code>
   * @return The rid.
   */
  @Override
  public long getRid() {
    return rid_;
  }
  /**
   * <code>int64 rid = 7;</code>
   * @param value The rid to set.
   */
  private void setRid(long value) {

    rid_ = value;
  }
  /**
   * <code>int64 rid = 7;</code>
   */
  private void clearRid() {

    // Resetting to 0L removes rid from the serialized bytes.
    rid_ = 0L;
  }

  /**
   * Writes fields in ascending field-number order and skips each one that holds its default: type
   * when it equals additional_none's number, the slot when no member is active, and rid when it is
   * 0.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (type_ != AdditionalType.additional_none.getNumber()) {
      output.writeEnum(1, type_);
    }
    // At most one of these five branches runs, because itemCase_ holds a single number.
    if (itemCase_ == 2) {
      output.writeMessage(2, (AdditionalPGC) item_);
    }
    if (itemCase_ == 3) {
      output.writeMessage(3, (AdditionGoods) item_);
    }
    if (itemCase_ == 4) {
      output.writeMessage(4, (AdditionVote) item_);
    }
    if (itemCase_ == 5) {
      output.writeMessage(5, (AdditionCommon) item_);
    }
    if (itemCase_ == 6) {
      output.writeMessage(6, (AdditionEsport) item_);
    }
    // writeInt64 uses a plain varint, so a negative rid always takes ten bytes on the wire.
    if (rid_ != 0L) {
      output.writeInt64(7, rid_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the result, and -1 means it has not been computed yet. After
    // the first call the cached value is returned as is.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Mirrors writeTo branch for branch. If one method changes without the other, the computed
    // size will not match the bytes actually written.
    if (type_ != AdditionalType.additional_none.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, type_);
    }
    if (itemCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (AdditionalPGC) item_);
    }
    if (itemCase_ == 3) {
      size += CodedOutputStream
        .computeMessageSize(3, (AdditionGoods) item_);
    }
    if (itemCase_ == 4) {
      size += CodedOutputStream
        .computeMessageSize(4, (AdditionVote) item_);
    }
    if (itemCase_ == 5) {
      size += CodedOutputStream
        .computeMessageSize(5, (AdditionCommon) item_);
    }
    if (itemCase_ == 6) {
      size += CodedOutputStream
        .computeMessageSize(6, (AdditionEsport) item_);
    }
    if (rid_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, rid_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the static helpers of
   * GeneratedMessageLite, which fill a fresh instance through the MERGE_FROM_STREAM branch below.
   */
  public static ModuleAdditional parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ModuleAdditional parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ModuleAdditional parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ModuleAdditional parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ModuleAdditional parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ModuleAdditional parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages written one after another can be read
   * back from a single stream.
   */
  public static ModuleAdditional parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ModuleAdditional parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ModuleAdditional parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ModuleAdditional parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the empty default instance, so every field begins unset.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ModuleAdditional prototype) {
    // Copies the values set in prototype into a fresh builder and leaves the prototype itself
    // unchanged.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * <pre>
   * 模块-其他内容
   * </pre>
   *
   * Protobuf type {@code com.fenrafen.bilibili.app.dynamic.v2.ModuleAdditional}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ModuleAdditional, Builder> implements
      ModuleAdditionalOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.ModuleAdditional.newBuilder()
    private Builder() {
      // The builder wraps its own mutable instance, seeded from DEFAULT_INSTANCE; the getters
      // below read that instance directly.
      super(DEFAULT_INSTANCE);
    }

    @Override
    public ItemCase
        getItemCase() {
      return instance.getItemCase();
    }

    public Builder clearItem() {
      // copyOnWrite must run before the mutation so that a message already returned by build() is
      // not altered. Every mutator in this builder keeps this order.
      copyOnWrite();
      instance.clearItem();
      return this;
    }

    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
     * @return The enum numeric value on the wire for type.
     */
    @Override
    public int getTypeValue() {
      // Reads delegate to the wrapped instance and need no copy.
      return instance.getTypeValue();
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      copyOnWrite();
      // Passes any int straight through, with the same lack of a range check as the instance
      // setter.
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
     * @return The type.
     */
    @Override
    public AdditionalType getType() {
      return instance.getType();
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(AdditionalType value) {
      copyOnWrite();
      // A null value throws inside the instance setter after copyOnWrite has already run; the
      // field itself is left unchanged.
      instance.setType(value);
      return this;
    }
    /**
     * <pre>
     * 类型
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalType type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <pre>
     * 类型：PGC
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
     * @return The pgc.
     */
    @Override
    public AdditionalPGC getPgc() {
      return instance.getPgc();
    }
    /**
     * <pre>
     * 类型：PGC
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
     */
    public Builder setPgc(AdditionalPGC value) {
      copyOnWrite();
      // Replaces whatever member the builder held, for the same shared-slot reason as the instance
      // setter.
      instance.setPgc(value);
      return this;
      }
    /**
     * <pre>
     * 类型：PGC
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
     */
    public Builder setPgc(
        AdditionalPGC.Builder builderForValue) {
      copyOnWrite();
      instance.setPgc(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 类型：PGC
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
     */
    public Builder mergePgc(AdditionalPGC value) {
      copyOnWrite();
      // Merge semantics come from the instance's mergePgc: it replaces the slot unless a
      // non-default PGC is already active.
      instance.mergePgc(value);
      return this;
    }
    /**
     * <pre>
     * 类型：PGC
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionalPGC pgc = 2;</code>
     */
    public Builder clearPgc() {
      copyOnWrite();
      // Leaves the slot untouched when a different member is active.
      instance.clearPgc();
      return this;
    }

    /**
     * <pre>
     * 类型：商品
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
     * @return The goods.
     */
    @Override
    public AdditionGoods getGoods() {
      return instance.getGoods();
    }
    /**
     * <pre>
     * 类型：商品
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
     */
    public Builder setGoods(AdditionGoods value) {
      copyOnWrite();
      instance.setGoods(value);
      return this;
      }
    /**
     * <pre>
     * 类型：商品
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
     */
    public Builder setGoods(
        AdditionGoods.Builder builderForValue) {
      copyOnWrite();
      instance.setGoods(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 类型：商品
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
     */
    public Builder mergeGoods(AdditionGoods value) {
      copyOnWrite();
      instance.mergeGoods(value);
      return this;
    }
    /**
     * <pre>
     * 类型：商品
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionGoods goods = 3;</code>
     */
    public Builder clearGoods() {
      copyOnWrite();
      instance.clearGoods();
      return this;
    }

    /**
     * <pre>
     * 类型：投票
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
     * @return The vote.
     */
    @Override
    public AdditionVote getVote() {
      return instance.getVote();
    }
    /**
     * <pre>
     * 类型：投票
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
     */
    public Builder setVote(AdditionVote value) {
      copyOnWrite();
      instance.setVote(value);
      return this;
      }
    /**
     * <pre>
     * 类型：投票
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
     */
    public Builder setVote(
        AdditionVote.Builder builderForValue) {
      copyOnWrite();
      instance.setVote(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 类型：投票
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
     */
    public Builder mergeVote(AdditionVote value) {
      copyOnWrite();
      instance.mergeVote(value);
      return this;
    }
    /**
     * <pre>
     * 类型：投票
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionVote vote = 4;</code>
     */
    public Builder clearVote() {
      copyOnWrite();
      instance.clearVote();
      return this;
    }

    /**
     * <pre>
     * 类型：通用
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
     * @return The common.
     */
    @Override
    public AdditionCommon getCommon() {
      return instance.getCommon();
    }
    /**
     * <pre>
     * 类型：通用
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
     */
    public Builder setCommon(AdditionCommon value) {
      copyOnWrite();
      instance.setCommon(value);
      return this;
      }
    /**
     * <pre>
     * 类型：通用
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
     */
    public Builder setCommon(
        AdditionCommon.Builder builderForValue) {
      copyOnWrite();
      instance.setCommon(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 类型：通用
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
     */
    public Builder mergeCommon(AdditionCommon value) {
      copyOnWrite();
      instance.mergeCommon(value);
      return this;
    }
    /**
     * <pre>
     * 类型：通用
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionCommon common = 5;</code>
     */
    public Builder clearCommon() {
      copyOnWrite();
      instance.clearCommon();
      return this;
    }

    /**
     * <pre>
     * 类型：电竞
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
     * @return The esport.
     */
    @Override
    public AdditionEsport getEsport() {
      return instance.getEsport();
    }
    /**
     * <pre>
     * 类型：电竞
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
     */
    public Builder setEsport(AdditionEsport value) {
      copyOnWrite();
      instance.setEsport(value);
      return this;
      }
    /**
     * <pre>
     * 类型：电竞
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
     */
    public Builder setEsport(
        AdditionEsport.Builder builderForValue) {
      copyOnWrite();
      instance.setEsport(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 类型：电竞
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
     */
    public Builder mergeEsport(AdditionEsport value) {
      copyOnWrite();
      instance.mergeEsport(value);
      return this;
    }
    /**
     * <pre>
     * 类型：电竞
     * </pre>
     *
     * <code>.bilibili.app.dynamic.v2.AdditionEsport esport = 6;</code>
     */
    public Builder clearEsport() {
      copyOnWrite();
      instance.clearEsport();
      return this;
    }

    /**
     * <code>int64 rid = 7;</code>
     * @return The rid.
     */
    @Override
    public long getRid() {
      return instance.getRid();
    }
    /**
     * <code>int64 rid = 7;</code>
     * @param value The rid to set.
     * @return This builder for chaining.
     */
    public Builder setRid(long value) {
      // Accepts any long. Setting 0 has the same effect as clearRid for serialization.
      copyOnWrite();
      instance.setRid(value);
      return this;
    }
    /**
     * <code>int64 rid = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearRid() {
      copyOnWrite();
      instance.clearRid();
      return this;
    }
  }
  /**
   * Single entry point through which the protobuf-lite runtime asks for instances, builders,
   * merging, parsing and the parser; the method argument selects which of these is done.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Creates a fresh mutable instance with all fields at their defaults, which parsing and
        // building then fill.
        return new ModuleAdditional();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        // Each new builder wraps a copy seeded from DEFAULT_INSTANCE; see the Builder constructor.
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ModuleAdditional other = (ModuleAdditional) arg1;
        // For type and rid, the boolean arguments tell the visitor whether each side holds a
        // non-default value, so it can compare the two sides or let the other side win a merge.
        type_ = visitor.visitInt(
            type_ != 0,
            type_,
            other.type_ != 0,
            other.type_);
        rid_ = visitor.visitLong(
            rid_ != 0L,
            rid_,
            other.rid_ != 0L,
            other.rid_);
        // Visits only the member that is active in other. The first argument says whether this
        // side holds the same kind, and a merge can use that to combine two values of one kind.
        switch (other.getItemCase()) {
          case PGC:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 2, item_, other.item_);
            break;
          case GOODS:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 3, item_, other.item_);
            break;
          case VOTE:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 4, item_, other.item_);
            break;
          case COMMON:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 5, item_, other.item_);
            break;
          case ESPORT:
            item_ = visitor.visitOneofMessage(
                itemCase_ == 6, item_, other.item_);
            break;
          case ITEM_NOT_SET:
            visitor.visitOneofNotSet(itemCase_ != 0);
            break;
        }
        // Only a merge copies other's case number, and only when other has one. For example, if
        // this side holds VOTE (4) and other has ITEM_NOT_SET, itemCase_ stays 4.
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          int value = other.itemCase_;
          if (value != 0) {
            itemCase_ = value;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // Reads tags until readTag returns 0, which it does at the end of the input.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // A tag is the field number shifted left three bits, ORed with the wire type. Here 8
              // = 1<<3|0, a varint holding type.
              case 8: {
                int rawValue = input.readEnum();

                // The raw value is stored without checking it against AdditionalType; getType
                // later maps unknown numbers to UNRECOGNIZED.
                type_ = rawValue;
                break;
              }
              // 18 = 2<<3|2, the length-delimited PGC message.
              case 18: {
                AdditionalPGC.Builder subBuilder = null;
                // If PGC is already active, for example because the field appears twice in the
                // input, the newly read message is merged into the earlier one rather than
                // replacing it.
                if (itemCase_ == 2) {
                  subBuilder = ((AdditionalPGC) item_).toBuilder();
                }
                item_ =
                    input.readMessage(AdditionalPGC.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AdditionalPGC) item_);
                  item_ = subBuilder.buildPartial();
                }
                // The case is set last, after item_ is final, so readers see a matching pair.
                itemCase_ = 2;
                break;
              }
              // 26 = 3<<3|2, the goods message, handled with the same merge-if-repeated logic.
              case 26: {
                AdditionGoods.Builder subBuilder = null;
                if (itemCase_ == 3) {
                  subBuilder = ((AdditionGoods) item_).toBuilder();
                }
                item_ =
                    input.readMessage(AdditionGoods.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AdditionGoods) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 3;
                break;
              }
              // 34 = 4<<3|2, the vote message.
              case 34: {
                AdditionVote.Builder subBuilder = null;
                if (itemCase_ == 4) {
                  subBuilder = ((AdditionVote) item_).toBuilder();
                }
                item_ =
                    input.readMessage(AdditionVote.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AdditionVote) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 4;
                break;
              }
              // 42 = 5<<3|2, the common message.
              case 42: {
                AdditionCommon.Builder subBuilder = null;
                if (itemCase_ == 5) {
                  subBuilder = ((AdditionCommon) item_).toBuilder();
                }
                item_ =
                    input.readMessage(AdditionCommon.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AdditionCommon) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 5;
                break;
              }
              // 50 = 6<<3|2, the esport message. A member that arrives later replaces an earlier
              // member of a different kind, because the slot holds only one.
              case 50: {
                AdditionEsport.Builder subBuilder = null;
                if (itemCase_ == 6) {
                  subBuilder = ((AdditionEsport) item_).toBuilder();
                }
                item_ =
                    input.readMessage(AdditionEsport.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((AdditionEsport) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 6;
                break;
              }
              // 56 = 7<<3|0, a varint holding rid.
              case 56: {

                rid_ = input.readInt64();
                break;
              }
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // ends reading of this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors are rethrown unchecked, with the partly filled message attached so the
          // caller can see what was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are first converted into InvalidProtocolBufferException, which
          // carries the same partial message.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is first read without the lock, and it is created under
        // the class lock only if it is still null at that point.
        if (PARSER == null) {    synchronized (ModuleAdditional.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any method value that no case above handles.
    throw new UnsupportedOperationException();
  }


  private static final ModuleAdditional DEFAULT_INSTANCE;
  static {
    // Created once when the class loads and frozen by makeImmutable. It serves as the start state
    // of every builder and is the object that getDefaultInstance returns.
    DEFAULT_INSTANCE = new ModuleAdditional();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ModuleAdditional getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Declared volatile so that the double-checked creation in GET_PARSER makes a fully constructed
   * parser visible to other threads.
   */
  private static volatile Parser<ModuleAdditional> PARSER;

  public static Parser<ModuleAdditional> parser() {
    // Reaches the GET_PARSER branch of dynamicMethod, which creates the parser on first use and
    // then returns the same object.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
