/*
 * Maps a generic share content type to the type code that a target channel expects. Two static
 * tables, one for dynamic channels and one for IM channels, are filled once in static
 * initializers. translate picks the table from the channel name and returns TYPE_INVALID for any
 * type or channel it cannot map, which BiliShareInterceptorV2 turns into a rejected share.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.bilibili.lib.sharewrapper.SocializeMedia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

final class BiliShareTypeTranslator {

    /**
     * Sentinel for an unmapped type. Every code stored in either table is positive, so -1 cannot
     * collide with a real code.
     */
    public  static final int TYPE_INVALID = -1;

    /**
     * Keys are incoming share_content_type values and values are channel codes; the two are not
     * always equal.
     */
    private static final SparseIntArray DYNAMIC_TYPES;
    private static final SparseIntArray IM_TYPES;

    static {
        // Keys 11 and 17 have no entry, so those inputs are invalid for dynamic channels. The
        // capacity of 10 is only a starting size and grows as the 19 entries are added.
        DYNAMIC_TYPES = new SparseIntArray(10);
        DYNAMIC_TYPES.put(1, DynamicContentType.VIDEO_CLIP);
        DYNAMIC_TYPES.put(2, DynamicContentType.IMAGE_TEXT);
        DYNAMIC_TYPES.put(3, DynamicContentType.TEXT);
        DYNAMIC_TYPES.put(4, DynamicContentType.LIVE);
        DYNAMIC_TYPES.put(5, DynamicContentType.VIDEO_NORMAL);
        DYNAMIC_TYPES.put(6, DynamicContentType.ARTICLE);
        DYNAMIC_TYPES.put(7, DynamicContentType.BANGUMI);
        DYNAMIC_TYPES.put(8, DynamicContentType.MUSIC);
        // Input 9 maps to DOMESTIC, whose dynamic code is 17, so 9 becomes 17; inputs 2 and 10
        // both become IMAGE_TEXT (2).
        DYNAMIC_TYPES.put(9, DynamicContentType.DOMESTIC);
        DYNAMIC_TYPES.put(12, DynamicContentType.WEB);
        DYNAMIC_TYPES.put(10, DynamicContentType.IMAGE_TEXT);
        DYNAMIC_TYPES.put(13, DynamicContentType.PUBLISH);
        DYNAMIC_TYPES.put(14, DynamicContentType.MOVIE);
        DYNAMIC_TYPES.put(15, DynamicContentType.TELEPLAY);
        DYNAMIC_TYPES.put(16, DynamicContentType.DOCUMENTARY);
        DYNAMIC_TYPES.put(18, DynamicContentType.COMIC);
        DYNAMIC_TYPES.put(19, DynamicContentType.PLAYLIST);
        DYNAMIC_TYPES.put(20, DynamicContentType.MINI_APP);
        DYNAMIC_TYPES.put(21, DynamicContentType.CHEESE);
    }

    static {
        // Input 14 becomes MOVIE (12), 15 becomes TELEPLAY (13), 16 becomes DOCUMENTARY (14) and
        // 20 becomes MINI_APP (15). Inputs 12, 13, 17 to 19 and 21 are unmapped.
        IM_TYPES =  new SparseIntArray(11);
        IM_TYPES.put(1, ImContentType.VIDEO_CLIP);
        IM_TYPES.put(2, ImContentType.IMAGE_TEXT);
        IM_TYPES.put(3, ImContentType.TEXT);
        IM_TYPES.put(4, ImContentType.LIVE);
        IM_TYPES.put(5, ImContentType.VIDEO_NORMAL);
        IM_TYPES.put(6, ImContentType.ARTICLE);
        IM_TYPES.put(7, ImContentType.BANGUMI);
        IM_TYPES.put(8, ImContentType.MUSIC);
        IM_TYPES.put(9, ImContentType.DOMESTIC);
        IM_TYPES.put(10, ImContentType.IMAGE);
        IM_TYPES.put(11, ImContentType.DYNAMIC);
        IM_TYPES.put(14, ImContentType.MOVIE);
        IM_TYPES.put(15, ImContentType.TELEPLAY);
        IM_TYPES.put(20, ImContentType.MINI_APP);
        IM_TYPES.put(16, ImContentType.DOCUMENTARY);
    }

    /**
     * Source-retained marker whose constants are the codes stored as values in DYNAMIC_TYPES.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public  @interface DynamicContentType {
        //视频分享
        int VIDEO_CLIP = 1;
        //图文分享
        int IMAGE_TEXT = 2;
        //文字分享
        int TEXT = 3;
        //直播间分享
        int LIVE = 4;
        //视频分享
        int VIDEO_NORMAL = 5;
        //专栏文章分享
        int ARTICLE = 6;
        //番剧分享
        int BANGUMI = 7;
        //音频分享
        int MUSIC = 8;
        //国创
        int DOMESTIC = 17;
        //网页
        int WEB = 12;
        //漫画
        int COMIC = 18;
        //动画-电影-影视
        int MOVIE = 14;
        //电视剧
        int TELEPLAY = 15;
        //纪录片
        int DOCUMENTARY = 16;
        int PUBLISH = 13;
        //视频合集
        int PLAYLIST = 19;
        //小程序
        int MINI_APP = 20;
        int CHEESE = 21;

    }

    /**
     * Same role for IM channels: codes 1 to 11 equal their input keys, and later codes are
     * renumbered.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface ImContentType {
        //视频分享
        int VIDEO_CLIP = 1;
        //图文分享
        int IMAGE_TEXT = 2;
        //文字分享
        int TEXT = 3;
        //直播间分享
        int LIVE = 4;
        //视频分享
        int VIDEO_NORMAL = 5;
        //专栏文章分享
        int ARTICLE = 6;
        //番剧分享
        int BANGUMI = 7;
        //音频分享
        int MUSIC = 8;

        //国创
        int DOMESTIC = 9;
        //图片
        int IMAGE = 10;
        //动态
        int DYNAMIC = 11;
        //动画-电影
        int MOVIE = 12;
        //动画-电视剧
        int TELEPLAY = 13;
        //动画-纪录片
        int DOCUMENTARY = 14;
        //小程序
        int MINI_APP = 15;
    }


    /**
     * Looks up the dynamic code for an input type or returns TYPE_INVALID, so 5 gives 5 and 11
     * gives -1.
     */
    public static int forDynamicType(int shareType) {
        return DYNAMIC_TYPES.get(shareType, TYPE_INVALID);
    }

    public static int forImType(int shareType) {
        return IM_TYPES.get(shareType, TYPE_INVALID);
    }

    /**
     * The dynamic check comes first, so a channel accepted by both tests uses the dynamic table.
     * data is read only on the dynamic path and must be non-null there, which translateType
     * ensures.
     */
    public static int translate(String shareTo, int type, Bundle data) {
        if (SocializeMedia.isDynamic(shareTo)) {
            boolean transformType = data.getBoolean("share_transform_type");
            // With share_transform_type true, the incoming type passes through untranslated, even
            // a value absent from DYNAMIC_TYPES. A missing flag reads as false.
            if (transformType) {
                return type;
            }

            return  forDynamicType(type);
        } else if (SocializeMedia.isIm(shareTo)) {
            return forImType(type);
        }

        // Channels that are neither dynamic nor IM are unsupported.
        return TYPE_INVALID;
    }



}
