/*
 * Defines a protobuf-lite message with two int32 fields, type (field 1) and number (field 2), plus
 * a Builder for making changed copies. Parsing enters through the static
 * parseFrom/parseDelimitedFrom helpers, which hand the shared immutable default instance to the
 * library; the library then calls dynamicMethod to create a fresh instance and fill it from the
 * stream. Serialization goes through getSerializedSize and writeTo, which both skip zero-valued
 * fields, so zero acts as "unset" and a message with both fields zero encodes to no bytes.
 * Builders copy the instance before each change, so the shared default is never modified.
 */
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

public final class RedDot extends GeneratedMessageLite<RedDot, RedDot.Builder> implements RedDotOrBuilder {
  public static final int NUMBER_FIELD_NUMBER = 2;
  public static final int TYPE_FIELD_NUMBER = 1;
  private static final RedDot DEFAULT_INSTANCE = new RedDot();
  /**
   * Built lazily under a lock in the GET_PARSER branch; volatile makes the double-checked null
   * test see a fully constructed parser.
   */
  private static volatile Parser<RedDot> PARSER = null;
  private int number_;
  private int type_;

  private RedDot() {
  }

  private void clearNumber() {
    this.number_ = 0;
  }

  private void clearType() {
    this.type_ = 0;
  }

  public static RedDot getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  public static RedDot parseDelimitedFrom(InputStream input) throws IOException {
    return (RedDot) parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static RedDot parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Parser<RedDot> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setNumber(int value) {
    this.number_ = value;
  }

  private void setType(int value) {
    this.type_ = value;
  }

  /**
   * The library calls this single dispatch method with an operation code instead of calling
   * separate virtual methods; any code not listed throws UnsupportedOperationException.
   */
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    boolean done = false;
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new RedDot();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT:
        Visitor visitor = (Visitor) arg0;
        RedDot other = (RedDot) arg1;
        // Field presence is inferred from a non-zero value, so a merge that uses these flags never
        // replaces a value with zero: merging other{type=0} into this{type=5} keeps 5.
        int thisType = this.type_;
        boolean hasThisType = this.type_ != 0;
        int otherType = other.type_;
        boolean hasOtherType = other.type_ != 0;
        this.type_ = visitor.visitInt(hasThisType, thisType, hasOtherType, otherType);
        int thisNumber = this.number_;
        boolean hasThisNumber = this.number_ != 0;
        int otherNumber = other.number_;
        boolean hasOtherNumber = other.number_ != 0;
        this.number_ = visitor.visitInt(hasThisNumber, thisNumber, hasOtherNumber, otherNumber);
        MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
        // Reads tags until readTag returns 0, which marks the end of the input, or until skipField
        // reports that the field cannot be skipped, such as an end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag != 0) {
              switch (tag) {
                // Tag 8 is field number 1 shifted left by three bits with wire type 0 (varint): (1
                // << 3) | 0 = 8.
                case 8:
                  this.type_ = input.readInt32();
                  continue;
                // Tag 16 is (2 << 3) | 0, field number 2 as a varint.
                case 16:
                  this.number_ = input.readInt32();
                  continue;
                default:
                  // Unknown fields are skipped; stop once a field cannot be skipped
                  if (input.skipField(tag)) {
                    continue;
                  }
                  break;
              }
            }
            done = true;
          } catch (InvalidProtocolBufferException e) {
            // The checked exception is wrapped unchecked because dynamicMethod cannot throw it;
            // the fields already read stay attached as the unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Breaking here falls through to the final return of DEFAULT_INSTANCE; the parsed data
        // lives in this instance, not in the returned value.
        break;
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (RedDot.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  public int getNumber() {
    return this.number_;
  }

  /**
   * The result is cached in memoizedSerializedSize, where -1 means not yet computed. Example:
   * type=1 costs 1 tag byte + 1 varint byte = 2, and number=300 costs 1 tag byte + 2 varint bytes
   * = 3, for a total of 5.
   */
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    int computedSize = 0;
    if (this.type_ != 0) {
      computedSize = 0 + CodedOutputStream.computeInt32Size(1, this.type_);
    }
    if (this.number_ != 0) {
      computedSize += CodedOutputStream.computeInt32Size(2, this.number_);
    }
    this.memoizedSerializedSize = computedSize;
    return computedSize;
  }

  public int getType() {
    return this.type_;
  }

  /**
   * Fields are written in ascending field-number order and zero values are omitted, matching what
   * getSerializedSize counts.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (this.type_ != 0) {
      output.writeInt32(1, this.type_);
    }
    if (this.number_ != 0) {
      output.writeInt32(2, this.number_);
    }
  }

  /**
   * Starts from an empty builder and merges the given message into it, so the builder begins with
   * its non-zero fields.
   */
  public static Builder newBuilder(RedDot redDot) {
    return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(redDot);
  }

  public static RedDot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (RedDot) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RedDot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static RedDot parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, data);
  }

  public static RedDot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static RedDot parseFrom(InputStream input) throws IOException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, input);
  }

  public static RedDot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RedDot parseFrom(CodedInputStream input) throws IOException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, input);
  }

  public static RedDot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (RedDot) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  static {
    // Runs once at class load, before any builder or parser can use the default instance as a
    // prototype.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * The private setters on RedDot are reachable only through this class; each mutator calls
   * copyOnWrite first so it changes a private copy rather than a shared or already built message.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<RedDot, Builder> implements RedDotOrBuilder {
    private Builder() {
      super(RedDot.DEFAULT_INSTANCE);
    }

    public Builder clearNumber() {
      copyOnWrite();
      ((RedDot) this.instance).clearNumber();
      return this;
    }

    public Builder clearType() {
      copyOnWrite();
      ((RedDot) this.instance).clearType();
      return this;
    }

    public int getNumber() {
      return ((RedDot) this.instance).getNumber();
    }

    public int getType() {
      return ((RedDot) this.instance).getType();
    }

    public Builder setNumber(int value) {
      copyOnWrite();
      ((RedDot) this.instance).setNumber(value);
      return this;
    }

    public Builder setType(int value) {
      copyOnWrite();
      ((RedDot) this.instance).setType(value);
      return this;
    }
  }
}
