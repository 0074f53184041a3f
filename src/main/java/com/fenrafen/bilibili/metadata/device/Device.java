/*
 * Holds the device and app fields of a protobuf-lite message and converts them to and from the
 * protobuf wire format. Callers cannot change an instance, because the setters are private and
 * only the nested Builder calls them, after copyOnWrite. writeTo and getSerializedSize walk fields
 * 1 to 10 in the same order and skip zero ints and empty strings. dynamicMethod supplies the
 * parsing, merging and parser hooks that the library's parseFrom and Builder call back into.
 * DEFAULT_INSTANCE must exist before any builder or parser is made, and the static block creates
 * it when the class loads.
 */
package com.fenrafen.bilibili.metadata.device;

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
 * Device metadata sent with each call.
 */
public final class Device extends GeneratedMessageLite<Device, Device.Builder> implements DeviceOrBuilder {
    /**
     * Field numbers as used on the wire; each tag in the parse loop is number << 3 plus the wire
     * type, so APP_ID 1 with varint type 0 gives tag 8 and BUVID 3 with length-delimited type 2
     * gives tag 26. Changing a number here does not change writeTo or the parse loop, which use
     * literal values.
     */
    public static final int APP_ID_FIELD_NUMBER = 1;
    public static final int BUILD_FIELD_NUMBER = 2;
    public static final int BUVID_FIELD_NUMBER = 3;
    public static final int MOBI_APP_FIELD_NUMBER = 4;
    public static final int PLATFORM_FIELD_NUMBER = 5;
    public static final int DEVICE_FIELD_NUMBER = 6;
    public static final int CHANNEL_FIELD_NUMBER = 7;
    public static final int BRAND_FIELD_NUMBER = 8;
    public static final int MODEL_FIELD_NUMBER = 9;
    public static final int OSVER_FIELD_NUMBER = 10;
    /**
     * Shared immutable message with every field at its default; it is the prototype for builders
     * and parsing.
     */
    private static final Device DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod under a lock on the class; volatile so a thread that sees it
     * non-null also sees a fully built parser.
     */
    private static volatile Parser<Device> PARSER;
    /**
     * Zero is the default for both int fields and is never written, so after a round trip a value
     * of 0 cannot be told apart from an unset field.
     */
    private int appId_;
    private int build_;
    /**
     * String fields start empty and stay non-null, because the setters reject null and parsing
     * only assigns decoded strings; writeTo and getSerializedSize rely on this when they call
     * isEmpty.
     */
    private String buvid_ = "";
    private String mobiApp_ = "";
    private String platform_ = "";
    private String device_ = "";
    private String channel_ = "";
    private String brand_ = "";
    private String model_ = "";
    private String osver_ = "";

    private Device() {
    }

    @Override
    public int getAppId() {
        return this.appId_;
    }

    private void setAppId(int value) {
        this.appId_ = value;
    }

    @Override
    public int getBuild() {
        return this.build_;
    }

    private void setBuild(int value) {
        this.build_ = value;
    }

    @Override
    public String getBuvid() {
        return this.buvid_;
    }

    /**
     * Builds a new UTF-8 ByteString from the String on every call, so a caller needing the bytes
     * repeatedly should keep the result; the other *Bytes getters work the same way.
     */
    @Override
    public ByteString getBuvidBytes() {
        return ByteString.copyFromUtf8(this.buvid_);
    }

