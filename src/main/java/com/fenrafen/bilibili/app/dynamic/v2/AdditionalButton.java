/*
 * Holds one button record and turns it to and from the protobuf wire format: a type number, three
 * optional style sub-messages (jump, uncheck, check), a jump URL string and a status number. The
 * outer message cannot be changed once built, because its setters are private and are reached only
 * through the nested Builder. The Builder calls copyOnWrite before each change and then forwards
 * to those setters. Reading goes from the static parseFrom family into the stream-merging case of
 * dynamicMethod, which fills fields by tag. writeTo and getSerializedSize emit and measure only
 * the fields that differ from their defaults, and one shared default instance seeds builders,
 * parsers and the getters of unset styles.
 */
package com.fenrafen.bilibili.app.dynamic.v2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class AdditionalButton extends GeneratedMessageLite<AdditionalButton, AdditionalButton.Builder> implements AdditionalButtonOrBuilder {
    /**
     * Field numbers as used on the wire. Each tag read in dynamicMethod is the field number
     * shifted left three bits plus a wire type, so check gives 5 << 3 | 2 = 42.
     */
    public static final int CHECK_FIELD_NUMBER = 5;
    public static final int JUMP_STYLE_FIELD_NUMBER = 2;
    public static final int JUMP_URL_FIELD_NUMBER = 3;
    public static final int STATUS_FIELD_NUMBER = 6;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int UNCHECK_FIELD_NUMBER = 4;
    /**
     * Shared empty message, built in the static block and made immutable. newBuilder, every
     * parseFrom overload and parser() start from it.
     */
    private static final AdditionalButton DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER case. It is volatile so that the double-checked lock there
     * hands other threads a fully built parser.
     */
    private static volatile Parser<AdditionalButton> PARSER;
    /**
     * Null means the check style is absent: getCheck then returns the style's default instance and
     * writeTo leaves out field 5.
     */
    private AdditionalButtonStyle check_;
    private AdditionalButtonStyle jumpStyle_;
    /**
     * The empty string is both the default and the unset marker, so writeTo skips field 3 whenever
     * it is empty.
     */
    private String jumpUrl_ = "";
    /**
     * Kept as the raw enum number rather than a constant, so a number with no known constant
     * survives parsing and writing unchanged.
     */
    private int status_;
    private int type_;
    private AdditionalButtonStyle uncheck_;

    /**
     * Mutable front end for the message. Every getter reads the builder's current instance. Every
     * mutator first calls copyOnWrite, so an instance already returned by build() is not changed,
     * then calls the matching private method of the outer class and returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AdditionalButton, Builder> implements AdditionalButtonOrBuilder {
        private Builder() {
            super(AdditionalButton.DEFAULT_INSTANCE);
        }

        public int getTypeValue() {
            return ((AdditionalButton) this.instance).getTypeValue();
        }

        public Builder setTypeValue(int value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setTypeValue(value);
            return this;
        }

        public AddButtonType getType() {
            return ((AdditionalButton) this.instance).getType();
        }

        public Builder setType(AddButtonType value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearType();
            return this;
        }

        public boolean hasJumpStyle() {
            return ((AdditionalButton) this.instance).hasJumpStyle();
        }

        public AdditionalButtonStyle getJumpStyle() {
            return ((AdditionalButton) this.instance).getJumpStyle();
        }

        public Builder setJumpStyle(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setJumpStyle(value);
            return this;
        }

        /**
         * Builds the given builder at call time, so later edits to that builder do not reach this
         * message.
         */
        public Builder setJumpStyle(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setJumpStyle(builderForValue);
            return this;
        }

        /**
         * Merges into any existing jump style instead of replacing it, using the rule of the outer
         * mergeJumpStyle.
         */
        public Builder mergeJumpStyle(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).mergeJumpStyle(value);
            return this;
        }

        public Builder clearJumpStyle() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearJumpStyle();
            return this;
        }

        public String getJumpUrl() {
            return ((AdditionalButton) this.instance).getJumpUrl();
        }

        public ByteString getJumpUrlBytes() {
            return ((AdditionalButton) this.instance).getJumpUrlBytes();
        }

        public Builder setJumpUrl(String value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setJumpUrl(value);
            return this;
        }

        public Builder setJumpUrlBytes(ByteString value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setJumpUrlBytes(value);
            return this;
        }

        public Builder clearJumpUrl() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearJumpUrl();
            return this;
        }

        public boolean hasUncheck() {
            return ((AdditionalButton) this.instance).hasUncheck();
        }

        public AdditionalButtonStyle getUncheck() {
            return ((AdditionalButton) this.instance).getUncheck();
        }

        public Builder setUncheck(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setUncheck(value);
            return this;
        }

        public Builder setUncheck(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setUncheck(builderForValue);
            return this;
        }

        public Builder mergeUncheck(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).mergeUncheck(value);
            return this;
        }

        public Builder clearUncheck() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearUncheck();
            return this;
        }

        public boolean hasCheck() {
            return ((AdditionalButton) this.instance).hasCheck();
        }

        public AdditionalButtonStyle getCheck() {
            return ((AdditionalButton) this.instance).getCheck();
        }

        public Builder setCheck(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setCheck(value);
            return this;
        }

        public Builder setCheck(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setCheck(builderForValue);
            return this;
        }

        public Builder mergeCheck(AdditionalButtonStyle value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).mergeCheck(value);
            return this;
        }

        public Builder clearCheck() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearCheck();
            return this;
        }

        public int getStatusValue() {
            return ((AdditionalButton) this.instance).getStatusValue();
        }

        /**
         * Accepts any int, including numbers with no AdditionalButtonStatus constant; getStatus
         * then reports UNRECOGNIZED for them.
         */
        public Builder setStatusValue(int value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setStatusValue(value);
            return this;
        }

        public AdditionalButtonStatus getStatus() {
            return ((AdditionalButton) this.instance).getStatus();
        }

        public Builder setStatus(AdditionalButtonStatus value) {
            copyOnWrite();
            ((AdditionalButton) this.instance).setStatus(value);
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((AdditionalButton) this.instance).clearStatus();
            return this;
        }
    }

    /**
     * Returns the stored number as it is, even when getType would report UNRECOGNIZED.
     */
    public int getTypeValue() {
        return this.type_;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    public AddButtonType getType() {
        // forNumber yields null for a number with no constant, and that null is mapped to
        // UNRECOGNIZED so callers never get null. getTypeValue still gives the actual number.
        AddButtonType result = AddButtonType.forNumber(this.type_);
        return result == null ? AddButtonType.UNRECOGNIZED : result;
    }

    /**
     * Stores the constant's number. A null argument throws NullPointerException rather than
     * clearing the field.
     */
    private void setType(AddButtonType value) {
        if (value != null) {
            this.type_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearType() {
        // 0 is the value the VISIT case treats as unset for this field.
        this.type_ = 0;
    }

    /**
     * Presence is tracked by null, so a style explicitly set to an empty value still counts as
     * present and is still written.
     */
    public boolean hasJumpStyle() {
        return this.jumpStyle_ != null;
    }

    /**
     * Never returns null, because an absent style reads as the shared empty style. Use
     * hasJumpStyle to tell absence from an empty value.
     */
    public AdditionalButtonStyle getJumpStyle() {
        if (this.jumpStyle_ == null) {
            return AdditionalButtonStyle.getDefaultInstance();
        }
        return this.jumpStyle_;
    }

    private void setJumpStyle(AdditionalButtonStyle value) {
        if (value != null) {
            this.jumpStyle_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setJumpStyle(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
        this.jumpStyle_ = (AdditionalButtonStyle) builderForValue.build();
    }

    /**
     * An absent or default style is simply replaced by value. Otherwise the existing style is
     * copied into a builder, value is merged over it and the result is built without an
     * initialization check. If the current style sets only one field and value sets only another,
     * the result has both; where both set the same singular field, value's setting wins.
     */
    private void mergeJumpStyle(AdditionalButtonStyle value) {
        if (this.jumpStyle_ == null || this.jumpStyle_ == AdditionalButtonStyle.getDefaultInstance()) {
            this.jumpStyle_ = value;
        } else {
            this.jumpStyle_ = (AdditionalButtonStyle) ((com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder) AdditionalButtonStyle.newBuilder(this.jumpStyle_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearJumpStyle() {
        this.jumpStyle_ = null;
    }

    public String getJumpUrl() {
        return this.jumpUrl_;
    }

    /**
     * Encodes the string to UTF-8 on each call, with nothing cached.
     */
    public ByteString getJumpUrlBytes() {
        return ByteString.copyFromUtf8(this.jumpUrl_);
    }

    private void setJumpUrl(String value) {
        if (value != null) {
            this.jumpUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setJumpUrlBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding them.
            checkByteStringIsUtf8(value);
            this.jumpUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearJumpUrl() {
        // Resets to the default instance's value, the empty string, which also stops writeTo from
        // emitting field 3.
        this.jumpUrl_ = getDefaultInstance().getJumpUrl();
    }

    public boolean hasUncheck() {
        return this.uncheck_ != null;
    }

    public AdditionalButtonStyle getUncheck() {
        if (this.uncheck_ == null) {
            return AdditionalButtonStyle.getDefaultInstance();
        }
        return this.uncheck_;
    }

    private void setUncheck(AdditionalButtonStyle value) {
        if (value != null) {
            this.uncheck_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setUncheck(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
        this.uncheck_ = (AdditionalButtonStyle) builderForValue.build();
    }

    /**
     * Same merge rule as mergeJumpStyle, applied to the uncheck style.
     */
    private void mergeUncheck(AdditionalButtonStyle value) {
        if (this.uncheck_ == null || this.uncheck_ == AdditionalButtonStyle.getDefaultInstance()) {
            this.uncheck_ = value;
        } else {
            this.uncheck_ = (AdditionalButtonStyle) ((com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder) AdditionalButtonStyle.newBuilder(this.uncheck_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearUncheck() {
        this.uncheck_ = null;
    }

    public boolean hasCheck() {
        return this.check_ != null;
    }

    public AdditionalButtonStyle getCheck() {
        if (this.check_ == null) {
            return AdditionalButtonStyle.getDefaultInstance();
        }
        return this.check_;
    }

    private void setCheck(AdditionalButtonStyle value) {
        if (value != null) {
            this.check_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCheck(com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder builderForValue) {
        this.check_ = (AdditionalButtonStyle) builderForValue.build();
    }

    /**
     * Same merge rule as mergeJumpStyle, applied to the check style.
     */
    private void mergeCheck(AdditionalButtonStyle value) {
        if (this.check_ == null || this.check_ == AdditionalButtonStyle.getDefaultInstance()) {
            this.check_ = value;
        } else {
            this.check_ = (AdditionalButtonStyle) ((com.fenrafen.bilibili.app.dynamic.v2.AdditionalButtonStyle.Builder) AdditionalButtonStyle.newBuilder(this.check_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearCheck() {
        this.check_ = null;
    }

    public int getStatusValue() {
        return this.status_;
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    public AdditionalButtonStatus getStatus() {
        // Unknown numbers map to UNRECOGNIZED here, just as in getType; getStatusValue keeps the
        // raw number.
        AdditionalButtonStatus result = AdditionalButtonStatus.forNumber(this.status_);
        return result == null ? AdditionalButtonStatus.UNRECOGNIZED : result;
    }

    private void setStatus(AdditionalButtonStatus value) {
        if (value != null) {
            this.status_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    /**
     * Each parseFrom overload has the library parse into a fresh message based on
     * DEFAULT_INSTANCE; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static AdditionalButton parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdditionalButton parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdditionalButton parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdditionalButton parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdditionalButton parseFrom(InputStream input) throws IOException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionalButton parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can be read one
     * after another from one stream.
     */
    public static AdditionalButton parseDelimitedFrom(InputStream input) throws IOException {
        return (AdditionalButton) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionalButton parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionalButton) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdditionalButton parseFrom(CodedInputStream input) throws IOException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdditionalButton parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AdditionalButton) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance gives a builder that holds an empty message.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AdditionalButton prototype) {
        // Starts empty and merges the prototype in, so the builder holds a copy of the prototype's
        // set fields and the prototype itself is left as it is.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static AdditionalButton getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AdditionalButton> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Single dispatch point the library calls for instance creation, builders, merging, parsing
     * and parser lookup. Any other request throws UnsupportedOperationException, and cases that
     * break out of the switch return DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdditionalButton();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges field by field from other. Each side's presence flag (a nonzero number or
                // a non-empty string) lets the visitor pick which value to keep, and the message
                // fields pass their possibly null references.
                Visitor visitor = (Visitor) arg0;
                AdditionalButton other = (AdditionalButton) arg1;
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.jumpStyle_ = (AdditionalButtonStyle) visitor.visitMessage(this.jumpStyle_, other.jumpStyle_);
                this.jumpUrl_ = visitor.visitString(!this.jumpUrl_.isEmpty(), this.jumpUrl_, true ^ other.jumpUrl_.isEmpty(), other.jumpUrl_);
                this.uncheck_ = (AdditionalButtonStyle) visitor.visitMessage(this.uncheck_, other.uncheck_);
                this.check_ = (AdditionalButtonStyle) visitor.visitMessage(this.check_, other.check_);
                this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 marks the end of input or skipField reports a group end.
                // Each tag encodes the field number and wire type, so 18 = 2 << 3 | 2 is the
                // length-delimited jump style.
                while (!done) {
                    try {
                        AdditionalButtonStyle.Builder builder;
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with varint wire type, read as a raw int so that
                            // unknown numbers are kept.
                            this.type_ = input.readEnum();
                        } else if (tag == 18) {
                            // When field 2 occurs more than once, the earlier value is held in a
                            // builder and the newly read message is merged over it. Repeated
                            // occurrences therefore combine, rather than the last one replacing
                            // the others.
                            if (this.jumpStyle_ != null) {
                                builder = (AdditionalButtonStyle.Builder) this.jumpStyle_.toBuilder();
                            } else {
                                builder = null;
                            }
                            this.jumpStyle_ = (AdditionalButtonStyle) input.readMessage(AdditionalButtonStyle.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.jumpStyle_);
                                this.jumpStyle_ = (AdditionalButtonStyle) builder.buildPartial();
                            }
                        } else if (tag == 26) {
                            // Field 3, tag 26. Invalid UTF-8 fails the parse here instead of being
                            // stored.
                            this.jumpUrl_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            // Same combine rule for field 4 (tag 34 = 4 << 3 | 2).
                            if (this.uncheck_ != null) {
                                builder = (AdditionalButtonStyle.Builder) this.uncheck_.toBuilder();
                            } else {
                                builder = null;
                            }
                            this.uncheck_ = (AdditionalButtonStyle) input.readMessage(AdditionalButtonStyle.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.uncheck_);
                                this.uncheck_ = (AdditionalButtonStyle) builder.buildPartial();
                            }
                        } else if (tag == 42) {
                            // Same combine rule for field 5 (tag 42 = 5 << 3 | 2).
                            if (this.check_ != null) {
                                builder = (AdditionalButtonStyle.Builder) this.check_.toBuilder();
                            } else {
                                builder = null;
                            }
                            this.check_ = (AdditionalButtonStyle) input.readMessage(AdditionalButtonStyle.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom(this.check_);
                                this.check_ = (AdditionalButtonStyle) builder.buildPartial();
                            }
                        } else if (tag == 48) {
                            // Field 6, tag 48 = 6 << 3 | 0, read as a raw enum number.
                            this.status_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException that carries this partly filled
                        // message, so a caller unwrapping it can see what was read before the
                        // error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are first wrapped in InvalidProtocolBufferException, so
                        // both paths report the same exception type with the unfinished message
                        // attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unlocked check avoids locking once the parser exists. The second check under
                // the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (AdditionalButton.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class load. makeImmutable freezes the default so that every builder and
        // parser can share it.
        AdditionalButton defaultInstance = new AdditionalButton();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Writes fields in ascending field-number order and skips each one that holds its default: an
     * enum equal to its none-style constant's number, an empty URL or a null style. A message
     * whose fields are all default therefore writes no bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.type_ != AddButtonType.bt_none.getNumber()) {
            output.writeEnum(1, this.type_);
        }
        if (this.jumpStyle_ != null) {
            output.writeMessage(2, getJumpStyle());
        }
        if (!this.jumpUrl_.isEmpty()) {
            output.writeString(3, getJumpUrl());
        }
        if (this.uncheck_ != null) {
            output.writeMessage(4, getUncheck());
        }
        if (this.check_ != null) {
            output.writeMessage(5, getCheck());
        }
        if (this.status_ != AdditionalButtonStatus.none.getNumber()) {
            output.writeEnum(6, this.status_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until computed, and after the first call the cached size is
        // returned. This relies on the message not changing once built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each term counts the tag plus the payload. For example, a type number of 3 costs one tag
        // byte and one varint byte, giving 2.
        if (this.type_ != AddButtonType.bt_none.getNumber()) {
            size = 0 + CodedOutputStream.computeEnumSize(1, this.type_);
        }
        if (this.jumpStyle_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested style's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(2, getJumpStyle());
        }
        if (!this.jumpUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getJumpUrl());
        }
        if (this.uncheck_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getUncheck());
        }
        if (this.check_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getCheck());
        }
        if (this.status_ != AdditionalButtonStatus.none.getNumber()) {
            size += CodedOutputStream.computeEnumSize(6, this.status_);
        }
        // Cached so the next call returns early. The conditions above match those in writeTo, so
        // the length written for this message as a nested field agrees with the bytes that follow.
        this.memoizedSerializedSize = size;
        return size;
    }
}
