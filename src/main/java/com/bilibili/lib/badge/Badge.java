/*
 * Mutable value object for a badge: its type, message count, display cap and image URL. Static
 * factories set the type and the fields that go with it. obtainNone returns one shared instance,
 * and its type is the field default TYPE_NUMBER with count 0, not TYPE_NONE. Because the fields
 * are public, writing to NONE changes it for every caller.
 */
package com.bilibili.lib.badge;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 角标对象
 */
public final class Badge {
    /**
     * badge type. Optional only
     * <p>
     * int type, int TYPE_NUMBER = 2;
     * int type, int TYPE_MOLE = 1;
     * int type, int TYPE_IMAGE = 3;
     * int type, int TYPE_NONE = 0;
     */
    @BadgeType
    public int badgeType = BadgeType.TYPE_NUMBER;

    /**
     * 消息数
     */
    public int msgCount;

    /**
     * 最大消息显示数
     */
    public int maxCount = DEFAULT_MAX_COUNT;

    /**
     * 图角标的地址
     */
    public String imageUrl;

    /**
     * Shared instance with the field defaults: TYPE_NUMBER, msgCount 0, maxCount 99 (the constant
     * is inlined at compile time), imageUrl null.
     */
    public static final Badge NONE = new Badge();

    public static final int DEFAULT_MAX_COUNT = 99;

    public static Badge obtainNone() {
        return NONE;
    }

    /**
     * A new mole badge keeps msgCount 0 and maxCount 99.
     */
    public static Badge obtainMole() {
        Badge badge = new Badge();
        badge.badgeType = BadgeType.TYPE_MOLE;
        return badge;
    }

    /**
     * The overloads without a cap use 99. For example, obtainNumber(5) gives count 5, max 99 and
     * TYPE_NUMBER. None of them clamps msgCount to maxCount.
     */
    public static Badge obtain(int msgCount, int badgeType) {
        return obtain(msgCount, DEFAULT_MAX_COUNT, badgeType);
    }

    public static Badge obtainNumber(int msgCount) {
        return obtain(msgCount, BadgeType.TYPE_NUMBER);
    }

    public static Badge obtain(int msgCount, int maxCount, int badgeType) {
        Badge badge = new Badge();
        badge.msgCount = msgCount;
        badge.badgeType = badgeType;
        badge.maxCount = maxCount;
        return badge;
    }

    public static Badge obtainNumber(int msgCount, int maxCount) {
        return obtain(msgCount, maxCount, BadgeType.TYPE_NUMBER);
    }

    public static Badge obtainImage(String imageUrl) {
        Badge badge = new Badge();
        badge.imageUrl = imageUrl;
        badge.badgeType = BadgeType.TYPE_IMAGE;
        return badge;
    }

    @Override
    public String toString() {
        // maxCount is left out of this text.
        return "Badge{" +
                "msgCount=" + msgCount +
                ", imageUrl='" + imageUrl + '\'' +
                ", badgeType=" + badgeType +
                '}';
    }

    /**
     * SOURCE retention means the IntDef only guides lint; at runtime any int can be stored in
     * badgeType.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @IntDef({BadgeType.TYPE_MOLE, BadgeType.TYPE_NUMBER, BadgeType.TYPE_IMAGE, BadgeType.TYPE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BadgeType {
        int TYPE_NONE = 0;
        int TYPE_MOLE = 1;
        int TYPE_NUMBER = 2;
        int TYPE_IMAGE = 3;
    }
}
