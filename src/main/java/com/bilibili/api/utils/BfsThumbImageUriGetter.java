/*
 * Rewrites image URLs on one image host into thumbnail URLs by putting a size, quality and format
 * suffix after an '@' in the path. get returns the input unchanged when it is empty, has no
 * extension, is on another host or has no path segments. A GIF without both width and height set
 * becomes WebP when allowed. Paths whose first segment is the checked literal go through
 * buildBfsImageUrl, and all others go to the superclass. One shared instance is used, and the
 * static debug flag turns GIF-to-WebP on whatever the remote config says.
 */
package com.bilibili.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.droid.StringUtil;
import com.bilibili.lib.blconfig.ConfigManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BfsThumbImageUriGetter extends BiliThumbImageUriGetter {
    private static BfsThumbImageUriGetter INSTANCEV2 = new BfsThumbImageUriGetter();
    private static boolean isDebug = false;

    private BfsThumbImageUriGetter() {

    }

    @NonNull
    private String buildBfsImageUrl(Uri url, int width, int height, boolean crop, @Nullable String imageFormat, int quality) {
        String encodedPath = getEncodedRealPath(url);
        StringBuilder path = new StringBuilder(encodedPath);
        path.append('@');
        if (width > 0 && height > 0) {
            path.append(width)
                    .append("w")
                    .append('_')
                    .append(height)
                    .append("h")
                    .append(crop ? "_1e_1c" : "");
        }
        if (quality > 0) {
            path.append('_')
                    .append(quality)
                    .append("q");
        }
        // 只对gif图进行转换
        if (Params.GIF.equals(imageFormat) && (isDebug || enableGif2Webp())) {
            path.append(Params.WEBP);
        } else if (!TextUtils.isEmpty(imageFormat)) {
            path.append(imageFormat);
        }
        return url.buildUpon()
                .encodedPath(path.toString())
                .build()
                .toString();
    }

    private boolean enableGif2Webp() {
        // Conversion stays on unless the config value is exactly "1", so a missing key (null
        // default) keeps it enabled.
        return !"1".equals(ConfigManager.config().get("bfs.disable_gif_to_webp", null));
    }

    @NotNull
    private String getEncodedRealPath(Uri url) {
        String encodedPath = url.getEncodedPath();
        encodedPath = encodedPath.replaceAll("%40", "@");
        int len = encodedPath.length();
        int cloudEndIndex = encodedPath.indexOf('@');
        if (cloudEndIndex > encodedPath.indexOf('.') && cloudEndIndex < len) {
            encodedPath = encodedPath.substring(0, cloudEndIndex);
        }
        return encodedPath;
    }

    public static BfsThumbImageUriGetter getInstance() {
        return INSTANCEV2;
    }

    private String purifyUrl(@NonNull String url) {
        // Strips a trailing "_WxH"-style tail when the last 'x' comes after the last '_' and the
        // shortened URL still ends with the same extension. For example, "a.jpg_100x100.jpg"
        // becomes "a.jpg".
        int index = url.lastIndexOf('_');
        int x = url.lastIndexOf('x');
        if (index != -1 && x > index) {
            String newUrl = url.substring(0, index);
            //判断截断后的字符串是否仍以原扩展名结尾
            if (newUrl.endsWith(url.substring(url.lastIndexOf('.')))) {
                url = newUrl;
            }
        }
        return url;
    }

    @VisibleForTesting
    protected static void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public String get(@NonNull Params params) {
        if (TextUtils.isEmpty(params.url)) {
            return "";
        }
        // A non-positive result from indexOfExtension means the URL is returned untouched.
        if (StringUtil.indexOfExtension(params.url) <= 0) {
            return params.url;
        }

        // The purified URL is parsed here, but every pass-through branch below returns the
        // original params.url.
        Uri uri = Uri.parse(purifyUrl(params.url));
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || !host.endsWith(".hdslb.com")) {
            // 只处理b站后台的图片服务
            return params.url;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.isEmpty()) {
            return params.url;
        }

        // The GIF test uses the original URL, so a GIF with both width and height positive falls
        // through to the normal resize path below.
        if (params.url.endsWith(Params.GIF) && (params.width <= 0 || params.height <= 0)) {
            if ("bfs".equals(pathSegments.get(0)) && (isDebug || enableGif2Webp())) {
                // For example, "/x/a.gif" becomes "/x/a.gif@.webp", with no size or quality parts.
                return uri.buildUpon()
                        .encodedPath(getEncodedRealPath(uri) + "@.webp")
                        .build()
                        .toString();
            }
            return params.url;
        }

        if ("bfs".equals(pathSegments.get(0))) {
            return buildBfsImageUrl(uri, params.width, params.height, params.crop, params.imageFormat, params.quality);
        }
        return super.get(params);
    }
}
