package com.fenrafen.bilibili.broadcast.message.ogv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by UserInfoProto and its Builder, so code can inspect either one without
 * building first. String fields can be read as String or as UTF-8 bytes.
 */
public interface UserInfoProtoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 mid = 1;</code>
     *
     * @return The mid.
     */
    long getMid();

    /**
     * <code>string face = 2;</code>
     *
     * @return The face.
     */
    String getFace();

    /**
     * <code>string face = 2;</code>
     *
     * @return The bytes for face.
     */
    ByteString
    getFaceBytes();

    /**
     * <code>string nickname = 3;</code>
     *
     * @return The nickname.
     */
    String getNickname();

    /**
     * <code>string nickname = 3;</code>
     *
     * @return The bytes for nickname.
     */
    ByteString
    getNicknameBytes();

    /**
     * <pre>
     * 等级
     * </pre>
     *
     * <code>int32 level = 4;</code>
     *
     * @return The level.
     */
    int getLevel();

    /**
     * <code>string sign = 5;</code>
     *
     * @return The sign.
     */
    String getSign();

    /**
     * <code>string sign = 5;</code>
     *
     * @return The bytes for sign.
     */
    ByteString
    getSignBytes();

    /**
     * <code>VipProto vip = 6;</code>
     *
     * @return Whether the vip field is set.
     */
    boolean hasVip();

    /**
     * <code>VipProto vip = 6;</code>
     *
     * @return The vip.
     */
    VipProto getVip();

    /**
     * <code>OfficialProto official = 7;</code>
     *
     * @return Whether the official field is set.
     */
    boolean hasOfficial();

    /**
     * <code>OfficialProto official = 7;</code>
     *
     * @return The official.
     */
    OfficialProto getOfficial();

    /**
     * <code>PendantProto pendant = 8;</code>
     *
     * @return Whether the pendant field is set.
     */
    boolean hasPendant();

    /**
     * <code>PendantProto pendant = 8;</code>
     *
     * @return The pendant.
     */
    PendantProto getPendant();
}
