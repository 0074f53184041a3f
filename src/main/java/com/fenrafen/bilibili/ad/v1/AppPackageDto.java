/*
 * Holds one app package record as an immutable protocol buffer message: a long byte size plus
 * eleven string fields, including display and package names, two download links, an MD5 text,
 * icon, developer, permission link and name, version and update time. Callers change values only
 * through the nested Builder, whose setters copy the held instance and then call the private
 * setters here. writeTo and getSerializedSize emit and measure only fields that differ from 0 or
 * the empty string. Parsing goes through static helpers that hand DEFAULT_INSTANCE to the library,
 * which calls back into dynamicMethod to create a mutable instance and fill it from a tag loop.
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

/**
 * <pre>
 *广告app包体
 * </pre>
 *
 * Protobuf type {@code com.fenrafen.bilibili.ad.v1.AppPackageDto}
 */
public  final class AppPackageDto extends
        GeneratedMessageLite<AppPackageDto, AppPackageDto.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fenrafen.bilibili.ad.v1.AppPackageDto)
        AppPackageDtoOrBuilder {
    /**
     * Every string starts as "" so that no field is ever null; writeTo, getSerializedSize and the
     * VISIT case call isEmpty on these fields without a null check. DEFAULT_INSTANCE is built
     * through this constructor, which is why the clear methods restore "".
     */
    private AppPackageDto() {
        displayName_ = "";
        apkName_ = "";
        url_ = "";
        biliUrl_ = "";
        md5_ = "";
        icon_ = "";
        devName_ = "";
        authUrl_ = "";
        authName_ = "";
        version_ = "";
        updateTime_ = "";
    }

    /**
     * Field 1 uses the varint wire type, so its tag on the wire is 1 << 3 | 0 = 8, the case the
     * parser matches.
     */
    public static final int SIZE_FIELD_NUMBER = 1;
    /**
     * Defaults to 0L; a value of 0 is never written, so a parsed message cannot tell an explicit
     * zero from an absent size.
     */
    private long size_;
    /**
     * <pre>
     *包大小
     * </pre>
     *
     * <code>int64 size = 1;</code>
     */
    public long getSize() {
        return size_;
    }
    /**
     * Private, so it is reachable only through Builder.setSize, which runs copyOnWrite first so
     * that an already built message is not altered.
     */
    private void setSize(long value) {

        size_ = value;
    }
    /**
     * Resets to 0L, which writeTo and getSerializedSize then treat as absent.
     */
    private void clearSize() {

        size_ = 0L;
    }

    /**
     * Field 2 is length-delimited (wire type 2), so its tag is 2 << 3 | 2 = 18, matched in
     * MERGE_FROM_STREAM.
     */
    public static final int DISPLAY_NAME_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets "", the setters reject null, and the parser stores what
     * readStringRequireUtf8 returns.
     */
    private String displayName_;
    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    public String getDisplayName() {
        return displayName_;
    }
    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    public ByteString
    getDisplayNameBytes() {
        // Encodes the String to UTF-8 on every call instead of keeping bytes, so each call builds
        // a new ByteString; for example "é" becomes two bytes.
        return ByteString.copyFromUtf8(displayName_);
    }
    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    private void setDisplayName(
            String value) {
        // Throws NullPointerException before the assignment, which keeps the field non-null for
        // the isEmpty checks in writeTo.
        Objects.requireNonNull(value);

        displayName_ = value;
    }
    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    private void clearDisplayName() {

        // The default instance holds "" here, so this is the same as assigning the empty string,
        // and the field then drops out of serialization.
        displayName_ = getDefaultInstance().getDisplayName();
    }
    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    private void setDisplayNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Rejects byte sequences that are not valid UTF-8 before decoding, so the stored String
        // always encodes back to the same bytes in getDisplayNameBytes.
        checkByteStringIsUtf8(value);

        displayName_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 3: tag 3 << 3 | 2 = 26.
     */
    public static final int APK_NAME_FIELD_NUMBER = 3;
    private String apkName_;
    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    public String getApkName() {
        return apkName_;
    }
    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    public ByteString
    getApkNameBytes() {
        return ByteString.copyFromUtf8(apkName_);
    }
    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    private void setApkName(
            String value) {
        Objects.requireNonNull(value);

        apkName_ = value;
    }
    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    private void clearApkName() {

        apkName_ = getDefaultInstance().getApkName();
    }
    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    private void setApkNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        apkName_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 4: tag 4 << 3 | 2 = 34.
     */
    public static final int URL_FIELD_NUMBER = 4;
    private String url_;
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    public String getUrl() {
        return url_;
    }
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    public ByteString
    getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    private void setUrl(
            String value) {
        Objects.requireNonNull(value);

        url_ = value;
    }
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    private void setUrlBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 5: tag 5 << 3 | 2 = 42.
     */
    public static final int BILI_URL_FIELD_NUMBER = 5;
    private String biliUrl_;
    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    public String getBiliUrl() {
        return biliUrl_;
    }
    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    public ByteString
    getBiliUrlBytes() {
        return ByteString.copyFromUtf8(biliUrl_);
    }
    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    private void setBiliUrl(
            String value) {
        Objects.requireNonNull(value);

        biliUrl_ = value;
    }
    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    private void clearBiliUrl() {

        biliUrl_ = getDefaultInstance().getBiliUrl();
    }
    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    private void setBiliUrlBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        biliUrl_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 6: tag 6 << 3 | 2 = 50; the value is kept as text, and nothing here
     * checks its length or character set beyond UTF-8.
     */
    public static final int MD5_FIELD_NUMBER = 6;
    private String md5_;
    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    public String getMd5() {
        return md5_;
    }
    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    public ByteString
    getMd5Bytes() {
        return ByteString.copyFromUtf8(md5_);
    }
    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    private void setMd5(
            String value) {
        Objects.requireNonNull(value);

        md5_ = value;
    }
    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    private void clearMd5() {

        md5_ = getDefaultInstance().getMd5();
    }
    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    private void setMd5Bytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        md5_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 7: tag 7 << 3 | 2 = 58.
     */
    public static final int ICON_FIELD_NUMBER = 7;
    private String icon_;
    /**
     * <code>string icon = 7;</code>
     */
    public String getIcon() {
        return icon_;
    }
    /**
     * <code>string icon = 7;</code>
     */
    public ByteString
    getIconBytes() {
        return ByteString.copyFromUtf8(icon_);
    }
    /**
     * <code>string icon = 7;</code>
     */
    private void setIcon(
            String value) {
        Objects.requireNonNull(value);

        icon_ = value;
    }
    /**
     * <code>string icon = 7;</code>
     */
    private void clearIcon() {

        icon_ = getDefaultInstance().getIcon();
    }
    /**
     * <code>string icon = 7;</code>
     */
    private void setIconBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        icon_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 8: tag 8 << 3 | 2 = 66.
     */
    public static final int DEV_NAME_FIELD_NUMBER = 8;
    private String devName_;
    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    public String getDevName() {
        return devName_;
    }
    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    public ByteString
    getDevNameBytes() {
        return ByteString.copyFromUtf8(devName_);
    }
    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    private void setDevName(
            String value) {
        Objects.requireNonNull(value);

        devName_ = value;
    }
    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    private void clearDevName() {

        devName_ = getDefaultInstance().getDevName();
    }
    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    private void setDevNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        devName_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 9: tag 9 << 3 | 2 = 74.
     */
    public static final int AUTH_URL_FIELD_NUMBER = 9;
    private String authUrl_;
    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    public String getAuthUrl() {
        return authUrl_;
    }
    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    public ByteString
    getAuthUrlBytes() {
        return ByteString.copyFromUtf8(authUrl_);
    }
    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    private void setAuthUrl(
            String value) {
        Objects.requireNonNull(value);

        authUrl_ = value;
    }
    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    private void clearAuthUrl() {

        authUrl_ = getDefaultInstance().getAuthUrl();
    }
    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    private void setAuthUrlBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        authUrl_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 10: tag 10 << 3 | 2 = 82.
     */
    public static final int AUTH_NAME_FIELD_NUMBER = 10;
    private String authName_;
    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    public String getAuthName() {
        return authName_;
    }
    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    public ByteString
    getAuthNameBytes() {
        return ByteString.copyFromUtf8(authName_);
    }
    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    private void setAuthName(
            String value) {
        Objects.requireNonNull(value);

        authName_ = value;
    }
    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    private void clearAuthName() {

        authName_ = getDefaultInstance().getAuthName();
    }
    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    private void setAuthNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        authName_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 11: tag 11 << 3 | 2 = 90; the version is an opaque string and is not
     * parsed or compared here.
     */
    public static final int VERSION_FIELD_NUMBER = 11;
    private String version_;
    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    public String getVersion() {
        return version_;
    }
    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    public ByteString
    getVersionBytes() {
        return ByteString.copyFromUtf8(version_);
    }
    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    private void setVersion(
            String value) {
        Objects.requireNonNull(value);

        version_ = value;
    }
    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    private void clearVersion() {

        version_ = getDefaultInstance().getVersion();
    }
    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    private void setVersionBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        version_ = value.toStringUtf8();
    }

    /**
     * Length-delimited field 12: tag 12 << 3 | 2 = 98; the update time is stored as text, not as a
     * numeric timestamp.
     */
    public static final int UPDATE_TIME_FIELD_NUMBER = 12;
    private String updateTime_;
    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    public String getUpdateTime() {
        return updateTime_;
    }
    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    public ByteString
    getUpdateTimeBytes() {
        return ByteString.copyFromUtf8(updateTime_);
    }
    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    private void setUpdateTime(
            String value) {
        Objects.requireNonNull(value);

        updateTime_ = value;
    }
    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    private void clearUpdateTime() {

        updateTime_ = getDefaultInstance().getUpdateTime();
    }
    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    private void setUpdateTimeBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);

        updateTime_ = value.toStringUtf8();
    }

    // Fields holding their default value are not written.
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Only a non-zero size is written, but negative values are non-zero and still go out as
        // int64 varints, which take ten bytes each.
        if (size_ != 0L) {
            output.writeInt64(1, size_);
        }
        // Fields are written in ascending field-number order, and each empty string is skipped; a
        // message with every field at its default writes zero bytes.
        if (!displayName_.isEmpty()) {
            output.writeString(2, getDisplayName());
        }
        if (!apkName_.isEmpty()) {
            output.writeString(3, getApkName());
        }
        if (!url_.isEmpty()) {
            output.writeString(4, getUrl());
        }
        if (!biliUrl_.isEmpty()) {
            output.writeString(5, getBiliUrl());
        }
        if (!md5_.isEmpty()) {
            output.writeString(6, getMd5());
        }
        if (!icon_.isEmpty()) {
            output.writeString(7, getIcon());
        }
        if (!devName_.isEmpty()) {
            output.writeString(8, getDevName());
        }
        if (!authUrl_.isEmpty()) {
            output.writeString(9, getAuthUrl());
        }
        if (!authName_.isEmpty()) {
            output.writeString(10, getAuthName());
        }
        if (!version_.isEmpty()) {
            output.writeString(11, getVersion());
        }
        if (!updateTime_.isEmpty()) {
            output.writeString(12, getUpdateTime());
        }
    }

    // The computed size is cached in memoizedSerializedSize.
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the cached total is
        // returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each check below mirrors the one in writeTo, so the computed size matches exactly the
        // bytes writeTo produces.
        size = 0;
        if (size_ != 0L) {
            // For size_ = 1000 this adds 3: one tag byte plus a two-byte varint, since 1000 needs
            // 10 bits and each varint byte carries 7. For size_ = -1 it adds 11: one tag byte plus
            // ten varint bytes.
            size += CodedOutputStream.computeInt64Size(1, size_);
        }
        if (!displayName_.isEmpty()) {
            // Tag byte, length varint and UTF-8 bytes: "abc" adds 1 + 1 + 3 = 5, so with size_ =
            // 1000 the running total is 8.
            size += CodedOutputStream.computeStringSize(2, getDisplayName());
        }
        if (!apkName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getApkName());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getUrl());
        }
        if (!biliUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getBiliUrl());
        }
        if (!md5_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getMd5());
        }
        if (!icon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getIcon());
        }
        if (!devName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getDevName());
        }
        if (!authUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getAuthUrl());
        }
        if (!authName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getAuthName());
        }
        if (!version_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getVersion());
        }
        if (!updateTime_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getUpdateTime());
        }
        // The cache is stored on this object; the value stays correct because every field change
        // goes through a Builder that has already copied the instance.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads pass DEFAULT_INSTANCE as the prototype; the library creates a fresh
     * instance from it and fills that instance through the MERGE_FROM_STREAM case of
     * dynamicMethod.
     */
    public static AppPackageDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed along to the library, but the tag loop in MERGE_FROM_STREAM never
     * reads it, so it has no effect on the result.
     */
    public static AppPackageDto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Malformed bytes surface as InvalidProtocolBufferException; invalid UTF-8 in any string field
     * is rejected during the read.
     */
    public static AppPackageDto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppPackageDto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as one message, so it cannot be used to read several messages
     * in sequence from one stream.
     */
    public static AppPackageDto parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppPackageDto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, which lets
     * several messages share one stream one after another.
     */
    public static AppPackageDto parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppPackageDto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the given CodedInputStream until tag 0 or an end-group tag stops the loop in
     * MERGE_FROM_STREAM.
     */
    public static AppPackageDto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppPackageDto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The new builder starts from the shared default instance; its first setter call copies that
     * instance, so the default itself never changes.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppPackageDto prototype) {
        // Copies into the new builder only the fields of prototype that differ from 0 or "", using
        // the VISIT case with the merge visitor.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *广告app包体
     * </pre>
     *
     * Protobuf type {@code com.fenrafen.bilibili.ad.v1.AppPackageDto}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AppPackageDto, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.fenrafen.bilibili.ad.v1.AppPackageDto)
            AppPackageDtoOrBuilder {
        // Construct using com.fenrafen.bilibili.ad.v1.AppPackageDto.newBuilder()
        private Builder() {
            // Holds DEFAULT_INSTANCE until the first mutation; copyOnWrite in each setter swaps in
            // a private copy before anything is written.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *包大小
         * </pre>
         *
         * <code>int64 size = 1;</code>
         */
        public long getSize() {
            // Getters read the held instance directly and never copy it, so reading before any
            // setter call returns the default values.
            return instance.getSize();
        }
        /**
         * <pre>
         *包大小
         * </pre>
         *
         * <code>int64 size = 1;</code>
         */
        public Builder setSize(long value) {
            // copyOnWrite must come first: without it the private setter would write into
            // DEFAULT_INSTANCE or into a message already returned by build.
            copyOnWrite();
            instance.setSize(value);
            return this;
        }
        /**
         * <pre>
         *包大小
         * </pre>
         *
         * <code>int64 size = 1;</code>
         */
        public Builder clearSize() {
            // Goes through copyOnWrite like a setter, so clearing also leaves earlier built
            // messages untouched.
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <pre>
         *应用名称
         * </pre>
         *
         * <code>string display_name = 2;</code>
         */
        public String getDisplayName() {
            return instance.getDisplayName();
        }
        /**
         * <pre>
         *应用名称
         * </pre>
         *
         * <code>string display_name = 2;</code>
         */
        public ByteString
        getDisplayNameBytes() {
            return instance.getDisplayNameBytes();
        }
        /**
         * <pre>
         *应用名称
         * </pre>
         *
         * <code>string display_name = 2;</code>
         */
        public Builder setDisplayName(
                String value) {
            copyOnWrite();
            // A null value throws from inside the instance setter after the copy has been made,
            // leaving the field unchanged.
            instance.setDisplayName(value);
            return this;
        }
        /**
         * <pre>
         *应用名称
         * </pre>
         *
         * <code>string display_name = 2;</code>
         */
        public Builder clearDisplayName() {
            copyOnWrite();
            instance.clearDisplayName();
            return this;
        }
        /**
         * <pre>
         *应用名称
         * </pre>
         *
         * <code>string display_name = 2;</code>
         */
        public Builder setDisplayNameBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws from checkByteStringIsUtf8 inside the instance, before the
            // field is assigned, so the builder keeps its old value.
            instance.setDisplayNameBytes(value);
            return this;
        }

        /**
         * <pre>
         *apk包名
         * </pre>
         *
         * <code>string apk_name = 3;</code>
         */
        public String getApkName() {
            return instance.getApkName();
        }
        /**
         * <pre>
         *apk包名
         * </pre>
         *
         * <code>string apk_name = 3;</code>
         */
        public ByteString
        getApkNameBytes() {
            return instance.getApkNameBytes();
        }
        /**
         * <pre>
         *apk包名
         * </pre>
         *
         * <code>string apk_name = 3;</code>
         */
        public Builder setApkName(
                String value) {
            copyOnWrite();
            instance.setApkName(value);
            return this;
        }
        /**
         * <pre>
         *apk包名
         * </pre>
         *
         * <code>string apk_name = 3;</code>
         */
        public Builder clearApkName() {
            copyOnWrite();
            instance.clearApkName();
            return this;
        }
        /**
         * <pre>
         *apk包名
         * </pre>
         *
         * <code>string apk_name = 3;</code>
         */
        public Builder setApkNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setApkNameBytes(value);
            return this;
        }

        /**
         * <pre>
         *下载地址
         * </pre>
         *
         * <code>string url = 4;</code>
         */
        public String getUrl() {
            return instance.getUrl();
        }
        /**
         * <pre>
         *下载地址
         * </pre>
         *
         * <code>string url = 4;</code>
         */
        public ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <pre>
         *下载地址
         * </pre>
         *
         * <code>string url = 4;</code>
         */
        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <pre>
         *下载地址
         * </pre>
         *
         * <code>string url = 4;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <pre>
         *下载地址
         * </pre>
         *
         * <code>string url = 4;</code>
         */
        public Builder setUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         *bilibili下载地址
         * </pre>
         *
         * <code>string bili_url = 5;</code>
         */
        public String getBiliUrl() {
            return instance.getBiliUrl();
        }
        /**
         * <pre>
         *bilibili下载地址
         * </pre>
         *
         * <code>string bili_url = 5;</code>
         */
        public ByteString
        getBiliUrlBytes() {
            return instance.getBiliUrlBytes();
        }
        /**
         * <pre>
         *bilibili下载地址
         * </pre>
         *
         * <code>string bili_url = 5;</code>
         */
        public Builder setBiliUrl(
                String value) {
            copyOnWrite();
            instance.setBiliUrl(value);
            return this;
        }
        /**
         * <pre>
         *bilibili下载地址
         * </pre>
         *
         * <code>string bili_url = 5;</code>
         */
        public Builder clearBiliUrl() {
            copyOnWrite();
            instance.clearBiliUrl();
            return this;
        }
        /**
         * <pre>
         *bilibili下载地址
         * </pre>
         *
         * <code>string bili_url = 5;</code>
         */
        public Builder setBiliUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setBiliUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         *apk校验MD5
         * </pre>
         *
         * <code>string md5 = 6;</code>
         */
        public String getMd5() {
            return instance.getMd5();
        }
        /**
         * <pre>
         *apk校验MD5
         * </pre>
         *
         * <code>string md5 = 6;</code>
         */
        public ByteString
        getMd5Bytes() {
            return instance.getMd5Bytes();
        }
        /**
         * <pre>
         *apk校验MD5
         * </pre>
         *
         * <code>string md5 = 6;</code>
         */
        public Builder setMd5(
                String value) {
            copyOnWrite();
            instance.setMd5(value);
            return this;
        }
        /**
         * <pre>
         *apk校验MD5
         * </pre>
         *
         * <code>string md5 = 6;</code>
         */
        public Builder clearMd5() {
            copyOnWrite();
            instance.clearMd5();
            return this;
        }
        /**
         * <pre>
         *apk校验MD5
         * </pre>
         *
         * <code>string md5 = 6;</code>
         */
        public Builder setMd5Bytes(
                ByteString value) {
            copyOnWrite();
            instance.setMd5Bytes(value);
            return this;
        }

        /**
         * <code>string icon = 7;</code>
         */
        public String getIcon() {
            return instance.getIcon();
        }
        /**
         * <code>string icon = 7;</code>
         */
        public ByteString
        getIconBytes() {
            return instance.getIconBytes();
        }
        /**
         * <code>string icon = 7;</code>
         */
        public Builder setIcon(
                String value) {
            copyOnWrite();
            instance.setIcon(value);
            return this;
        }
        /**
         * <code>string icon = 7;</code>
         */
        public Builder clearIcon() {
            copyOnWrite();
            instance.clearIcon();
            return this;
        }
        /**
         * <code>string icon = 7;</code>
         */
        public Builder setIconBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIconBytes(value);
            return this;
        }

        /**
         * <pre>
         *开发方名称
         * </pre>
         *
         * <code>string dev_name = 8;</code>
         */
        public String getDevName() {
            return instance.getDevName();
        }
        /**
         * <pre>
         *开发方名称
         * </pre>
         *
         * <code>string dev_name = 8;</code>
         */
        public ByteString
        getDevNameBytes() {
            return instance.getDevNameBytes();
        }
        /**
         * <pre>
         *开发方名称
         * </pre>
         *
         * <code>string dev_name = 8;</code>
         */
        public Builder setDevName(
                String value) {
            copyOnWrite();
            instance.setDevName(value);
            return this;
        }
        /**
         * <pre>
         *开发方名称
         * </pre>
         *
         * <code>string dev_name = 8;</code>
         */
        public Builder clearDevName() {
            copyOnWrite();
            instance.clearDevName();
            return this;
        }
        /**
         * <pre>
         *开发方名称
         * </pre>
         *
         * <code>string dev_name = 8;</code>
         */
        public Builder setDevNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDevNameBytes(value);
            return this;
        }

        /**
         * <pre>
         *软件权限地址
         * </pre>
         *
         * <code>string auth_url = 9;</code>
         */
        public String getAuthUrl() {
            return instance.getAuthUrl();
        }
        /**
         * <pre>
         *软件权限地址
         * </pre>
         *
         * <code>string auth_url = 9;</code>
         */
        public ByteString
        getAuthUrlBytes() {
            return instance.getAuthUrlBytes();
        }
        /**
         * <pre>
         *软件权限地址
         * </pre>
         *
         * <code>string auth_url = 9;</code>
         */
        public Builder setAuthUrl(
                String value) {
            copyOnWrite();
            instance.setAuthUrl(value);
            return this;
        }
        /**
         * <pre>
         *软件权限地址
         * </pre>
         *
         * <code>string auth_url = 9;</code>
         */
        public Builder clearAuthUrl() {
            copyOnWrite();
            instance.clearAuthUrl();
            return this;
        }
        /**
         * <pre>
         *软件权限地址
         * </pre>
         *
         * <code>string auth_url = 9;</code>
         */
        public Builder setAuthUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAuthUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         *软件权限名称
         * </pre>
         *
         * <code>string auth_name = 10;</code>
         */
        public String getAuthName() {
            return instance.getAuthName();
        }
        /**
         * <pre>
         *软件权限名称
         * </pre>
         *
         * <code>string auth_name = 10;</code>
         */
        public ByteString
        getAuthNameBytes() {
            return instance.getAuthNameBytes();
        }
        /**
         * <pre>
         *软件权限名称
         * </pre>
         *
         * <code>string auth_name = 10;</code>
         */
        public Builder setAuthName(
                String value) {
            copyOnWrite();
            instance.setAuthName(value);
            return this;
        }
        /**
         * <pre>
         *软件权限名称
         * </pre>
         *
         * <code>string auth_name = 10;</code>
         */
        public Builder clearAuthName() {
            copyOnWrite();
            instance.clearAuthName();
            return this;
        }
        /**
         * <pre>
         *软件权限名称
         * </pre>
         *
         * <code>string auth_name = 10;</code>
         */
        public Builder setAuthNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAuthNameBytes(value);
            return this;
        }

        /**
         * <pre>
         *版本
         * </pre>
         *
         * <code>string version = 11;</code>
         */
        public String getVersion() {
            return instance.getVersion();
        }
        /**
         * <pre>
         *版本
         * </pre>
         *
         * <code>string version = 11;</code>
         */
        public ByteString
        getVersionBytes() {
            return instance.getVersionBytes();
        }
        /**
         * <pre>
         *版本
         * </pre>
         *
         * <code>string version = 11;</code>
         */
        public Builder setVersion(
                String value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }
        /**
         * <pre>
         *版本
         * </pre>
         *
         * <code>string version = 11;</code>
         */
        public Builder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }
        /**
         * <pre>
         *版本
         * </pre>
         *
         * <code>string version = 11;</code>
         */
        public Builder setVersionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setVersionBytes(value);
            return this;
        }

        /**
         * <pre>
         *更新日期
         * </pre>
         *
         * <code>string update_time = 12;</code>
         */
        public String getUpdateTime() {
            return instance.getUpdateTime();
        }
        /**
         * <pre>
         *更新日期
         * </pre>
         *
         * <code>string update_time = 12;</code>
         */
        public ByteString
        getUpdateTimeBytes() {
            return instance.getUpdateTimeBytes();
        }
        /**
         * <pre>
         *更新日期
         * </pre>
         *
         * <code>string update_time = 12;</code>
         */
        public Builder setUpdateTime(
                String value) {
            copyOnWrite();
            instance.setUpdateTime(value);
            return this;
        }
        /**
         * <pre>
         *更新日期
         * </pre>
         *
         * <code>string update_time = 12;</code>
         */
        public Builder clearUpdateTime() {
            copyOnWrite();
            instance.clearUpdateTime();
            return this;
        }
        /**
         * <pre>
         *更新日期
         * </pre>
         *
         * <code>string update_time = 12;</code>
         */
        public Builder setUpdateTimeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUpdateTimeBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fenrafen.bilibili.ad.v1.AppPackageDto)
    }
    /**
     * Single dispatch point the library uses for instance creation, merging, parsing and access to
     * the parser; each MethodToInvoke value maps to one case, and values with no case reach the
     * exception at the end.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh mutable instance with every field at its default; the parse path
                // fills this object.
                return new AppPackageDto();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object without checking any field, so every instance of this
                // message answers the same way.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing: the fields are a long and Strings, and Strings cannot be
                // changed in place.
                return null;
            }
            case NEW_BUILDER: {
                // Builders made here start from DEFAULT_INSTANCE through the Builder constructor.
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor that decides the result and arg1 is the message being
                // combined with this one; each field is reassigned with the value the visitor
                // returns.
                Visitor visitor = (Visitor) arg0;
                AppPackageDto other = (AppPackageDto) arg1;
                // For each field the visitor gets whether this side and the other side differ from
                // their default, plus both values. With the merge visitor, other.size_ = 5
                // replaces this side's value, while other.size_ = 0 keeps it.
                size_ = visitor.visitLong(size_ != 0L, size_,
                        other.size_ != 0L, other.size_);
                // Strings use isEmpty as their presence test, so an empty string in other never
                // overwrites a non-empty value here during a merge.
                displayName_ = visitor.visitString(!displayName_.isEmpty(), displayName_,
                        !other.displayName_.isEmpty(), other.displayName_);
                apkName_ = visitor.visitString(!apkName_.isEmpty(), apkName_,
                        !other.apkName_.isEmpty(), other.apkName_);
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                biliUrl_ = visitor.visitString(!biliUrl_.isEmpty(), biliUrl_,
                        !other.biliUrl_.isEmpty(), other.biliUrl_);
                md5_ = visitor.visitString(!md5_.isEmpty(), md5_,
                        !other.md5_.isEmpty(), other.md5_);
                icon_ = visitor.visitString(!icon_.isEmpty(), icon_,
                        !other.icon_.isEmpty(), other.icon_);
                devName_ = visitor.visitString(!devName_.isEmpty(), devName_,
                        !other.devName_.isEmpty(), other.devName_);
                authUrl_ = visitor.visitString(!authUrl_.isEmpty(), authUrl_,
                        !other.authUrl_.isEmpty(), other.authUrl_);
                authName_ = visitor.visitString(!authName_.isEmpty(), authName_,
                        !other.authName_.isEmpty(), other.authName_);
                version_ = visitor.visitString(!version_.isEmpty(), version_,
                        !other.version_.isEmpty(), other.version_);
                updateTime_ = visitor.visitString(!updateTime_.isEmpty(), updateTime_,
                        !other.updateTime_.isEmpty(), other.updateTime_);
                GeneratedMessageLite.MergeFromVisitor unused = (GeneratedMessageLite.MergeFromVisitor) MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input to read and arg1 the extension registry; the registry is never
                // used in the loop below.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads one tag at a time until the input ends or an end-group tag appears;
                    // fields may arrive in any order.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint; a repeated occurrence overwrites the
                            // earlier one, so the last value in the input wins.
                            case 8: {

                                // readInt64 decodes a varint of up to ten bytes, so negative sizes
                                // written by writeTo read back unchanged.
                                size_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                // Throws InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8, which the catch below turns into a
                                // RuntimeException.
                                String s = input.readStringRequireUtf8();

                                displayName_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                apkName_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                biliUrl_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                md5_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                icon_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                devName_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                authUrl_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                authName_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                version_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                updateTime_ = s;
                                break;
                            }
                            // Any other tag, such as one for a field number not listed above, or a
                            // known number sent with an unexpected wire type, lands here.
                            default: {
                                // skipField consumes the field and discards it, so unknown fields
                                // are not kept and are not written back out by writeTo. It returns
                                // false on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The RuntimeException wraps the parse error together with this partly filled
                    // message, so fields read before the failure can still be recovered from it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are turned into InvalidProtocolBufferException with the
                    // same message, so callers see a single exception type carrying the unfinished
                    // message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls
            // into this case and DEFAULT_INSTANCE is returned, while the parsed values remain in
            // this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is tested once without the lock and
                // again inside it, so only one parser is ever created even when threads race.
                if (PARSER == null) {    synchronized (AppPackageDto.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value that has no case above.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.fenrafen.bilibili.ad.v1.AppPackageDto)
    private static final AppPackageDto DEFAULT_INSTANCE;
    static {
        // Runs once when the class loads, before any parse, builder or clear call can reach
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new AppPackageDto();
        // After this the shared instance serves as the prototype for parsing and as the starting
        // point of every Builder, which copies it before changing anything.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every field of the returned instance is 0 or ""; the clear methods copy their values from
     * it.
     */
    public static AppPackageDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in the GET_PARSER case; volatile makes the fully built parser visible to
     * other threads once it is assigned.
     */
    private static volatile Parser<AppPackageDto> PARSER;

    /**
     * getParserForType goes back through dynamicMethod with GET_PARSER, so the first call creates
     * the shared parser and later calls reuse it.
     */
    public static Parser<AppPackageDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
