/*
 * Carries four UTF-8 text fields (title, uri, icon, subModule) as an immutable protobuf-lite
 * message that can be encoded to and decoded from the protobuf wire format. Instances are read
 * through the getters, while all changes go through the nested Builder, which copies its working
 * instance before each edit and then calls the private setters. Encoding writes only non-empty
 * fields, in field-number order, and caches the encoded size. Decoding and merging pass through
 * dynamicMethod, which the GeneratedMessageLite base class calls with an operation code. A single
 * shared, frozen default instance, created in the static block, backs the builders, the parse
 * helpers and the parser.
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

public final class InfoOGV extends GeneratedMessageLite<InfoOGV, InfoOGV.Builder> implements InfoOGVOrBuilder {
    /**
     * Shared empty message with every field set to ""; it is made immutable in the static block
     * and is the starting point for every builder and parse.
     */
    private static final InfoOGV DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER branch; volatile so that the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<InfoOGV> PARSER = null;
    public static final int ICON_FIELD_NUMBER = 3;
    public static final int SUB_MODULE_FIELD_NUMBER = 4;
    public static final int TITLE_FIELD_NUMBER = 1;
    public static final int URI_FIELD_NUMBER = 2;
    /**
     * Fields start as "" and are never null, because every setter throws on null; proto3 treats ""
     * as unset, so these values are left out when encoding.
     */
    private String icon_ = "";
    private String subModule_ = "";
    private String title_ = "";
    private String uri_ = "";

    private InfoOGV() {
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public String getTitle() {
        return this.title_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public ByteString getTitleBytes() {
        // Builds a new ByteString from the UTF-8 encoding on each call, so callers get bytes that
        // are separate from the stored String.
        return ByteString.copyFromUtf8(this.title_);
    }

    /**
     * Private so that the message stays immutable to callers; only the Builder reaches it, after
     * copyOnWrite.
     */
    private void setTitle(String value) {
        if (value != null) {
            this.title_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTitleBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before converting them, so the stored String
            // always round-trips to the same bytes.
            checkByteStringIsUtf8(value);
            this.title_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearTitle() {
        // Resets to the default instance's value, which is "", so a cleared field is skipped when
        // encoding.
        this.title_ = getDefaultInstance().getTitle();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public String getUri() {
        return this.uri_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public ByteString getUriBytes() {
        return ByteString.copyFromUtf8(this.uri_);
    }

    private void setUri(String value) {
        if (value != null) {
            this.uri_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setUriBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.uri_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearUri() {
        this.uri_ = getDefaultInstance().getUri();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public String getIcon() {
        return this.icon_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public ByteString getIconBytes() {
        return ByteString.copyFromUtf8(this.icon_);
    }

    private void setIcon(String value) {
        if (value != null) {
            this.icon_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setIconBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.icon_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearIcon() {
        this.icon_ = getDefaultInstance().getIcon();
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public String getSubModule() {
        return this.subModule_;
    }

    @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
    public ByteString getSubModuleBytes() {
        return ByteString.copyFromUtf8(this.subModule_);
    }

    private void setSubModule(String value) {
        if (value != null) {
            this.subModule_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSubModuleBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.subModule_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearSubModule() {
        this.subModule_ = getDefaultInstance().getSubModule();
    }

    /**
     * Writes each non-empty field as a length-delimited string under its field number; the order
     * 1, 2, 3, 4 matches the field numbers, and the empty-string checks mirror getSerializedSize
     * so the cached size matches the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.title_.isEmpty()) {
            output.writeString(1, getTitle());
        }
        if (!this.uri_.isEmpty()) {
            output.writeString(2, getUri());
        }
        if (!this.icon_.isEmpty()) {
            output.writeString(3, getIcon());
        }
        if (!this.subModule_.isEmpty()) {
            output.writeString(4, getSubModule());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; reusing the cached value is
        // consistent only because the fields do not change once a message is handed out.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.title_.isEmpty()) {
            // Example: title "ab" costs 1 tag byte, 1 length byte and 2 data bytes, so
            // computeStringSize gives 4; a message holding only that title has size 4.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getTitle());
        }
        if (!this.uri_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getUri());
        }
        if (!this.icon_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getIcon());
        }
        if (!this.subModule_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getSubModule());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each parseFrom overload hands the default instance to the base class, which gets a fresh
     * mutable message through NEW_MUTABLE_INSTANCE and fills it with MERGE_FROM_STREAM.
     */
    public static InfoOGV parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoOGV parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoOGV parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InfoOGV parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InfoOGV parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoOGV parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static InfoOGV parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoOGV parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InfoOGV parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InfoOGV parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(InfoOGV prototype) {
        // Starts from the empty default and merges the prototype into it, which copies only the
        // prototype's non-empty fields (see the VISIT branch).
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Mutable front end for building messages; this.instance is the message being built, and each
     * mutator calls copyOnWrite first so that a message already returned by build() is never
     * changed afterward.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<InfoOGV, Builder> implements InfoOGVOrBuilder {
        private Builder() {
            super(InfoOGV.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public String getTitle() {
            return this.instance.getTitle();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public ByteString getTitleBytes() {
            return this.instance.getTitleBytes();
        }

        public Builder setTitle(String value) {
            // Must come before the setter, or the edit would also change any message this builder
            // has already produced.
            copyOnWrite();
            ((InfoOGV) this.instance).setTitle(value);
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setTitleBytes(value);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((InfoOGV) this.instance).clearTitle();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public String getUri() {
            return this.instance.getUri();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public ByteString getUriBytes() {
            return this.instance.getUriBytes();
        }

        public Builder setUri(String value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setUri(value);
            return this;
        }

        public Builder setUriBytes(ByteString value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setUriBytes(value);
            return this;
        }

        public Builder clearUri() {
            copyOnWrite();
            ((InfoOGV) this.instance).clearUri();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public String getIcon() {
            return this.instance.getIcon();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public ByteString getIconBytes() {
            return this.instance.getIconBytes();
        }

        public Builder setIcon(String value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setIcon(value);
            return this;
        }

        public Builder setIconBytes(ByteString value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setIconBytes(value);
            return this;
        }

        public Builder clearIcon() {
            copyOnWrite();
            ((InfoOGV) this.instance).clearIcon();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public String getSubModule() {
            return this.instance.getSubModule();
        }

        @Override // com.fenrafen.bilibili.app.dynamic.v2.InfoOGVOrBuilder
        public ByteString getSubModuleBytes() {
            return this.instance.getSubModuleBytes();
        }

        public Builder setSubModule(String value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setSubModule(value);
            return this;
        }

        public Builder setSubModuleBytes(ByteString value) {
            copyOnWrite();
            ((InfoOGV) this.instance).setSubModuleBytes(value);
            return this;
        }

        public Builder clearSubModule() {
            copyOnWrite();
            ((InfoOGV) this.instance).clearSubModule();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point the lite runtime uses for allocation, merging, parsing and parser
        // lookup; codes not handled here throw UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoOGV();
            case IS_INITIALIZED:
                // A non-null result tells the runtime the message is initialized; no field here is
                // required, so this is always non-null.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing needs freezing, since every field is an immutable String.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merge step: for each field the visitor gets a "has value" flag (non-empty) and a
                // value for both sides; with the merge visitor a non-empty field in other replaces
                // this one, so an empty string in other never clears a value here.
                InfoOGV other = (InfoOGV) arg1;
                this.title_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.uri_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.uri_.isEmpty(), this.uri_, !other.uri_.isEmpty(), other.uri_);
                this.icon_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.icon_.isEmpty(), this.icon_, !other.icon_.isEmpty(), other.icon_);
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                this.subModule_ = visitor.visitString(!this.subModule_.isEmpty(), this.subModule_, !other.subModule_.isEmpty(), other.subModule_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until the end of input (tag 0) or an end-group tag, which makes
                // skipField return false; a field seen twice keeps its last value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.uri_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.icon_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.subModule_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares no
                        // checked exceptions; the partly filled message goes along with the
                        // failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into the protobuf exception type so that
                        // every decode failure looks the same to callers.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return of DEFAULT_INSTANCE, as MERGE_FROM_STREAM does
                // after its loop.
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked check avoids taking the lock once the
                // parser exists, and the second check inside the lock stops two threads from each
                // building one.
                if (PARSER == null) {
                    synchronized (InfoOGV.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        // Runs once when the class loads; the default must be frozen before any builder or parser
        // uses it as a template.
        InfoOGV defaultInstance = new InfoOGV();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static InfoOGV getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InfoOGV> parser() {
        // Goes through GET_PARSER, so it returns the same lazily built parser as the parse helpers
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
