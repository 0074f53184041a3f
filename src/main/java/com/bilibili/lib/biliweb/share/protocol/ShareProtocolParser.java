/*
 * Turns a share message from a web page into a Bundle for one share channel.
 * parseShareContentProtocol dispatches on the message kind. A ShareCMsg uses one set of fields for
 * every channel. A ShareMMsg carries a separate entry per channel, with defaultX as a fallback.
 * ThirdPartyExtraBuilder builds the bundles for outside platforms and BiliExtraBuilder builds the
 * "biliDynamic" one. Helpers map type strings to share-type constants, choose content text with
 * string-resource fallbacks and decode base64 images into bitmaps.
 */
package com.bilibili.lib.biliweb.share.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.bilibili.common.webview.share.R;
import com.bilibili.lib.biliweb.share.protocol.msg.IShareMsg;
import com.bilibili.lib.biliweb.share.protocol.msg.ShareCMsg;
import com.bilibili.lib.biliweb.share.protocol.msg.ShareMMsg;
import com.bilibili.lib.sharewrapper.basic.BiliExtraBuilder;
import com.bilibili.lib.sharewrapper.basic.ThirdPartyExtraBuilder;

/**
 * 分享协议解析
 */
public class ShareProtocolParser {
    /**
     * The from value given to BiliExtraBuilder for both message kinds on the biliDynamic channel.
     */
    private static final String SHARE_FROM_H5 = "H5";

    @Nullable
    public Bundle parseShareContentProtocol(Context context, String shareChannel,
                                                   IShareMsg shareMsg) {

        // A null message, or any IShareMsg that is neither ShareCMsg nor ShareMMsg, yields null.
        if (shareMsg == null) {
            return null;
        }

        Bundle result = null;
        if (shareMsg instanceof ShareCMsg) {
            result = parseShareCommContent(context, shareChannel, (ShareCMsg) shareMsg);
        } else if (shareMsg instanceof ShareMMsg) {
            result = parseShareMpcContent(context, shareChannel, (ShareMMsg) shareMsg);
        }

        return result;
    }

    /**
     * "image" in any letter case becomes type_image only when imageUrl is non-empty, otherwise
     * type_web. "video" in any case becomes type_video, and anything else, null included, becomes
     * type_web. Example: type "IMAGE" with imageUrl "" gives type_web.
     */
    private String generateShareCommType(ShareCMsg scMsg) {
        String shareType = scMsg.type;

        if ("image".equalsIgnoreCase(shareType)) {
            if (TextUtils.isEmpty(scMsg.imageUrl)) {
                shareType = "type_web";
            } else {
                shareType = "type_image";
            }
        } else if ("video".equalsIgnoreCase(shareType)) {
            shareType = "type_video";
        } else {
            shareType = "type_web";
        }
        return shareType;
    }

    private String generateShareContent(Context context, String content, String url) {
        // Despite the names, isContentEmpty and isUrlEmpty are true when the value is non-empty.
        // Non-empty content wins; otherwise a present url picks share_content_has_url, and
        // otherwise share_content_default.
        boolean isContentEmpty = !TextUtils.isEmpty(content);
        boolean isUrlEmpty = !TextUtils.isEmpty(url);
        String shareContent = null;

        if (isContentEmpty) {
            shareContent = content;
        } else if (isUrlEmpty) {
            shareContent = context.getString(R.string.share_content_has_url);
        } else {
            shareContent = context.getString(R.string.share_content_default);
        }

        return shareContent;
    }

    /**
     * Same fallback rules as generateShareContent, except that non-empty text is joined to the url
     * by a space. Example: text "hi" and url "u" give "hi u". A null url is formatted as the word
     * "null".
     */
    private String generateShareSinaContent(Context context, String text, String url) {
        boolean isContentEmpty = !TextUtils.isEmpty(text);
        boolean isUrlEmpty = !TextUtils.isEmpty(url);
        String shareContent = null;

        if (isContentEmpty) {
            shareContent = String.format("%s %s", text, url);
        } else if (isUrlEmpty) {
            shareContent = context.getString(R.string.share_content_has_url);
        } else {
            shareContent = context.getString(R.string.share_content_default);
        }

        return shareContent;
    }

