/*
 * Builds the rows of a share menu from lines of string keys added in call order, and returns them
 * as IMenu objects ready for display. The nine built-in share keys get a fixed icon and label from
 * forMenuItem. Any other key is handed to an optional IMenuGenerator. In build(), keys that
 * SocializeMedia classes as third-party are kept only if isThirdAppAndInstalled allows them,
 * badges are attached by key, and rows that end up empty are dropped.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.selector.SharePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMenuBuilderV2 {
    /**
     * Each array is one row of keys, kept in the order addLine was called, and build() turns each
     * into one menu.
     */
    private List<String[]> mMenus = new ArrayList<>();
    private Context mContext;
    /**
     * Created on the first badge() call, so it stays null until then and build() checks for that.
     */
    @Nullable
    private Map<String, String> mBadges = null;
    /**
     * Consulted only for keys outside the nine built-in share keys; when it is null, such keys are
     * skipped.
     */
    @Nullable
    private ShareMenuBuilderV2.IMenuGenerator mMenuGenerator;
    /**
     * When true, only the menu built from the first added line gets the share title.
     */
    private boolean mHasShareTitle = true;

    /**
     * Each call returns a new array, so a caller may change it without affecting later calls.
     */
    public static String[] firstShareMenuLine() {
        return new String[] {
                "QQ",
                "QZONE",
                "WEIXIN",
                "WEIXIN_MONMENT",
                "SINA"
        };
    }

    public static String[] secondShareMenuLine() {
        return new String[] {
                "biliDynamic",
                "biliIm",
                "COPY",
                "GENERIC"
        };
    }

    /**
     * Holds the same nine keys that isShareMenu accepts, in a different order.
     */
    public static String[] allPlatforms() {
        return new String[] {
                "biliDynamic",
                "biliIm",
                "QQ",
                "QZONE",
                "WEIXIN",
                "WEIXIN_MONMENT",
                "SINA",
                "COPY",
                "GENERIC"
        };
    }

    /**
     * Maps a built-in key to its drawable and string resources; any other key, for example "PIC",
     * returns null.
     */
    @Nullable
    public static MenuItemImpl forMenuItem(Context context, String key) {
        switch (key) {
            case "biliDynamic":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_dynamic, R.string.bili_socialize_text_dynamic);
            case "biliIm":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_im, R.string.bili_socialize_text__im);
            case "WEIXIN":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_wx_chat, R.string.bili_socialize_text_weixin_key);
            case "WEIXIN_MONMENT":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_wx_moment, R.string.bili_socialize_text_weixin_circle_key);
            case "QQ":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_qq_chat, R.string.bili_socialize_text_qq_key);
            case "QZONE":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_qq_zone, R.string.bili_socialize_text_qq_zone_key);
            case "COPY":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_copy, R.string.bili_socialize_text_copy_url);
            case "GENERIC":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_generic, R.string.bili_socialize_text_others);
            case "SINA":
                return new MenuItemImpl(context, key, R.drawable.bili_socialize_sina, R.string.bili_socialize_text_sina_key);
            default:
                return null;
        }
    }

    private ShareMenuBuilderV2(Context context) {
        mContext = context;
    }

    public static ShareMenuBuilderV2 from(Context context) {
        return new ShareMenuBuilderV2(context);
    }

    /**
     * The array is stored by reference, so changes made to it before build() still show up in the
     * menu.
     */
    public ShareMenuBuilderV2 addLine(String[] keys) {
        mMenus.add(keys);
        return this;
    }

    /**
     * Calling again with the same key replaces the earlier value.
     */
    public ShareMenuBuilderV2 badge(String key, String value) {
        if (mBadges == null) {
            mBadges = new HashMap<>();
        }
        mBadges.put(key, value);
        return this;
    }

    /**
     * Replaces any earlier generator; passing null makes build() skip keys that are not built in.
     */
    public ShareMenuBuilderV2 menuGenerator(IMenuGenerator generator) {
        mMenuGenerator = generator;

        return this;
    }

    public ShareMenuBuilderV2 hasShareTitle(boolean hasShareTitle) {
        mHasShareTitle = hasShareTitle;

        return this;
    }

    /**
     * Must stay in step with the switch in forMenuItem; a key accepted here but missing there
     * yields null and is skipped.
     */
    private boolean isShareMenu(String key) {
        return "biliDynamic".equals(key)
                || "biliIm".equals(key)
                || "QQ".equals(key)
                || "QZONE".equals(key)
                || "WEIXIN".equals(key)
                || "WEIXIN_MONMENT".equals(key)
                || "SINA".equals(key)
                || "COPY".equals(key)
                || "GENERIC".equals(key);
    }

    /**
     * Produces at most one menu per added line, in order. The result can be shorter than the line
     * count, or empty.
     */
    public List<IMenu> build() {
        List<IMenu> menus = new ArrayList<>();
        for (int i = 0; i < mMenus.size(); i++) {
            IMenu menu;
            if (i == 0 && mHasShareTitle) {
                menu = new MenuImpl(mContext, R.string.super_menu_title_share);
            } else {
                menu = new MenuImpl(mContext);
            }
            String[] items = mMenus.get(i);
            for (String item : items) {
                IMenuItem menuItem = null;
                // Built-in keys never reach the generator, so a generator cannot replace their
                // icon or label.
                if (isShareMenu(item)) {
                    menuItem = forMenuItem(mContext, item);
                } else {
                    if (mMenuGenerator != null)
                        menuItem = mMenuGenerator.generate(item);
                }
                if (menuItem != null) {
                    // The badge is set before the install check, so it is lost when the item is
                    // filtered out.
                    if (mBadges != null && mBadges.containsKey(item)) {
                        menuItem.setBadge(mBadges.get(item));
                    }
                    if (SocializeMedia.isBiliMedia(item)) {
                        menu.addMenuItem(menuItem);
                    } else if (SocializeMedia.isThirdParty(item)) {
                        // A third-party key such as "QQ" is added only when the matching app check
                        // passes. "COPY" and "GENERIC" pass without any check.
                        if (isThirdAppAndInstalled(item)) {
                            menu.addMenuItem(menuItem);
                        }
                    } else {
                        menu.addMenuItem(menuItem);
                    }
                }
            }
            // Dropping empty menus keeps untitled or filtered rows out of the returned list.
            if (menu.getMenuItems().size() > 0) {
                menus.add(menu);
            }
        }

        return menus;
    }

    /**
     * Returns false for any key not named here. QQ and QZONE share one install check, as do WEIXIN
     * and WEIXIN_MONMENT.
     */
    public boolean isThirdAppAndInstalled(String item) {
        return (("SINA".equals(item) && SharePlatform.isSinaInstalled(mContext))
                || ("QQ".equals(item) && SharePlatform.isQQInstalled(mContext))
                || ("QZONE".equals(item) && SharePlatform.isQQInstalled(mContext))
                || ("WEIXIN".equals(item) && SharePlatform.isWxInstalled(mContext))
                || ("WEIXIN_MONMENT".equals(item) && SharePlatform.isWxInstalled(mContext))
                || "COPY".equals(item)
                || "GENERIC".equals(item));
    }

    /**
     * Called for each non-built-in key; returning null leaves that key out of the menu.
     */
    public interface IMenuGenerator {

        MenuItemImpl generate(String key);
    }

}
