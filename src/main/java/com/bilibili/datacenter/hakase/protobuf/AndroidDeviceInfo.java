/*
 * Holds one flat protobuf-lite message of device and app attributes and converts it to and from
 * the protobuf wire format. Most attributes are strings, a few are 32- or 64-bit integers, and two
 * are string-to-string maps. A DeviceInfo is read through public getters, while all changes go
 * through DeviceInfo.Builder, whose setters call copyOnWrite and then the message's private
 * setters on the builder's working instance. Writing runs through writeTo and getSerializedSize,
 * which apply the same skip rules in the same field order. Reading runs through the static
 * parseFrom methods, which hand DEFAULT_INSTANCE to the library, and the library then fills a
 * fresh instance in dynamicMethod's MERGE_FROM_STREAM loop. DeviceInfoOrBuilder is the read-only
 * view that both the message and its builder implement.
 */
package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Serves only as a namespace for the message, its builder and the read interface; the private
 * constructor keeps it from being instantiated.
 */
public final class AndroidDeviceInfo {
    private AndroidDeviceInfo() {
    }

    /**
     * Has nothing to register because the message declares no extensions; the body ignores its
     * argument, so any registry may be passed.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * Immutable once handed out: the only mutators are private and are reached through Builder
     * after copyOnWrite, or through the parse and merge branches of dynamicMethod on an instance
     * that has not been returned yet.
     */
    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements DeviceInfoOrBuilder {
        /**
         * The field-number constants are listed by name, not by number, and each one must agree
         * with the number used in writeTo, getSerializedSize and the parse loop. For example, AAID
         * is field 59: it is written with writeString(59, ...) and read back at tag 474 (59 * 8 +
         * 2, wire type 2 for length-delimited).
         */
        public static final int AAID_FIELD_NUMBER = 59;
        public static final int ADID_FIELD_NUMBER = 34;
        public static final int APPS_FIELD_NUMBER = 50;
        public static final int APP_ID_FIELD_NUMBER = 2;
        public static final int APP_VERSION_CODE_FIELD_NUMBER = 4;
        public static final int APP_VERSION_FIELD_NUMBER = 3;
        public static final int AXPOSED_FIELD_NUMBER = 43;
        public static final int BAND_FIELD_NUMBER = 12;
        public static final int BOOT_FIELD_NUMBER = 21;
        public static final int BRAND_FIELD_NUMBER = 17;
        public static final int BRIGHTNESS_FIELD_NUMBER = 30;
        public static final int BTMAC_FIELD_NUMBER = 20;
        public static final int BUVID_LOCAL_FIELD_NUMBER = 8;
        public static final int CAMCNT_FIELD_NUMBER = 40;
        public static final int CAMLIGHT_FIELD_NUMBER = 55;
        public static final int CAMPX_FIELD_NUMBER = 41;
        public static final int CAMZOOM_FIELD_NUMBER = 54;
        public static final int CELL_FIELD_NUMBER = 37;
        public static final int CHID_FIELD_NUMBER = 6;
        public static final int CPUCOUNT_FIELD_NUMBER = 15;
        public static final int CPUFREQ_FIELD_NUMBER = 27;
        public static final int CPUMODEL_FIELD_NUMBER = 19;
        public static final int CPUVENDOR_FIELD_NUMBER = 28;
        public static final int EMU_FIELD_NUMBER = 22;
        public static final int FILES_FIELD_NUMBER = 45;
        public static final int FIRST_FIELD_NUMBER = 9;
        public static final int FTS_FIELD_NUMBER = 7;
        public static final int GADID_FIELD_NUMBER = 48;
        public static final int GLIMIT_FIELD_NUMBER = 49;
        public static final int GUID_FIELD_NUMBER = 51;
        public static final int ICCID_FIELD_NUMBER = 39;
        public static final int IMEI_FIELD_NUMBER = 36;
        public static final int IMSI_FIELD_NUMBER = 38;
        public static final int MAPS_FIELD_NUMBER = 44;
        public static final int MEM_FIELD_NUMBER = 25;
        public static final int MID_FIELD_NUMBER = 5;
        public static final int MODEL_FIELD_NUMBER = 16;
        public static final int NETWORK_FIELD_NUMBER = 24;
        public static final int NET_FIELD_NUMBER = 11;
        public static final int OAID_FIELD_NUMBER = 56;
        public static final int OID_FIELD_NUMBER = 23;
        public static final int OSVER_FIELD_NUMBER = 13;
        public static final int OS_FIELD_NUMBER = 35;
        /**
         * Built lazily in the GET_PARSER branch of dynamicMethod; it is volatile so that the
         * double-checked locking there publishes a fully constructed parser to other threads.
         */
        private static volatile Parser<DeviceInfo> PARSER = null;
        public static final int PROC_FIELD_NUMBER = 10;
        public static final int PROPS_FIELD_NUMBER = 31;
        public static final int ROOT_FIELD_NUMBER = 53;
        public static final int SCREEN_FIELD_NUMBER = 18;
        /**
         * Field 1 is the lowest number in the message, so its tag (1 * 8 + 2 = 10) is one byte, as
         * is the tag of every field up to 15.
         */
        public static final int SDKVER_FIELD_NUMBER = 1;
        public static final int SENSOR_FIELD_NUMBER = 26;
        public static final int SIM_FIELD_NUMBER = 29;
        public static final int SYS_FIELD_NUMBER = 32;
        public static final int TOTALSPACE_FIELD_NUMBER = 42;
        public static final int T_FIELD_NUMBER = 14;
        public static final int UDID_FIELD_NUMBER = 57;
        public static final int UID_FIELD_NUMBER = 52;
        public static final int VAID_FIELD_NUMBER = 58;
        public static final int VIRTUALPROC_FIELD_NUMBER = 47;
        public static final int VIRTUAL_FIELD_NUMBER = 46;
        public static final int WIFIMAC_FIELD_NUMBER = 33;
        /**
         * Shared prototype with every field at its default. The static block below freezes it, and
         * every builder and every parse starts from it, so it must never be changed in place.
         */
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        private int bitField0_;
        private int bitField1_;
        /**
         * The numeric fields use 0 as both the default and "absent": writeTo omits a zero, so
         * after a round trip a value explicitly set to 0 cannot be told apart from one never set.
         */
        private long boot_;
        private int brightness_;
        private int camcnt_;
        private int cpuCount_;
        private long cpuFreq_;
        private int first_;
        private long fts_;
        private long mem_;
        private int root_;
        private long t_;
        private long totalSpace_;
        /**
         * String fields start as the empty string and can never become null, because the setters
         * reject null and the parser always returns a string. writeTo and VISIT rely on this when
         * they call isEmpty without a null check.
         */
        private String sdkver_ = "";
        private String appId_ = "";
        private String appVersion_ = "";
        private String appVersionCode_ = "";
        private String mid_ = "";
        private String chid_ = "";
        private String buvidLocal_ = "";
        private String proc_ = "";
        private String net_ = "";
        private String band_ = "";
        private String osver_ = "";
        private String model_ = "";
        private String brand_ = "";
        private String screen_ = "";
        private String cpuModel_ = "";
        private String btmac_ = "";
        private String emu_ = "";
        private String oid_ = "";
        private String network_ = "";
        private String sensor_ = "";
        private String cpuVendor_ = "";
        private String sim_ = "";
        private String wifimac_ = "";
        private String adid_ = "";
        private String os_ = "";
        private String imei_ = "";
        private String cell_ = "";
        private String imsi_ = "";
        private String iccid_ = "";
        private String campx_ = "";
        private String axposed_ = "";
        private String maps_ = "";
        private String files_ = "";
        private String virtual_ = "";
        private String virtualproc_ = "";
        private String gadid_ = "";
        private String glimit_ = "";
        private String apps_ = "";
        private String guid_ = "";
        private String uid_ = "";
        private String camzoom_ = "";
        private String camlight_ = "";
        private String oaid_ = "";
        private String udid_ = "";
        private String vaid_ = "";
        private String aaid_ = "";
        /**
         * Both maps start as the library's shared empty map field, which is not mutable.
         * internalGetMutableProps, internalGetMutableSys and the parse loop swap in a mutable copy
         * before the first write, so the shared object itself is never changed.
         */
        private MapFieldLite<String, String> props_ = MapFieldLite.emptyMapField();
        private MapFieldLite<String, String> sys_ = MapFieldLite.emptyMapField();

        /**
         * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE branch
         * of dynamicMethod, builders and parsing.
         */
        private DeviceInfo() {
        }

        /**
         * Holds the prototype entry used to write, size and parse each sys map entry as a nested
         * message with a string key and a string value, both defaulting to the empty string. The
         * nested holder class is initialized only when first touched, so the entry is built on
         * first use of the sys map.
         */
        private static final class SysDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry;

            static {
                WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
                // Using STRING for both key and value makes each entry encode its key as field 1
                // and its value as field 2 of the nested record.
                defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
            }

            private SysDefaultEntryHolder() {
            }
        }

        /**
         * Plays the same role for the props map under field 31 that SysDefaultEntryHolder plays
         * for sys under field 32; the two entries are built identically but kept as separate
         * objects.
         */
        private static final class PropsDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry;

            static {
                WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
                defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
            }

