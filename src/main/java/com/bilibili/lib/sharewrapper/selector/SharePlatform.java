/*
 * Describes one selectable share target by its media name and resource ids, and supplies two
 * lists. defaultPlatforms is a fixed set of seven third-party targets for the selector.
 * availableChannels holds the channel names usable on this device, and every install check behind
 * it goes through isInstalled, which asks the PackageManager for a package by name.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bilibili.lib.sharewrapper.R;
import com.bilibili.lib.sharewrapper.SocializeMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * One share target of the platform selector: its media name, icon and title.
 */
public class SharePlatform {
    /**
     * Holds one of the SocializeMedia names. iconId and titleId are resource ids, not loaded
     * resources.
     */
    public String media;
    @DrawableRes
    public int iconId;
    @StringRes
    public int titleId;

    public SharePlatform(String media, @DrawableRes int iconId, @StringRes int titleId) {
        this.media = media;
        this.iconId = iconId;
        this.titleId = titleId;
    }

    /**
     * Builds a new list on every call, so a caller may reorder or trim it. The in-app media
     * BILI_DYNAMIC and BILI_IM are not included.
     */
    public static List<SharePlatform> defaultPlatforms() {
        List<SharePlatform> platforms = new ArrayList<>();
        platforms.add(new SharePlatform(SocializeMedia.WEIXIN, R.drawable.bili_socialize_wx_chat, R.string.bili_socialize_text_weixin_key));
        platforms.add(new SharePlatform(SocializeMedia.WEIXIN_MONMENT, R.drawable.bili_socialize_wx_moment, R.string.bili_socialize_text_weixin_circle_key));
        platforms.add(new SharePlatform(SocializeMedia.QQ, R.drawable.bili_socialize_qq_chat, R.string.bili_socialize_text_qq_key));
        platforms.add(new SharePlatform(SocializeMedia.QZONE, R.drawable.bili_socialize_qq_zone, R.string.bili_socialize_text_qq_zone_key));
        platforms.add(new SharePlatform(SocializeMedia.SINA, R.drawable.bili_socialize_sina, R.string.bili_socialize_text_sina_key));
        platforms.add(new SharePlatform(SocializeMedia.COPY, R.drawable.bili_socialize_copy, R.string.bili_socialize_text_copy_url));
        platforms.add(new SharePlatform(SocializeMedia.GENERIC, R.drawable.bili_socialize_generic, R.string.bili_socialize_text_others));
        return platforms;
    }

    /**
     * The channels this device can share to: third-party ones whose app is installed, and the
     * copy and system channels.
     */
    public static List<String> availableChannels(Context context) {
        // Example: if only isQQInstalled is true, the result is [QQ, QZONE, COPY, GENERIC]. If
        // none of the checks pass, it is [COPY, GENERIC], so the list is never empty.
        List<String> channels = new ArrayList<>();
        if (isWxInstalled(context)) {
            channels.add(SocializeMedia.WEIXIN);
            channels.add(SocializeMedia.WEIXIN_MONMENT);
        }
        if (isQQInstalled(context)) {
            channels.add(SocializeMedia.QQ);
            channels.add(SocializeMedia.QZONE);
        }
        if (isSinaInstalled(context)) {
            channels.add(SocializeMedia.SINA);
        }
        // COPY and GENERIC need no other app, so they are always appended, after the third-party
        // ones.
        channels.add(SocializeMedia.COPY);
        channels.add(SocializeMedia.GENERIC);
        return channels;
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * A null context counts as not installed. getPackageInfo throws NameNotFoundException for an
     * unknown package, and that becomes false. On Android 11 and later it also throws for packages
     * the app's manifest does not declare as visible.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
