/*
 * CursorV2Req is a protobuf lite message with three optional fields: a Cursor message as field 1,
 * a business string as field 2 and a PlayerPreloadParams message as field 3. Callers read through
 * the getters and change values only through the nested Builder. Each Builder mutator calls
 * copyOnWrite before reaching the private setters, so the shared DEFAULT_INSTANCE is not edited in
 * place. The static parseFrom and parseDelimitedFrom methods hand DEFAULT_INSTANCE to the library,
 * which decodes tags in dynamicMethod's MERGE_FROM_STREAM branch. writeTo and getSerializedSize
 * emit the same fields in field-number order and skip absent messages and an empty business
 * string.
 */
package com.fenrafen.bilibili.app.interfaces.v1;

import com.google.protobuf.AbstractMessageLite;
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

public final class CursorV2Req extends GeneratedMessageLite<CursorV2Req, CursorV2Req.Builder> implements CursorV2ReqOrBuilder {
    public static final int BUSINESS_FIELD_NUMBER = 2;
    /**
     * Shared empty message, built and made immutable in the static block at the end; it is also
     * the starting point for every builder and parser.
     */
    private static final CursorV2Req DEFAULT_INSTANCE;
    public static final int CURSOR_FIELD_NUMBER = 1;
    /**
     * Created lazily in dynamicMethod's GET_PARSER branch; volatile so that an instance published
     * by one thread is seen whole by others.
     */
    private static volatile Parser<CursorV2Req> PARSER = null;
    public static final int PLAYER_PRELOAD_FIELD_NUMBER = 3;
    /**
     * The empty string stands for "not set": writeTo and getSerializedSize leave field 2 out when
     * business_ is empty.
     */
    private String business_ = "";
    /**
     * Null means field 1 is absent; getCursor then returns Cursor's default instance and hasCursor
     * returns false.
     */
    private Cursor cursor_;
    /**
     * Null means field 3 is absent, with the same getter and has-method behaviour as cursor_.
     */
    private PlayerPreloadParams playerPreload_;

    /**
     * The getters read the current instance directly, while every setter, merge and clear first
     * calls copyOnWrite and then delegates to the matching private method on the message.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CursorV2Req, Builder> implements CursorV2ReqOrBuilder {
        public Builder clearBusiness() {
            copyOnWrite();
            ((CursorV2Req) this.instance).clearBusiness();
            return this;
        }

        public Builder clearCursor() {
            copyOnWrite();
            ((CursorV2Req) this.instance).clearCursor();
            return this;
        }

        public Builder clearPlayerPreload() {
            copyOnWrite();
            ((CursorV2Req) this.instance).clearPlayerPreload();
            return this;
        }

        @Override
        public String getBusiness() {
            return ((CursorV2Req) this.instance).getBusiness();
        }

        @Override
        public ByteString getBusinessBytes() {
            return ((CursorV2Req) this.instance).getBusinessBytes();
        }

        @Override
        public Cursor getCursor() {
            return ((CursorV2Req) this.instance).getCursor();
        }

        @Override
        public PlayerPreloadParams getPlayerPreload() {
            return ((CursorV2Req) this.instance).getPlayerPreload();
        }

        @Override
        public boolean hasCursor() {
            return ((CursorV2Req) this.instance).hasCursor();
        }

        @Override
        public boolean hasPlayerPreload() {
            return ((CursorV2Req) this.instance).hasPlayerPreload();
        }

        public Builder mergeCursor(Cursor value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).mergeCursor(value);
            return this;
        }

        public Builder mergePlayerPreload(PlayerPreloadParams value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).mergePlayerPreload(value);
            return this;
        }

        /**
         * A null value reaches Objects.requireNonNull in the message's setBusiness and throws
         * NullPointerException.
         */
        public Builder setBusiness(String value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setBusiness(value);
            return this;
        }

        public Builder setBusinessBytes(ByteString value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setBusinessBytes(value);
            return this;
        }

