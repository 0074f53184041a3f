/*
 * Declares read access to a twelve-field message describing an app package, shared by the message
 * and its builder so either can be read through one type. Field numbers run from 1 to 12 with no
 * gaps. The first is an int64 read as a long, and the other eleven are strings. Every string field
 * comes as a pair of accessors: one returns a Java String, and the other returns the same value as
 * a ByteString for callers that pass bytes on without going through String.
 */
package com.fenrafen.bilibili.ad.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * No has-method is declared, so through this interface a caller cannot tell an unset field from
 * one holding "" or 0. The field numbers in the code tags fix the wire format, so these accessors
 * must stay in step with the message definition.
 */
public interface AppPackageDtoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     *包大小
     * </pre>
     *
     * <code>int64 size = 1;</code>
     */
    long getSize();

    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    String getDisplayName();

    /**
     * <pre>
     *应用名称
     * </pre>
     *
     * <code>string display_name = 2;</code>
     */
    ByteString getDisplayNameBytes();

    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    String getApkName();

    /**
     * <pre>
     *apk包名
     * </pre>
     *
     * <code>string apk_name = 3;</code>
     */
    ByteString getApkNameBytes();

    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    String getUrl();

    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    ByteString getUrlBytes();

    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    String getBiliUrl();

    /**
     * <pre>
     *bilibili下载地址
     * </pre>
     *
     * <code>string bili_url = 5;</code>
     */
    ByteString getBiliUrlBytes();

    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    String getMd5();

    /**
     * <pre>
     *apk校验MD5
     * </pre>
     *
     * <code>string md5 = 6;</code>
     */
    ByteString getMd5Bytes();

    /**
     * <code>string icon = 7;</code>
     */
    String getIcon();

    /**
     * <code>string icon = 7;</code>
     */
    ByteString getIconBytes();

    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    String getDevName();

    /**
     * <pre>
     *开发方名称
     * </pre>
     *
     * <code>string dev_name = 8;</code>
     */
    ByteString getDevNameBytes();

    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    String getAuthUrl();

    /**
     * <pre>
     *软件权限地址
     * </pre>
     *
     * <code>string auth_url = 9;</code>
     */
    ByteString getAuthUrlBytes();

    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    String getAuthName();

    /**
     * <pre>
     *软件权限名称
     * </pre>
     *
     * <code>string auth_name = 10;</code>
     */
    ByteString getAuthNameBytes();

    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    String getVersion();

    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>string version = 11;</code>
     */
    ByteString getVersionBytes();

    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    String getUpdateTime();

    /**
     * <pre>
     *更新日期
     * </pre>
     *
     * <code>string update_time = 12;</code>
     */
    ByteString getUpdateTimeBytes();
}