    /**
     * Private, so reached only through Builder.setBuvid; null throws NullPointerException, and
     * clearing the field means passing an empty string, which writeTo then omits. The other string
     * setters follow the same rule.
     */
    private void setBuvid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.buvid_ = value;
    }

    @Override
    public String getMobiApp() {
        return this.mobiApp_;
    }

    @Override
    public ByteString getMobiAppBytes() {
        return ByteString.copyFromUtf8(this.mobiApp_);
    }

    private void setMobiApp(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.mobiApp_ = value;
    }

    @Override
    public String getPlatform() {
        return this.platform_;
    }

    @Override
    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(this.platform_);
    }

    private void setPlatform(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.platform_ = value;
    }

    @Override
    public String getDevice() {
        return this.device_;
    }

    @Override
    public ByteString getDeviceBytes() {
        return ByteString.copyFromUtf8(this.device_);
    }

    private void setDevice(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.device_ = value;
    }

    @Override
    public String getChannel() {
        return this.channel_;
    }

    @Override
    public ByteString getChannelBytes() {
        return ByteString.copyFromUtf8(this.channel_);
    }

    private void setChannel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.channel_ = value;
    }

    @Override
    public String getBrand() {
        return this.brand_;
    }

    @Override
    public ByteString getBrandBytes() {
        return ByteString.copyFromUtf8(this.brand_);
    }

    private void setBrand(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.brand_ = value;
    }

    @Override
    public String getModel() {
        return this.model_;
    }

    @Override
    public ByteString getModelBytes() {
        return ByteString.copyFromUtf8(this.model_);
    }

    private void setModel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.model_ = value;
    }

    @Override
    public String getOsver() {
        return this.osver_;
    }

    @Override
    public ByteString getOsverBytes() {
        return ByteString.copyFromUtf8(this.osver_);
    }

    private void setOsver(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.osver_ = value;
    }

    /**
     * Writes fields in ascending field-number order and leaves out any field still at its default,
     * so a default instance writes zero bytes; these checks must match getSerializedSize or the
     * size the library reserves will be wrong.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.appId_ != 0) {
            // An int32 is written as a varint, so 150 takes one tag byte and two value bytes,
            // while a negative value is sign-extended and takes ten value bytes.
            output.writeInt32(1, this.appId_);
        }
        if (this.build_ != 0) {
            output.writeInt32(2, this.build_);
        }
        if (!this.buvid_.isEmpty()) {
            output.writeString(3, getBuvid());
        }
        if (!this.mobiApp_.isEmpty()) {
            output.writeString(4, getMobiApp());
        }
        if (!this.platform_.isEmpty()) {
            output.writeString(5, getPlatform());
        }
        if (!this.device_.isEmpty()) {
            output.writeString(6, getDevice());
        }
        if (!this.channel_.isEmpty()) {
            output.writeString(7, getChannel());
        }
        if (!this.brand_.isEmpty()) {
            output.writeString(8, getBrand());
        }
        if (!this.model_.isEmpty()) {
            output.writeString(9, getModel());
        }
        if (!this.osver_.isEmpty()) {
            output.writeString(10, getOsver());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1 in the library base class, so -1 means not yet
        // computed and any other value is returned as is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.appId_ != 0) {
            // For example appId_ = 150 adds 1 tag byte plus 2 varint bytes, giving 3.
            size += CodedOutputStream.computeInt32Size(1, this.appId_);
        }
        if (this.build_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.build_);
        }
        if (!this.buvid_.isEmpty()) {
            // A string adds its tag byte, a varint length and its UTF-8 bytes, so a buvid_ of 5
            // ASCII characters adds 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeStringSize(3, getBuvid());
        }
        if (!this.mobiApp_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getMobiApp());
        }
        if (!this.platform_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getPlatform());
        }
        if (!this.device_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getDevice());
        }
        if (!this.channel_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getChannel());
        }
        if (!this.brand_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getBrand());
        }
        if (!this.model_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getModel());
        }
        if (!this.osver_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getOsver());
        }
        // Every later call reuses the cached size, which is correct only while a built message's
        // fields stay unchanged; the Builder goes through copyOnWrite before each write to keep
        // them so.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads hand DEFAULT_INSTANCE to the library as the prototype, and the
     * library fills a new instance through the MERGE_FROM_STREAM case; malformed input or invalid
     * UTF-8 in a string field ends in InvalidProtocolBufferException.
     */
    public static Device parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Device parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Reads the stream to its end as one message, so it cannot read several messages from one
     * stream without length framing.
     */
    public static Device parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Device parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder whose fields all start at their defaults.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype into a fresh builder through the VISIT case, so every non-default field of
     * prototype is copied and the builder starts with the same values.
     */
    public static Builder newBuilder(Device prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable Device in instance; getters read straight from it, and each setter calls
     * copyOnWrite first so a message already returned by build() keeps its values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Device, Builder> implements DeviceOrBuilder {
        private Builder() {
            super(Device.DEFAULT_INSTANCE);
        }

        @Override
        public int getAppId() {
            return this.instance.getAppId();
        }

        public Builder setAppId(int value) {
            copyOnWrite();
            this.instance.setAppId(value);
            return this;
        }

        @Override
        public int getBuild() {
            return this.instance.getBuild();
        }

        public Builder setBuild(int value) {
            copyOnWrite();
            this.instance.setBuild(value);
            return this;
        }

        @Override
        public String getBuvid() {
            return this.instance.getBuvid();
        }

        @Override
        public ByteString getBuvidBytes() {
            return this.instance.getBuvidBytes();
        }

        /**
         * A null value reaches Device.setBuvid, which throws NullPointerException before the field
         * is assigned.
         */
        public Builder setBuvid(String value) {
            copyOnWrite();
            this.instance.setBuvid(value);
            return this;
        }

        @Override
        public String getMobiApp() {
            return this.instance.getMobiApp();
        }

        @Override
        public ByteString getMobiAppBytes() {
            return this.instance.getMobiAppBytes();
        }

        public Builder setMobiApp(String value) {
            copyOnWrite();
            this.instance.setMobiApp(value);
            return this;
        }

        @Override
        public String getPlatform() {
            return this.instance.getPlatform();
        }

        @Override
        public ByteString getPlatformBytes() {
            return this.instance.getPlatformBytes();
        }

        public Builder setPlatform(String value) {
            copyOnWrite();
            this.instance.setPlatform(value);
            return this;
        }

        @Override
        public String getDevice() {
            return this.instance.getDevice();
        }

        @Override
        public ByteString getDeviceBytes() {
            return this.instance.getDeviceBytes();
        }

        public Builder setDevice(String value) {
            copyOnWrite();
            this.instance.setDevice(value);
            return this;
        }

        @Override
        public String getChannel() {
            return this.instance.getChannel();
        }

        @Override
        public ByteString getChannelBytes() {
            return this.instance.getChannelBytes();
        }

        public Builder setChannel(String value) {
            copyOnWrite();
            this.instance.setChannel(value);
            return this;
        }

        @Override
        public String getBrand() {
            return this.instance.getBrand();
        }

        @Override
        public ByteString getBrandBytes() {
            return this.instance.getBrandBytes();
        }

        public Builder setBrand(String value) {
            copyOnWrite();
            this.instance.setBrand(value);
            return this;
        }

        @Override
        public String getModel() {
            return this.instance.getModel();
        }

        @Override
        public ByteString getModelBytes() {
            return this.instance.getModelBytes();
        }

        public Builder setModel(String value) {
            copyOnWrite();
            this.instance.setModel(value);
            return this;
        }

        @Override
        public String getOsver() {
            return this.instance.getOsver();
        }

        @Override
        public ByteString getOsverBytes() {
            return this.instance.getOsverBytes();
        }

        public Builder setOsver(String value) {
            copyOnWrite();
            this.instance.setOsver(value);
            return this;
        }
    }

    /**
     * Single hook through which the library asks this class for new instances, builders, merging,
     * parsing and the parser; each case reads arg0 and arg1 according to the MethodToInvoke value.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Device();
            // Any non-null result reports the message as initialized; with no required fields
            // every Device qualifies.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing needs freezing: every field is an int or a String, and neither can be
            // changed in place.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // arg0 is the library visitor and arg1 the other message; each field takes the
            // visitor's result, so the same code serves both merging and field-by-field
            // comparison.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Device other = (Device) arg1;
                // When merging, the visitor keeps this value unless the other side is non-default:
                // this.appId_ = 3 with other.appId_ = 0 stays 3, while other.appId_ = 7 replaces
                // it with 7.
                this.appId_ = visitor.visitInt(this.appId_ != 0, this.appId_, other.appId_ != 0, other.appId_);
                this.build_ = visitor.visitInt(this.build_ != 0, this.build_, other.build_ != 0, other.build_);
                this.buvid_ = visitor.visitString(!this.buvid_.isEmpty(), this.buvid_, !other.buvid_.isEmpty(), other.buvid_);
                this.mobiApp_ = visitor.visitString(!this.mobiApp_.isEmpty(), this.mobiApp_, !other.mobiApp_.isEmpty(), other.mobiApp_);
                this.platform_ = visitor.visitString(!this.platform_.isEmpty(), this.platform_, !other.platform_.isEmpty(), other.platform_);
                this.device_ = visitor.visitString(!this.device_.isEmpty(), this.device_, !other.device_.isEmpty(), other.device_);
                this.channel_ = visitor.visitString(!this.channel_.isEmpty(), this.channel_, !other.channel_.isEmpty(), other.channel_);
                this.brand_ = visitor.visitString(!this.brand_.isEmpty(), this.brand_, !other.brand_.isEmpty(), other.brand_);
                this.model_ = visitor.visitString(!this.model_.isEmpty(), this.model_, !other.model_.isEmpty(), other.model_);
                this.osver_ = visitor.visitString(!this.osver_.isEmpty(), this.osver_, !other.osver_.isEmpty(), other.osver_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until the input ends or an end-group tag stops skipField; a
                // field that appears twice is assigned twice, so the last value wins.
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which is the normal way out
                        // of the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tag 8 is field 1 as a varint; field 1 sent with any other wire type
                            // has a different tag and falls through to skipField.
                            this.appId_ = input.readInt32();
                        } else if (tag == 16) {
                            this.build_ = input.readInt32();
                        } else if (tag == 26) {
                            // Tag 26 is field 3, length-delimited; readStringRequireUtf8 rejects
                            // bytes that are not valid UTF-8 with InvalidProtocolBufferException.
                            this.buvid_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.mobiApp_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.platform_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.device_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            this.channel_ = input.readStringRequireUtf8();
                        } else if (tag == 66) {
                            this.brand_ = input.readStringRequireUtf8();
                        } else if (tag == 74) {
                            this.model_ = input.readStringRequireUtf8();
                        } else if (tag == 82) {
                            this.osver_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave dynamicMethod as a RuntimeException carrying this
                        // partly filled message; the library unwraps it and rethrows the
                        // InvalidProtocolBufferException to the parseFrom caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other IOException becomes an InvalidProtocolBufferException with the
                        // same message, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the lock is taken only while PARSER is still null, and the
            // second check stops two racing threads from each creating one.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Device.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any MethodToInvoke value not handled above throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once when the class loads, before any builder or parseFrom can use
        // DEFAULT_INSTANCE; makeImmutable marks it as finished for the library.
        DEFAULT_INSTANCE = new Device();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Device getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser as the GET_PARSER case, reached through the library's
     * getParserForType.
     */
    public static Parser<Device> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
