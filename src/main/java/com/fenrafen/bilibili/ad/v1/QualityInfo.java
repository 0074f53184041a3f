/*
 * A protobuf-lite message with two UTF-8 string fields, icon (field 1) and text (field 2). Callers
 * read the fields directly but can change them only through the Builder, which calls copyOnWrite
 * and then the private setters on its working instance. Serialization leaves out empty strings,
 * and the computed size is cached in memoizedSerializedSize. Every static parseFrom overload
 * starts from the shared immutable DEFAULT_INSTANCE and reaches the MERGE_FROM_STREAM case of
 * dynamicMethod, where tags are read until the input ends.
 */
package com.fenrafen.bilibili.ad.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class QualityInfo extends
        GeneratedMessageLite<QualityInfo, QualityInfo.Builder> implements
        QualityInfoOrBuilder {
    /**
     * Both fields start empty rather than null, so writeTo, getSerializedSize and VISIT can call
     * isEmpty on them without a null check.
     */
    private QualityInfo() {
        icon_ = "";
        text_ = "";
    }
    public static final int ICON_FIELD_NUMBER = 1;
    private String icon_;
    /**
     * <code>string icon = 1;</code>
     * @return The icon.
     */
    @Override
    public String getIcon() {
        return icon_;
    }
    /**
     * <code>string icon = 1;</code>
     * @return The bytes for icon.
     */
    @Override
    public ByteString
    getIconBytes() {
        // Builds a new ByteString on every call. For example, "ab" gives two bytes, and a
        // character outside ASCII takes more than one byte.
        return ByteString.copyFromUtf8(icon_);
    }
    /**
     * <code>string icon = 1;</code>
     * @param value The icon to set.
     */
    private void setIcon(
            String value) {
        // Rejecting null keeps icon_ non-null, which the isEmpty checks in writeTo,
        // getSerializedSize and VISIT depend on.
        Objects.requireNonNull(value);

        icon_ = value;
    }
    /**
     * <code>string icon = 1;</code>
     */
    private void clearIcon() {

        // The default instance's icon is empty, so after clearing, the field is left out of
        // serialized output.
        icon_ = getDefaultInstance().getIcon();
    }
    /**
     * <code>string icon = 1;</code>
     * @param value The bytes for icon to set.
     */
    private void setIconBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Bytes that are not valid UTF-8 are rejected before conversion, so invalid sequences
        // never reach icon_.
        checkByteStringIsUtf8(value);

        icon_ = value.toStringUtf8();
    }

    public static final int TEXT_FIELD_NUMBER = 2;
    private String text_;
    /**
     * <code>string text = 2;</code>
     * @return The text.
     */
    @Override
    public String getText() {
        return text_;
    }
    /**
     * <code>string text = 2;</code>
     * @return The bytes for text.
     */
    @Override
    public ByteString
    getTextBytes() {
        return ByteString.copyFromUtf8(text_);
    }
    /**
     * <code>string text = 2;</code>
     * @param value The text to set.
     */
    private void setText(
            String value) {
        Objects.requireNonNull(value);

        text_ = value;
    }
    /**
     * <code>string text = 2;</code>
     */
    private void clearText() {

        text_ = getDefaultInstance().getText();
    }
    /**
     * <code>string text = 2;</code>
     * @param value The bytes for text to set.
     */
    private void setTextBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        text_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings are skipped, so a field left at its default takes no bytes. Fields are
        // written in field-number order.
        if (!icon_.isEmpty()) {
            output.writeString(1, getIcon());
        }
        if (!text_.isEmpty()) {
            output.writeString(2, getText());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Any other value is the cached
        // sum and is returned at once.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!icon_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
            // example, icon "abc" gives 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(1, getIcon());
        }
        if (!text_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getText());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static QualityInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom and parseDelimitedFrom overload hands off to a GeneratedMessageLite
        // helper, passing DEFAULT_INSTANCE as the template for the new message.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QualityInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QualityInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QualityInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QualityInfo parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QualityInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QualityInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form first reads a varint length prefix, then parses exactly that many
        // bytes as one message. This lets several messages share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static QualityInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QualityInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QualityInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the default instance, so both fields start empty.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QualityInfo prototype) {
        // During the merge, each non-empty field of prototype replaces the builder's empty value,
        // and empty fields change nothing.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    QualityInfo, Builder> implements
            QualityInfoOrBuilder {
        // Construct using com.fenrafen.bilibili.ad.v1.QualityInfo.newBuilder()
        private Builder() {
            // The builder starts out pointing at the shared default. The first copyOnWrite swaps
            // in a mutable copy, so the default itself is never modified.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string icon = 1;</code>
         * @return The icon.
         */
        @Override
        public String getIcon() {
            return instance.getIcon();
        }
        /**
         * <code>string icon = 1;</code>
         * @return The bytes for icon.
         */
        @Override
        public ByteString
        getIconBytes() {
            return instance.getIconBytes();
        }
        /**
         * <code>string icon = 1;</code>
         * @param value The icon to set.
         * @return This builder for chaining.
         */
        public Builder setIcon(
                String value) {
            // copyOnWrite has to run before the private setter. Without it, the setter could write
            // into an instance that is shared or already handed out.
            copyOnWrite();
            instance.setIcon(value);
            return this;
        }
        /**
         * <code>string icon = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearIcon() {
            copyOnWrite();
            instance.clearIcon();
            return this;
        }
        /**
         * <code>string icon = 1;</code>
         * @param value The bytes for icon to set.
         * @return This builder for chaining.
         */
        public Builder setIconBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIconBytes(value);
            return this;
        }

        /**
         * <code>string text = 2;</code>
         * @return The text.
         */
        @Override
        public String getText() {
            return instance.getText();
        }
        /**
         * <code>string text = 2;</code>
         * @return The bytes for text.
         */
        @Override
        public ByteString
        getTextBytes() {
            return instance.getTextBytes();
        }
        /**
         * <code>string text = 2;</code>
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            // This follows the same order as setIcon: copy first, then mutate, then return the
            // builder for chaining.
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        /**
         * <code>string text = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }
        /**
         * <code>string text = 2;</code>
         * @param value The bytes for text to set.
         * @return This builder for chaining.
         */
        public Builder setTextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime calls this single dispatch point to create instances and builders,
        // merge, parse and look up the parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QualityInfo();
            }
            case IS_INITIALIZED: {
                // No required fields, so always initialized
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The message has no repeated or map fields, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                QualityInfo other = (QualityInfo) arg1;
                // With a merge visitor, the other message's value wins only when it is non-empty.
                // For example, if this icon is "a" and other's is "", icon stays "a"; if other's
                // is "b", icon becomes "b".
                icon_ = visitor.visitString(!icon_.isEmpty(), icon_, !other.icon_.isEmpty(), other.icon_);
                text_ = visitor.visitString(!text_.isEmpty(), text_, !other.text_.isEmpty(), other.text_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, and that ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. If the
                            // string is not valid UTF-8, parsing fails.
                            icon_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // Tag 18 is field 2 with wire type 2, since (2 << 3) | 2 = 18.
                            text_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped so that data from newer schemas still
                            // parses. skipField returns false on an end-group tag, and that stops
                            // the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The RuntimeException carries the partly filled message through
                        // setUnfinishedMessage, so fields read before the error are still
                        // attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException, so callers always find the same
                        // exception type inside the wrapper.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                // After the break, the method returns DEFAULT_INSTANCE. The parsed fields are in
                // this instance, not in the returned value.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                // The default instance is returned by the shared return statement at the end of
                // the method.
                break;
            }
            case GET_PARSER: {
                // PARSER is read once outside the lock and checked again inside it, so only one
                // parser is created even when the first calls arrive at the same time.
                Parser<QualityInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (QualityInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<QualityInfo>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any method kind not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }


    private static final QualityInfo DEFAULT_INSTANCE;
    static {
        // The default is created and frozen in the static initializer, before any parse or builder
        // call can use it as a template.
        DEFAULT_INSTANCE = new QualityInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static QualityInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Because the field is volatile, a parser stored under the lock in GET_PARSER is visible to
     * threads that read it without locking.
     */
    private static volatile Parser<QualityInfo> PARSER;

    public static Parser<QualityInfo> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER case, which creates the shared
        // parser lazily.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
