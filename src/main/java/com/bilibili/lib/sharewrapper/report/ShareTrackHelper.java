/*
 * Adds share-tracking query parameters to a share URL and reads them back from a URL. The URL can
 * come from a Bundle or be passed as a string. With a Bundle, which key is rewritten depends on
 * whether the media counts as in-app or third party. The string path maps the media to a source
 * through a fixed table and strips empty query values. It then appends medium, source, buvid and a
 * timestamp, each only where the original URL lacks a non-empty value. Decoding returns the four
 * values only when all of them are present.
 */
package com.bilibili.lib.sharewrapper.report;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.api.Buvid;
import com.bilibili.lib.sharewrapper.SocializeMedia;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ShareTrackHelper {
    public static final class Params {
        public final String media;
        public final String source;
        public final String buvid;
        public final String ts;

        public Params(String media, String source, String buvid, String ts) {
            this.media = media;
            this.source = source;
            this.buvid = buvid;
            this.ts = ts;
        }
    }

    /**
     * Rewrites the target URL in place; a missing or empty URL is stored back as null, because
     * appendTrackParams returns null for empty input.
     */
    public static void append3PTrackParams(String media, Bundle bundle) {
        final String url = bundle.getString("params_target_url");
        bundle.putString("params_target_url", appendTrackParams(media, url));
    }

    public static void appendBiliTrackParams(String media, Bundle bundle) {
        final String url = bundle.getString("share_content_url");
        bundle.putString("share_content_url", appendTrackParams(media, url));
    }

    /**
     * @param uri     源链接
     * @param builder 目标 Builder，已经包含了 uri 中非空的参数
     * @param key     参数 key
     * @param value   值
     */
    private static void appendIfEmpty(Uri uri, Uri.Builder builder, String key, String value) {
        // A key that was present but empty was already dropped by clearEmptyParameters, so it gets
        // the new value here; a non-empty key is already in the builder and is left as is.
        if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
            builder.appendQueryParameter(key, value);
        }
    }

    /**
     * Media that is neither in-app nor third party leaves the bundle unchanged.
     */
    public static void appendTrackParams(String media, Bundle bundle) {
        if (SocializeMedia.isBiliMedia(media)) {
            appendBiliTrackParams(media, bundle);
        } else if (SocializeMedia.isThirdParty(media)) {
            append3PTrackParams(media, bundle);
        }
    }

    //移除值为空的参数，如 key=&key2=value2 中的 key
    private static Uri.Builder clearEmptyParameters(Uri uri) {
        final Uri.Builder builder = uri.buildUpon();
        final Set<String> names = uri.getQueryParameterNames();
        // Names are read before clearQuery, so the loop still walks every original key; for a
        // repeated key, getQueryParameter keeps only its first value.
        builder.clearQuery();
        for (final String key : names) {
            final String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder;
    }

    @Nullable
    public static Params decodeTrackParamsFrom(String url) {
        // Any one of the four values missing or empty yields null, so a partly tagged URL is
        // treated as untagged.
        if (TextUtils.isEmpty(url)) return null;

        final Uri uri = Uri.parse(url);

        final String media = uri.getQueryParameter(ARGS_MEDIUM);
        if (TextUtils.isEmpty(media)) return null;

        final String source = uri.getQueryParameter(ARGS_SOURCE);
        if (TextUtils.isEmpty(source)) return null;

        final String buvid = uri.getQueryParameter(ARGS_BUVID);
        if (TextUtils.isEmpty(buvid)) return null;

        final String ts = uri.getQueryParameter(ARGS_TS);
        if (TextUtils.isEmpty(ts)) return null;

        return new Params(media, source, buvid, ts);
    }

    @Nullable
    private static String forSource(String media) {
        return SOURCES.get(media);
    }

    //常用参数
    private static final String ARGS_MEDIUM = "share_medium";
    private static final String ARGS_SOURCE = "share_source";
    private static final String ARGS_BUVID = "bbid";
    private static final String ARGS_TS = "ts";

    private static final String MEDIUM = "android";//客户端平台


    private static final Map<String, String> SOURCES = new HashMap<>();
    static {
        SOURCES.put("SINA", "weibo");
        SOURCES.put("WEIXIN", "weixin");
        SOURCES.put("WEIXIN_MONMENT", "weixin_moments");
        SOURCES.put("QQ", "qq");
        SOURCES.put("QZONE", "qzone");
        SOURCES.put("COPY", "copy_link");
        SOURCES.put("biliDynamic", "bili_dynamic");
        SOURCES.put("biliIm", "bili_message");
        SOURCES.put("GENERIC", "more");
    }

    @Nullable
    public static String appendTrackParams(String media, String url) {
        if (TextUtils.isEmpty(url)) return null;
        final String source = forSource(media);
        // Media with no entry in SOURCES, or an empty buvid, returns the URL unchanged, with its
        // empty parameters still in place.
        if (TextUtils.isEmpty(source)) return url;
        final String buvid = Buvid.get();
        if (TextUtils.isEmpty(buvid)) return url;

        // For example, media QQ with the query a=&share_source=qzone drops a and keeps qzone,
        // giving share_source=qzone&share_medium=android&bbid=…&ts=….
        final Uri uri = Uri.parse(url);
        final Uri.Builder builder = clearEmptyParameters(uri);

        appendIfEmpty(uri, builder, ARGS_MEDIUM, MEDIUM);
        appendIfEmpty(uri, builder, ARGS_SOURCE, source);
        appendIfEmpty(uri, builder, ARGS_BUVID, buvid);
        // The timestamp is the current epoch time in milliseconds.
        appendIfEmpty(uri, builder, ARGS_TS, String.valueOf(System.currentTimeMillis()));

        return builder.build().toString();
    }

}
