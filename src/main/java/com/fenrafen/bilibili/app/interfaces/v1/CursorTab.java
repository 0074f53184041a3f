/*
 * Holds one tab entry as a protobuf-lite message with three text fields (business, name, router)
 * and a boolean focus flag, and moves it to and from the protobuf wire format. Instances are built
 * and changed only through the nested Builder, whose setters call copyOnWrite and then the
 * message's private mutators. writeTo and getSerializedSize emit only fields that differ from
 * their defaults. All parsing goes through the static parseFrom overloads into the parser built in
 * dynamicMethod, which fills a fresh instance in the MERGE_FROM_STREAM loop. The shared
 * DEFAULT_INSTANCE is created and frozen in a static block, and it also seeds every new Builder.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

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

public  final class CursorTab extends
        GeneratedMessageLite<CursorTab, CursorTab.Builder> implements
        CursorTabOrBuilder {
    /**
     * Strings start as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize
     * and VISIT never see null, and a field missing from parsed input reads back as "".
     */
    private CursorTab() {
        business_ = "";
        name_ = "";
        router_ = "";
    }
    public static final int BUSINESS_FIELD_NUMBER = 1;
    private String business_;
    /**
     * <code>string business = 1;</code>
     */
    @Override
    public String getBusiness() {
        return business_;
    }
    /**
     * <code>string business = 1;</code>
     */
    @Override
    public ByteString
    getBusinessBytes() {
        // Encodes the String again on each call, so every call returns a new ByteString holding
        // the UTF-8 bytes of the current value.
        return ByteString.copyFromUtf8(business_);
    }
    /**
     * <code>string business = 1;</code>
     */
    private void setBusiness(
            String value) {
        // Rejects null here, so business_ can never become null and later isEmpty calls cannot
        // fail.
        Objects.requireNonNull(value);

        business_ = value;
    }
    /**
     * <code>string business = 1;</code>
     */
    private void clearBusiness() {

        // The default instance is built by the private constructor, so this resets the field to
        // "", which writeTo then omits.
        business_ = getDefaultInstance().getBusiness();
    }
    /**
     * <code>string business = 1;</code>
     */
    private void setBusinessBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 is refused before decoding, so the stored String encodes back to exactly
        // the given bytes.
        checkByteStringIsUtf8(value);

        business_ = value.toStringUtf8();
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     */
    @Override
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 2;</code>
     */
    @Override
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setName(
            String value) {
        Objects.requireNonNull(value);

        name_ = value;
    }
    /**
     * <code>string name = 2;</code>
     */
    private void clearName() {

        // Resets to "", the value the default instance got from the constructor.
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Same UTF-8 check as setBusinessBytes, so name_ holds only text that re-encodes
        // losslessly.
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int ROUTER_FIELD_NUMBER = 3;
    private String router_;
    /**
     * <code>string router = 3;</code>
     */
    @Override
    public String getRouter() {
        return router_;
    }
    /**
     * <code>string router = 3;</code>
     */
    @Override
    public ByteString
    getRouterBytes() {
        return ByteString.copyFromUtf8(router_);
    }
    /**
     * <code>string router = 3;</code>
     */
    private void setRouter(
            String value) {
        Objects.requireNonNull(value);

        router_ = value;
    }
    /**
     * <code>string router = 3;</code>
     */
    private void clearRouter() {

        // Resets to "", matching the constructor default, so the field is again skipped when
        // written.
        router_ = getDefaultInstance().getRouter();
    }
    /**
     * <code>string router = 3;</code>
     */
    private void setRouterBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Refuses non-UTF-8 bytes before they reach router_, as the other byte setters do.
        checkByteStringIsUtf8(value);

        router_ = value.toStringUtf8();
    }

    public static final int FOCUS_FIELD_NUMBER = 4;
    private boolean focus_;
    /**
     * <code>bool focus = 4;</code>
     */
    @Override
    public boolean getFocus() {
        return focus_;
    }
    /**
     * <code>bool focus = 4;</code>
     */
    private void setFocus(boolean value) {

        focus_ = value;
    }
    /**
     * <code>bool focus = 4;</code>
     */
    private void clearFocus() {

        // false is the default for a proto3 bool, so a cleared flag is not written out.
        focus_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 default values are not written, so an empty string or false focus adds no bytes
        // and reads back as the same default.
        if (!business_.isEmpty()) {
            output.writeString(1, getBusiness());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!router_.isEmpty()) {
            output.writeString(3, getRouter());
        }
        if (focus_ != false) {
            // The != false test means focus is written only when true, so a message whose fields
            // are all default writes zero bytes.
            output.writeBool(4, focus_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached total
        // is returned. This is only sound because a built message is not changed afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!business_.isEmpty()) {
            // Each string costs one tag byte, a varint length and the UTF-8 bytes; business "ab"
            // gives 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream
                    .computeStringSize(1, getBusiness());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!router_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getRouter());
        }
        if (focus_ != false) {
            // A true bool costs one tag byte plus one value byte, so focus adds 2 to the total.
            size += CodedOutputStream
                    .computeBoolSize(4, focus_);
        }
        // Caches the sum for later calls from writeTo callers and for delimited output.
        memoizedSerializedSize = size;
        return size;
    }

    public static CursorTab parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands DEFAULT_INSTANCE to the base class, which gets the parser
        // and fills a fresh instance through MERGE_FROM_STREAM.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CursorTab parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CursorTab parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CursorTab parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CursorTab parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CursorTab parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CursorTab parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes, so several
        // messages can follow one another on a single stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CursorTab parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CursorTab parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CursorTab parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default instance; its first setter copies it, so
        // DEFAULT_INSTANCE itself stays unchanged.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CursorTab prototype) {
        // Merges the prototype's set fields into a fresh default builder; empty strings and a
        // false focus in the prototype leave the defaults as they are.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CursorTab, Builder> implements
            CursorTabOrBuilder {
        // Construct using com.fenrafen.bilibili.app.interfaces.v1.CursorTab.newBuilder()
        private Builder() {
            // The builder wraps the default instance until its first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string business = 1;</code>
         */
        @Override
        public String getBusiness() {
            return instance.getBusiness();
        }
        /**
         * <code>string business = 1;</code>
         */
        @Override
        public ByteString
        getBusinessBytes() {
            return instance.getBusinessBytes();
        }
        /**
         * <code>string business = 1;</code>
         */
        public Builder setBusiness(
                String value) {
            // copyOnWrite is called before each mutation so that the builder changes a private
            // copy and not a message that was already built or shared.
            copyOnWrite();
            instance.setBusiness(value);
            return this;
        }
        /**
         * <code>string business = 1;</code>
         */
        public Builder clearBusiness() {
            copyOnWrite();
            instance.clearBusiness();
            return this;
        }
        /**
         * <code>string business = 1;</code>
         */
        public Builder setBusinessBytes(
                ByteString value) {
            // Null and non-UTF-8 checks happen inside the instance setter, so a rejected value
            // throws after the copy but leaves the field as it was.
            copyOnWrite();
            instance.setBusinessBytes(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        @Override
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 2;</code>
         */
        @Override
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string router = 3;</code>
         */
        @Override
        public String getRouter() {
            return instance.getRouter();
        }
        /**
         * <code>string router = 3;</code>
         */
        @Override
        public ByteString
        getRouterBytes() {
            return instance.getRouterBytes();
        }
        /**
         * <code>string router = 3;</code>
         */
        public Builder setRouter(
                String value) {
            copyOnWrite();
            instance.setRouter(value);
            return this;
        }
        /**
         * <code>string router = 3;</code>
         */
        public Builder clearRouter() {
            copyOnWrite();
            instance.clearRouter();
            return this;
        }
        /**
         * <code>string router = 3;</code>
         */
        public Builder setRouterBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRouterBytes(value);
            return this;
        }

        /**
         * <code>bool focus = 4;</code>
         */
        @Override
        public boolean getFocus() {
            return instance.getFocus();
        }
        /**
         * <code>bool focus = 4;</code>
         */
        public Builder setFocus(boolean value) {
            // Same copy-then-mutate order as the string setters; any boolean is accepted.
            copyOnWrite();
            instance.setFocus(value);
            return this;
        }
        /**
         * <code>bool focus = 4;</code>
         */
        public Builder clearFocus() {
            copyOnWrite();
            instance.clearFocus();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh instances come from the private constructor, so every parse or copy starts
                // with "" strings and false.
                return new CursorTab();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No nested messages or lists are held, so there is nothing to freeze here.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CursorTab other = (CursorTab) arg1;
                // Presence is passed as "string is non-empty", so an empty value in either message
                // counts as absent when the visitor merges or compares.
                business_ = visitor.visitString(
                        !business_.isEmpty(), business_,
                        !other.business_.isEmpty(), other.business_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                router_ = visitor.visitString(
                        !router_.isEmpty(), router_,
                        !other.router_.isEmpty(), other.router_);
                // For the bool the value also stands as its own presence flag, so only a true
                // focus counts as set.
                focus_ = visitor.visitBoolean(
                        focus_, focus_,
                        other.focus_, other.focus_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag packs field number and wire type as (field << 3) | type:
                        // business is 1<<3|2 = 10, name 18, router 26, and focus 4<<3|0 = 32.
                        int tag = input.readTag();
                        switch (tag) {
                            // A zero tag means the end of input, which stops the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Text must be valid UTF-8 or this throws
                                // InvalidProtocolBufferException; a repeated field overwrites the
                                // earlier value.
                                String s = input.readStringRequireUtf8();

                                business_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                router_ = s;
                                break;
                            }
                            case 32: {

                                // A later occurrence of tag 32 overwrites an earlier one, so the
                                // last value on the wire wins.
                                focus_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception, then wrapped in an
                    // unchecked exception, because dynamicMethod cannot throw checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are turned into protobuf parse errors first, so callers
                    // see one kind of wrapped exception.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through: parsing done, the default instance is returned
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class with the volatile PARSER field means only
                // one parser is ever published, even when threads race on first use.
                if (PARSER == null) {    synchronized (CursorTab.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<CursorTab>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached only for MethodToInvoke values that have no case above.
        throw new UnsupportedOperationException();
    }


    private static final CursorTab DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CursorTab();
        // The default instance is frozen once at class load time, before any builder or parser can
        // get hold of it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CursorTab getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CursorTab> PARSER;

    public static Parser<CursorTab> parser() {
        // Goes through GET_PARSER, so the parser is created lazily and then shared.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
