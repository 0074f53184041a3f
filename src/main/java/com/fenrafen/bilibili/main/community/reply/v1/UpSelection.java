/*
 * Holds two signed 64-bit counters as a protobuf-lite message: field 1 is pendingCount_ and field
 * 2 is ignoreCount_. The message is built through Builder, written with writeTo and sized with
 * getSerializedSize. It is read back through the static parse methods, which hand dynamicMethod's
 * MERGE_FROM_STREAM case a fresh instance to fill. A zero counter counts as unset everywhere: it
 * is left out on the wire and reported as absent when merging, so 0 and "never set" are
 * indistinguishable.
 */
package com.fenrafen.bilibili.main.community.reply.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class UpSelection extends GeneratedMessageLite<UpSelection, UpSelection.Builder> implements UpSelectionOrBuilder {
  /**
   * Shared template made immutable in the static block; builders and parsers start from it, so it
   * must never be mutated directly.
   */
  private static final UpSelection DEFAULT_INSTANCE;
  public static final int IGNORE_COUNT_FIELD_NUMBER = 2;
  /**
   * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built parser to
   * other threads.
   */
  private static volatile Parser<UpSelection> PARSER = null;
  public static final int PENDING_COUNT_FIELD_NUMBER = 1;
  private long ignoreCount_;
  private long pendingCount_;
  
  static {
    UpSelection upSelection = new UpSelection();
    DEFAULT_INSTANCE = upSelection;
    upSelection.makeImmutable();
  }
  
  private UpSelection() {}
  
  public static UpSelection getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<UpSelection, Builder> implements UpSelectionOrBuilder {
    private Builder() {
      // Starts from the immutable default; copyOnWrite in each setter or clearer swaps in a
      // private copy before the first change, so DEFAULT_INSTANCE stays at zero.
      super(UpSelection.DEFAULT_INSTANCE);
    }
    
    public long getIgnoreCount() {
      return ((UpSelection)this.instance).getIgnoreCount();
    }
    
    public long getPendingCount() {
      return ((UpSelection)this.instance).getPendingCount();
    }
    
    public Builder setIgnoreCount(long value) {
      copyOnWrite();
      ((UpSelection)this.instance).setIgnoreCount(value);
      return this;
    }
    
    public Builder setPendingCount(long value) {
      copyOnWrite();
      ((UpSelection)this.instance).setPendingCount(value);
      return this;
    }
    
    public Builder clearIgnoreCount() {
      copyOnWrite();
      ((UpSelection)this.instance).clearIgnoreCount();
      return this;
    }
    
    public Builder clearPendingCount() {
      copyOnWrite();
      ((UpSelection)this.instance).clearPendingCount();
      return this;
    }
  }
  
  /**
   * Single dispatch point the protobuf-lite runtime calls for parsing, merging, building and
   * default lookup; any operation not listed falls through to UnsupportedOperationException.
   */
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    UpSelection upSelection;
    switch (method) {
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream)arg0;
        while (true) {
          try {
            // A tag packs (field number << 3) | wire type, so field 1 as varint is 1<<3|0 = 8 and
            // field 2 is 2<<3|0 = 16; zero marks end of input.
            int tag = input.readTag();
            if (tag != 0) {
              if (tag == 8) {
                // A repeated field number simply overwrites, so the last occurrence in the stream
                // wins.
                this.pendingCount_ = input.readInt64();
                continue;
              } 
              if (tag == 16) {
                this.ignoreCount_ = input.readInt64();
                continue;
              } 
              // Unknown fields are skipped rather than rejected; a false result, like tag 0, ends
              // the loop.
              boolean skipped = input.skipField(tag);
              if (skipped)
                continue; 
            } 
            return DEFAULT_INSTANCE;
          } catch (InvalidProtocolBufferException e) {
            // Parse errors carry this partly filled message and are wrapped unchecked, so callers
            // of the lite runtime unwrap them.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are converted to InvalidProtocolBufferException so both paths
            // report the same exception type with the unfinished message attached.
            throw new RuntimeException((new InvalidProtocolBufferException(e
                  .getMessage())).setUnfinishedMessage(this));
          }
        } 
      case GET_PARSER:
        if (PARSER == null)
          synchronized (UpSelection.class) {
            if (PARSER == null)
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<UpSelection>(DEFAULT_INSTANCE); 
          }  
        return PARSER;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case IS_INITIALIZED:
        // There are no required fields, so this returns the non-null default instance.
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        return new Builder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
        upSelection = (UpSelection)arg1;
        // Merge pass: for each field, a zero value is passed to the visitor as absent, and the
        // visitor's result becomes this message's new value.
        long value = this.pendingCount_;
        boolean hasValue;
        boolean hasOtherValue = false;
        if (value != 0L) {
          hasValue = true;
        } else {
          hasValue = false;
        } 
        long otherValue = upSelection.pendingCount_;
        if (otherValue != 0L)
          hasOtherValue = true; 
        // For example, when this holds 0 and the other holds 5, hasValue is false and
        // hasOtherValue true, so a merging visitor yields 5.
        this.pendingCount_ = visitor.visitLong(hasValue, value, hasOtherValue, otherValue);
        value = this.ignoreCount_;
        if (value != 0L) {
          hasValue = true;
        } else {
          hasValue = false;
        } 
        otherValue = upSelection.ignoreCount_;
        if (otherValue != 0L) {
          hasOtherValue = true;
        } else {
          hasOtherValue = false;
        } 
        this.ignoreCount_ = visitor.visitLong(hasValue, value, hasOtherValue, otherValue);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      case NEW_MUTABLE_INSTANCE:
        return new UpSelection();
    } 
    throw new UnsupportedOperationException();
  }
  
  private void clearIgnoreCount() {
    this.ignoreCount_ = 0L;
  }
  
  private void clearPendingCount() {
    this.pendingCount_ = 0L;
  }
  
  public long getIgnoreCount() {
    return this.ignoreCount_;
  }
  
  public long getPendingCount() {
    return this.pendingCount_;
  }
  
  public static Parser<UpSelection> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  public int getSerializedSize() {
    // -1 means not yet computed; the cached result would go stale if fields changed afterwards, so
    // it is only meaningful on built, immutable messages.
    int size = this.memoizedSerializedSize;
    if (size != -1)
      return size; 
    long value = this.pendingCount_;
    if (value != 0L) {
      // Each nonzero field costs one tag byte plus its varint: pendingCount_ = 1 gives 2 bytes,
      // while any negative value takes 10 varint bytes, 11 in total.
      size = 0 + CodedOutputStream.computeInt64Size(1, value);
    } else {
      size = 0;
    } 
    value = this.ignoreCount_;
    if (value != 0L)
      size += CodedOutputStream.computeInt64Size(2, value); 
    // Caches the total so repeated serialization does not recompute it.
    this.memoizedSerializedSize = size;
    return size;
  }
  
  private void setIgnoreCount(long value) {
    this.ignoreCount_ = value;
  }
  
  private void setPendingCount(long value) {
    this.pendingCount_ = value;
  }
  
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  public static Builder newBuilder(UpSelection prototype) {
    // Copies every nonzero field of prototype into a new builder; the prototype itself is left
    // untouched.
    return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }
  
  public static UpSelection parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix first, then exactly that many bytes as one message, so several
    // messages can share a single stream.
    return (UpSelection)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static UpSelection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (UpSelection)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static UpSelection parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static UpSelection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static UpSelection parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static UpSelection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static UpSelection parseFrom(InputStream input) throws IOException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static UpSelection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static UpSelection parseFrom(CodedInputStream input) throws IOException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static UpSelection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (UpSelection)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public void writeTo(CodedOutputStream output) throws IOException {
    // Field order and the skip-on-zero rule must match getSerializedSize, or the written byte
    // count would differ from the size reported.
    long value = this.pendingCount_;
    if (value != 0L)
      output.writeInt64(1, value); 
    value = this.ignoreCount_;
    if (value != 0L)
      output.writeInt64(2, value); 
  }
}
