/*
 * A protobuf-lite message with three fields: an int type, a UTF-8 url and a UTF-8 report data
 * string. Code outside the class changes a message only through Builder, whose setters copy the
 * held instance and then call the private setters. writeTo and getSerializedSize both skip fields
 * left at their default, and the size is cached after its first computation. The static parseFrom
 * overloads hand DEFAULT_INSTANCE to the library, which calls dynamicMethod to create a mutable
 * instance and fill it from the stream. DEFAULT_INSTANCE is created in the static initializer and
 * every entry point starts from it.
 */
package com.fenrafen.bilibili.account.fission.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class WindowReply extends GeneratedMessageLite<WindowReply, WindowReply.Builder> implements WindowReplyOrBuilder {
   /**
    * Field numbers must agree with the tags read in MERGE_FROM_STREAM, where tag = number * 8 +
    * wire type; type is 1 with varint wire type 0, giving 8.
    */
   public static final int TYPE_FIELD_NUMBER = 1;
   /**
    * A value of 0 is never written, so after a round trip a type explicitly set to 0 cannot be
    * told apart from one never set.
    */
   private int type_;
   public static final int URL_FIELD_NUMBER = 2;
   /**
    * Starts as "" and the setters reject null, so the isEmpty checks in writeTo, getSerializedSize
    * and VISIT never meet null.
    */
   private String url_ = "";
   public static final int REPORT_DATA_FIELD_NUMBER = 3;
   private String reportData_ = "";
   /**
    * Shared and immutable; it is the starting point for builders, parsers and clear methods.
    */
   private static final WindowReply DEFAULT_INSTANCE;
   /**
    * Created lazily in GET_PARSER; volatile makes sure other threads see the parser only once it
    * is fully constructed.
    */
   private static volatile Parser<WindowReply> PARSER;

   private WindowReply() {
   }

   public int getType() {
      return this.type_;
   }

   private void setType(int value) {
      this.type_ = value;
   }

   private void clearType() {
      this.type_ = 0;
   }

   public String getUrl() {
      return this.url_;
   }

   /**
    * Encodes the string again on each call; the result is not cached.
    */
   public ByteString getUrlBytes() {
      return ByteString.copyFromUtf8(this.url_);
   }

   private void setUrl(String value) {
      if (value != null) {
         this.url_ = value;
      } else {
         // Throwing null raises a NullPointerException, so url_ keeps its previous value.
         throw null;
      }
   }

   private void clearUrl() {
      // Resets to the default instance's value, which is the empty string.
      this.url_ = getDefaultInstance().getUrl();
   }

   private void setUrlBytes(ByteString value) {
      if (value != null) {
         // Throws on bytes that are not valid UTF-8 before url_ is assigned, so url_ is left
         // unchanged on bad input.
         checkByteStringIsUtf8(value);
         this.url_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   public String getReportData() {
      return this.reportData_;
   }

   public ByteString getReportDataBytes() {
      return ByteString.copyFromUtf8(this.reportData_);
   }

   private void setReportData(String value) {
      if (value != null) {
         this.reportData_ = value;
      } else {
         throw null;
      }
   }

   private void clearReportData() {
      this.reportData_ = getDefaultInstance().getReportData();
   }

   private void setReportDataBytes(ByteString value) {
      if (value != null) {
         // Same check as setUrlBytes: reportData_ is assigned only if the bytes are valid UTF-8.
         checkByteStringIsUtf8(value);
         this.reportData_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   /**
    * Fields are written in field-number order, and each is skipped when it has its default value;
    * a message with type 0 and both strings empty writes zero bytes.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.type_ != 0) {
         output.writeInt32(1, this.type_);
      }

      if (!this.url_.isEmpty()) {
         output.writeString(2, this.getUrl());
      }

      if (!this.reportData_.isEmpty()) {
         output.writeString(3, this.getReportData());
      }

   }

   public int getSerializedSize() {
      // -1 means the size has not been computed yet; nothing in this class resets the cache, so it
      // stays correct only while the message does not change.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.type_ != 0) {
            // Tag byte plus varint: type 5 costs 2 bytes, while a negative type is sign-extended
            // to a 10-byte varint and costs 11 bytes.
            size += CodedOutputStream.computeInt32Size(1, this.type_);
         }

         if (!this.url_.isEmpty()) {
            // Tag, length prefix and UTF-8 bytes: "abc" costs 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(2, this.getUrl());
         }

         if (!this.reportData_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.getReportData());
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public static WindowReply parseFrom(ByteString data) throws InvalidProtocolBufferException {
      // Every parseFrom overload passes DEFAULT_INSTANCE so the library can ask it for a new
      // mutable instance, which then goes through MERGE_FROM_STREAM.
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static WindowReply parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static WindowReply parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static WindowReply parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static WindowReply parseFrom(InputStream input) throws IOException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static WindowReply parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix first and stops after that many bytes, so several messages can
    * share one stream.
    */
   public static WindowReply parseDelimitedFrom(InputStream input) throws IOException {
      return (WindowReply)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static WindowReply parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (WindowReply)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static WindowReply parseFrom(CodedInputStream input) throws IOException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static WindowReply parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (WindowReply)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static WindowReply.Builder newBuilder() {
      return (WindowReply.Builder)DEFAULT_INSTANCE.toBuilder();
   }

   public static WindowReply.Builder newBuilder(WindowReply prototype) {
      // Starts from the default values, then copies in the prototype's values through the
      // builder's merge.
      return (WindowReply.Builder)((WindowReply.Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
   }

   public static WindowReply getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<WindowReply> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * The library calls this single dispatch method for object creation, parsing, merging and the
    * parser lookup.
    */
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new WindowReply();
         case NEW_BUILDER:
            return new WindowReply.Builder();
         case IS_INITIALIZED:
            // A non-null result reports the message as initialized; with no required fields this
            // check has nothing to fail.
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            // There are no list or map fields to freeze, so nothing needs to be done here.
            return null;
         case GET_PARSER:
            Parser<WindowReply> parser = PARSER;
            if (parser == null) {
               synchronized(WindowReply.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = (Parser)parser;
                  }
               }
            }

            return parser;
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case VISIT:
            Visitor visitor = (Visitor)arg0;
            WindowReply other = (WindowReply)arg1;
            // For each field the visitor receives whether each side holds a non-default value,
            // plus both values, and its return value is stored back into this message.
            this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
            this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
            this.reportData_ = visitor.visitString(!this.reportData_.isEmpty(), this.reportData_, !other.reportData_.isEmpty(), other.reportData_);
            MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            // Tags: 8 = type (varint), 18 = url, 26 = report data; 0 ends the message.
            while(!done) {
               try {
                  // readTag returns 0 at the end of the input, which ends the loop.
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        this.type_ = input.readInt32();
                        break;
                     case 18:
                        this.url_ = input.readStringRequireUtf8();
                        break;
                     case 26:
                        this.reportData_ = input.readStringRequireUtf8();
                        break;
                     default:
                        // Unknown fields are skipped and not kept; skipField returns false on an
                        // end-group tag, which also stops the loop.
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Checked exceptions are wrapped as unchecked ones, with this partly filled
                  // message attached so callers can see what had been read before the failure.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  // Plain I/O errors are first turned into InvalidProtocolBufferException so
                  // callers face a single exception type.
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }

            return DEFAULT_INSTANCE;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static {
      DEFAULT_INSTANCE = new WindowReply();
      // Freezing the default instance keeps the instance shared by all builders and parsers from
      // being changed.
      DEFAULT_INSTANCE.makeImmutable();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<WindowReply, WindowReply.Builder> implements WindowReplyOrBuilder {
      private Builder() {
         // Until its first change, the builder holds the shared default instance itself.
         super(WindowReply.DEFAULT_INSTANCE);
      }

      public int getType() {
         return ((WindowReply)this.instance).getType();
      }

      public WindowReply.Builder setType(int value) {
         // copyOnWrite swaps in a private copy before the change, so the default instance and any
         // message already built from this builder stay as they were.
         this.copyOnWrite();
         ((WindowReply)this.instance).setType(value);
         return this;
      }

      public WindowReply.Builder clearType() {
         this.copyOnWrite();
         ((WindowReply)this.instance).clearType();
         return this;
      }

      public String getUrl() {
         return ((WindowReply)this.instance).getUrl();
      }

      public ByteString getUrlBytes() {
         return ((WindowReply)this.instance).getUrlBytes();
      }

      public WindowReply.Builder setUrl(String value) {
         this.copyOnWrite();
         ((WindowReply)this.instance).setUrl(value);
         return this;
      }

      public WindowReply.Builder clearUrl() {
         this.copyOnWrite();
         ((WindowReply)this.instance).clearUrl();
         return this;
      }

      public WindowReply.Builder setUrlBytes(ByteString value) {
         this.copyOnWrite();
         ((WindowReply)this.instance).setUrlBytes(value);
         return this;
      }

      public String getReportData() {
         return ((WindowReply)this.instance).getReportData();
      }

      public ByteString getReportDataBytes() {
         return ((WindowReply)this.instance).getReportDataBytes();
      }

      public WindowReply.Builder setReportData(String value) {
         this.copyOnWrite();
         ((WindowReply)this.instance).setReportData(value);
         return this;
      }

      public WindowReply.Builder clearReportData() {
         this.copyOnWrite();
         ((WindowReply)this.instance).clearReportData();
         return this;
      }

      public WindowReply.Builder setReportDataBytes(ByteString value) {
         this.copyOnWrite();
         ((WindowReply)this.instance).setReportDataBytes(value);
         return this;
      }
   }
}