        public Builder setCursor(Cursor.Builder builderForValue) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setCursor(builderForValue);
            return this;
        }

        public Builder setCursor(Cursor value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setCursor(value);
            return this;
        }

        public Builder setPlayerPreload(com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams.Builder builderForValue) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setPlayerPreload(builderForValue);
            return this;
        }

        public Builder setPlayerPreload(PlayerPreloadParams value) {
            copyOnWrite();
            ((CursorV2Req) this.instance).setPlayerPreload(value);
            return this;
        }

        /**
         * The builder starts from DEFAULT_INSTANCE; copyOnWrite must replace it with a mutable
         * copy before any field changes.
         */
        private Builder() {
            super(CursorV2Req.DEFAULT_INSTANCE);
        }
    }

    private CursorV2Req() {
    }

    private void clearBusiness() {
        // Resets to the default instance's value, the empty string, so field 2 is no longer
        // serialized.
        this.business_ = getDefaultInstance().getBusiness();
    }

    private void clearCursor() {
        // Clearing to null rather than to a default Cursor makes hasCursor false and drops field 1
        // from the output.
        this.cursor_ = null;
    }

    private void clearPlayerPreload() {
        this.playerPreload_ = null;
    }

    public static CursorV2Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCursor(Cursor value) {
        Cursor cursor = this.cursor_;
        // With no cursor or only the default one, the incoming value is stored as it is. Otherwise
        // the library merges value into a copy of the current cursor, where fields set in value
        // override and the rest are kept, and buildPartial skips the initialization check.
        if (cursor == null || cursor == Cursor.getDefaultInstance()) {
            this.cursor_ = value;
        } else {
            this.cursor_ = (Cursor) ((com.google.protobuf.GeneratedMessageLite.Builder) Cursor.newBuilder(this.cursor_).mergeFrom(value)).buildPartial();
        }
    }

    private void mergePlayerPreload(PlayerPreloadParams value) {
        PlayerPreloadParams playerPreloadParams = this.playerPreload_;
        // Same rule as mergeCursor: take value directly when nothing meaningful is stored,
        // otherwise merge it into a copy of the current params.
        if (playerPreloadParams == null || playerPreloadParams == PlayerPreloadParams.getDefaultInstance()) {
            this.playerPreload_ = value;
        } else {
            this.playerPreload_ = (PlayerPreloadParams) ((com.google.protobuf.GeneratedMessageLite.Builder) PlayerPreloadParams.newBuilder(this.playerPreload_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static CursorV2Req parseDelimitedFrom(InputStream input) throws IOException {
        return (CursorV2Req) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorV2Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<CursorV2Req> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBusiness(String value) {
        // Null throws NullPointerException; an empty string is accepted, but it has the same
        // effect as clearBusiness.
        Objects.requireNonNull(value);
        this.business_ = value;
    }

    private void setBusinessBytes(ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 throws IllegalArgumentException before the assignment, so business_ keeps
        // its old value.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.business_ = value.toStringUtf8();
    }

    private void setCursor(Cursor.Builder builderForValue) {
        // build() enforces initialization on the nested message, unlike the merge paths, which use
        // buildPartial.
        this.cursor_ = (Cursor) builderForValue.build();
    }

    private void setCursor(Cursor value) {
        Objects.requireNonNull(value);
        this.cursor_ = value;
    }

    private void setPlayerPreload(com.fenrafen.bilibili.app.interfaces.v1.PlayerPreloadParams.Builder builderForValue) {
        this.playerPreload_ = (PlayerPreloadParams) builderForValue.build();
    }

    private void setPlayerPreload(PlayerPreloadParams value) {
        Objects.requireNonNull(value);
        this.playerPreload_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        int i = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CursorV2Req();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile field is read once without a lock and then
                // read again under the class lock, so concurrent first calls create only one
                // parser.
                Parser<CursorV2Req> parser = PARSER;
                if (parser == null) {
                    synchronized (CursorV2Req.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                CursorV2Req other = (CursorV2Req) arg1;
                // The visitor combines this message with other field by field; for the string,
                // each boolean says whether that side holds a non-empty value.
                this.cursor_ = (Cursor) visitor.visitMessage(this.cursor_, other.cursor_);
                this.business_ = visitor.visitString(true ^ this.business_.isEmpty(), this.business_, true ^ other.business_.isEmpty(), other.business_);
                this.playerPreload_ = (PlayerPreloadParams) visitor.visitMessage(this.playerPreload_, other.playerPreload_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // i stays 0 until the stream reports tag 0 at end of input or skipField returns
                // false, and either one sets i to 1 and ends the loop.
                while (i == 0) {
                    try {
                        // A tag is field number shifted left by 3 OR'd with wire type. Field 1
                        // with wire type 2, length-delimited, gives 1<<3|2 = 10, and fields 2 and
                        // 3 give 18 and 26.
                        int tag = input.readTag();
                        if (tag == 0) {
                            i = 1;
                        } else if (tag == 10) {
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                            // When field 1 appears again in the same input, the new cursor is
                            // merged into the one already read instead of replacing it, as
                            // protobuf requires for embedded messages.
                            if (this.cursor_ != null) {
                                subBuilder = (com.google.protobuf.GeneratedMessageLite.Builder) this.cursor_.toBuilder();
                            }
                            this.cursor_ = (Cursor) input.readMessage(Cursor.parser(), extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.cursor_);
                                this.cursor_ = (Cursor) subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // A repeated field 2 simply overwrites, so the last occurrence wins;
                            // invalid UTF-8 raises InvalidProtocolBufferException.
                            this.business_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // Same merge-on-repeat handling as field 1, applied to the player
                            // preload params.
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder2 = null;
                            if (this.playerPreload_ != null) {
                                subBuilder2 = (com.google.protobuf.GeneratedMessageLite.Builder) this.playerPreload_.toBuilder();
                            }
                            this.playerPreload_ = (PlayerPreloadParams) input.readMessage(PlayerPreloadParams.parser(), extensionRegistryLite);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.playerPreload_);
                                this.playerPreload_ = (PlayerPreloadParams) subBuilder2.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            i = 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries this partly filled message and is wrapped in an
                        // unchecked RuntimeException, because dynamicMethod declares no checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after the stream branch breaks; the parsed data lives in this, not in the
        // returned object.
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getBusiness() {
        return this.business_;
    }

    @Override
    public ByteString getBusinessBytes() {
        // Encodes a new ByteString from business_ on every call.
        return ByteString.copyFromUtf8(this.business_);
    }

    @Override
    public Cursor getCursor() {
        Cursor cursor = this.cursor_;
        // Never returns null, so callers must use hasCursor to tell an absent cursor from an empty
        // one.
        return cursor == null ? Cursor.getDefaultInstance() : cursor;
    }

    @Override
    public PlayerPreloadParams getPlayerPreload() {
        PlayerPreloadParams playerPreloadParams = this.playerPreload_;
        return playerPreloadParams == null ? PlayerPreloadParams.getDefaultInstance() : playerPreloadParams;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until it is first computed, and after that the cached value
        // is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // The presence tests match writeTo's exactly, so the computed size equals the bytes
        // written. Each compute call counts the tag, the length prefix and the payload.
        if (this.cursor_ != null) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, getCursor());
        }
        if (!this.business_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getBusiness());
        }
        if (this.playerPreload_ != null) {
            size2 += CodedOutputStream.computeMessageSize(3, getPlayerPreload());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public boolean hasCursor() {
        return this.cursor_ != null;
    }

    @Override
    public boolean hasPlayerPreload() {
        return this.playerPreload_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order, and each is written only if it
        // passes the same presence test used by getSerializedSize.
        if (this.cursor_ != null) {
            output.writeMessage(1, getCursor());
        }
        if (!this.business_.isEmpty()) {
            output.writeString(2, getBusiness());
        }
        if (this.playerPreload_ != null) {
            output.writeMessage(3, getPlayerPreload());
        }
    }

    public static Builder newBuilder(CursorV2Req prototype) {
        // Starts from an empty builder and merges the prototype's set fields into it, so the
        // returned builder carries the prototype's values.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static CursorV2Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorV2Req) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CursorV2Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CursorV2Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CursorV2Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CursorV2Req parseFrom(InputStream input) throws IOException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorV2Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CursorV2Req parseFrom(CodedInputStream input) throws IOException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CursorV2Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CursorV2Req) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        // Runs once when the class loads; makeImmutable freezes the shared default instance before
        // any builder or parser uses it.
        CursorV2Req cursorV2Req = new CursorV2Req();
        DEFAULT_INSTANCE = cursorV2Req;
        cursorV2Req.makeImmutable();
    }
}
