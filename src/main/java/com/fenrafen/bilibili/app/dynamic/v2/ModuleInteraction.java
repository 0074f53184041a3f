/*
 * Defines a protobuf-lite message that holds one repeated field, field number 1, a list of
 * InteractionItem messages. Reads go straight to the list, while changes come through the nested
 * Builder. Each Builder setter first calls copyOnWrite and then a private mutator on its working
 * instance, and that mutator swaps any unmodifiable list for a mutable copy before changing it.
 * Parsing, merging, freezing and parser creation all pass through dynamicMethod. Serialization
 * writes each item in list order under tag 1, and the computed size is cached after the first
 * call.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

/**
 * 互动模块
 */
public final class ModuleInteraction extends
    GeneratedMessageLite<ModuleInteraction, ModuleInteraction.Builder> implements
    ModuleInteractionOrBuilder {
  private ModuleInteraction() {
  }

  /**
   * Starts as the shared empty list, which cannot be modified, so every mutator must go through
   * ensureInteractionItemIsMutable or replace the field outright.
   */
  private Internal.ProtobufList<InteractionItem> interactionItem_ = emptyProtobufList();

  @java.lang.Override
  public List<InteractionItem> getInteractionItemList() {
    return interactionItem_;
  }

  /**
   * Returns the backing list itself without wrapping it, unlike the Builder's getter, which wraps
   * it as unmodifiable.
   */
  public List<? extends InteractionItemOrBuilder>
      getInteractionItemOrBuilderList() {
    return interactionItem_;
  }

  @java.lang.Override
  public int getInteractionItemCount() {
    return interactionItem_.size();
  }
  @java.lang.Override
  public InteractionItem getInteractionItem(int index) {
    return interactionItem_.get(index);
  }
  public InteractionItemOrBuilder getInteractionItemOrBuilder(
      int index) {
    return interactionItem_.get(index);
  }
  /**
   * Copies only when the current list cannot be modified, such as the shared empty list or a list
   * frozen by MAKE_IMMUTABLE; a list that is already mutable is changed in place.
   */
  private void ensureInteractionItemIsMutable() {
    Internal.ProtobufList<InteractionItem> tmp = interactionItem_;
    if (!tmp.isModifiable()) {
      interactionItem_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private void setInteractionItem(
      int index, InteractionItem value) {
    // Calling getClass throws NullPointerException on a null value before the list is touched, so
    // a null never enters the list.
    value.getClass();
  ensureInteractionItemIsMutable();
    interactionItem_.set(index, value);
  }
  /**
   * This overload skips the null check on the builder; a null builder fails at build() instead.
   */
  private void setInteractionItem(
      int index, InteractionItem.Builder builderForValue) {
    ensureInteractionItemIsMutable();
    interactionItem_.set(index, builderForValue.build());
  }
  private void addInteractionItem(InteractionItem value) {
    value.getClass();
  ensureInteractionItemIsMutable();
    interactionItem_.add(value);
  }
  private void addInteractionItem(
      int index, InteractionItem value) {
    value.getClass();
  ensureInteractionItemIsMutable();
    interactionItem_.add(index, value);
  }
  private void addInteractionItem(
      InteractionItem.Builder builderForValue) {
    ensureInteractionItemIsMutable();
    interactionItem_.add(builderForValue.build());
  }
  private void addInteractionItem(
      int index, InteractionItem.Builder builderForValue) {
    ensureInteractionItemIsMutable();
    interactionItem_.add(index, builderForValue.build());
  }
  private void addAllInteractionItem(
      Iterable<? extends InteractionItem> values) {
    ensureInteractionItemIsMutable();
    // Adds each element of values to the now-mutable list.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, interactionItem_);
  }
  private void clearInteractionItem() {
    // Points the field back at the shared empty list instead of clearing the current list, so a
    // list that is frozen or shared stays intact.
    interactionItem_ = emptyProtobufList();
  }
  private void removeInteractionItem(int index) {
    ensureInteractionItemIsMutable();
    interactionItem_.remove(index);
  }

  public static ModuleInteraction parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ModuleInteraction parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ModuleInteraction parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ModuleInteraction parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ModuleInteraction parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ModuleInteraction parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes as one message, so several
   * messages can follow one another on one stream.
   */
  public static ModuleInteraction parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ModuleInteraction parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ModuleInteraction parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ModuleInteraction parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ModuleInteraction prototype) {
    // Starts from a builder over the default instance, then merges the prototype's items into it,
    // so the result holds a copy of the prototype's list.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 互动模块
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ModuleInteraction, Builder> implements
      ModuleInteractionOrBuilder {
    // Construct using com.fenrafen.bilibili.app.dynamic.v2.ModuleInteraction.newBuilder()
    private Builder() {
      // The builder begins on the immutable default instance; copyOnWrite in each setter makes a
      // private mutable instance before the first change, so the default is never altered.
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public List<InteractionItem> getInteractionItemList() {
      // Wrapped so that callers cannot change the builder's list except through the builder
      // methods.
      return Collections.unmodifiableList(
          instance.getInteractionItemList());
    }
    @java.lang.Override
    public int getInteractionItemCount() {
      return instance.getInteractionItemCount();
    }/**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    @java.lang.Override
    public InteractionItem getInteractionItem(int index) {
      return instance.getInteractionItem(index);
    }/**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder setInteractionItem(
        int index, InteractionItem value) {
      // Must come before the mutation so that the change lands on the builder's own instance and
      // not on a message already returned by build() or on the default instance.
      copyOnWrite();
      instance.setInteractionItem(index, value);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder setInteractionItem(
        int index, InteractionItem.Builder builderForValue) {
      copyOnWrite();
      instance.setInteractionItem(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder addInteractionItem(InteractionItem value) {
      copyOnWrite();
      instance.addInteractionItem(value);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder addInteractionItem(
        int index, InteractionItem value) {
      copyOnWrite();
      instance.addInteractionItem(index, value);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder addInteractionItem(
        InteractionItem.Builder builderForValue) {
      copyOnWrite();
      instance.addInteractionItem(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder addInteractionItem(
        int index, InteractionItem.Builder builderForValue) {
      copyOnWrite();
      instance.addInteractionItem(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder addAllInteractionItem(
        Iterable<? extends InteractionItem> values) {
      copyOnWrite();
      instance.addAllInteractionItem(values);
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder clearInteractionItem() {
      copyOnWrite();
      instance.clearInteractionItem();
      return this;
    }
    /**
     * <pre>
     * 互动数据列表
     * </pre>
     */
    public Builder removeInteractionItem(int index) {
      // An index out of range throws from the list's remove method after the copy has been made.
      copyOnWrite();
      instance.removeInteractionItem(index);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ModuleInteraction();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so later mutators must copy it first; the static initializer triggers
        // this for DEFAULT_INSTANCE.
        interactionItem_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ModuleInteraction other = (ModuleInteraction) arg1;
        // The visitor combines this list with the other message's list and stores the result back
        // in this instance.
        interactionItem_= visitor.visitList(interactionItem_, other.interactionItem_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag packs the field number and wire type as (field << 3) | type; tag 0 signals the
            // end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form used
              // for embedded messages; each occurrence appends one parsed item, so repeated
              // entries pile up in stream order.
              case 10: {
                if (!interactionItem_.isModifiable()) {
                  interactionItem_ =
                      GeneratedMessageLite.mutableCopy(interactionItem_);
                }
                interactionItem_.add(
                    input.readMessage(InteractionItem.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both parse errors are wrapped unchecked, with this partly filled message attached so
            // a caller can still inspect what was read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
      }
      // Merging falls through to here, so MERGE_FROM_STREAM also returns DEFAULT_INSTANCE after
      // the loop ends.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ModuleInteraction> parser = PARSER;
        // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also sees
        // a fully built parser, and the lock ensures only one parser is created.
        if (parser == null) {
          synchronized (ModuleInteraction.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ModuleInteraction>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


    @java.lang.Override
    public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 means the size has not been computed yet; any other value is returned as
    // cached.
    if (size != -1) return size;

    size = 0;
    for(int i = 0; i < interactionItem_.size(); i++) {
      // Each item costs its tag, its length varint and its body; an item whose body is 5 bytes
      // adds 1 + 1 + 5 = 7, so two such items give 14.
      size += CodedOutputStream
        .computeMessageSize(1, interactionItem_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
      throws java.io.IOException {
      for(int i = 0; i < interactionItem_.size(); i++) {
        // Writes items in list order, each under field number 1, which matches the tag 10 that the
        // parsing branch expects.
        output.writeMessage(1, interactionItem_.get(i));
      }
  }
  public static final int INTERACTIONITEM_FIELD_NUMBER = 1;
  /**
   * Created lazily in GET_PARSER; it stays null until the first parser request.
   */
  private static volatile Parser<ModuleInteraction> PARSER;
  private static final ModuleInteraction DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ModuleInteraction();
    // Freezes the shared default so that builders and readers can share it; every change has to
    // copy it first.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ModuleInteraction getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<ModuleInteraction> parser() {
    // Goes through GET_PARSER, so the first call creates the shared parser and later calls return
    // that same instance.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
