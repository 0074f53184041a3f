/*
 * Holds a request message with two enum fields, a privacy config type and a state, each stored as
 * a raw int, and converts it to and from the protobuf wire format through the lite runtime.
 * Callers change fields only through the nested Builder, which copies the message it wraps before
 * each write and then calls the message's private setters. Serialization writes a field only when
 * it differs from the enum constant used as that field's default, and the computed size is cached.
 * The static parse methods hand off to the runtime, which calls back into dynamicMethod to create
 * instances, read fields from a stream and supply the shared parser and immutable default
 * instance.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SetPrivacyConfigRequest extends GeneratedMessageLite<SetPrivacyConfigRequest, SetPrivacyConfigRequest.Builder> implements SetPrivacyConfigRequestOrBuilder {
    public static final int PRIVACY_CONFIG_TYPE_FIELD_NUMBER = 1;
    public static final int STATE_FIELD_NUMBER = 2;
    /**
     * Shared immutable empty message; the static block builds it, and every parse and newBuilder
     * call starts from it.
     */
    private static final SetPrivacyConfigRequest DEFAULT_INSTANCE;
    /**
     * Created lazily under a class lock in the GET_PARSER case; volatile so other threads see a
     * fully built parser.
     */
    private static volatile Parser<SetPrivacyConfigRequest> PARSER;
    /**
     * Kept as an int rather than the enum so numbers this build does not know survive parsing and
     * re-serialization.
     */
    private int privacyConfigType_;
    private int state_;

    private SetPrivacyConfigRequest() {
    }

    @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
    public int getPrivacyConfigTypeValue() {
        return this.privacyConfigType_;
    }

    @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
    public PrivacyConfigType getPrivacyConfigType() {
        // forNumber gives null for an unknown number, which is reported as UNRECOGNIZED;
        // getPrivacyConfigTypeValue still returns the raw int.
        PrivacyConfigType result = PrivacyConfigType.forNumber(this.privacyConfigType_);
        return result == null ? PrivacyConfigType.UNRECOGNIZED : result;
    }

    /**
     * Private like the other mutators here; only the Builder reaches it, after copyOnWrite.
     */
    private void setPrivacyConfigTypeValue(int value) {
        this.privacyConfigType_ = value;
    }

    /**
     * A null enum is rejected with NullPointerException instead of being stored as some number.
     */
    private void setPrivacyConfigType(PrivacyConfigType value) {
        if (value != null) {
            this.privacyConfigType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearPrivacyConfigType() {
        this.privacyConfigType_ = 0;
    }

    @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
    public int getStateValue() {
        return this.state_;
    }

    @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
    public PrivacyConfigState getState() {
        // Same mapping as getPrivacyConfigType: a number with no PrivacyConfigState constant comes
        // back as UNRECOGNIZED.
        PrivacyConfigState result = PrivacyConfigState.forNumber(this.state_);
        return result == null ? PrivacyConfigState.UNRECOGNIZED : result;
    }

    private void setStateValue(int value) {
        this.state_ = value;
    }

    private void setState(PrivacyConfigState value) {
        if (value != null) {
            this.state_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearState() {
        this.state_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written only when it differs from the number of PrivacyConfigType.none, so a
        // message holding only default values serializes to zero bytes.
        if (this.privacyConfigType_ != PrivacyConfigType.none.getNumber()) {
            output.writeEnum(1, this.privacyConfigType_);
        }
        // Field 2 is left out when it matches PrivacyConfigState.close, which writeTo and
        // getSerializedSize both treat as its default.
        if (this.state_ != PrivacyConfigState.close.getNumber()) {
            output.writeEnum(2, this.state_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means the size has not been computed yet; any other value is returned as is.
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Uses the same skip conditions as writeTo, so the counted size matches the bytes actually
        // written.
        if (this.privacyConfigType_ != PrivacyConfigType.none.getNumber()) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.privacyConfigType_);
        }
        if (this.state_ != PrivacyConfigState.close.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(2, this.state_);
        }
        // Caching is sound because a built message is not changed afterwards; builders write to a
        // fresh copy.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static SetPrivacyConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetPrivacyConfigRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetPrivacyConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetPrivacyConfigRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetPrivacyConfigRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetPrivacyConfigRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static SetPrivacyConfigRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SetPrivacyConfigRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetPrivacyConfigRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetPrivacyConfigRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SetPrivacyConfigRequest prototype) {
        // Starts from the empty default and merges the prototype in, so the builder begins with
        // the prototype's field values.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Each setter calls copyOnWrite before changing the wrapped instance, so messages already
     * built from this builder keep their values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SetPrivacyConfigRequest, Builder> implements SetPrivacyConfigRequestOrBuilder {
        private Builder() {
            super(SetPrivacyConfigRequest.DEFAULT_INSTANCE);
        }

        @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
        public int getPrivacyConfigTypeValue() {
            return this.instance.getPrivacyConfigTypeValue();
        }

        public Builder setPrivacyConfigTypeValue(int value) {
            // Stores the raw number without checking it, so a value outside the enum later reads
            // back as UNRECOGNIZED.
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).setPrivacyConfigTypeValue(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
        public PrivacyConfigType getPrivacyConfigType() {
            return this.instance.getPrivacyConfigType();
        }

        public Builder setPrivacyConfigType(PrivacyConfigType value) {
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).setPrivacyConfigType(value);
            return this;
        }

        public Builder clearPrivacyConfigType() {
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).clearPrivacyConfigType();
            return this;
        }

        @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
        public int getStateValue() {
            return this.instance.getStateValue();
        }

        public Builder setStateValue(int value) {
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).setStateValue(value);
            return this;
        }

        @Override // com.fenrafen.bilibili.app.resource.privacy.v1.SetPrivacyConfigRequestOrBuilder
        public PrivacyConfigState getState() {
            return this.instance.getState();
        }

        public Builder setState(PrivacyConfigState value) {
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).setState(value);
            return this;
        }

        public Builder clearState() {
            copyOnWrite();
            ((SetPrivacyConfigRequest) this.instance).clearState();
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetPrivacyConfigRequest();
            case IS_INITIALIZED:
                // Returns a non-null value, since this message has no required fields that could
                // be missing.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SetPrivacyConfigRequest other = (SetPrivacyConfigRequest) arg1;
                // The flags passed to visitInt treat 0 as unset; when merging, another message's
                // nonzero value replaces this one and a zero leaves this value in place.
                this.privacyConfigType_ = visitor.visitInt(this.privacyConfigType_ != 0, this.privacyConfigType_, other.privacyConfigType_ != 0, other.privacyConfigType_);
                this.state_ = visitor.visitInt(this.state_ != 0, this.state_, other.state_ != 0, other.state_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as (number << 3) | type; readTag
                        // returns 0 at end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.privacyConfigType_ = input.readEnum();
                        } else if (tag == 16) {
                            this.state_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in RuntimeException with the partly
                        // filled message attached, so the runtime can unwrap them and report what
                        // was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain IO failures are turned into InvalidProtocolBufferException first,
                        // so callers always get the same exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks out to the shared return at the end of the method, which yields
                // DEFAULT_INSTANCE; MERGE_FROM_STREAM ends there too.
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked read skips the lock once the parser exists,
                // and the second check keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (SetPrivacyConfigRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed is refused rather than given a wrong answer.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        SetPrivacyConfigRequest defaultInstance = new SetPrivacyConfigRequest();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default instance lets it be shared among all callers and used safely as the
        // starting point for every builder and parse.
        defaultInstance.makeImmutable();
    }

    public static SetPrivacyConfigRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SetPrivacyConfigRequest> parser() {
        // Goes through the default instance so the runtime returns the same parser the GET_PARSER
        // case creates.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