    /**
     * Builds every channel's bundle from the same fields of one ShareCMsg, shaped per channel.
     */
    @Nullable
    private Bundle parseShareCommContent(Context context, String shareChannel, ShareCMsg scMsg) {

        if (scMsg == null) {
            return null;
        }

        // GENERIC sends plain text: content is text and url joined by a space. String
        // concatenation writes a null part as "null".
        if (TextUtils.equals(shareChannel, "GENERIC")) {
            String title = scMsg.title;
            String content = scMsg.text + " " + scMsg.url;
            String sharetype = "type_text";

            return new ThirdPartyExtraBuilder()
                    .title(title)
                    .content(content)
                    .shareType(sharetype)
                    .build();
        } else if (TextUtils.equals(shareChannel, "biliDynamic")) {
            // The dynamic bundle uses fixed values for the author id (0) and content type (12),
            // and the sketch comes from scMsg.generateSketchParam().
            return new BiliExtraBuilder()
                    .cover(scMsg.imageUrl)
                    .authorId(0L)
                    .title(scMsg.title)
                    .sketchParam(scMsg.generateSketchParam())
                    .contentUrl(scMsg.url)
                    .contentType(12)
                    .from(SHARE_FROM_H5)
                    .build();
        } else {

            // Every other channel starts from the derived type and the fallback content text, then
            // the switch below adjusts per channel.
            String shareType = generateShareCommType(scMsg);
            String title = scMsg.title;
            String content = generateShareContent(context, scMsg.text, scMsg.url);
            String targetUrl = scMsg.url;
            String imageUrl = scMsg.imageUrl;

            // Switching on a String throws NullPointerException for a null channel; the
            // TextUtils.equals checks above accept null without error.
            switch (shareChannel) {
                case "COPY":
                    // COPY carries the target URL as its content, in place of the text.
                    content = targetUrl;
                    break;
                case "SINA":
                    String sinaText = content;

                    // When the title equals the content, ignoring case, the text is blanked so the
                    // Sina template does not show the same words twice.
                    if (title != null && title.equalsIgnoreCase(content)) {
                        sinaText = "";
                    }

                    // Formats share_content_sina with the title and the chosen text.
                    content = context.getString(R.string.share_content_sina, title, sinaText);

                    // Sina only carries the image when sharing an image
                    if (!"type_image".equalsIgnoreCase(shareType)) {
                        imageUrl = null;
                    }
                    break;
                default:
                    break;
            }

            return new ThirdPartyExtraBuilder()
                    .title(title)
                    .content(content)
                    .targetUrl(targetUrl)
                    .shareType(shareType)
                    .imageUrl(imageUrl)
                    .build();
        }
    }

    // m.text, m.image, m.video, m.audio, m.web, m.min_program, m.pure_image
    private String generateShareMpcType(String type) {
        // Matches the type exactly and case-sensitively; null, unknown values and "web" all keep
        // the type_web default. Example: "image" gives type_image, but "Image" gives type_web.
        String shareType = "type_web";

        if (TextUtils.equals("text", type)) {
            shareType = "type_text";
        } else if (TextUtils.equals("image", type)) {
            shareType = "type_image";
        } else if (TextUtils.equals("video", type)) {
            shareType = "type_video";
        } else if (TextUtils.equals("audio", type)) {
            shareType = "type_audio";
        } else if (TextUtils.equals("web", type)) {
            shareType = "type_web";
        } else if (TextUtils.equals("min_program", type)) {
            shareType = "type_min_program";
        } else if (TextUtils.equals("pure_image", type)) {
            shareType = "type_pure_image";
        }
        return shareType;
    }

