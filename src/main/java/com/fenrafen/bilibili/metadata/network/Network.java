/*
 * Holds three per-call values (a network type number, a tf number and an oid string) and converts
 * them to and from the protobuf wire format. Callers cannot change a message directly: the setters
 * are private and are reached only through Builder, which copies the instance before each change.
 * writeTo and getSerializedSize leave out any field at its zero or empty default. The static
 * parseFrom methods hand DEFAULT_INSTANCE to the library, which fills a fresh instance through the
 * MERGE_FROM_STREAM branch of dynamicMethod. The single immutable DEFAULT_INSTANCE, made in the
 * static block, seeds every builder and the parser.
 */
package com.fenrafen.bilibili.metadata.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Network metadata sent with each call.
 */
public final class Network extends GeneratedMessageLite<Network, Network.Builder> implements NetworkOrBuilder {
    /**
     * These constants are not read by this class: writeTo, getSerializedSize and the parse loop
     * use the literal numbers 1 to 3, so a renumbering must be made in all of those places.
     */
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int TF_FIELD_NUMBER = 2;
    public static final int OID_FIELD_NUMBER = 3;
    /**
     * Shared empty message, frozen in the static block and never changed afterward.
     */
    private static final Network DEFAULT_INSTANCE;
    /**
     * Null until the first GET_PARSER; volatile so the double-checked lock publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<Network> PARSER;
    /**
     * Kept as the raw enum number rather than a NetworkType, so a number with no constant (say 9)
     * survives a parse and a re-serialise unchanged; 0 is the unset default.
     */
    private int type_;
    private int tf_;
    /**
     * Never null: it starts empty and setOid rejects null, which lets writeTo and VISIT call
     * isEmpty without a check.
     */
    private String oid_ = "";

    private Network() {
    }

    @Override
    public int getTypeValue() {
        return this.type_;
    }

    @Override
    public NetworkType getType() {
        // forNumber returns null for an unknown number, and mapping that to UNRECOGNIZED keeps
        // this getter non-null. For example, type_ 9 gives UNRECOGNIZED while getTypeValue still
        // gives 9.
        NetworkType result = NetworkType.forNumber(this.type_);
        return result == null ? NetworkType.UNRECOGNIZED : result;
    }

    /**
     * Only Builder.setType calls this, after copyOnWrite, so a message already built is not
     * changed in place.
     */
    private void setType(NetworkType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.type_ = value.getNumber();
    }

    @Override
    public int getTfValue() {
        return this.tf_;
    }

    @Override
    public TFType getTf() {
        TFType result = TFType.forNumber(this.tf_);
        return result == null ? TFType.UNRECOGNIZED : result;
    }

    private void setTf(TFType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.tf_ = value.getNumber();
    }

    @Override
    public String getOid() {
        return this.oid_;
    }

    @Override
    public ByteString getOidBytes() {
        // Encodes a new UTF-8 ByteString from the stored String on every call, so callers that
        // loop should keep the result.
        return ByteString.copyFromUtf8(this.oid_);
    }

    private void setOid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.oid_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A field at its default (0 or empty) is not written, so an all-default message writes
        // zero bytes; fields go out in ascending number order.
        if (this.type_ != 0) {
            output.writeEnum(1, this.type_);
        }
        if (this.tf_ != 0) {
            output.writeEnum(2, this.tf_);
        }
        if (!this.oid_.isEmpty()) {
            output.writeString(3, getOid());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Reusing the cached value is correct only
        // because a built message is never changed afterward, since Builder copies before each
        // set.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.type_ != 0) {
            size += CodedOutputStream.computeEnumSize(1, this.type_);
        }
        if (this.tf_ != 0) {
            size += CodedOutputStream.computeEnumSize(2, this.tf_);
        }
        if (!this.oid_.isEmpty()) {
            // Example: type_ 1 (WIFI) and oid "abc". The enum takes 1 tag byte plus 1 value byte,
            // which is 2. The string takes 1 tag byte, 1 length byte and 3 data bytes, which is 5.
            // The total is 7.
            size += CodedOutputStream.computeStringSize(3, getOid());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Network parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Network parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Network parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Network parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Each builder starts from the shared default; copyOnWrite in the setters keeps
        // DEFAULT_INSTANCE itself untouched.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Network prototype) {
        // mergeFrom runs the VISIT branch: fields that are non-zero or non-empty in prototype
        // replace the builder's values, and the others stay at their default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Network, Builder> implements NetworkOrBuilder {
        private Builder() {
            super(Network.DEFAULT_INSTANCE);
        }

        @Override
        public int getTypeValue() {
            return this.instance.getTypeValue();
        }

        @Override
        public NetworkType getType() {
            return this.instance.getType();
        }

        public Builder setType(NetworkType value) {
            // copyOnWrite runs first so that an instance already returned by build(), or the
            // shared default, never sees the change.
            copyOnWrite();
            this.instance.setType(value);
            return this;
        }

        @Override
        public int getTfValue() {
            return this.instance.getTfValue();
        }

        @Override
        public TFType getTf() {
            return this.instance.getTf();
        }

        public Builder setTf(TFType value) {
            copyOnWrite();
            this.instance.setTf(value);
            return this;
        }

        @Override
        public String getOid() {
            return this.instance.getOid();
        }

        @Override
        public ByteString getOidBytes() {
            return this.instance.getOidBytes();
        }

        public Builder setOid(String value) {
            copyOnWrite();
            this.instance.setOid(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Network();
            // No field is required, so this always answers with a non-null value, whatever the
            // message holds.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Network other = (Network) arg1;
                // Each visit call gets a "has value" flag for both sides, computed as non-zero or
                // non-empty. Under a merge, a field left at its default in other therefore keeps
                // this message's value.
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.tf_ = visitor.visitInt(this.tf_ != 0, this.tf_, other.tf_ != 0, other.tf_);
                this.oid_ = visitor.visitString(!this.oid_.isEmpty(), this.oid_, !other.oid_.isEmpty(), other.oid_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 when the input is used up, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 with wire type 0 (varint), 1 << 3 | 0. Any number
                            // is stored, including numbers NetworkType does not know.
                            this.type_ = input.readEnum();
                        } else if (tag == 16) {
                            // Tag 16 is field 2 with wire type 0 (varint), 2 << 3 | 0.
                            this.tf_ = input.readEnum();
                        } else if (tag == 26) {
                            // Tag 26 is field 3 with wire type 2 (length-delimited), 3 << 3 | 2.
                            // Bytes that are not valid UTF-8 make this throw
                            // InvalidProtocolBufferException.
                            this.oid_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Any other tag is skipped and its data dropped, so unknown fields are
                            // lost on a round trip. skipField returns false on an end-group tag,
                            // which also stops reading.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped;
                        // setUnfinishedMessage attaches the fields read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is first turned into InvalidProtocolBufferException so
                        // that both paths carry the same kind of cause.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values were written into this instance; the returned object is the
                // shared default, not the parsed message.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer test skips the lock once PARSER is set, and
                // the inner test stops two threads from both building a parser.
                if (PARSER == null) {
                    synchronized (Network.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load. There is nothing to freeze here because every field is an int
        // or a String.
        DEFAULT_INSTANCE = new Network();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Network getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Network> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
