/*
 * Holds a protobuf-lite message with three fields (a 64-bit room id, a room type kept as its raw
 * enum number, and an optional nested MessageProto) and converts it to and from the protobuf wire
 * format. Every mutator on the message itself is private, so outside code changes values only
 * through the nested Builder, which copies its instance via copyOnWrite before delegating to those
 * private setters. The static parseFrom overloads hand DEFAULT_INSTANCE to GeneratedMessageLite,
 * which calls back into dynamicMethod to create a blank instance and fill it tag by tag. On
 * output, writeTo and getSerializedSize skip each field that holds its skip value, so such fields
 * take no bytes on the wire.
 */
package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent}
 */
public final class RoomUpdateEvent extends
    GeneratedMessageLite<RoomUpdateEvent, RoomUpdateEvent.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent)
    RoomUpdateEventOrBuilder {
  /**
   * Private so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or parsing; fields
   * start as 0, 0 and null.
   */
  private RoomUpdateEvent() {
  }
  public static final int ROOM_ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "unset" for output: writeTo and getSerializedSize omit field 1 when it is 0.
   */
  private long roomId_;
  /**
   * <code>int64 room_id = 1;</code>
   * @return The roomId.
   */
  @java.lang.Override
  public long getRoomId() {
    return roomId_;
  }
  /**
   * <code>int64 room_id = 1;</code>
   * @param value The roomId to set.
   */
  private void setRoomId(long value) {
    
    roomId_ = value;
  }
  /**
   * <code>int64 room_id = 1;</code>
   */
  private void clearRoomId() {

    roomId_ = 0L;
  }

  public static final int TYPE_FIELD_NUMBER = 2;
  /**
   * Stores the number exactly as read, even one with no RoomType constant, so writeTo sends it
   * back out unchanged.
   */
  private int type_;
  /**
   * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
   * @return The enum numeric value on the wire for type.
   */
  @java.lang.Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
   * @return The type.
   */
  @java.lang.Override
  public com.fenrafen.bilibili.broadcast.message.ogv.RoomType getType() {
    // forNumber gives null for numbers it does not know; that case becomes UNRECOGNIZED, so
    // callers never get null, while getTypeValue still exposes the raw number.
    @SuppressWarnings("deprecation")
    com.fenrafen.bilibili.broadcast.message.ogv.RoomType result = com.fenrafen.bilibili.broadcast.message.ogv.RoomType.forNumber(type_);
    return result == null ? com.fenrafen.bilibili.broadcast.message.ogv.RoomType.UNRECOGNIZED : result;
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      type_ = value;
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
   * @param value The type to set.
   */
  private void setType(com.fenrafen.bilibili.broadcast.message.ogv.RoomType value) {
    // A null enum throws NullPointerException here; to drop the type, clearType resets the number
    // to 0 instead.
    Objects.requireNonNull(value);
      type_ = value.getNumber();
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int MESSAGE_FIELD_NUMBER = 3;
  /**
   * Null means absent: hasMessage reports that, and getMessage substitutes the shared MessageProto
   * default so reads never return null.
   */
  private com.fenrafen.bilibili.broadcast.message.ogv.MessageProto message_;
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  @java.lang.Override
  public boolean hasMessage() {
    return message_ != null;
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  @java.lang.Override
  public com.fenrafen.bilibili.broadcast.message.ogv.MessageProto getMessage() {
    return message_ == null ? com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.getDefaultInstance() : message_;
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  private void setMessage(com.fenrafen.bilibili.broadcast.message.ogv.MessageProto value) {
    // Null throws here; clearMessage is the way to remove the field.
    Objects.requireNonNull(value);
  message_ = value;
    
    }
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  private void setMessage(
      com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.Builder builderForValue) {
    // The builder is built at call time, so later edits to builderForValue do not reach this
    // field.
    message_ = builderForValue.build();
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeMessage(com.fenrafen.bilibili.broadcast.message.ogv.MessageProto value) {
  // With a present, non-default message, the fields set in value are laid over a copy of it;
  // otherwise value replaces it outright. The identity test against the default avoids copying an
  // empty message.
  if (message_ != null &&
        message_ != com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.getDefaultInstance()) {
      message_ =
        com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.newBuilder(message_).mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    
  }
  /**
   * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
   */
  private void clearMessage() {  message_ = null;
    
  }

  /**
   * Fields go out in field-number order, each omitted at its skip value. Example: roomId 42, type
   * at its skip value, no message writes tag byte 8 then varint 42, two bytes in all.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (roomId_ != 0L) {
      output.writeInt64(1, roomId_);
    }
    // The skip value for type is RoomType.Private's number, compared against the raw stored int.
    if (type_ != com.fenrafen.bilibili.broadcast.message.ogv.RoomType.Private.getNumber()) {
      output.writeEnum(2, type_);
    }
    if (message_ != null) {
      output.writeMessage(3, getMessage());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value other than -1 is a size already computed; it is reused, so the result stays valid
    // only while the fields do not change after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (roomId_ != 0L) {
      // Counts the tag plus the varint; a negative id always costs ten varint bytes, eleven with
      // the tag.
      size += CodedOutputStream.computeInt64Size(1, roomId_);
    }
    if (type_ != com.fenrafen.bilibili.broadcast.message.ogv.RoomType.Private.getNumber()) {
      size += CodedOutputStream.computeEnumSize(2, type_);
    }
    if (message_ != null) {
      // Includes the tag, the length prefix and the nested message's own size.
      size += CodedOutputStream.computeMessageSize(3, getMessage());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload starts from DEFAULT_INSTANCE and ends in dynamicMethod's
   * MERGE_FROM_STREAM branch; malformed bytes surface as InvalidProtocolBufferException.
   */
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length first and then exactly that many bytes as one message, so several
   * messages can follow each other in one stream.
   */
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so all three fields begin unset.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent prototype) {
    // Merges prototype's fields onto a fresh builder, giving an editable copy that leaves
    // prototype untouched.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent)
      com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEventOrBuilder {
    // Construct using com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent.newBuilder()
    private Builder() {
      // Begins pointing at the shared immutable default; each mutator's copyOnWrite swaps in a
      // private copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 room_id = 1;</code>
     * @return The roomId.
     */
    @java.lang.Override
    public long getRoomId() {
      // Reads go straight to the current instance and need no copy.
      return instance.getRoomId();
    }
    /**
     * <code>int64 room_id = 1;</code>
     * @param value The roomId to set.
     * @return This builder for chaining.
     */
    public Builder setRoomId(long value) {
      // copyOnWrite must come first, or the write would land on an instance that may already be
      // shared, such as the default or one returned by build.
      copyOnWrite();
      instance.setRoomId(value);
      return this;
    }
    /**
     * <code>int64 room_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearRoomId() {
      copyOnWrite();
      instance.clearRoomId();
      return this;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
     * @return The enum numeric value on the wire for type.
     */
    @java.lang.Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      // Accepts any int, including numbers with no RoomType constant; getType then reports
      // UNRECOGNIZED.
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
     * @return The type.
     */
    @java.lang.Override
    public com.fenrafen.bilibili.broadcast.message.ogv.RoomType getType() {
      return instance.getType();
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(com.fenrafen.bilibili.broadcast.message.ogv.RoomType value) {
      copyOnWrite();
      // A null value is rejected by the message's own setType.
      instance.setType(value);
      return this;
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.RoomType type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    @java.lang.Override
    public boolean hasMessage() {
      return instance.hasMessage();
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    @java.lang.Override
    public com.fenrafen.bilibili.broadcast.message.ogv.MessageProto getMessage() {
      return instance.getMessage();
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    public Builder setMessage(com.fenrafen.bilibili.broadcast.message.ogv.MessageProto value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
      }
    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    public Builder setMessage(
        com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.Builder builderForValue) {
      copyOnWrite();
      // The passed builder is built once, here; its later changes are not seen.
      instance.setMessage(builderForValue);
      return this;
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    public Builder mergeMessage(com.fenrafen.bilibili.broadcast.message.ogv.MessageProto value) {
      copyOnWrite();
      // Same overlay rule as the message's mergeMessage: merged into a present non-default value,
      // stored directly otherwise.
      instance.mergeMessage(value);
      return this;
    }
    /**
     * <code>.bilibili.broadcast.message.ogv.MessageProto message = 3;</code>
     */
    public Builder clearMessage() {  copyOnWrite();
      instance.clearMessage();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent)
  }
  /**
   * GeneratedMessageLite calls this one method for all per-type work, chosen by the MethodToInvoke
   * value; any value without a case leaves the switch and throws UnsupportedOperationException.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Blank mutable instance that parsing and copyOnWrite fill.
        return new com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // The message holds no repeated or map fields, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent other =
            (com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent) arg1;
        // A scalar counts as set when nonzero; the visitor picks between this and other's value
        // from the two presence flags.
        roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
            other.roomId_ != 0L, other.roomId_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        // The visitor resolves the two nested messages, including the cases where either is null.
        message_ = visitor.visitMessage(message_, other.message_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left three bits plus the wire type: room_id is
            // (1<<3)|0 = 8, type is (2<<3)|0 = 16, and message is (3<<3)|2 = 26 for a
            // length-delimited body. Tag 0 marks end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                // If field 1 appears twice in the stream, the later value overwrites the earlier.
                roomId_ = input.readInt64();
                break;
              }
              case 16: {
                // Stored raw; numbers without a RoomType constant are kept.
                type_ = input.readEnum();
                break;
              }
              case 26: {
                // When message_ is already set, the newly read message is merged into the existing
                // one instead of replacing it, so a field 3 that appears twice ends up combined.
                com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.Builder subBuilder = null;
                if (message_ != null) {
                  subBuilder = message_.toBuilder();
                }
                message_ = input.readMessage(
                    com.fenrafen.bilibili.broadcast.message.ogv.MessageProto.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(message_);
                  message_ = subBuilder.buildPartial();
                }
                break;
              }
              default: {
                // Unknown fields are skipped and not kept; skipField returning false, as on an
                // end-group tag, also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled instance rides along on the exception, so callers can see what was
          // read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are turned into InvalidProtocolBufferException with the same text
          // before wrapping.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is built lazily with double-checked locking: the volatile read skips the lock
        // once set, and the second read inside the lock stops two threads from each making one.
        com.google.protobuf.Parser<com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent> parser = PARSER;
        if (parser == null) {
          synchronized (com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent>(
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


  // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent)
  private static final com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent DEFAULT_INSTANCE;
  static {
    // Created and frozen once at class load; every builder and parser starts from this shared
    // instance, so it must never be changed.
    RoomUpdateEvent defaultInstance = new RoomUpdateEvent();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.fenrafen.bilibili.broadcast.message.ogv.RoomUpdateEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Null until the first GET_PARSER request creates it.
   */
  private static volatile com.google.protobuf.Parser<RoomUpdateEvent> PARSER;

  public static com.google.protobuf.Parser<RoomUpdateEvent> parser() {
    // getParserForType goes through dynamicMethod's GET_PARSER case, so the first call creates the
    // shared parser and later calls reuse it.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
