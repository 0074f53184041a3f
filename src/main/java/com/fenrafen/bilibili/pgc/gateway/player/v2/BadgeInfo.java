/*
 * Defines a protocol buffer message with three UTF-8 string fields (text, bg_color and
 * bg_color_night) and converts it to and from the protobuf wire format through the lite runtime.
 * Callers read values through the public getters and make every change through the nested Builder,
 * which calls the private setters on its own instance. Serialization writes only the non-empty
 * fields and caches the computed size. Parsing enters through the static parseFrom helpers, which
 * hand DEFAULT_INSTANCE to the runtime, and reaches dynamicMethod's MERGE_FROM_STREAM branch. The
 * static initializer must build DEFAULT_INSTANCE before any parse, builder or parser() call can
 * work.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v2;

import java.io.IOException;
import java.util.Objects;

/**
 * Instances are read-only to outside code because all setters are private. The Builder is the only
 * public way to get a message with non-default values.
 */
public  final class BadgeInfo extends
        com.google.protobuf.GeneratedMessageLite<
        BadgeInfo, BadgeInfo.Builder> implements
        BadgeInfoOrBuilder {
    /**
     * Starting every field at "" keeps the invariant that no field is ever null. writeTo,
     * getSerializedSize and the VISIT branch call isEmpty() on these fields with no null check.
     */
    private BadgeInfo() {
        text_ = "";
        bgColor_ = "";
        bgColorNight_ = "";
    }
    public static final int TEXT_FIELD_NUMBER = 1;
    /**
     * Never null. An empty string is the proto3 default and means the field is absent on the wire.
     */
    private String text_;
    /**
     * <code>string text = 1;</code>
     * @return The text.
     */
    @Override
    public String getText() {
        return text_;
    }
    /**
     * <code>string text = 1;</code>
     * @return The bytes for text.
     */
    @Override
    public com.google.protobuf.ByteString
            getTextBytes() {
        // Encodes the string into a new ByteString on every call. No byte form is cached, so
        // repeated calls repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(text_);
    }
    /**
     * <code>string text = 1;</code>
     * @param value The text to set.
     */
    private void setText(
            String value) {
        // A null value throws NullPointerException before the field is touched, so the non-null
        // invariant holds.
        Objects.requireNonNull(value);

        text_ = value;
    }
    /**
     * <code>string text = 1;</code>
     */
    private void clearText() {

        // Resets to the default instance's value, which is "" because its constructor set it that
        // way.
        text_ = getDefaultInstance().getText();
    }
    /**
     * <code>string text = 1;</code>
     * @param value The bytes for text to set.
     */
    private void setTextBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Bytes that are not valid UTF-8 make this check throw IllegalArgumentException, so the
        // field keeps its old value.
        checkByteStringIsUtf8(value);

        text_ = value.toStringUtf8();
    }

    public static final int BG_COLOR_FIELD_NUMBER = 2;
    /**
     * Follows the same rules as text_: never null, and omitted from output when empty.
     */
    private String bgColor_;
    /**
     * <code>string bg_color = 2;</code>
     * @return The bgColor.
     */
    @Override
    public String getBgColor() {
        return bgColor_;
    }
    /**
     * <code>string bg_color = 2;</code>
     * @return The bytes for bgColor.
     */
    @Override
    public com.google.protobuf.ByteString
            getBgColorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bgColor_);
    }
    /**
     * <code>string bg_color = 2;</code>
     * @param value The bgColor to set.
     */
    private void setBgColor(
            String value) {
        // Rejects null for the same reason as setText.
        Objects.requireNonNull(value);

        bgColor_ = value;
    }
    /**
     * <code>string bg_color = 2;</code>
     */
    private void clearBgColor() {

        // Resets to "", the value held by the default instance.
        bgColor_ = getDefaultInstance().getBgColor();
    }
    /**
     * <code>string bg_color = 2;</code>
     * @param value The bytes for bgColor to set.
     */
    private void setBgColorBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 fails here, before the assignment.
        checkByteStringIsUtf8(value);

        bgColor_ = value.toStringUtf8();
    }

    public static final int BG_COLOR_NIGHT_FIELD_NUMBER = 3;
    /**
     * Follows the same never-null, empty-means-absent rules as the other two fields.
     */
    private String bgColorNight_;
    /**
     * <code>string bg_color_night = 3;</code>
     * @return The bgColorNight.
     */
    @Override
    public String getBgColorNight() {
        return bgColorNight_;
    }
    /**
     * <code>string bg_color_night = 3;</code>
     * @return The bytes for bgColorNight.
     */
    @Override
    public com.google.protobuf.ByteString
            getBgColorNightBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bgColorNight_);
    }
    /**
     * <code>string bg_color_night = 3;</code>
     * @param value The bgColorNight to set.
     */
    private void setBgColorNight(
            String value) {
        Objects.requireNonNull(value);

        bgColorNight_ = value;
    }
    /**
     * <code>string bg_color_night = 3;</code>
     */
    private void clearBgColorNight() {

        bgColorNight_ = getDefaultInstance().getBgColorNight();
    }
    /**
     * <code>string bg_color_night = 3;</code>
     * @param value The bytes for bgColorNight to set.
     */
    private void setBgColorNightBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Validates the bytes before decoding, so a bad input leaves the field unchanged.
        checkByteStringIsUtf8(value);

        bgColorNight_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Empty strings are skipped, so a message with all three fields empty serializes to zero
        // bytes. Fields are written in ascending number order.
        if (!text_.isEmpty()) {
            output.writeString(1, getText());
        }
        if (!bgColor_.isEmpty()) {
            output.writeString(2, getBgColor());
        }
        if (!bgColorNight_.isEmpty()) {
            output.writeString(3, getBgColorNight());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Any other value is returned
        // directly, which assumes the fields have not changed since it was cached.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!text_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
            // example, a text of "abc" adds 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getText());
        }
        if (!bgColor_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getBgColor());
        }
        if (!bgColorNight_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getBgColorNight());
        }
        // Caches the result so later calls, such as one made while writing, skip the
        // recomputation.
        memoizedSerializedSize = size;
        return size;
    }

    public static BadgeInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Each parseFrom overload passes DEFAULT_INSTANCE as the prototype from which the runtime
        // creates and fills a new message. Malformed input surfaces as
        // InvalidProtocolBufferException.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static BadgeInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BadgeInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static BadgeInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BadgeInfo parseFrom(java.io.InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static BadgeInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BadgeInfo parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message. This lets
        // several messages share a single stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static BadgeInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static BadgeInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static BadgeInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The cast holds because the NEW_BUILDER branch of dynamicMethod returns this Builder
        // class.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BadgeInfo prototype) {
        // Merging into an empty builder copies every non-empty field of the prototype, so the
        // builder starts equal to it.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    BadgeInfo, Builder> implements
            BadgeInfoOrBuilder {
        // Construct using com.fenrafen.bilibili.pgc.gateway.player.v2.BadgeInfo.newBuilder()
        private Builder() {
            // The builder starts from the shared default and relies on copyOnWrite to avoid
            // changing it.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string text = 1;</code>
         * @return The text.
         */
        @Override
        public String getText() {
            // Reads from the builder's current instance, so the result reflects every set or clear
            // made so far.
            return instance.getText();
        }
        /**
         * <code>string text = 1;</code>
         * @return The bytes for text.
         */
        @Override
        public com.google.protobuf.ByteString
                getTextBytes() {
            return instance.getTextBytes();
        }
        /**
         * <code>string text = 1;</code>
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            // copyOnWrite runs before each change so the builder edits its own instance, not the
            // immutable default or a message already returned by build.
            copyOnWrite();
            // Delegates to the private setter, so null still throws here and the builder is left
            // unchanged.
            instance.setText(value);
            return this;
        }
        /**
         * <code>string text = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }
        /**
         * <code>string text = 1;</code>
         * @param value The bytes for text to set.
         * @return This builder for chaining.
         */
        public Builder setTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // The UTF-8 check happens inside the instance setter. An invalid ByteString throws
            // after copyOnWrite but before any field changes.
            instance.setTextBytes(value);
            return this;
        }

        /**
         * <code>string bg_color = 2;</code>
         * @return The bgColor.
         */
        @Override
        public String getBgColor() {
            return instance.getBgColor();
        }
        /**
         * <code>string bg_color = 2;</code>
         * @return The bytes for bgColor.
         */
        @Override
        public com.google.protobuf.ByteString
                getBgColorBytes() {
            return instance.getBgColorBytes();
        }
        /**
         * <code>string bg_color = 2;</code>
         * @param value The bgColor to set.
         * @return This builder for chaining.
         */
        public Builder setBgColor(
                String value) {
            // Follows the same copy-then-delegate order as setText.
            copyOnWrite();
            instance.setBgColor(value);
            return this;
        }
        /**
         * <code>string bg_color = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearBgColor() {
            copyOnWrite();
            instance.clearBgColor();
            return this;
        }
        /**
         * <code>string bg_color = 2;</code>
         * @param value The bytes for bgColor to set.
         * @return This builder for chaining.
         */
        public Builder setBgColorBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBgColorBytes(value);
            return this;
        }

        /**
         * <code>string bg_color_night = 3;</code>
         * @return The bgColorNight.
         */
        @Override
        public String getBgColorNight() {
            return instance.getBgColorNight();
        }
        /**
         * <code>string bg_color_night = 3;</code>
         * @return The bytes for bgColorNight.
         */
        @Override
        public com.google.protobuf.ByteString
                getBgColorNightBytes() {
            return instance.getBgColorNightBytes();
        }
        /**
         * <code>string bg_color_night = 3;</code>
         * @param value The bgColorNight to set.
         * @return This builder for chaining.
         */
        public Builder setBgColorNight(
                String value) {
            // Follows the same copy-then-delegate order as the other setters, and returns this so
            // calls can be chained.
            copyOnWrite();
            instance.setBgColorNight(value);
            return this;
        }
        /**
         * <code>string bg_color_night = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearBgColorNight() {
            copyOnWrite();
            instance.clearBgColorNight();
            return this;
        }
        /**
         * <code>string bg_color_night = 3;</code>
         * @param value The bytes for bgColorNight to set.
         * @return This builder for chaining.
         */
        public Builder setBgColorNightBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBgColorNightBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime dispatches its per-message operations through this switch. Operations
        // not listed fall through to the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh message with all fields empty. Parsing and copyOnWrite both
                // start from such a message.
                return new BadgeInfo();
            }
            case IS_INITIALIZED: {
                // A non-null result reports that the message is initialized. The message has no
                // required fields, so there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because the only fields are immutable strings and there
                // are no repeated fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor =
                        (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                BadgeInfo other = (BadgeInfo) arg1;
                // The presence flags passed to the visitor are "non-empty". When merging, a
                // non-empty value in other replaces this one, while an empty one keeps the current
                // value. For example, this "a" merged with other "" stays "a".
                text_ = visitor.visitString(!text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                bgColor_ = visitor.visitString(!bgColor_.isEmpty(), bgColor_,
                        !other.bgColor_.isEmpty(), other.bgColor_);
                bgColorNight_ = visitor.visitString(!bgColorNight_.isEmpty(), bgColorNight_,
                        !other.bgColorNight_.isEmpty(), other.bgColorNight_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // no repeated or oneof fields need extra merging
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which the case below uses to
                        // stop the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 shifted left by 3 bits, OR'd with wire type 2
                            // (length-delimited). In the same way, 18 is field 2 and 26 is field
                            // 3.
                            case 10:
                                // readStringRequireUtf8 rejects invalid UTF-8. If a field number
                                // appears more than once, the last value read wins.
                                text_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                bgColor_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                bgColorNight_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Tags for unknown fields are skipped and their data is discarded.
                                // skipField returns false on an end-group tag, which also ends
                                // this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so a caller can
                        // see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException and
                        // then wrapped, so every parse failure reaches the caller in the same
                        // form.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking builds the parser lazily exactly once. The volatile field
                // makes the published parser visible to other threads without locking on later
                // calls.
                com.google.protobuf.Parser<BadgeInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (BadgeInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BadgeInfo>(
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


    /**
     * Shared by every parse call, every new builder and every clear method as the source of
     * default values.
     */
    private static final BadgeInfo DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new BadgeInfo();
        // Marking the default immutable means builders must copy it before writing instead of
        // changing the shared object.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static BadgeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BadgeInfo> PARSER;

    public static com.google.protobuf.Parser<BadgeInfo> parser() {
        // getParserForType is served by the GET_PARSER branch above, so this returns the single
        // lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
