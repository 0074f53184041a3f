/*
 * Holds a share request that fastjson binds from JSON keys through @JSONField names. It has one
 * payload bean per channel: generic, dynamic, weixin, weixin moment, qq, sina, qzone and default.
 * Around these it carries ids, a click callback id, a channel queue and copy data. isValid decides
 * usability only from those eight channel beans. The extra-feature checks come from ExtraShareMsg.
 */
package com.bilibili.lib.biliweb.share.protocol.msg;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class ShareMMsg extends ExtraShareMsg {
    @Override
    public boolean isValid() {
        // Only the eight channel beans count here. JSON holding just "copy" and "share_id" gives
        // false, while an empty "qq":{} gives true, since only non-null is tested.
        return generic != null || dynamic != null || weixin != null
                || weixin_monment != null || qq != null || sina != null
                || q_zone != null || defaultX != null;
    }

    /**
     * The JSON key onClickCallbackId differs from the Java name, so the Java field can be renamed
     * but the key string must match the incoming JSON.
     */
    @JSONField(name = "onClickCallbackId")
    public String clickCallid;
    @JSONField(name = "sid")
    public String sid;
    @JSONField(name = "oid")
    public String oid;
    @JSONField(name = "share_id")
    public String shareId;
    @JSONField(name = "share_origin")
    public String shareOrigin;
    @JSONField(name = "generic")
    public GenericBean generic;
    @JSONField(name = "dynamic")
    public DynamicBean dynamic;
    @JSONField(name = "weixin")
    public WeixinBean weixin;
    /**
     * The key must match the incoming spelling "weixin_monment" exactly, or the bean stays null
     * and no longer counts toward isValid.
     */
    @JSONField(name = "weixin_monment")
    public WeixinMonmentBean weixin_monment;
    @JSONField(name = "qq")
    public QqBean qq;
    @JSONField(name = "sina")
    public SinaBean sina;
    @JSONField(name = "q_zone")
    public QZoneBean q_zone;
    /**
     * "default" is a Java keyword, so the field is named defaultX while the JSON key stays
     * "default".
     */
    @JSONField(name = "default")
    public DefaultBean defaultX;
    /**
     * Channel names are kept in the order received; nothing here checks or dedupes them.
     */
    @JSONField(name = "shareChannelQueue")
    public List<String> channelQueue;
    /**
     * Copy data is left out of isValid, so a message holding only copy is invalid.
     */
    @JSONField(name = "copy")
    public CopyBean copy;

    //mp content
    public static final String SHARE_MPC_TYPE_PURE_IMAGE = "pure_image";
    public static final String SHARE_MPC_TYPE_IMAGE = "image";
    public static final String SHARE_MPC_TYPE_TEXT = "text";
    public static final String SHARE_MPC_TYPE_MIN_PROGRAM = "min_program";
    public static final String SHARE_MPC_TYPE_AUDIO = "audio";
    public static final String SHARE_MPC_TYPE_VIDEO = "video";
    public static final String SHARE_MPC_TYPE_WEB = "web";

    /**
     * Carries both imageBase64 and imageUrl; nothing in this class chooses between them when both
     * are set.
     */
    @Keep
    public static class GenericBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "imageUrl")
        public String imageUrl;
    }

    @Keep
    public static class DynamicBean {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "edit_content")
        public String edit_content;
        @JSONField(name = "cover_url")
        public String cover_url;
        /**
         * The images array is bound from a JSON array, whereas images_online is a single string.
         */
        @JSONField(name = "images")
        public String[] images;
        @JSONField(name = "sketch")
        public String sketch;
        @JSONField(name = "images_online")
        public String imagesOnline;
        /**
         * Primitive fields fall back to 0 or false when their key is absent, so a missing
         * content_id cannot be told apart from 0.
         */
        @JSONField(name = "content_type")
        public int content_type;
        @JSONField(name = "content_id")
        public long content_id;
        @JSONField(name = "publish")
        public boolean publish;
        @JSONField(name = "author_name")
        public String author_name;
        @JSONField(name = "author_id")
        public long author_id;
        @JSONField(name = "repost_code")
        public int repost_code;
        @JSONField(name = "biz_id")
        public long bizId;
        @JSONField(name = "biz_type")
        public int bizType;
    }

    /**
     * Unlike the moment, sina and default beans, WeixinBean and QqBean also carry program_path and
     * program_id.
     */
    @Keep
    public static class WeixinBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "media_src")
        public String media_src;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "program_path")
        public String program_path;
        @JSONField(name = "program_id")
        public String program_id;
    }

    /**
     * Same fields as SinaBean and DefaultBean, with no program fields.
     */
    @Keep
    public static class WeixinMonmentBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "media_src")
        public String media_src;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "imageUrl")
        public String imageUrl;
    }

    @Keep
    public static class QqBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "media_src")
        public String media_src;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "program_path")
        public String program_path;
        @JSONField(name = "program_id")
        public String program_id;
    }


    @Keep
    public static class SinaBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "media_src")
        public String media_src;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "imageUrl")
        public String imageUrl;
    }

    /**
     * QZoneBean has program_id and program_path but no media_src, unlike the weixin and qq beans.
     */
    @Keep
    public static class QZoneBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageBase64")
        public String imageBase64;
        @JSONField(name = "program_id")
        public String program_id;
        @JSONField(name = "program_path")
        public String program_path;
    }

    /**
     * Bound from the "default" key and counted by isValid like any other channel bean.
     */
    @Keep
    public static class DefaultBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "media_src")
        public String media_src;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "imageBase64")
        public String imageBase64;
    }

    /**
     * Holds only type, title and url, without text or image fields.
     */
    @Keep
    public static class CopyBean {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "url")
        public String url;
    }
}
