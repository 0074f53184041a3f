/*
 * Defines a protobuf-lite message with one optional field, number 1, holding a NativePageEvent.
 * Writing, sizing and parsing all use only that one field, which stays null until it is set.
 * Parsing goes through the static parseFrom overloads into dynamicMethod's MERGE_FROM_STREAM case,
 * working on a fresh mutable instance. The Builder edits a private copy of the message through
 * copyOnWrite and the private setters.
 */
package com.fenrafen.bilibili.app.show.gateway.v1;

import com.fenrafen.bilibili.broadcast.message.main.NativePageEvent;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GetActProgressReply extends
        GeneratedMessageLite<GetActProgressReply, GetActProgressReply.Builder> implements
        GetActProgressReplyOrBuilder {
  private GetActProgressReply() {
  }
  public static final int EVENT_FIELD_NUMBER = 1;
  /**
   * Null means the field is unset; it is never set to null by setEvent.
   */
  private NativePageEvent event_;
  @java.lang.Override
  public boolean hasEvent() {
    return event_ != null;
  }
  @java.lang.Override
  public NativePageEvent getEvent() {
    // Callers never see null: an unset field reads as NativePageEvent's default instance, so
    // hasEvent is the only way to tell unset from an empty event.
    return event_ == null ? NativePageEvent.getDefaultInstance() : event_;
  }
  private void setEvent(NativePageEvent value) {
    // Rejecting null keeps "unset" reachable only through clearEvent.
    if (value == null) {
      throw new NullPointerException();
    }
    event_ = value;

  }
  @SuppressWarnings("unused")
  private void setEvent(
      NativePageEvent.Builder builderForValue) {
    event_ = builderForValue.build();

  }
  @SuppressWarnings("unused")
  private void mergeEvent(NativePageEvent value) {
    // If nothing real is stored yet (null or the shared default), the incoming event replaces it
    // outright; otherwise its set fields are merged over the stored ones.
    if (event_ != null &&
        event_ != NativePageEvent.getDefaultInstance()) {
      event_ =
        NativePageEvent.newBuilder(event_).mergeFrom(value).buildPartial();
    } else {
      event_ = value;
    }

  }
  private void clearEvent() {  event_ = null;

  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An unset field writes no bytes at all, so an empty reply serializes to zero bytes.
    if (event_ != null) {
      output.writeMessage(1, getEvent());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; after the first call the cached value is
    // returned, which relies on the instance not changing once built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (event_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getEvent());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GetActProgressReply parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload delegates to the library using DEFAULT_INSTANCE as the type template;
    // malformed input surfaces as InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetActProgressReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetActProgressReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetActProgressReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetActProgressReply parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetActProgressReply parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can share one stream.
   */
  public static GetActProgressReply parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetActProgressReply parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetActProgressReply parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetActProgressReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetActProgressReply prototype) {
    // Starts from an empty builder and merges the prototype in, so only fields set on the
    // prototype are copied.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GetActProgressReply, Builder> implements
      GetActProgressReplyOrBuilder {
    // Construct using com.fenrafen.bilibili.app.show.gateway.v1.GetActProgressReply.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasEvent() {
      return instance.hasEvent();
    }
    @Override
    public NativePageEvent getEvent() {
      return instance.getEvent();
    }
    public Builder setEvent(NativePageEvent value) {
      // Copies the shared instance before the change, so messages already built from this builder
      // keep their old value.
      copyOnWrite();
      instance.setEvent(value);
      return this;
      }
    public Builder setEvent(
        NativePageEvent.Builder builderForValue) {
      copyOnWrite();
      instance.setEvent(builderForValue);
      return this;
    }
    @SuppressWarnings("unused")
    public Builder mergeEvent(NativePageEvent value) {
      copyOnWrite();
      instance.mergeEvent(value);
      return this;
    }
    public Builder clearEvent() {  copyOnWrite();
      instance.clearEvent();
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  @java.lang.Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // dynamicMethod is the single entry point the library calls for creation, merging, parsing
      // and parser access.
      case NEW_MUTABLE_INSTANCE: {
        return new GetActProgressReply();
      }
      // The message has no required fields, so a non-null answer is returned for every instance.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Nothing to freeze: the only field is itself an immutable message.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GetActProgressReply other = (GetActProgressReply) arg1;
        // The visitor decides which of the two event values to keep, or merges them.
        event_ = visitor.visitMessage(event_, other.event_);
        if (visitor == MergeFromVisitor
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
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited embedded
              // message.
              case 10: {
                NativePageEvent.Builder builder = null;
                // A repeated occurrence of field 1 must merge with the earlier one rather than
                // replace it, so the previous value is kept as a builder.
                if (event_ != null) {
                  builder = event_.toBuilder();
                }
                event_ = input.readMessage(NativePageEvent.parser(), extensionRegistry);
                if (builder != null) {
                  builder.mergeFrom(event_);
                  event_ = builder.buildPartial();
                }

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
          } catch (InvalidProtocolBufferException e) {
            // Failures are rethrown unchecked, carrying the partly filled message for callers that
            // want it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }

      }
      // MERGE_FROM_STREAM has no return, so after the loop ends control falls into this case and
      // returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class builds the parser once; the volatile field makes the
        // finished parser visible to other threads.
        if (PARSER == null) {
          synchronized (GetActProgressReply.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final GetActProgressReply DEFAULT_INSTANCE;
  static {
    GetActProgressReply defaultInstance = new GetActProgressReply();
    DEFAULT_INSTANCE = defaultInstance;
    // The shared default instance is frozen so it can be handed out everywhere and used as the
    // parse template.
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static GetActProgressReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetActProgressReply> PARSER;

  public static Parser<GetActProgressReply> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