    /**
     * Drops everything up to the first comma, such as a data URI header; with no comma, indexOf
     * gives -1 and substring(0) keeps the whole string. Bad base64, a null input or other
     * exceptions are caught and give null. Bytes that BitmapFactory cannot decode also give null.
     */
    private Bitmap decodeBitmap(String base64Image) {
        Bitmap bmp = null;
        try {
            int index = base64Image.indexOf(',');
            base64Image = base64Image.substring(index + 1);
            byte[] decodeBytes = Base64.decode(base64Image, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Each case returns only when its channel entry is non-null; otherwise break falls through to
     * the defaultX fallback below.
     */
    @Nullable
    private Bundle parseShareMpcContent(Context context, String shareChannel, ShareMMsg mMsg) {

        if (mMsg == null) {
            return null;
        }

        // A null shareChannel throws NullPointerException here, as in parseShareCommContent.
        switch (shareChannel) {
            // WEIXIN also passes a program id and path, which the moment and Sina channels leave
            // out.
            case "WEIXIN":
                if (mMsg.weixin != null) {
                    ThirdPartyExtraBuilder weixinBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.weixin.title)
                            .content(generateShareContent(context, mMsg.weixin.text, mMsg.weixin.url))
                            .targetUrl(mMsg.weixin.url)
                            .shareType(generateShareMpcType(mMsg.weixin.type))
                            .mediaSrcUrl(mMsg.weixin.media_src)
                            .programId(mMsg.weixin.program_id)
                            .programPath(mMsg.weixin.program_path);

                    // A non-empty imageUrl takes priority; the base64 image is decoded only
                    // without one, and the bitmap may be null if decoding fails.
                    if (!TextUtils.isEmpty(mMsg.weixin.imageUrl)) {
                        weixinBuilder.imageUrl(mMsg.weixin.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.weixin.imageBase64)) {
                        weixinBuilder.imageBmp(decodeBitmap(mMsg.weixin.imageBase64));
                    }

                    return weixinBuilder.build();
                }
                break;
            // The channel key matches the exact spelling "WEIXIN_MONMENT", which is also the field
            // name.
            case "WEIXIN_MONMENT":
                if (mMsg.weixin_monment != null) {
                    ThirdPartyExtraBuilder weixinMonmentBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.weixin_monment.title)
                            .content(generateShareContent(context, mMsg.weixin_monment.text, mMsg.weixin_monment.url))
                            .targetUrl(mMsg.weixin_monment.url)
                            .shareType(generateShareMpcType(mMsg.weixin_monment.type))
                            .mediaSrcUrl(mMsg.weixin_monment.media_src);

                    if (!TextUtils.isEmpty(mMsg.weixin_monment.imageUrl)) {
                        weixinMonmentBuilder.imageUrl(mMsg.weixin_monment.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.weixin_monment.imageBase64)) {
                        weixinMonmentBuilder.imageBmp(decodeBitmap(mMsg.weixin_monment.imageBase64));
                    }

                    return weixinMonmentBuilder.build();
                }
                break;
            // Sina text is text plus url, then placed with the title into share_content_sina.
            // Unlike the ShareCMsg path, there is no duplicate-title check and no image removal by
            // type.
            case "SINA":
                if (mMsg.sina != null) {
                    String sinaText = generateShareSinaContent(context, mMsg.sina.text, mMsg.sina.url);
                    String content = context.getString(R.string.share_content_sina, mMsg.sina.title, sinaText);
                    ThirdPartyExtraBuilder sinaBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.sina.title)
                            .content(content)
                            .targetUrl(mMsg.sina.url)
                            .shareType(generateShareMpcType(mMsg.sina.type))
                            .mediaSrcUrl(mMsg.sina.media_src);

                    if (!TextUtils.isEmpty(mMsg.sina.imageUrl)) {
                        sinaBuilder.imageUrl(mMsg.sina.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.sina.imageBase64)) {
                        sinaBuilder.imageBmp(decodeBitmap(mMsg.sina.imageBase64));
                    }

                    return sinaBuilder.build();
                }

                break;
            // COPY puts the URL into content, with no targetUrl or image. Without a copy entry it
            // uses defaultX in that same reduced form and returns early, so COPY never reaches the
            // fuller default bundle below. When both are null, the method returns null.
            case "COPY":
                if (mMsg.copy != null) {
                    ThirdPartyExtraBuilder builder = new ThirdPartyExtraBuilder()
                            .title(mMsg.copy.title)
                            .shareType(generateShareMpcType(mMsg.copy.type))
                            .content(mMsg.copy.url);

                    return builder.build();
                } else if (mMsg.defaultX != null) {
                    ThirdPartyExtraBuilder builder = new ThirdPartyExtraBuilder()
                            .title(mMsg.defaultX.title)
                            .shareType(generateShareMpcType(mMsg.defaultX.type))
                            .content(mMsg.defaultX.url);

                    return builder.build();
                }
                break;
            // QQ mirrors WEIXIN, including the media source and program fields.
            case "QQ":
                if (mMsg.qq != null) {
                    ThirdPartyExtraBuilder qqBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.qq.title)
                            .content(generateShareContent(context, mMsg.qq.text, mMsg.qq.url))
                            .targetUrl(mMsg.qq.url)
                            .shareType(generateShareMpcType(mMsg.qq.type))
                            .mediaSrcUrl(mMsg.qq.media_src)
                            .programId(mMsg.qq.program_id)
                            .programPath(mMsg.qq.program_path);

                    if (!TextUtils.isEmpty(mMsg.qq.imageUrl)) {
                        qqBuilder.imageUrl(mMsg.qq.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.qq.imageBase64)) {
                        qqBuilder.imageBmp(decodeBitmap(mMsg.qq.imageBase64));
                    }

                    return qqBuilder.build();
                }
                break;
            // QZONE passes program fields but no media source URL.
            case "QZONE":
                if (mMsg.q_zone != null) {
                    ThirdPartyExtraBuilder qZoneBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.q_zone.title)
                            .content(generateShareContent(context, mMsg.q_zone.text, mMsg.q_zone.url))
                            .targetUrl(mMsg.q_zone.url)
                            .shareType(generateShareMpcType(mMsg.q_zone.type))
                            .programId(mMsg.q_zone.program_id)
                            .programPath(mMsg.q_zone.program_path);

                    if (!TextUtils.isEmpty(mMsg.q_zone.imageUrl)) {
                        qZoneBuilder.imageUrl(mMsg.q_zone.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.q_zone.imageBase64)) {
                        qZoneBuilder.imageBmp(decodeBitmap(mMsg.q_zone.imageBase64));
                    }

                    return qZoneBuilder.build();
                }
                break;
            // GENERIC uses the raw text with no fallback string, and sets no target or media URL.
            case "GENERIC":
                if (mMsg.generic != null) {
                    ThirdPartyExtraBuilder genericBuilder = new ThirdPartyExtraBuilder()
                            .title(mMsg.generic.title)
                            .content(mMsg.generic.text)
                            .shareType(generateShareMpcType(mMsg.generic.type));

                    if (!TextUtils.isEmpty(mMsg.generic.imageUrl)) {
                        genericBuilder.imageUrl(mMsg.generic.imageUrl);
                    } else if (!TextUtils.isEmpty(mMsg.generic.imageBase64)) {
                        genericBuilder.imageBmp(decodeBitmap(mMsg.generic.imageBase64));
                    }

                    return genericBuilder.build();
                }
                break;
            case "biliDynamic":
                if (mMsg.dynamic != null) {
                    // Copies each field of the dynamic entry into the bundle one-to-one, and fixes
                    // only the from value.
                    return new BiliExtraBuilder()
                            .cover(mMsg.dynamic.cover_url)
                            .authorId(mMsg.dynamic.author_id)
                            .authorName(mMsg.dynamic.author_name)
                            .contentId(mMsg.dynamic.content_id)
                            .title(mMsg.dynamic.title)
                            .description(mMsg.dynamic.description)
                            .sketchParam(mMsg.dynamic.sketch)
                            .contentType(mMsg.dynamic.content_type)
                            .localImages(mMsg.dynamic.images)
                            .remoteImages(mMsg.dynamic.imagesOnline)
                            .editContent(mMsg.dynamic.edit_content)
                            .bizId(mMsg.dynamic.bizId)
                            .bizType(mMsg.dynamic.bizType)
                            .repostCode(mMsg.dynamic.repost_code)
                            .publish(mMsg.dynamic.publish)
                            .from(SHARE_FROM_H5)
                            .build();
                }
                break;
            default:
                break;
        }


        // Reached for unknown channels and for known channels whose entry is null (COPY excepted).
        // The content fallback repeats generateShareContent: text, then share_content_has_url,
        // then share_content_default.
        if (mMsg.defaultX != null) {

            boolean isContentEmpty = !TextUtils.isEmpty(mMsg.defaultX.text);
            boolean isUrlEmpty = !TextUtils.isEmpty(mMsg.defaultX.url);
            String shareContent = null;

            if (isContentEmpty) {
                shareContent = mMsg.defaultX.text;
            } else if (isUrlEmpty) {
                shareContent = context.getString(R.string.share_content_has_url);
            } else {
                shareContent = context.getString(R.string.share_content_default);
            }

            ThirdPartyExtraBuilder defaultBuilder = new ThirdPartyExtraBuilder()
                    .title(mMsg.defaultX.title)
                    .content(shareContent)
                    .targetUrl(mMsg.defaultX.url)
                    .shareType(generateShareMpcType(mMsg.defaultX.type))
                    .mediaSrcUrl(mMsg.defaultX.media_src);

            // The same image priority as the channel cases: a non-empty imageUrl first, then the
            // decoded base64 image.
            if (!TextUtils.isEmpty(mMsg.defaultX.imageUrl)) {
                defaultBuilder.imageUrl(mMsg.defaultX.imageUrl);
            } else if (!TextUtils.isEmpty(mMsg.defaultX.imageBase64)) {
                defaultBuilder.imageBmp(decodeBitmap(mMsg.defaultX.imageBase64));
            }

            return defaultBuilder.build();
        }

        // No matching channel entry and no defaultX gives no bundle.
        return null;
    }

}