            private PropsDefaultEntryHolder() {
            }
        }

        /**
         * Returns the stored string itself. It is never null, and it is the empty string when the
         * field was never set, was cleared, or arrived empty on the wire.
         */
        public String getSdkver() {
            return this.sdkver_;
        }

        /**
         * Encodes the string as UTF-8 anew on every call, so a caller that needs the bytes
         * repeatedly should keep the result. For "7.1" the ByteString holds 3 bytes.
         */
        public ByteString getSdkverBytes() {
            return ByteString.copyFromUtf8(this.sdkver_);
        }

        /**
         * Private, so only Builder, after copyOnWrite, can change a message. A null argument
         * throws NullPointerException before the field is touched.
         */
        private void setSdkver(String str) {
            Objects.requireNonNull(str);
            this.sdkver_ = str;
        }

        /**
         * Validates the bytes as UTF-8 before storing them. A malformed sequence throws
         * IllegalArgumentException and leaves the old value in place, rather than storing a string
         * with replacement characters.
         */
        private void setSdkverBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.sdkver_ = byteString.toStringUtf8();
        }

        /**
         * Resets to the default instance's value, the empty string, which writeTo then treats as
         * absent and omits entirely.
         */
        private void clearSdkver() {
            this.sdkver_ = getDefaultInstance().getSdkver();
        }

        /**
         * Field 2, written length-delimited under tag 18 (2 * 8 + 2).
         */
        public String getAppId() {
            return this.appId_;
        }

        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(this.appId_);
        }

        private void setAppId(String str) {
            Objects.requireNonNull(str);
            this.appId_ = str;
        }

        private void setAppIdBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.appId_ = byteString.toStringUtf8();
        }

        private void clearAppId() {
            this.appId_ = getDefaultInstance().getAppId();
        }

        /**
         * Field 3, tag 26 on the wire.
         */
        public String getAppVersion() {
            return this.appVersion_;
        }

        public ByteString getAppVersionBytes() {
            return ByteString.copyFromUtf8(this.appVersion_);
        }

        private void setAppVersion(String str) {
            Objects.requireNonNull(str);
            this.appVersion_ = str;
        }

        private void setAppVersionBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.appVersion_ = byteString.toStringUtf8();
        }

        private void clearAppVersion() {
            this.appVersion_ = getDefaultInstance().getAppVersion();
        }

        /**
         * Held as a string rather than an integer, so it is written length-delimited under field 4
         * (tag 34 = 4 * 8 + 2) and accepts any text, including non-digits.
         */
        public String getAppVersionCode() {
            return this.appVersionCode_;
        }

        public ByteString getAppVersionCodeBytes() {
            return ByteString.copyFromUtf8(this.appVersionCode_);
        }

        private void setAppVersionCode(String str) {
            Objects.requireNonNull(str);
            this.appVersionCode_ = str;
        }

        private void setAppVersionCodeBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.appVersionCode_ = byteString.toStringUtf8();
        }

        private void clearAppVersionCode() {
            this.appVersionCode_ = getDefaultInstance().getAppVersionCode();
        }

        /**
         * Field 5, tag 42 on the wire.
         */
        public String getMid() {
            return this.mid_;
        }

        public ByteString getMidBytes() {
            return ByteString.copyFromUtf8(this.mid_);
        }

        private void setMid(String str) {
            Objects.requireNonNull(str);
            this.mid_ = str;
        }

        private void setMidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.mid_ = byteString.toStringUtf8();
        }

        private void clearMid() {
            this.mid_ = getDefaultInstance().getMid();
        }

        /**
         * Field 6, tag 50 on the wire.
         */
        public String getChid() {
            return this.chid_;
        }

        public ByteString getChidBytes() {
            return ByteString.copyFromUtf8(this.chid_);
        }

        private void setChid(String str) {
            Objects.requireNonNull(str);
            this.chid_ = str;
        }

        private void setChidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.chid_ = byteString.toStringUtf8();
        }

        private void clearChid() {
            this.chid_ = getDefaultInstance().getChid();
        }

        /**
         * Field 7 is a signed 64-bit varint with tag 56 (7 * 8 + 0, wire type 0). Small positive
         * values take few bytes, but any negative value takes ten bytes on the wire.
         */
        public long getFts() {
            return this.fts_;
        }

        private void setFts(long value) {
            this.fts_ = value;
        }

        /**
         * Setting the field to zero is the same as clearing it as far as the wire format goes,
         * because writeTo skips zero.
         */
        private void clearFts() {
            this.fts_ = 0;
        }

        /**
         * Field 8, tag 66 on the wire.
         */
        public String getBuvidLocal() {
            return this.buvidLocal_;
        }

        public ByteString getBuvidLocalBytes() {
            return ByteString.copyFromUtf8(this.buvidLocal_);
        }

        private void setBuvidLocal(String str) {
            Objects.requireNonNull(str);
            this.buvidLocal_ = str;
        }

        private void setBuvidLocalBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.buvidLocal_ = byteString.toStringUtf8();
        }

        private void clearBuvidLocal() {
            this.buvidLocal_ = getDefaultInstance().getBuvidLocal();
        }

        /**
         * Field 9 is an int32 with tag 72. A negative int32 is sign-extended to 64 bits when
         * written, so it costs ten bytes, just as a negative int64 does.
         */
        public int getFirst() {
            return this.first_;
        }

        private void setFirst(int value) {
            this.first_ = value;
        }

        private void clearFirst() {
            this.first_ = 0;
        }

        /**
         * Field 10, tag 82 on the wire.
         */
        public String getProc() {
            return this.proc_;
        }

        public ByteString getProcBytes() {
            return ByteString.copyFromUtf8(this.proc_);
        }

        private void setProc(String str) {
            Objects.requireNonNull(str);
            this.proc_ = str;
        }

        private void setProcBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.proc_ = byteString.toStringUtf8();
        }

        private void clearProc() {
            this.proc_ = getDefaultInstance().getProc();
        }

        /**
         * Field 11, tag 90. This field is independent of the network field (24); neither is
         * derived from the other.
         */
        public String getNet() {
            return this.net_;
        }

        public ByteString getNetBytes() {
            return ByteString.copyFromUtf8(this.net_);
        }

        private void setNet(String str) {
            Objects.requireNonNull(str);
            this.net_ = str;
        }

        private void setNetBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.net_ = byteString.toStringUtf8();
        }

        private void clearNet() {
            this.net_ = getDefaultInstance().getNet();
        }

        /**
         * Field 12, tag 98 on the wire.
         */
        public String getBand() {
            return this.band_;
        }

        public ByteString getBandBytes() {
            return ByteString.copyFromUtf8(this.band_);
        }

        private void setBand(String str) {
            Objects.requireNonNull(str);
            this.band_ = str;
        }

        private void setBandBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.band_ = byteString.toStringUtf8();
        }

        private void clearBand() {
            this.band_ = getDefaultInstance().getBand();
        }

        /**
         * Field 13, tag 106. This field is independent of the os field (35).
         */
        public String getOsver() {
            return this.osver_;
        }

        public ByteString getOsverBytes() {
            return ByteString.copyFromUtf8(this.osver_);
        }

        private void setOsver(String str) {
            Objects.requireNonNull(str);
            this.osver_ = str;
        }

        private void setOsverBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.osver_ = byteString.toStringUtf8();
        }

        private void clearOsver() {
            this.osver_ = getDefaultInstance().getOsver();
        }

        /**
         * Field 14, an int64 with tag 112 (14 * 8 + 0).
         */
        public long getT() {
            return this.t_;
        }

        private void setT(long value) {
            this.t_ = value;
        }

        private void clearT() {
            this.t_ = 0;
        }

        /**
         * Field 15, an int32 with tag 120. It is the last field number whose tag still fits in one
         * byte (15 * 8 = 120, below 128).
         */
        public int getCpuCount() {
            return this.cpuCount_;
        }

        private void setCpuCount(int value) {
            this.cpuCount_ = value;
        }

        private void clearCpuCount() {
            this.cpuCount_ = 0;
        }

        /**
         * Field 16, tag 130. It is the first field whose tag needs two varint bytes, which adds
         * one byte to its computed size compared with fields 1 to 15.
         */
        public String getModel() {
            return this.model_;
        }

        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(this.model_);
        }

        private void setModel(String str) {
            Objects.requireNonNull(str);
            this.model_ = str;
        }

        private void setModelBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.model_ = byteString.toStringUtf8();
        }

        private void clearModel() {
            this.model_ = getDefaultInstance().getModel();
        }

        /**
         * Field 17, tag 138 on the wire.
         */
        public String getBrand() {
            return this.brand_;
        }

        public ByteString getBrandBytes() {
            return ByteString.copyFromUtf8(this.brand_);
        }

        private void setBrand(String str) {
            Objects.requireNonNull(str);
            this.brand_ = str;
        }

        private void setBrandBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.brand_ = byteString.toStringUtf8();
        }

        private void clearBrand() {
            this.brand_ = getDefaultInstance().getBrand();
        }

        /**
         * Field 18, tag 146 on the wire.
         */
        public String getScreen() {
            return this.screen_;
        }

        public ByteString getScreenBytes() {
            return ByteString.copyFromUtf8(this.screen_);
        }

        private void setScreen(String str) {
            Objects.requireNonNull(str);
            this.screen_ = str;
        }

        private void setScreenBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.screen_ = byteString.toStringUtf8();
        }

        private void clearScreen() {
            this.screen_ = getDefaultInstance().getScreen();
        }

        /**
         * Field 19, tag 154 on the wire.
         */
        public String getCpuModel() {
            return this.cpuModel_;
        }

        public ByteString getCpuModelBytes() {
            return ByteString.copyFromUtf8(this.cpuModel_);
        }

        private void setCpuModel(String str) {
            Objects.requireNonNull(str);
            this.cpuModel_ = str;
        }

        private void setCpuModelBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.cpuModel_ = byteString.toStringUtf8();
        }

        private void clearCpuModel() {
            this.cpuModel_ = getDefaultInstance().getCpuModel();
        }

        /**
         * Field 20, tag 162 on the wire.
         */
        public String getBtmac() {
            return this.btmac_;
        }

        public ByteString getBtmacBytes() {
            return ByteString.copyFromUtf8(this.btmac_);
        }

        private void setBtmac(String str) {
            Objects.requireNonNull(str);
            this.btmac_ = str;
        }

        private void setBtmacBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.btmac_ = byteString.toStringUtf8();
        }

        private void clearBtmac() {
            this.btmac_ = getDefaultInstance().getBtmac();
        }

        /**
         * Field 21, an int64 with tag 168; it is omitted when zero.
         */
        public long getBoot() {
            return this.boot_;
        }

        private void setBoot(long value) {
            this.boot_ = value;
        }

        private void clearBoot() {
            this.boot_ = 0;
        }

        /**
         * Field 22, tag 178 on the wire.
         */
        public String getEmu() {
            return this.emu_;
        }

        public ByteString getEmuBytes() {
            return ByteString.copyFromUtf8(this.emu_);
        }

        private void setEmu(String str) {
            Objects.requireNonNull(str);
            this.emu_ = str;
        }

        private void setEmuBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.emu_ = byteString.toStringUtf8();
        }

        private void clearEmu() {
            this.emu_ = getDefaultInstance().getEmu();
        }

        /**
         * Field 23, tag 186 on the wire.
         */
        public String getOid() {
            return this.oid_;
        }

        public ByteString getOidBytes() {
            return ByteString.copyFromUtf8(this.oid_);
        }

        private void setOid(String str) {
            Objects.requireNonNull(str);
            this.oid_ = str;
        }

        private void setOidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.oid_ = byteString.toStringUtf8();
        }

        private void clearOid() {
            this.oid_ = getDefaultInstance().getOid();
        }

        /**
         * Field 24, tag 194. It is stored separately from the net field (11).
         */
        public String getNetwork() {
            return this.network_;
        }

        public ByteString getNetworkBytes() {
            return ByteString.copyFromUtf8(this.network_);
        }

        private void setNetwork(String str) {
            Objects.requireNonNull(str);
            this.network_ = str;
        }

        private void setNetworkBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.network_ = byteString.toStringUtf8();
        }

        private void clearNetwork() {
            this.network_ = getDefaultInstance().getNetwork();
        }

        /**
         * Field 25, an int64 with tag 200.
         */
        public long getMem() {
            return this.mem_;
        }

        private void setMem(long value) {
            this.mem_ = value;
        }

        private void clearMem() {
            this.mem_ = 0;
        }

        /**
         * Field 26, tag 210 on the wire.
         */
        public String getSensor() {
            return this.sensor_;
        }

        public ByteString getSensorBytes() {
            return ByteString.copyFromUtf8(this.sensor_);
        }

        private void setSensor(String str) {
            Objects.requireNonNull(str);
            this.sensor_ = str;
        }

        private void setSensorBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.sensor_ = byteString.toStringUtf8();
        }

        private void clearSensor() {
            this.sensor_ = getDefaultInstance().getSensor();
        }

        /**
         * Field 27, an int64 with tag 216.
         */
        public long getCpuFreq() {
            return this.cpuFreq_;
        }

        private void setCpuFreq(long value) {
            this.cpuFreq_ = value;
        }

        private void clearCpuFreq() {
            this.cpuFreq_ = 0;
        }

        /**
         * Field 28, tag 226 on the wire.
         */
        public String getCpuVendor() {
            return this.cpuVendor_;
        }

        public ByteString getCpuVendorBytes() {
            return ByteString.copyFromUtf8(this.cpuVendor_);
        }

        private void setCpuVendor(String str) {
            Objects.requireNonNull(str);
            this.cpuVendor_ = str;
        }

        private void setCpuVendorBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.cpuVendor_ = byteString.toStringUtf8();
        }

        private void clearCpuVendor() {
            this.cpuVendor_ = getDefaultInstance().getCpuVendor();
        }

        /**
         * Field 29, tag 234 on the wire.
         */
        public String getSim() {
            return this.sim_;
        }

        public ByteString getSimBytes() {
            return ByteString.copyFromUtf8(this.sim_);
        }

        private void setSim(String str) {
            Objects.requireNonNull(str);
            this.sim_ = str;
        }

        private void setSimBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.sim_ = byteString.toStringUtf8();
        }

        private void clearSim() {
            this.sim_ = getDefaultInstance().getSim();
        }

        /**
         * Field 30, an int32 with tag 240. It is the last scalar field written before the two
         * maps.
         */
        public int getBrightness() {
            return this.brightness_;
        }

        private void setBrightness(int value) {
            this.brightness_ = value;
        }

        private void clearBrightness() {
            this.brightness_ = 0;
        }

        /**
         * Returns the live map field, which may be the immutable shared empty one. Read paths use
         * it directly, but any write must go through internalGetMutableProps.
         */
        private MapFieldLite<String, String> internalGetProps() {
            return this.props_;
        }

        private MapFieldLite<String, String> internalGetMutableProps() {
            // The shared empty field and any field frozen by MAKE_IMMUTABLE report themselves as
            // not mutable. Copying here, instead of writing into them, keeps DEFAULT_INSTANCE and
            // already built messages unchanged.
            if (!this.props_.isMutable()) {
                this.props_ = this.props_.mutableCopy();
            }
            return this.props_;
        }

        /**
         * Counts distinct keys; because a put on an existing key replaces its value, the count
         * does not grow with duplicates.
         */
        public int getPropsCount() {
            return internalGetProps().size();
        }

        /**
         * A null key throws NullPointerException instead of returning false.
         */
        public boolean containsProps(String key) {
            Objects.requireNonNull(key);
            return internalGetProps().containsKey(key);
        }

        /**
         * Kept as an alias that returns the same read-only view as getPropsMap.
         */
        @Deprecated
        public Map<String, String> getProps() {
            return getPropsMap();
        }

        /**
         * Wraps the internal map in a read-only view instead of copying it, so the call is cheap;
         * put or remove on the result throws UnsupportedOperationException.
         */
        public Map<String, String> getPropsMap() {
            return Collections.unmodifiableMap(internalGetProps());
        }

        /**
         * Checks containsKey before get, so the result is the stored value whenever the key exists
         * and defaultValue otherwise. With props {"a": "1"}, key "a" gives "1" and key "b" gives
         * defaultValue, which may itself be null.
         */
        public String getPropsOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            MapFieldLite<String, String> internalGetProps = internalGetProps();
            return internalGetProps.containsKey(key) ? internalGetProps.get(key) : defaultValue;
        }

        /**
         * Throws IllegalArgumentException with no message when the key is missing, so callers that
         * expect absence should use containsProps or getPropsOrDefault instead.
         */
        public String getPropsOrThrow(String key) {
            Objects.requireNonNull(key);
            MapFieldLite<String, String> internalGetProps = internalGetProps();
            if (internalGetProps.containsKey(key)) {
                return internalGetProps.get(key);
            }
            throw new IllegalArgumentException();
        }

        /**
         * Private, and reached only from Builder after copyOnWrite, so writes land on the
         * builder's working instance and never on a built message.
         */
        private Map<String, String> getMutablePropsMap() {
            return internalGetMutableProps();
        }

        /**
         * Same contract as internalGetProps: it returns the current map field, which may still be
         * the shared immutable one.
         */
        private MapFieldLite<String, String> internalGetSys() {
            return this.sys_;
        }

        /**
         * Swaps in a mutable copy the first time sys is written; a field that is already mutable
         * is returned as is, so repeated puts copy only once.
         */
        private MapFieldLite<String, String> internalGetMutableSys() {
            if (!this.sys_.isMutable()) {
                this.sys_ = this.sys_.mutableCopy();
            }
            return this.sys_;
        }

        /**
         * Returns 0 both for a map that was never touched and for one emptied by clearSys.
         */
        public int getSysCount() {
            return internalGetSys().size();
        }

        /**
         * A null key fails fast with NullPointerException.
         */
        public boolean containsSys(String key) {
            Objects.requireNonNull(key);
            return internalGetSys().containsKey(key);
        }

        /**
         * Alias of getSysMap.
         */
        @Deprecated
        public Map<String, String> getSys() {
            return getSysMap();
        }

        /**
         * Returns a read-only view over the current field rather than a snapshot.
         */
        public Map<String, String> getSysMap() {
            return Collections.unmodifiableMap(internalGetSys());
        }

        /**
         * Returns defaultValue unchanged when the key is absent. For sys {"k": ""} and key "k",
         * the result is "", not defaultValue, because presence is tested with containsKey.
         */
        public String getSysOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            MapFieldLite<String, String> internalGetSys = internalGetSys();
            return internalGetSys.containsKey(key) ? internalGetSys.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException; a present key with an empty value returns
         * "".
         */
        public String getSysOrThrow(String key) {
            Objects.requireNonNull(key);
            MapFieldLite<String, String> internalGetSys = internalGetSys();
            if (internalGetSys.containsKey(key)) {
                return internalGetSys.get(key);
            }
            throw new IllegalArgumentException();
        }

        /**
         * Write access for Builder's sys methods only.
         */
        private Map<String, String> getMutableSysMap() {
            return internalGetMutableSys();
        }

        /**
         * Field 33, tag 266. It is the first scalar written after the maps at fields 31 and 32.
         */
        public String getWifimac() {
            return this.wifimac_;
        }

        public ByteString getWifimacBytes() {
            return ByteString.copyFromUtf8(this.wifimac_);
        }

        private void setWifimac(String str) {
            Objects.requireNonNull(str);
            this.wifimac_ = str;
        }

        private void setWifimacBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.wifimac_ = byteString.toStringUtf8();
        }

        private void clearWifimac() {
            this.wifimac_ = getDefaultInstance().getWifimac();
        }

        /**
         * Field 34, tag 274 on the wire.
         */
        public String getAdid() {
            return this.adid_;
        }

        public ByteString getAdidBytes() {
            return ByteString.copyFromUtf8(this.adid_);
        }

        private void setAdid(String str) {
            Objects.requireNonNull(str);
            this.adid_ = str;
        }

        private void setAdidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.adid_ = byteString.toStringUtf8();
        }

        private void clearAdid() {
            this.adid_ = getDefaultInstance().getAdid();
        }

        /**
         * Field 35, tag 282 on the wire.
         */
        public String getOs() {
            return this.os_;
        }

        public ByteString getOsBytes() {
            return ByteString.copyFromUtf8(this.os_);
        }

        private void setOs(String str) {
            Objects.requireNonNull(str);
            this.os_ = str;
        }

        private void setOsBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.os_ = byteString.toStringUtf8();
        }

        private void clearOs() {
            this.os_ = getDefaultInstance().getOs();
        }

        /**
         * Field 36, tag 290 on the wire.
         */
        public String getImei() {
            return this.imei_;
        }

        public ByteString getImeiBytes() {
            return ByteString.copyFromUtf8(this.imei_);
        }

        private void setImei(String str) {
            Objects.requireNonNull(str);
            this.imei_ = str;
        }

        private void setImeiBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.imei_ = byteString.toStringUtf8();
        }

        private void clearImei() {
            this.imei_ = getDefaultInstance().getImei();
        }

        /**
         * Field 37, tag 298 on the wire.
         */
        public String getCell() {
            return this.cell_;
        }

        public ByteString getCellBytes() {
            return ByteString.copyFromUtf8(this.cell_);
        }

        private void setCell(String str) {
            Objects.requireNonNull(str);
            this.cell_ = str;
        }

        private void setCellBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.cell_ = byteString.toStringUtf8();
        }

        private void clearCell() {
            this.cell_ = getDefaultInstance().getCell();
        }

        /**
         * Field 38, tag 306 on the wire.
         */
        public String getImsi() {
            return this.imsi_;
        }

        public ByteString getImsiBytes() {
            return ByteString.copyFromUtf8(this.imsi_);
        }

        private void setImsi(String str) {
            Objects.requireNonNull(str);
            this.imsi_ = str;
        }

        private void setImsiBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.imsi_ = byteString.toStringUtf8();
        }

        private void clearImsi() {
            this.imsi_ = getDefaultInstance().getImsi();
        }

        /**
         * Field 39, tag 314 on the wire.
         */
        public String getIccid() {
            return this.iccid_;
        }

        public ByteString getIccidBytes() {
            return ByteString.copyFromUtf8(this.iccid_);
        }

        private void setIccid(String str) {
            Objects.requireNonNull(str);
            this.iccid_ = str;
        }

        private void setIccidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.iccid_ = byteString.toStringUtf8();
        }

        private void clearIccid() {
            this.iccid_ = getDefaultInstance().getIccid();
        }

        /**
         * Field 40, an int32 with tag 320 (40 * 8 + 0).
         */
        public int getCamcnt() {
            return this.camcnt_;
        }

        private void setCamcnt(int value) {
            this.camcnt_ = value;
        }

        private void clearCamcnt() {
            this.camcnt_ = 0;
        }

        /**
         * Field 41, a string with tag 330, unlike the integer field 40 beside it.
         */
        public String getCampx() {
            return this.campx_;
        }

        public ByteString getCampxBytes() {
            return ByteString.copyFromUtf8(this.campx_);
        }

        private void setCampx(String str) {
            Objects.requireNonNull(str);
            this.campx_ = str;
        }

        private void setCampxBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.campx_ = byteString.toStringUtf8();
        }

        private void clearCampx() {
            this.campx_ = getDefaultInstance().getCampx();
        }

        /**
         * Field 42, an int64 with tag 336.
         */
        public long getTotalSpace() {
            return this.totalSpace_;
        }

        private void setTotalSpace(long value) {
            this.totalSpace_ = value;
        }

        private void clearTotalSpace() {
            this.totalSpace_ = 0;
        }

        /**
         * Field 43, tag 346 on the wire.
         */
        public String getAxposed() {
            return this.axposed_;
        }

        public ByteString getAxposedBytes() {
            return ByteString.copyFromUtf8(this.axposed_);
        }

        private void setAxposed(String str) {
            Objects.requireNonNull(str);
            this.axposed_ = str;
        }

        private void setAxposedBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.axposed_ = byteString.toStringUtf8();
        }

        private void clearAxposed() {
            this.axposed_ = getDefaultInstance().getAxposed();
        }

        /**
         * A plain string field, number 44 with tag 354; it has nothing to do with the props and
         * sys map fields.
         */
        public String getMaps() {
            return this.maps_;
        }

        public ByteString getMapsBytes() {
            return ByteString.copyFromUtf8(this.maps_);
        }

        private void setMaps(String str) {
            Objects.requireNonNull(str);
            this.maps_ = str;
        }

        private void setMapsBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.maps_ = byteString.toStringUtf8();
        }

        private void clearMaps() {
            this.maps_ = getDefaultInstance().getMaps();
        }

        /**
         * Field 45, tag 362 on the wire.
         */
        public String getFiles() {
            return this.files_;
        }

        public ByteString getFilesBytes() {
            return ByteString.copyFromUtf8(this.files_);
        }

        private void setFiles(String str) {
            Objects.requireNonNull(str);
            this.files_ = str;
        }

        private void setFilesBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.files_ = byteString.toStringUtf8();
        }

        private void clearFiles() {
            this.files_ = getDefaultInstance().getFiles();
        }

        /**
         * Field 46, tag 370 on the wire.
         */
        public String getVirtual() {
            return this.virtual_;
        }

        public ByteString getVirtualBytes() {
            return ByteString.copyFromUtf8(this.virtual_);
        }

        private void setVirtual(String str) {
            Objects.requireNonNull(str);
            this.virtual_ = str;
        }

        private void setVirtualBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.virtual_ = byteString.toStringUtf8();
        }

        private void clearVirtual() {
            this.virtual_ = getDefaultInstance().getVirtual();
        }

        /**
         * Field 47, tag 378 on the wire.
         */
        public String getVirtualproc() {
            return this.virtualproc_;
        }

        public ByteString getVirtualprocBytes() {
            return ByteString.copyFromUtf8(this.virtualproc_);
        }

        private void setVirtualproc(String str) {
            Objects.requireNonNull(str);
            this.virtualproc_ = str;
        }

        private void setVirtualprocBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.virtualproc_ = byteString.toStringUtf8();
        }

        private void clearVirtualproc() {
            this.virtualproc_ = getDefaultInstance().getVirtualproc();
        }

        /**
         * Field 48, tag 386 on the wire.
         */
        public String getGadid() {
            return this.gadid_;
        }

        public ByteString getGadidBytes() {
            return ByteString.copyFromUtf8(this.gadid_);
        }

        private void setGadid(String str) {
            Objects.requireNonNull(str);
            this.gadid_ = str;
        }

        private void setGadidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.gadid_ = byteString.toStringUtf8();
        }

        private void clearGadid() {
            this.gadid_ = getDefaultInstance().getGadid();
        }

        /**
         * Field 49, stored as a string and written under tag 394.
         */
        public String getGlimit() {
            return this.glimit_;
        }

        public ByteString getGlimitBytes() {
            return ByteString.copyFromUtf8(this.glimit_);
        }

        private void setGlimit(String str) {
            Objects.requireNonNull(str);
            this.glimit_ = str;
        }

        private void setGlimitBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.glimit_ = byteString.toStringUtf8();
        }

        private void clearGlimit() {
            this.glimit_ = getDefaultInstance().getGlimit();
        }

        /**
         * A single string, field 50 with tag 402, not a repeated field; any list inside it is just
         * text to this class.
         */
        public String getApps() {
            return this.apps_;
        }

        public ByteString getAppsBytes() {
            return ByteString.copyFromUtf8(this.apps_);
        }

        private void setApps(String str) {
            Objects.requireNonNull(str);
            this.apps_ = str;
        }

        private void setAppsBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.apps_ = byteString.toStringUtf8();
        }

        private void clearApps() {
            this.apps_ = getDefaultInstance().getApps();
        }

        /**
         * Field 51, tag 410 on the wire.
         */
        public String getGuid() {
            return this.guid_;
        }

        public ByteString getGuidBytes() {
            return ByteString.copyFromUtf8(this.guid_);
        }

        private void setGuid(String str) {
            Objects.requireNonNull(str);
            this.guid_ = str;
        }

        private void setGuidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.guid_ = byteString.toStringUtf8();
        }

        private void clearGuid() {
            this.guid_ = getDefaultInstance().getGuid();
        }

        /**
         * Field 52, a string written under tag 418.
         */
        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        private void setUid(String str) {
            Objects.requireNonNull(str);
            this.uid_ = str;
        }

        private void setUidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.uid_ = byteString.toStringUtf8();
        }

        private void clearUid() {
            this.uid_ = getDefaultInstance().getUid();
        }

        /**
         * Field 53, an int32 with tag 424. It is the only integer field numbered above 42.
         */
        public int getRoot() {
            return this.root_;
        }

        private void setRoot(int value) {
            this.root_ = value;
        }

        private void clearRoot() {
            this.root_ = 0;
        }

        /**
         * Field 54, a string written under tag 434.
         */
        public String getCamzoom() {
            return this.camzoom_;
        }

        public ByteString getCamzoomBytes() {
            return ByteString.copyFromUtf8(this.camzoom_);
        }

        private void setCamzoom(String str) {
            Objects.requireNonNull(str);
            this.camzoom_ = str;
        }

        private void setCamzoomBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.camzoom_ = byteString.toStringUtf8();
        }

        private void clearCamzoom() {
            this.camzoom_ = getDefaultInstance().getCamzoom();
        }

        /**
         * Field 55, tag 442 on the wire.
         */
        public String getCamlight() {
            return this.camlight_;
        }

        public ByteString getCamlightBytes() {
            return ByteString.copyFromUtf8(this.camlight_);
        }

        private void setCamlight(String str) {
            Objects.requireNonNull(str);
            this.camlight_ = str;
        }

        private void setCamlightBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.camlight_ = byteString.toStringUtf8();
        }

        private void clearCamlight() {
            this.camlight_ = getDefaultInstance().getCamlight();
        }

        /**
         * Field 56, tag 450 on the wire.
         */
        public String getOaid() {
            return this.oaid_;
        }

        public ByteString getOaidBytes() {
            return ByteString.copyFromUtf8(this.oaid_);
        }

        private void setOaid(String str) {
            Objects.requireNonNull(str);
            this.oaid_ = str;
        }

        private void setOaidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.oaid_ = byteString.toStringUtf8();
        }

        private void clearOaid() {
            this.oaid_ = getDefaultInstance().getOaid();
        }

        /**
         * Field 57, tag 458 on the wire.
         */
        public String getUdid() {
            return this.udid_;
        }

        public ByteString getUdidBytes() {
            return ByteString.copyFromUtf8(this.udid_);
        }

        private void setUdid(String str) {
            Objects.requireNonNull(str);
            this.udid_ = str;
        }

        private void setUdidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.udid_ = byteString.toStringUtf8();
        }

        private void clearUdid() {
            this.udid_ = getDefaultInstance().getUdid();
        }

        /**
         * Field 58, tag 466 on the wire.
         */
        public String getVaid() {
            return this.vaid_;
        }

        public ByteString getVaidBytes() {
            return ByteString.copyFromUtf8(this.vaid_);
        }

        private void setVaid(String str) {
            Objects.requireNonNull(str);
            this.vaid_ = str;
        }

        private void setVaidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.vaid_ = byteString.toStringUtf8();
        }

        private void clearVaid() {
            this.vaid_ = getDefaultInstance().getVaid();
        }

        /**
         * Field 59, the highest number in the message, written last by writeTo under tag 474.
         */
        public String getAaid() {
            return this.aaid_;
        }

        public ByteString getAaidBytes() {
            return ByteString.copyFromUtf8(this.aaid_);
        }

        private void setAaid(String str) {
            Objects.requireNonNull(str);
            this.aaid_ = str;
        }

        private void setAaidBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.aaid_ = byteString.toStringUtf8();
        }

        private void clearAaid() {
            this.aaid_ = getDefaultInstance().getAaid();
        }

        /**
         * Writes the fields in ascending field-number order, skipping empty strings and zero
         * numbers so that defaults cost no bytes. The number of bytes written must equal
         * getSerializedSize, which walks the same checks in the same order, so a change to one
         * method has to be mirrored in the other.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // With sdkver "7.1" this emits tag byte 10, length byte 3 and then the three UTF-8
            // bytes, five bytes in all; with sdkver "" it emits nothing.
            if (!this.sdkver_.isEmpty()) {
                output.writeString(1, getSdkver());
            }
            if (!this.appId_.isEmpty()) {
                output.writeString(2, getAppId());
            }
            if (!this.appVersion_.isEmpty()) {
                output.writeString(3, getAppVersion());
            }
            if (!this.appVersionCode_.isEmpty()) {
                output.writeString(4, getAppVersionCode());
            }
            if (!this.mid_.isEmpty()) {
                output.writeString(5, getMid());
            }
            if (!this.chid_.isEmpty()) {
                output.writeString(6, getChid());
            }
            // The integer checks compare against 0, so a negative value is still written, since
            // only exactly zero counts as absent.
            if (this.fts_ != 0) {
                output.writeInt64(7, this.fts_);
            }
            if (!this.buvidLocal_.isEmpty()) {
                output.writeString(8, getBuvidLocal());
            }
            if (this.first_ != 0) {
                output.writeInt32(9, this.first_);
            }
            if (!this.proc_.isEmpty()) {
                output.writeString(10, getProc());
            }
            if (!this.net_.isEmpty()) {
                output.writeString(11, getNet());
            }
            if (!this.band_.isEmpty()) {
                output.writeString(12, getBand());
            }
            if (!this.osver_.isEmpty()) {
                output.writeString(13, getOsver());
            }
            if (this.t_ != 0) {
                output.writeInt64(14, this.t_);
            }
            if (this.cpuCount_ != 0) {
                output.writeInt32(15, this.cpuCount_);
            }
            if (!this.model_.isEmpty()) {
                output.writeString(16, getModel());
            }
            if (!this.brand_.isEmpty()) {
                output.writeString(17, getBrand());
            }
            if (!this.screen_.isEmpty()) {
                output.writeString(18, getScreen());
            }
            if (!this.cpuModel_.isEmpty()) {
                output.writeString(19, getCpuModel());
            }
            if (!this.btmac_.isEmpty()) {
                output.writeString(20, getBtmac());
            }
            if (this.boot_ != 0) {
                output.writeInt64(21, this.boot_);
            }
            if (!this.emu_.isEmpty()) {
                output.writeString(22, getEmu());
            }
            if (!this.oid_.isEmpty()) {
                output.writeString(23, getOid());
            }
            if (!this.network_.isEmpty()) {
                output.writeString(24, getNetwork());
            }
            if (this.mem_ != 0) {
                output.writeInt64(25, this.mem_);
            }
            if (!this.sensor_.isEmpty()) {
                output.writeString(26, getSensor());
            }
            if (this.cpuFreq_ != 0) {
                output.writeInt64(27, this.cpuFreq_);
            }
            if (!this.cpuVendor_.isEmpty()) {
                output.writeString(28, getCpuVendor());
            }
            if (!this.sim_.isEmpty()) {
                output.writeString(29, getSim());
            }
            if (this.brightness_ != 0) {
                output.writeInt32(30, this.brightness_);
            }
            // Each entry becomes its own length-delimited record under field 31, holding the key
            // as field 1 and the value as field 2. An empty map writes nothing, and entries come
            // out in the map's iteration order.
            for (Map.Entry<String, String> entry : internalGetProps().entrySet()) {
                PropsDefaultEntryHolder.defaultEntry.serializeTo(output, 31, entry.getKey(), entry.getValue());
            }
            // Writing sys here keeps field 32 between fields 31 and 33, so the output stays in
            // field-number order.
            for (Map.Entry<String, String> entry : internalGetSys().entrySet()) {
                SysDefaultEntryHolder.defaultEntry.serializeTo(output, 32, entry.getKey(), entry.getValue());
            }
            if (!this.wifimac_.isEmpty()) {
                output.writeString(33, getWifimac());
            }
            if (!this.adid_.isEmpty()) {
                output.writeString(34, getAdid());
            }
            if (!this.os_.isEmpty()) {
                output.writeString(35, getOs());
            }
            if (!this.imei_.isEmpty()) {
                output.writeString(36, getImei());
            }
            if (!this.cell_.isEmpty()) {
                output.writeString(37, getCell());
            }
            if (!this.imsi_.isEmpty()) {
                output.writeString(38, getImsi());
            }
            if (!this.iccid_.isEmpty()) {
                output.writeString(39, getIccid());
            }
            if (this.camcnt_ != 0) {
                output.writeInt32(40, this.camcnt_);
            }
            if (!this.campx_.isEmpty()) {
                output.writeString(41, getCampx());
            }
            if (this.totalSpace_ != 0) {
                output.writeInt64(42, this.totalSpace_);
            }
            if (!this.axposed_.isEmpty()) {
                output.writeString(43, getAxposed());
            }
            if (!this.maps_.isEmpty()) {
                output.writeString(44, getMaps());
            }
            if (!this.files_.isEmpty()) {
                output.writeString(45, getFiles());
            }
            if (!this.virtual_.isEmpty()) {
                output.writeString(46, getVirtual());
            }
            if (!this.virtualproc_.isEmpty()) {
                output.writeString(47, getVirtualproc());
            }
            if (!this.gadid_.isEmpty()) {
                output.writeString(48, getGadid());
            }
            if (!this.glimit_.isEmpty()) {
                output.writeString(49, getGlimit());
            }
            if (!this.apps_.isEmpty()) {
                output.writeString(50, getApps());
            }
            if (!this.guid_.isEmpty()) {
                output.writeString(51, getGuid());
            }
            if (!this.uid_.isEmpty()) {
                output.writeString(52, getUid());
            }
            if (this.root_ != 0) {
                output.writeInt32(53, this.root_);
            }
            if (!this.camzoom_.isEmpty()) {
                output.writeString(54, getCamzoom());
            }
            if (!this.camlight_.isEmpty()) {
                output.writeString(55, getCamlight());
            }
            if (!this.oaid_.isEmpty()) {
                output.writeString(56, getOaid());
            }
            if (!this.udid_.isEmpty()) {
                output.writeString(57, getUdid());
            }
            if (!this.vaid_.isEmpty()) {
                output.writeString(58, getVaid());
            }
            if (!this.aaid_.isEmpty()) {
                // The last field; no unknown fields are kept or written, because the parse loop
                // discards any tag it does not recognize.
                output.writeString(59, getAaid());
            }
        }

        /**
         * Computes the exact byte length writeTo will produce and caches it in
         * memoizedSerializedSize. The cached value is reused as is, so it stays correct only while
         * the fields are as they were when it was first computed.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // A value of -1 means the size has not been computed yet; any other value is returned
            // without walking the fields.
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each string costs its tag, a varint length and its UTF-8 bytes. For sdkver "7.1"
            // that is 1 + 1 + 3 = 5; for model "ABC" at field 16 it is 2 + 1 + 3 = 6, because that
            // tag needs two bytes.
            if (!this.sdkver_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getSdkver());
            }
            if (!this.appId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getAppId());
            }
            if (!this.appVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getAppVersion());
            }
            if (!this.appVersionCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getAppVersionCode());
            }
            if (!this.mid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getMid());
            }
            if (!this.chid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getChid());
            }
            // computeInt64Size counts the tag plus the varint length of the value; for fts = 300
            // that is 1 + 2 = 3 bytes, and for fts = -1 it is 1 + 10 = 11.
            if (this.fts_ != 0) {
                size += CodedOutputStream.computeInt64Size(7, this.fts_);
            }
            if (!this.buvidLocal_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getBuvidLocal());
            }
            if (this.first_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, this.first_);
            }
            if (!this.proc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getProc());
            }
            if (!this.net_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getNet());
            }
            if (!this.band_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, getBand());
            }
            if (!this.osver_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, getOsver());
            }
            if (this.t_ != 0) {
                size += CodedOutputStream.computeInt64Size(14, this.t_);
            }
            if (this.cpuCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(15, this.cpuCount_);
            }
            if (!this.model_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(16, getModel());
            }
            if (!this.brand_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(17, getBrand());
            }
            if (!this.screen_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(18, getScreen());
            }
            if (!this.cpuModel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(19, getCpuModel());
            }
            if (!this.btmac_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(20, getBtmac());
            }
            if (this.boot_ != 0) {
                size += CodedOutputStream.computeInt64Size(21, this.boot_);
            }
            if (!this.emu_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(22, getEmu());
            }
            if (!this.oid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(23, getOid());
            }
            if (!this.network_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(24, getNetwork());
            }
            if (this.mem_ != 0) {
                size += CodedOutputStream.computeInt64Size(25, this.mem_);
            }
            if (!this.sensor_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(26, getSensor());
            }
            if (this.cpuFreq_ != 0) {
                size += CodedOutputStream.computeInt64Size(27, this.cpuFreq_);
            }
            if (!this.cpuVendor_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(28, getCpuVendor());
            }
            if (!this.sim_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(29, getSim());
            }
            if (this.brightness_ != 0) {
                size += CodedOutputStream.computeInt32Size(30, this.brightness_);
            }
            // computeMessageSize includes the outer tag, the length prefix and the nested key and
            // value. An entry "a" -> "1" at field 31 costs 2 (tag) + 1 (length) + 3 (key) + 3
            // (value) = 9 bytes.
            for (Map.Entry<String, String> entry : internalGetProps().entrySet()) {
                size += PropsDefaultEntryHolder.defaultEntry.computeMessageSize(31, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : internalGetSys().entrySet()) {
                size += SysDefaultEntryHolder.defaultEntry.computeMessageSize(32, entry.getKey(), entry.getValue());
            }
            if (!this.wifimac_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(33, getWifimac());
            }
            if (!this.adid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(34, getAdid());
            }
            if (!this.os_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(35, getOs());
            }
            if (!this.imei_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(36, getImei());
            }
            if (!this.cell_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(37, getCell());
            }
            if (!this.imsi_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(38, getImsi());
            }
            if (!this.iccid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(39, getIccid());
            }
            if (this.camcnt_ != 0) {
                size += CodedOutputStream.computeInt32Size(40, this.camcnt_);
            }
            if (!this.campx_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(41, getCampx());
            }
            if (this.totalSpace_ != 0) {
                size += CodedOutputStream.computeInt64Size(42, this.totalSpace_);
            }
            if (!this.axposed_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(43, getAxposed());
            }
            if (!this.maps_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(44, getMaps());
            }
            if (!this.files_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(45, getFiles());
            }
            if (!this.virtual_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(46, getVirtual());
            }
            if (!this.virtualproc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(47, getVirtualproc());
            }
            if (!this.gadid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(48, getGadid());
            }
            if (!this.glimit_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(49, getGlimit());
            }
            if (!this.apps_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(50, getApps());
            }
            if (!this.guid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(51, getGuid());
            }
            if (!this.uid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(52, getUid());
            }
            if (this.root_ != 0) {
                size += CodedOutputStream.computeInt32Size(53, this.root_);
            }
            if (!this.camzoom_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(54, getCamzoom());
            }
            if (!this.camlight_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(55, getCamlight());
            }
            if (!this.oaid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(56, getOaid());
            }
            if (!this.udid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(57, getUdid());
            }
            if (!this.vaid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(58, getVaid());
            }
            if (!this.aaid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(59, getAaid());
            }
            // The result is stored so that later calls, including the one the library makes while
            // writing, skip the recomputation.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the library with DEFAULT_INSTANCE as the prototype. The library creates a
         * fresh instance through dynamicMethod and fills it via MERGE_FROM_STREAM, and malformed
         * input surfaces as InvalidProtocolBufferException.
         */
        public static DeviceInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        /**
         * The message has no extensions, so the registry is only passed along into the parse,
         * including map entry parsing.
         */
        public static DeviceInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        /**
         * Parses the whole array as one message; a trailing partial field makes the parse fail
         * rather than being ignored.
         */
        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as a single message, so it cannot be used to read several
         * messages back to back from one stream.
         */
        public static DeviceInfo parseFrom(InputStream inputStream) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DeviceInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, which lets several
         * messages share one stream; at end of stream it returns null instead of a message.
         */
        public static DeviceInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DeviceInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads from an already positioned CodedInputStream until a zero tag or the stream's
         * current limit.
         */
        public static DeviceInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static DeviceInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * Starts a builder whose working instance is DEFAULT_INSTANCE; the first setter then makes
         * a private copy through copyOnWrite.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the given message into a fresh builder, so each non-empty string, non-zero number
         * and map entry is copied, while empty or zero fields stay at their defaults.
         */
        public static Builder newBuilder(DeviceInfo deviceInfo) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(deviceInfo);
        }

        /**
         * Mutable front for a message: every setter calls copyOnWrite, then the message's private
         * setter on the builder's working instance, and returns this for chaining. Getters read
         * straight from that instance, so they always reflect the latest change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements DeviceInfoOrBuilder {
            /**
             * Starts from the shared default instance; the library copies it before the first
             * write, which keeps DEFAULT_INSTANCE untouched.
             */
            private Builder() {
                super(DeviceInfo.DEFAULT_INSTANCE);
            }

            public String getSdkver() {
                return ((DeviceInfo) this.instance).getSdkver();
            }

            public ByteString getSdkverBytes() {
                return ((DeviceInfo) this.instance).getSdkverBytes();
            }

            public Builder setSdkver(String str) {
                // copyOnWrite must come before the private setter so that a message already
                // returned by build is copied first instead of being changed under its holder. The
                // null check runs inside the private setter, after the copy.
                copyOnWrite();
                ((DeviceInfo) this.instance).setSdkver(str);
                return this;
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException from the message's setter and leaves
             * the previous value in the working instance.
             */
            public Builder setSdkverBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setSdkverBytes(byteString);
                return this;
            }

            /**
             * Clearing still calls copyOnWrite, so it copies a built instance even when the field
             * is already empty.
             */
            public Builder clearSdkver() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearSdkver();
                return this;
            }

            public String getAppId() {
                return ((DeviceInfo) this.instance).getAppId();
            }

            public ByteString getAppIdBytes() {
                return ((DeviceInfo) this.instance).getAppIdBytes();
            }

            public Builder setAppId(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppId(str);
                return this;
            }

            public Builder setAppIdBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppIdBytes(byteString);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAppId();
                return this;
            }

            public String getAppVersion() {
                return ((DeviceInfo) this.instance).getAppVersion();
            }

            public ByteString getAppVersionBytes() {
                return ((DeviceInfo) this.instance).getAppVersionBytes();
            }

            public Builder setAppVersion(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppVersion(str);
                return this;
            }

            public Builder setAppVersionBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppVersionBytes(byteString);
                return this;
            }

            public Builder clearAppVersion() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAppVersion();
                return this;
            }

            public String getAppVersionCode() {
                return ((DeviceInfo) this.instance).getAppVersionCode();
            }

            public ByteString getAppVersionCodeBytes() {
                return ((DeviceInfo) this.instance).getAppVersionCodeBytes();
            }

            public Builder setAppVersionCode(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppVersionCode(str);
                return this;
            }

            public Builder setAppVersionCodeBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppVersionCodeBytes(byteString);
                return this;
            }

            public Builder clearAppVersionCode() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAppVersionCode();
                return this;
            }

            public String getMid() {
                return ((DeviceInfo) this.instance).getMid();
            }

            public ByteString getMidBytes() {
                return ((DeviceInfo) this.instance).getMidBytes();
            }

            public Builder setMid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setMid(str);
                return this;
            }

            public Builder setMidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setMidBytes(byteString);
                return this;
            }

            public Builder clearMid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearMid();
                return this;
            }

            public String getChid() {
                return ((DeviceInfo) this.instance).getChid();
            }

            public ByteString getChidBytes() {
                return ((DeviceInfo) this.instance).getChidBytes();
            }

            public Builder setChid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setChid(str);
                return this;
            }

            public Builder setChidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setChidBytes(byteString);
                return this;
            }

            public Builder clearChid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearChid();
                return this;
            }

            public long getFts() {
                return ((DeviceInfo) this.instance).getFts();
            }

            /**
             * Any long is accepted, negatives included, and setting 0 has the same wire effect as
             * clearFts.
             */
            public Builder setFts(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setFts(value);
                return this;
            }

            public Builder clearFts() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearFts();
                return this;
            }

            public String getBuvidLocal() {
                return ((DeviceInfo) this.instance).getBuvidLocal();
            }

            public ByteString getBuvidLocalBytes() {
                return ((DeviceInfo) this.instance).getBuvidLocalBytes();
            }

            public Builder setBuvidLocal(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBuvidLocal(str);
                return this;
            }

            public Builder setBuvidLocalBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBuvidLocalBytes(byteString);
                return this;
            }

            public Builder clearBuvidLocal() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBuvidLocal();
                return this;
            }

            public int getFirst() {
                return ((DeviceInfo) this.instance).getFirst();
            }

            /**
             * Any int is accepted; a negative value is written with ten bytes because int32
             * varints are sign-extended.
             */
            public Builder setFirst(int value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setFirst(value);
                return this;
            }

            public Builder clearFirst() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearFirst();
                return this;
            }

            public String getProc() {
                return ((DeviceInfo) this.instance).getProc();
            }

            public ByteString getProcBytes() {
                return ((DeviceInfo) this.instance).getProcBytes();
            }

            public Builder setProc(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setProc(str);
                return this;
            }

            public Builder setProcBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setProcBytes(byteString);
                return this;
            }

            public Builder clearProc() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearProc();
                return this;
            }

            public String getNet() {
                return ((DeviceInfo) this.instance).getNet();
            }

            public ByteString getNetBytes() {
                return ((DeviceInfo) this.instance).getNetBytes();
            }

            public Builder setNet(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setNet(str);
                return this;
            }

            public Builder setNetBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setNetBytes(byteString);
                return this;
            }

            public Builder clearNet() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearNet();
                return this;
            }

            public String getBand() {
                return ((DeviceInfo) this.instance).getBand();
            }

            public ByteString getBandBytes() {
                return ((DeviceInfo) this.instance).getBandBytes();
            }

            public Builder setBand(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBand(str);
                return this;
            }

            public Builder setBandBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBandBytes(byteString);
                return this;
            }

            public Builder clearBand() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBand();
                return this;
            }

            public String getOsver() {
                return ((DeviceInfo) this.instance).getOsver();
            }

            public ByteString getOsverBytes() {
                return ((DeviceInfo) this.instance).getOsverBytes();
            }

            public Builder setOsver(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOsver(str);
                return this;
            }

            public Builder setOsverBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOsverBytes(byteString);
                return this;
            }

            public Builder clearOsver() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearOsver();
                return this;
            }

            public long getT() {
                return ((DeviceInfo) this.instance).getT();
            }

            /**
             * Stores the value unchanged; this class applies no unit or range checks to it.
             */
            public Builder setT(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setT(value);
                return this;
            }

            public Builder clearT() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearT();
                return this;
            }

            public int getCpuCount() {
                return ((DeviceInfo) this.instance).getCpuCount();
            }

            /**
             * The value is not checked against any range, so 0 and negatives are stored as given.
             */
            public Builder setCpuCount(int value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuCount(value);
                return this;
            }

            public Builder clearCpuCount() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCpuCount();
                return this;
            }

            public String getModel() {
                return ((DeviceInfo) this.instance).getModel();
            }

            public ByteString getModelBytes() {
                return ((DeviceInfo) this.instance).getModelBytes();
            }

            public Builder setModel(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setModel(str);
                return this;
            }

            public Builder setModelBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setModelBytes(byteString);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearModel();
                return this;
            }

            public String getBrand() {
                return ((DeviceInfo) this.instance).getBrand();
            }

            public ByteString getBrandBytes() {
                return ((DeviceInfo) this.instance).getBrandBytes();
            }

            public Builder setBrand(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBrand(str);
                return this;
            }

            public Builder setBrandBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBrandBytes(byteString);
                return this;
            }

            public Builder clearBrand() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBrand();
                return this;
            }

            public String getScreen() {
                return ((DeviceInfo) this.instance).getScreen();
            }

            public ByteString getScreenBytes() {
                return ((DeviceInfo) this.instance).getScreenBytes();
            }

            public Builder setScreen(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setScreen(str);
                return this;
            }

            public Builder setScreenBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setScreenBytes(byteString);
                return this;
            }

            public Builder clearScreen() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearScreen();
                return this;
            }

            public String getCpuModel() {
                return ((DeviceInfo) this.instance).getCpuModel();
            }

            public ByteString getCpuModelBytes() {
                return ((DeviceInfo) this.instance).getCpuModelBytes();
            }

            public Builder setCpuModel(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuModel(str);
                return this;
            }

            public Builder setCpuModelBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuModelBytes(byteString);
                return this;
            }

            public Builder clearCpuModel() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCpuModel();
                return this;
            }

            public String getBtmac() {
                return ((DeviceInfo) this.instance).getBtmac();
            }

            public ByteString getBtmacBytes() {
                return ((DeviceInfo) this.instance).getBtmacBytes();
            }

            public Builder setBtmac(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBtmac(str);
                return this;
            }

            public Builder setBtmacBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBtmacBytes(byteString);
                return this;
            }

            public Builder clearBtmac() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBtmac();
                return this;
            }

            public long getBoot() {
                return ((DeviceInfo) this.instance).getBoot();
            }

            /**
             * Values are stored as given; zero makes the field disappear from the output.
             */
            public Builder setBoot(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBoot(value);
                return this;
            }

            public Builder clearBoot() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBoot();
                return this;
            }

            public String getEmu() {
                return ((DeviceInfo) this.instance).getEmu();
            }

            public ByteString getEmuBytes() {
                return ((DeviceInfo) this.instance).getEmuBytes();
            }

            public Builder setEmu(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setEmu(str);
                return this;
            }

            public Builder setEmuBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setEmuBytes(byteString);
                return this;
            }

            public Builder clearEmu() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearEmu();
                return this;
            }

            public String getOid() {
                return ((DeviceInfo) this.instance).getOid();
            }

            public ByteString getOidBytes() {
                return ((DeviceInfo) this.instance).getOidBytes();
            }

            public Builder setOid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOid(str);
                return this;
            }

            public Builder setOidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOidBytes(byteString);
                return this;
            }

            public Builder clearOid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearOid();
                return this;
            }

            public String getNetwork() {
                return ((DeviceInfo) this.instance).getNetwork();
            }

            public ByteString getNetworkBytes() {
                return ((DeviceInfo) this.instance).getNetworkBytes();
            }

            public Builder setNetwork(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setNetwork(str);
                return this;
            }

            public Builder setNetworkBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setNetworkBytes(byteString);
                return this;
            }

            public Builder clearNetwork() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearNetwork();
                return this;
            }

            public long getMem() {
                return ((DeviceInfo) this.instance).getMem();
            }

            /**
             * Stored as a signed 64-bit value; values above the int range need no special handling
             * here.
             */
            public Builder setMem(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setMem(value);
                return this;
            }

            public Builder clearMem() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearMem();
                return this;
            }

            public String getSensor() {
                return ((DeviceInfo) this.instance).getSensor();
            }

            public ByteString getSensorBytes() {
                return ((DeviceInfo) this.instance).getSensorBytes();
            }

            public Builder setSensor(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setSensor(str);
                return this;
            }

            public Builder setSensorBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setSensorBytes(byteString);
                return this;
            }

            public Builder clearSensor() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearSensor();
                return this;
            }

            public long getCpuFreq() {
                return ((DeviceInfo) this.instance).getCpuFreq();
            }

            /**
             * No conversion or range check is applied on the way in.
             */
            public Builder setCpuFreq(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuFreq(value);
                return this;
            }

            public Builder clearCpuFreq() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCpuFreq();
                return this;
            }

            public String getCpuVendor() {
                return ((DeviceInfo) this.instance).getCpuVendor();
            }

            public ByteString getCpuVendorBytes() {
                return ((DeviceInfo) this.instance).getCpuVendorBytes();
            }

            public Builder setCpuVendor(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuVendor(str);
                return this;
            }

            public Builder setCpuVendorBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCpuVendorBytes(byteString);
                return this;
            }

            public Builder clearCpuVendor() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCpuVendor();
                return this;
            }

            public String getSim() {
                return ((DeviceInfo) this.instance).getSim();
            }

            public ByteString getSimBytes() {
                return ((DeviceInfo) this.instance).getSimBytes();
            }

            public Builder setSim(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setSim(str);
                return this;
            }

            public Builder setSimBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setSimBytes(byteString);
                return this;
            }

            public Builder clearSim() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearSim();
                return this;
            }

            public int getBrightness() {
                return ((DeviceInfo) this.instance).getBrightness();
            }

            /**
             * Any int, including values outside any usual scale, is stored as is.
             */
            public Builder setBrightness(int value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setBrightness(value);
                return this;
            }

            public Builder clearBrightness() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearBrightness();
                return this;
            }

            /**
             * Counts through the message's read-only view, so it reflects every put and remove
             * made so far on this builder.
             */
            public int getPropsCount() {
                return ((DeviceInfo) this.instance).getPropsMap().size();
            }

            public boolean containsProps(String key) {
                Objects.requireNonNull(key);
                return ((DeviceInfo) this.instance).getPropsMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getProps() {
                return getPropsMap();
            }

            /**
             * Wraps a view around the current working instance's map. A later put can swap in a
             * copied map field, so take a fresh view after changes instead of holding an old one.
             */
            public Map<String, String> getPropsMap() {
                return Collections.unmodifiableMap(((DeviceInfo) this.instance).getPropsMap());
            }

            /**
             * Same lookup rule as the message method: presence decides, so an empty stored value
             * is returned instead of defaultValue.
             */
            public String getPropsOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> propsMap = ((DeviceInfo) this.instance).getPropsMap();
                return propsMap.containsKey(key) ? propsMap.get(key) : defaultValue;
            }

            /**
             * Throws IllegalArgumentException for a missing key.
             */
            public String getPropsOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> propsMap = ((DeviceInfo) this.instance).getPropsMap();
                if (propsMap.containsKey(key)) {
                    return propsMap.get(key);
                }
                throw new IllegalArgumentException();
            }

            /**
             * Calls copyOnWrite and then clears the mutable map; clearing a map that is already
             * empty still makes the working instance's map mutable.
             */
            public Builder clearProps() {
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutablePropsMap().clear();
                return this;
            }

            /**
             * Rejects a null key before copying; a key that is not present leaves the map
             * unchanged.
             */
            public Builder removeProps(String key) {
                Objects.requireNonNull(key);
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutablePropsMap().remove(key);
                return this;
            }

            /**
             * Both key and value are null-checked before copyOnWrite, so a bad argument changes
             * nothing. Putting "a" -> "1" and then "a" -> "2" leaves one entry with value "2".
             */
            public Builder putProps(String key, String value) {
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutablePropsMap().put(key, value);
                return this;
            }

            /**
             * Copies every entry of the argument into the mutable map, overwriting values for keys
             * that already exist.
             */
            public Builder putAllProps(Map<String, String> map) {
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutablePropsMap().putAll(map);
                return this;
            }

            /**
             * Reads through the message's view, so the count includes entries added earlier on
             * this builder.
             */
            public int getSysCount() {
                return ((DeviceInfo) this.instance).getSysMap().size();
            }

            public boolean containsSys(String key) {
                Objects.requireNonNull(key);
                return ((DeviceInfo) this.instance).getSysMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getSys() {
                return getSysMap();
            }

            /**
             * As with props, a put may replace the underlying map field, so views should not be
             * kept across writes.
             */
            public Map<String, String> getSysMap() {
                return Collections.unmodifiableMap(((DeviceInfo) this.instance).getSysMap());
            }

            public String getSysOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> sysMap = ((DeviceInfo) this.instance).getSysMap();
                return sysMap.containsKey(key) ? sysMap.get(key) : defaultValue;
            }

            public String getSysOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> sysMap = ((DeviceInfo) this.instance).getSysMap();
                if (sysMap.containsKey(key)) {
                    return sysMap.get(key);
                }
                throw new IllegalArgumentException();
            }

            /**
             * Empties sys on the working instance only; any message already built keeps its
             * entries.
             */
            public Builder clearSys() {
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutableSysMap().clear();
                return this;
            }

            /**
             * Removing an absent key is a no-op after the copy.
             */
            public Builder removeSys(String key) {
                Objects.requireNonNull(key);
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutableSysMap().remove(key);
                return this;
            }

            /**
             * Checks key and value for null before copying, then replaces any existing value for
             * the key.
             */
            public Builder putSys(String key, String value) {
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutableSysMap().put(key, value);
                return this;
            }

            /**
             * Merges all entries of the argument; with sys {"k": "1"} and argument {"k": "2", "m":
             * "3"}, the result is {"k": "2", "m": "3"}.
             */
            public Builder putAllSys(Map<String, String> map) {
                copyOnWrite();
                ((DeviceInfo) this.instance).getMutableSysMap().putAll(map);
                return this;
            }

            public String getWifimac() {
                return ((DeviceInfo) this.instance).getWifimac();
            }

            public ByteString getWifimacBytes() {
                return ((DeviceInfo) this.instance).getWifimacBytes();
            }

            /**
             * The null check happens in the message setter, after copyOnWrite has already run.
             */
            public Builder setWifimac(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setWifimac(str);
                return this;
            }

            public Builder setWifimacBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setWifimacBytes(byteString);
                return this;
            }

            public Builder clearWifimac() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearWifimac();
                return this;
            }

            public String getAdid() {
                return ((DeviceInfo) this.instance).getAdid();
            }

            public ByteString getAdidBytes() {
                return ((DeviceInfo) this.instance).getAdidBytes();
            }

            public Builder setAdid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAdid(str);
                return this;
            }

            public Builder setAdidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAdidBytes(byteString);
                return this;
            }

            public Builder clearAdid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAdid();
                return this;
            }

            public String getOs() {
                return ((DeviceInfo) this.instance).getOs();
            }

            public ByteString getOsBytes() {
                return ((DeviceInfo) this.instance).getOsBytes();
            }

            public Builder setOs(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOs(str);
                return this;
            }

            public Builder setOsBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOsBytes(byteString);
                return this;
            }

            public Builder clearOs() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearOs();
                return this;
            }

            public String getImei() {
                return ((DeviceInfo) this.instance).getImei();
            }

            public ByteString getImeiBytes() {
                return ((DeviceInfo) this.instance).getImeiBytes();
            }

            /**
             * Writes to field 36 on the working instance; the value is stored without any format
             * check.
             */
            public Builder setImei(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setImei(str);
                return this;
            }

            public Builder setImeiBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setImeiBytes(byteString);
                return this;
            }

            public Builder clearImei() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearImei();
                return this;
            }

            public String getCell() {
                return ((DeviceInfo) this.instance).getCell();
            }

            public ByteString getCellBytes() {
                return ((DeviceInfo) this.instance).getCellBytes();
            }

            public Builder setCell(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCell(str);
                return this;
            }

            public Builder setCellBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCellBytes(byteString);
                return this;
            }

            public Builder clearCell() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCell();
                return this;
            }

            public String getImsi() {
                return ((DeviceInfo) this.instance).getImsi();
            }

            public ByteString getImsiBytes() {
                return ((DeviceInfo) this.instance).getImsiBytes();
            }

            public Builder setImsi(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setImsi(str);
                return this;
            }

            public Builder setImsiBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setImsiBytes(byteString);
                return this;
            }

            public Builder clearImsi() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearImsi();
                return this;
            }

            public String getIccid() {
                return ((DeviceInfo) this.instance).getIccid();
            }

            public ByteString getIccidBytes() {
                return ((DeviceInfo) this.instance).getIccidBytes();
            }

            public Builder setIccid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setIccid(str);
                return this;
            }

            public Builder setIccidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setIccidBytes(byteString);
                return this;
            }

            public Builder clearIccid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearIccid();
                return this;
            }

            public int getCamcnt() {
                return ((DeviceInfo) this.instance).getCamcnt();
            }

            /**
             * Stores the integer for field 40; 0 leaves it out of the serialized output.
             */
            public Builder setCamcnt(int value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCamcnt(value);
                return this;
            }

            public Builder clearCamcnt() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCamcnt();
                return this;
            }

            public String getCampx() {
                return ((DeviceInfo) this.instance).getCampx();
            }

            public ByteString getCampxBytes() {
                return ((DeviceInfo) this.instance).getCampxBytes();
            }

            public Builder setCampx(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCampx(str);
                return this;
            }

            public Builder setCampxBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCampxBytes(byteString);
                return this;
            }

            public Builder clearCampx() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCampx();
                return this;
            }

            public long getTotalSpace() {
                return ((DeviceInfo) this.instance).getTotalSpace();
            }

            /**
             * Accepts the full long range for field 42.
             */
            public Builder setTotalSpace(long value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setTotalSpace(value);
                return this;
            }

            public Builder clearTotalSpace() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearTotalSpace();
                return this;
            }

            public String getAxposed() {
                return ((DeviceInfo) this.instance).getAxposed();
            }

            public ByteString getAxposedBytes() {
                return ((DeviceInfo) this.instance).getAxposedBytes();
            }

            public Builder setAxposed(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAxposed(str);
                return this;
            }

            public Builder setAxposedBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAxposedBytes(byteString);
                return this;
            }

            public Builder clearAxposed() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAxposed();
                return this;
            }

            public String getMaps() {
                return ((DeviceInfo) this.instance).getMaps();
            }

            public ByteString getMapsBytes() {
                return ((DeviceInfo) this.instance).getMapsBytes();
            }

            public Builder setMaps(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setMaps(str);
                return this;
            }

            public Builder setMapsBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setMapsBytes(byteString);
                return this;
            }

            public Builder clearMaps() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearMaps();
                return this;
            }

            public String getFiles() {
                return ((DeviceInfo) this.instance).getFiles();
            }

            public ByteString getFilesBytes() {
                return ((DeviceInfo) this.instance).getFilesBytes();
            }

            public Builder setFiles(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setFiles(str);
                return this;
            }

            public Builder setFilesBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setFilesBytes(byteString);
                return this;
            }

            public Builder clearFiles() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearFiles();
                return this;
            }

            public String getVirtual() {
                return ((DeviceInfo) this.instance).getVirtual();
            }

            public ByteString getVirtualBytes() {
                return ((DeviceInfo) this.instance).getVirtualBytes();
            }

            public Builder setVirtual(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVirtual(str);
                return this;
            }

            public Builder setVirtualBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVirtualBytes(byteString);
                return this;
            }

            public Builder clearVirtual() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearVirtual();
                return this;
            }

            public String getVirtualproc() {
                return ((DeviceInfo) this.instance).getVirtualproc();
            }

            public ByteString getVirtualprocBytes() {
                return ((DeviceInfo) this.instance).getVirtualprocBytes();
            }

            public Builder setVirtualproc(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVirtualproc(str);
                return this;
            }

            public Builder setVirtualprocBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVirtualprocBytes(byteString);
                return this;
            }

            public Builder clearVirtualproc() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearVirtualproc();
                return this;
            }

            public String getGadid() {
                return ((DeviceInfo) this.instance).getGadid();
            }

            public ByteString getGadidBytes() {
                return ((DeviceInfo) this.instance).getGadidBytes();
            }

            public Builder setGadid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGadid(str);
                return this;
            }

            public Builder setGadidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGadidBytes(byteString);
                return this;
            }

            public Builder clearGadid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearGadid();
                return this;
            }

            public String getGlimit() {
                return ((DeviceInfo) this.instance).getGlimit();
            }

            public ByteString getGlimitBytes() {
                return ((DeviceInfo) this.instance).getGlimitBytes();
            }

            public Builder setGlimit(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGlimit(str);
                return this;
            }

            public Builder setGlimitBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGlimitBytes(byteString);
                return this;
            }

            public Builder clearGlimit() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearGlimit();
                return this;
            }

            public String getApps() {
                return ((DeviceInfo) this.instance).getApps();
            }

            public ByteString getAppsBytes() {
                return ((DeviceInfo) this.instance).getAppsBytes();
            }

            public Builder setApps(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setApps(str);
                return this;
            }

            public Builder setAppsBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAppsBytes(byteString);
                return this;
            }

            public Builder clearApps() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearApps();
                return this;
            }

            public String getGuid() {
                return ((DeviceInfo) this.instance).getGuid();
            }

            public ByteString getGuidBytes() {
                return ((DeviceInfo) this.instance).getGuidBytes();
            }

            public Builder setGuid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGuid(str);
                return this;
            }

            public Builder setGuidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setGuidBytes(byteString);
                return this;
            }

            public Builder clearGuid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearGuid();
                return this;
            }

            public String getUid() {
                return ((DeviceInfo) this.instance).getUid();
            }

            public ByteString getUidBytes() {
                return ((DeviceInfo) this.instance).getUidBytes();
            }

            public Builder setUid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setUid(str);
                return this;
            }

            public Builder setUidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setUidBytes(byteString);
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearUid();
                return this;
            }

            public int getRoot() {
                return ((DeviceInfo) this.instance).getRoot();
            }

            /**
             * Stores field 53 as given; only 0 is treated as absent when writing.
             */
            public Builder setRoot(int value) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setRoot(value);
                return this;
            }

            public Builder clearRoot() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearRoot();
                return this;
            }

            public String getCamzoom() {
                return ((DeviceInfo) this.instance).getCamzoom();
            }

            public ByteString getCamzoomBytes() {
                return ((DeviceInfo) this.instance).getCamzoomBytes();
            }

            public Builder setCamzoom(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCamzoom(str);
                return this;
            }

            public Builder setCamzoomBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCamzoomBytes(byteString);
                return this;
            }

            public Builder clearCamzoom() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCamzoom();
                return this;
            }

            public String getCamlight() {
                return ((DeviceInfo) this.instance).getCamlight();
            }

            public ByteString getCamlightBytes() {
                return ((DeviceInfo) this.instance).getCamlightBytes();
            }

            public Builder setCamlight(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCamlight(str);
                return this;
            }

            public Builder setCamlightBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setCamlightBytes(byteString);
                return this;
            }

            public Builder clearCamlight() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearCamlight();
                return this;
            }

            public String getOaid() {
                return ((DeviceInfo) this.instance).getOaid();
            }

            public ByteString getOaidBytes() {
                return ((DeviceInfo) this.instance).getOaidBytes();
            }

            public Builder setOaid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOaid(str);
                return this;
            }

            public Builder setOaidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setOaidBytes(byteString);
                return this;
            }

            public Builder clearOaid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearOaid();
                return this;
            }

            public String getUdid() {
                return ((DeviceInfo) this.instance).getUdid();
            }

            public ByteString getUdidBytes() {
                return ((DeviceInfo) this.instance).getUdidBytes();
            }

            public Builder setUdid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setUdid(str);
                return this;
            }

            public Builder setUdidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setUdidBytes(byteString);
                return this;
            }

            public Builder clearUdid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearUdid();
                return this;
            }

            public String getVaid() {
                return ((DeviceInfo) this.instance).getVaid();
            }

            public ByteString getVaidBytes() {
                return ((DeviceInfo) this.instance).getVaidBytes();
            }

            public Builder setVaid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVaid(str);
                return this;
            }

            public Builder setVaidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setVaidBytes(byteString);
                return this;
            }

            public Builder clearVaid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearVaid();
                return this;
            }

            public String getAaid() {
                return ((DeviceInfo) this.instance).getAaid();
            }

            public ByteString getAaidBytes() {
                return ((DeviceInfo) this.instance).getAaidBytes();
            }

            /**
             * Sets the highest-numbered field; like the other string setters it rejects null.
             */
            public Builder setAaid(String str) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAaid(str);
                return this;
            }

            public Builder setAaidBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceInfo) this.instance).setAaidBytes(byteString);
                return this;
            }

            /**
             * Resets field 59 to the empty string on the working instance.
             */
            public Builder clearAaid() {
                copyOnWrite();
                ((DeviceInfo) this.instance).clearAaid();
                return this;
            }
        }

        /**
         * Single hook the library's base class calls for instance creation, merging, parsing,
         * parser lookup and freezing. The case is chosen by methodToInvoke, and the meaning of
         * arg0 and arg1 depends on that case.
         */
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // Returns a fresh instance with all defaults; it is the target of parsing and
                    // of builder copies.
                    return new DeviceInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    // The message has no required fields, so this branch does no checking and
                    // returns a non-null value.
                    return DEFAULT_INSTANCE;
                // Here arg0 is the visitor and arg1 the other message. With the merge visitor,
                // each string or number takes the other message's value when that value is
                // non-empty or non-zero, and otherwise keeps this one; so merging {sdkver: "a"}
                // with {sdkver: ""} keeps "a".
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DeviceInfo deviceInfo = (DeviceInfo) arg1;
                    this.sdkver_ = visitor.visitString(!this.sdkver_.isEmpty(), this.sdkver_, !deviceInfo.sdkver_.isEmpty(), deviceInfo.sdkver_);
                    this.appId_ = visitor.visitString(!this.appId_.isEmpty(), this.appId_, !deviceInfo.appId_.isEmpty(), deviceInfo.appId_);
                    this.appVersion_ = visitor.visitString(!this.appVersion_.isEmpty(), this.appVersion_, !deviceInfo.appVersion_.isEmpty(), deviceInfo.appVersion_);
                    this.appVersionCode_ = visitor.visitString(!this.appVersionCode_.isEmpty(), this.appVersionCode_, !deviceInfo.appVersionCode_.isEmpty(), deviceInfo.appVersionCode_);
                    this.mid_ = visitor.visitString(!this.mid_.isEmpty(), this.mid_, !deviceInfo.mid_.isEmpty(), deviceInfo.mid_);
                    this.chid_ = visitor.visitString(!this.chid_.isEmpty(), this.chid_, !deviceInfo.chid_.isEmpty(), deviceInfo.chid_);
                    // The integer fields are copied into locals with their presence flags computed
                    // as != 0, the same rule writeTo uses.
                    long fts = this.fts_;
                    boolean hasFts = fts != 0;
                    long otherFts = deviceInfo.fts_;
                    this.fts_ = visitor.visitLong(hasFts, fts, otherFts != 0, otherFts);
                    this.buvidLocal_ = visitor.visitString(!this.buvidLocal_.isEmpty(), this.buvidLocal_, !deviceInfo.buvidLocal_.isEmpty(), deviceInfo.buvidLocal_);
                    int first = this.first_;
                    boolean hasFirst = first != 0;
                    int otherFirst = deviceInfo.first_;
                    this.first_ = visitor.visitInt(hasFirst, first, otherFirst != 0, otherFirst);
                    this.proc_ = visitor.visitString(!this.proc_.isEmpty(), this.proc_, !deviceInfo.proc_.isEmpty(), deviceInfo.proc_);
                    this.net_ = visitor.visitString(!this.net_.isEmpty(), this.net_, !deviceInfo.net_.isEmpty(), deviceInfo.net_);
                    this.band_ = visitor.visitString(!this.band_.isEmpty(), this.band_, !deviceInfo.band_.isEmpty(), deviceInfo.band_);
                    this.osver_ = visitor.visitString(!this.osver_.isEmpty(), this.osver_, !deviceInfo.osver_.isEmpty(), deviceInfo.osver_);
                    long t = this.t_;
                    boolean hasT = t != 0;
                    long otherT = deviceInfo.t_;
                    this.t_ = visitor.visitLong(hasT, t, otherT != 0, otherT);
                    int cpuCount = this.cpuCount_;
                    boolean hasCpuCount = cpuCount != 0;
                    int otherCpuCount = deviceInfo.cpuCount_;
                    this.cpuCount_ = visitor.visitInt(hasCpuCount, cpuCount, otherCpuCount != 0, otherCpuCount);
                    this.model_ = visitor.visitString(!this.model_.isEmpty(), this.model_, !deviceInfo.model_.isEmpty(), deviceInfo.model_);
                    this.brand_ = visitor.visitString(!this.brand_.isEmpty(), this.brand_, !deviceInfo.brand_.isEmpty(), deviceInfo.brand_);
                    this.screen_ = visitor.visitString(!this.screen_.isEmpty(), this.screen_, !deviceInfo.screen_.isEmpty(), deviceInfo.screen_);
                    this.cpuModel_ = visitor.visitString(!this.cpuModel_.isEmpty(), this.cpuModel_, !deviceInfo.cpuModel_.isEmpty(), deviceInfo.cpuModel_);
                    this.btmac_ = visitor.visitString(!this.btmac_.isEmpty(), this.btmac_, !deviceInfo.btmac_.isEmpty(), deviceInfo.btmac_);
                    long boot = this.boot_;
                    boolean hasBoot = boot != 0;
                    long otherBoot = deviceInfo.boot_;
                    this.boot_ = visitor.visitLong(hasBoot, boot, otherBoot != 0, otherBoot);
                    this.emu_ = visitor.visitString(!this.emu_.isEmpty(), this.emu_, !deviceInfo.emu_.isEmpty(), deviceInfo.emu_);
                    this.oid_ = visitor.visitString(!this.oid_.isEmpty(), this.oid_, !deviceInfo.oid_.isEmpty(), deviceInfo.oid_);
                    this.network_ = visitor.visitString(!this.network_.isEmpty(), this.network_, !deviceInfo.network_.isEmpty(), deviceInfo.network_);
                    long mem = this.mem_;
                    boolean hasMem = mem != 0;
                    long otherMem = deviceInfo.mem_;
                    this.mem_ = visitor.visitLong(hasMem, mem, otherMem != 0, otherMem);
                    this.sensor_ = visitor.visitString(!this.sensor_.isEmpty(), this.sensor_, !deviceInfo.sensor_.isEmpty(), deviceInfo.sensor_);
                    long cpuFreq = this.cpuFreq_;
                    boolean hasCpuFreq = cpuFreq != 0;
                    long otherCpuFreq = deviceInfo.cpuFreq_;
                    this.cpuFreq_ = visitor.visitLong(hasCpuFreq, cpuFreq, otherCpuFreq != 0, otherCpuFreq);
                    this.cpuVendor_ = visitor.visitString(!this.cpuVendor_.isEmpty(), this.cpuVendor_, !deviceInfo.cpuVendor_.isEmpty(), deviceInfo.cpuVendor_);
                    this.sim_ = visitor.visitString(!this.sim_.isEmpty(), this.sim_, !deviceInfo.sim_.isEmpty(), deviceInfo.sim_);
                    int brightness = this.brightness_;
                    boolean hasBrightness = brightness != 0;
                    int otherBrightness = deviceInfo.brightness_;
                    this.brightness_ = visitor.visitInt(hasBrightness, brightness, otherBrightness != 0, otherBrightness);
                    // Maps are combined entry by entry, the other message's entries winning on key
                    // clashes when merging.
                    this.props_ = visitor.visitMap(this.props_, deviceInfo.internalGetProps());
                    this.sys_ = visitor.visitMap(this.sys_, deviceInfo.internalGetSys());
                    this.wifimac_ = visitor.visitString(!this.wifimac_.isEmpty(), this.wifimac_, !deviceInfo.wifimac_.isEmpty(), deviceInfo.wifimac_);
                    this.adid_ = visitor.visitString(!this.adid_.isEmpty(), this.adid_, !deviceInfo.adid_.isEmpty(), deviceInfo.adid_);
                    this.os_ = visitor.visitString(!this.os_.isEmpty(), this.os_, !deviceInfo.os_.isEmpty(), deviceInfo.os_);
                    this.imei_ = visitor.visitString(!this.imei_.isEmpty(), this.imei_, !deviceInfo.imei_.isEmpty(), deviceInfo.imei_);
                    this.cell_ = visitor.visitString(!this.cell_.isEmpty(), this.cell_, !deviceInfo.cell_.isEmpty(), deviceInfo.cell_);
                    this.imsi_ = visitor.visitString(!this.imsi_.isEmpty(), this.imsi_, !deviceInfo.imsi_.isEmpty(), deviceInfo.imsi_);
                    this.iccid_ = visitor.visitString(!this.iccid_.isEmpty(), this.iccid_, !deviceInfo.iccid_.isEmpty(), deviceInfo.iccid_);
                    int camcnt = this.camcnt_;
                    boolean hasCamcnt = camcnt != 0;
                    int otherCamcnt = deviceInfo.camcnt_;
                    this.camcnt_ = visitor.visitInt(hasCamcnt, camcnt, otherCamcnt != 0, otherCamcnt);
                    this.campx_ = visitor.visitString(!this.campx_.isEmpty(), this.campx_, !deviceInfo.campx_.isEmpty(), deviceInfo.campx_);
                    long totalSpace = this.totalSpace_;
                    boolean hasTotalSpace = totalSpace != 0;
                    long otherTotalSpace = deviceInfo.totalSpace_;
                    this.totalSpace_ = visitor.visitLong(hasTotalSpace, totalSpace, otherTotalSpace != 0, otherTotalSpace);
                    this.axposed_ = visitor.visitString(!this.axposed_.isEmpty(), this.axposed_, !deviceInfo.axposed_.isEmpty(), deviceInfo.axposed_);
                    this.maps_ = visitor.visitString(!this.maps_.isEmpty(), this.maps_, !deviceInfo.maps_.isEmpty(), deviceInfo.maps_);
                    this.files_ = visitor.visitString(!this.files_.isEmpty(), this.files_, !deviceInfo.files_.isEmpty(), deviceInfo.files_);
                    this.virtual_ = visitor.visitString(!this.virtual_.isEmpty(), this.virtual_, !deviceInfo.virtual_.isEmpty(), deviceInfo.virtual_);
                    this.virtualproc_ = visitor.visitString(!this.virtualproc_.isEmpty(), this.virtualproc_, !deviceInfo.virtualproc_.isEmpty(), deviceInfo.virtualproc_);
                    this.gadid_ = visitor.visitString(!this.gadid_.isEmpty(), this.gadid_, !deviceInfo.gadid_.isEmpty(), deviceInfo.gadid_);
                    this.glimit_ = visitor.visitString(!this.glimit_.isEmpty(), this.glimit_, !deviceInfo.glimit_.isEmpty(), deviceInfo.glimit_);
                    this.apps_ = visitor.visitString(!this.apps_.isEmpty(), this.apps_, !deviceInfo.apps_.isEmpty(), deviceInfo.apps_);
                    this.guid_ = visitor.visitString(!this.guid_.isEmpty(), this.guid_, !deviceInfo.guid_.isEmpty(), deviceInfo.guid_);
                    this.uid_ = visitor.visitString(!this.uid_.isEmpty(), this.uid_, !deviceInfo.uid_.isEmpty(), deviceInfo.uid_);
                    int root = this.root_;
                    boolean hasRoot = root != 0;
                    int otherRoot = deviceInfo.root_;
                    this.root_ = visitor.visitInt(hasRoot, root, otherRoot != 0, otherRoot);
                    this.camzoom_ = visitor.visitString(!this.camzoom_.isEmpty(), this.camzoom_, !deviceInfo.camzoom_.isEmpty(), deviceInfo.camzoom_);
                    this.camlight_ = visitor.visitString(!this.camlight_.isEmpty(), this.camlight_, !deviceInfo.camlight_.isEmpty(), deviceInfo.camlight_);
                    this.oaid_ = visitor.visitString(!this.oaid_.isEmpty(), this.oaid_, !deviceInfo.oaid_.isEmpty(), deviceInfo.oaid_);
                    this.udid_ = visitor.visitString(!this.udid_.isEmpty(), this.udid_, !deviceInfo.udid_.isEmpty(), deviceInfo.udid_);
                    this.vaid_ = visitor.visitString(!this.vaid_.isEmpty(), this.vaid_, !deviceInfo.vaid_.isEmpty(), deviceInfo.vaid_);
                    this.aaid_ = visitor.visitString(!this.aaid_.isEmpty(), this.aaid_, !deviceInfo.aaid_.isEmpty(), deviceInfo.aaid_);
                    // The presence bits are combined only for a merge, not for other visitors such
                    // as an equality check.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= deviceInfo.bitField0_;
                        this.bitField1_ |= deviceInfo.bitField1_;
                    }
                    return this;
                // Here arg0 is the input and arg1 the extension registry. The loop reads tags
                // until the end of input; each known tag overwrites its field, so when a field
                // appears twice the last value wins.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            // A tag of 0 means the input is exhausted, which ends the loop
                            // normally.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                // Tag 10 is field 1 with wire type 2 (1 * 8 + 2).
                                // readStringRequireUtf8 rejects invalid UTF-8 with an
                                // InvalidProtocolBufferException.
                                this.sdkver_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 18) {
                                this.appId_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 26) {
                                this.appVersion_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 34) {
                                this.appVersionCode_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 42) {
                                this.mid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 50) {
                                this.chid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 56) {
                                // Tag 56 is field 7 with wire type 0 (varint). A field 7 sent with
                                // any other wire type does not match and falls through to
                                // skipField.
                                this.fts_ = codedInputStream.readInt64();
                            } else if (readTag == 66) {
                                this.buvidLocal_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 72) {
                                this.first_ = codedInputStream.readInt32();
                            } else if (readTag == 82) {
                                this.proc_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 90) {
                                this.net_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 98) {
                                this.band_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 106) {
                                this.osver_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 112) {
                                this.t_ = codedInputStream.readInt64();
                            } else if (readTag == 120) {
                                this.cpuCount_ = codedInputStream.readInt32();
                            } else if (readTag == 130) {
                                // Tag 130 is field 16, the first two-byte tag; readTag returns the
                                // full decoded value, so it is compared directly.
                                this.model_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 138) {
                                this.brand_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 146) {
                                this.screen_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 154) {
                                this.cpuModel_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 162) {
                                this.btmac_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 168) {
                                this.boot_ = codedInputStream.readInt64();
                            } else if (readTag == 178) {
                                this.emu_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 186) {
                                this.oid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 194) {
                                this.network_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 200) {
                                this.mem_ = codedInputStream.readInt64();
                            } else if (readTag == 210) {
                                this.sensor_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 216) {
                                this.cpuFreq_ = codedInputStream.readInt64();
                            } else if (readTag == 226) {
                                this.cpuVendor_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 234) {
                                this.sim_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 240) {
                                this.brightness_ = codedInputStream.readInt32();
                            } else if (readTag == 250) {
                                // The map field may still be the shared empty one, so it must be
                                // made mutable before parseInto writes into it.
                                if (!this.props_.isMutable()) {
                                    this.props_ = this.props_.mutableCopy();
                                }
                                // Reads one length-delimited entry and puts it into the map. Each
                                // entry arrives as its own record, so a later record with the same
                                // key replaces the earlier value.
                                PropsDefaultEntryHolder.defaultEntry.parseInto(this.props_, codedInputStream, extensionRegistryLite);
                            } else if (readTag == 258) {
                                if (!this.sys_.isMutable()) {
                                    this.sys_ = this.sys_.mutableCopy();
                                }
                                SysDefaultEntryHolder.defaultEntry.parseInto(this.sys_, codedInputStream, extensionRegistryLite);
                            } else if (readTag == 266) {
                                this.wifimac_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 274) {
                                this.adid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 282) {
                                this.os_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 290) {
                                this.imei_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 298) {
                                this.cell_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 306) {
                                this.imsi_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 314) {
                                this.iccid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 320) {
                                this.camcnt_ = codedInputStream.readInt32();
                            } else if (readTag == 330) {
                                this.campx_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 336) {
                                this.totalSpace_ = codedInputStream.readInt64();
                            } else if (readTag == 346) {
                                this.axposed_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 354) {
                                this.maps_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 362) {
                                this.files_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 370) {
                                this.virtual_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 378) {
                                this.virtualproc_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 386) {
                                this.gadid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 394) {
                                this.glimit_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 402) {
                                this.apps_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 410) {
                                this.guid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 418) {
                                this.uid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 424) {
                                this.root_ = codedInputStream.readInt32();
                            } else if (readTag == 434) {
                                this.camzoom_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 442) {
                                this.camlight_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 450) {
                                this.oaid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 458) {
                                this.udid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 466) {
                                this.vaid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 474) {
                                this.aaid_ = codedInputStream.readStringRequireUtf8();
                            } else if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the failure is
                            // wrapped in a RuntimeException, with the partially filled message
                            // attached to the inner exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into an
                            // InvalidProtocolBufferException carrying the same message, so both
                            // paths wrap the same exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed data stays in this instance; the value returned from this branch
                    // is the shared default.
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized check skips the lock once PARSER
                    // exists, and the second check inside the lock stops two threads from each
                    // building one.
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Strings and primitives are already immutable, so only the two map fields
                    // need freezing; after this, any write path has to copy them first.
                    this.props_.makeImmutable();
                    this.sys_.makeImmutable();
                    return null;
                default:
                    // Any other operation value is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared default at class load, so its empty maps can never be written
            // through and must be copied first.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the one shared instance; callers must treat it as read-only.
         */
        public static DeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through GET_PARSER, so every caller gets the same lazily built parser.
         */
        public static Parser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only contract shared by DeviceInfo and its Builder, so code that only reads can take
     * either one.
     */
    public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
        /**
         * Implementations throw NullPointerException for a null key.
         */
        boolean containsProps(String key);

        boolean containsSys(String key);

        String getAaid();

        ByteString getAaidBytes();

        String getAdid();

        ByteString getAdidBytes();

        String getAppId();

        ByteString getAppIdBytes();

        String getAppVersion();

        ByteString getAppVersionBytes();

        String getAppVersionCode();

        ByteString getAppVersionCodeBytes();

        String getApps();

        ByteString getAppsBytes();

        String getAxposed();

        ByteString getAxposedBytes();

        String getBand();

        ByteString getBandBytes();

        long getBoot();

        String getBrand();

        ByteString getBrandBytes();

        int getBrightness();

        String getBtmac();

        ByteString getBtmacBytes();

        String getBuvidLocal();

        ByteString getBuvidLocalBytes();

        int getCamcnt();

        String getCamlight();

        ByteString getCamlightBytes();

        String getCampx();

        ByteString getCampxBytes();

        String getCamzoom();

        ByteString getCamzoomBytes();

        String getCell();

        ByteString getCellBytes();

        String getChid();

        ByteString getChidBytes();

        int getCpuCount();

        long getCpuFreq();

        String getCpuModel();

        ByteString getCpuModelBytes();

        String getCpuVendor();

        ByteString getCpuVendorBytes();

        String getEmu();

        ByteString getEmuBytes();

        String getFiles();

        ByteString getFilesBytes();

        int getFirst();

        long getFts();

        String getGadid();

        ByteString getGadidBytes();

        String getGlimit();

        ByteString getGlimitBytes();

        String getGuid();

        ByteString getGuidBytes();

        String getIccid();

        ByteString getIccidBytes();

        String getImei();

        ByteString getImeiBytes();

        String getImsi();

        ByteString getImsiBytes();

        String getMaps();

        ByteString getMapsBytes();

        long getMem();

        String getMid();

        ByteString getMidBytes();

        String getModel();

        ByteString getModelBytes();

        String getNet();

        ByteString getNetBytes();

        String getNetwork();

        ByteString getNetworkBytes();

        String getOaid();

        ByteString getOaidBytes();

        String getOid();

        ByteString getOidBytes();

        String getOs();

        ByteString getOsBytes();

        String getOsver();

        ByteString getOsverBytes();

        String getProc();

        ByteString getProcBytes();

        /**
         * Kept as an alias of getPropsMap.
         */
        @Deprecated
        Map<String, String> getProps();

        int getPropsCount();

        Map<String, String> getPropsMap();

        /**
         * The default is returned only when the key is absent, not when the stored value is empty.
         */
        String getPropsOrDefault(String key, String defaultValue);

        /**
         * Implementations throw IllegalArgumentException for a missing key.
         */
        String getPropsOrThrow(String key);

        int getRoot();

        String getScreen();

        ByteString getScreenBytes();

        String getSdkver();

        ByteString getSdkverBytes();

        String getSensor();

        ByteString getSensorBytes();

        String getSim();

        ByteString getSimBytes();

        @Deprecated
        Map<String, String> getSys();

        int getSysCount();

        Map<String, String> getSysMap();

        /**
         * Presence, not emptiness, decides whether the default is used.
         */
        String getSysOrDefault(String key, String defaultValue);

        /**
         * A missing key throws IllegalArgumentException.
         */
        String getSysOrThrow(String key);

        long getT();

        long getTotalSpace();

        String getUdid();

        ByteString getUdidBytes();

        String getUid();

        ByteString getUidBytes();

        String getVaid();

        ByteString getVaidBytes();

        String getVirtual();

        ByteString getVirtualBytes();

        String getVirtualproc();

        ByteString getVirtualprocBytes();

        String getWifimac();

        /**
         * Returns a fresh UTF-8 encoding of field 33 on each call.
         */
        ByteString getWifimacBytes();
    }
}
