/*
 * Builds share menus from platform ids and custom items, sorting them into an inner list and an
 * outer list. Platform ids recognized as bilibili media go inner, third-party ids go outer only if
 * their app is installed, and custom items always go outer. build turns the lists into one
 * combined menu in single-line or action-menu mode, or otherwise into up to two rows where COPY
 * and GENERIC are moved to the second row. The builder keeps its lists after build, so later calls
 * add to the same items.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.selector.SharePlatform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareMenuBuilder implements IMenuBuilder {
    private List<IMenuItem> mInnerItems = new ArrayList<>();
    private List<IMenuItem> mOuterItems = new ArrayList<>();
    private Context mContext;
    private boolean mSingleLine;
    private boolean mHasActionMenu;

    public ShareMenuBuilder(Context context) {
        mContext = context;
    }

    /**
     * Each call returns a new array, so callers may change it without affecting later calls.
     */
    public static String[] allPlatforms() {
        return new String[]{"biliDynamic", "biliIm", "QQ",
                "QZONE", "WEIXIN", "WEIXIN_MONMENT",
                "SINA", "COPY", "GENERIC"};
    }

    public static String[] biliPlatforms() {
        return new String[]{"biliDynamic", "biliIm"};
    }

    @Nullable
    public static IMenuItem forMenuItem(Context context, String platform) {
        IMenuItem item = null;
        switch (platform) {
            case "biliDynamic":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_dynamic, R.string.bili_socialize_text_dynamic);
                break;
            case "biliIm":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_im, R.string.bili_socialize_text__im);
                break;
            case "QZONE":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_qq_zone, R.string.bili_socialize_text_qq_zone_key);
                break;
            case "QQ":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_qq_chat, R.string.bili_socialize_text_qq_key);
                break;
            case "WEIXIN_MONMENT":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_wx_moment, R.string.bili_socialize_text_weixin_circle_key);
                break;
            case "SINA":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_sina, R.string.bili_socialize_text_sina_key);
                break;
            case "WEIXIN":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_wx_chat, R.string.bili_socialize_text_weixin_key);
                break;
            case "COPY":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_copy, R.string.bili_socialize_text_copy_url);
                break;
            case "GENERIC":
                item = new MenuItemImpl(context, platform, R.drawable.bili_socialize_generic, R.string.bili_socialize_text_others);
                break;
        }
        return item;
    }

    public static boolean isShareMenuItem(IMenuItem item) {
        String id = item.getItemId();
        // An empty or null id is never a share item; otherwise the id is classified by the
        // SocializeMedia checks.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return SocializeMedia.isBiliMedia(id)
                || SocializeMedia.isThirdParty(id);
    }

    /**
     * Runs only in the two-row path; after one run, no COPY or GENERIC items remain in the outer
     * list, so running it again changes nothing.
     */
    private void sort() {
        Iterator<IMenuItem> iterator = mOuterItems.iterator();
        while (iterator.hasNext()) {
            IMenuItem item = iterator.next();
            //将复制和更多放到第二行
            if ("COPY".equals(item.getItemId()) || "GENERIC".equals(item.getItemId())) {
                iterator.remove();
                mInnerItems.add(item);
            }
        }
    }

    /**
     * Covers the same ids as allPlatforms minus the two bilibili ones.
     */
    public static String[] thirdPartPlatforms() {
        return new String[]{"QQ", "QZONE", "WEIXIN",
                "WEIXIN_MONMENT", "SINA", "COPY",
                "GENERIC"};
    }

    public ShareMenuBuilder addItem(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            IMenuItem item = forMenuItem(mContext, platform);
            if (item != null) {
                // Bilibili platforms are added without an install check, while the others pass
                // through isThirdAppAndInstalled.
                if (SocializeMedia.isBiliMedia(platform)) {
                    mInnerItems.add(item);
                } else {
                    if (isThirdAppAndInstalled(platform)) {
                        mOuterItems.add(item);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Adds in argument order, which becomes the display order within each list.
     */
    public ShareMenuBuilder addItems(String... platforms) {
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                addItem(platform);
            }
        }
        return this;
    }

    @Override
    public List<IMenu> build() {
        List<IMenu> menus = new ArrayList<>();
        // In one-line mode inner items come first; COPY and GENERIC stay where they were added,
        // since sort is not called.
        if (mHasActionMenu || mSingleLine) {
            List<IMenuItem> items = new ArrayList<>(mInnerItems);
            items.addAll(mOuterItems);
            if (!items.isEmpty()) {
                IMenu menu = new MenuImpl(mContext);
                menu.setMenuItems(items);
                menus.add(menu);
            }
        } else {
            // For example, "biliDynamic", "QQ" and "COPY" with QQ installed give outer [QQ] and
            // inner [biliDynamic, COPY], so two rows.
            sort();
            boolean hasInner = !mInnerItems.isEmpty();
            boolean hasOuter = !mOuterItems.isEmpty();
            if (hasOuter) {
                IMenu menu = new MenuImpl(mContext, R.string.super_menu_title_share);
                menu.setMenuItems(mOuterItems);
                menus.add(menu);
            }
            if (hasInner) {
                IMenu menu;
                if (hasOuter) {
                    // The second row gets an empty title so the share title appears only once,
                    // above the first row.
                    menu = new MenuImpl(mContext, "");
                } else {
                    menu = new MenuImpl(mContext, R.string.super_menu_title_share);
                }
                menu.setMenuItems(mInnerItems);
                menus.add(menu);
            }
        }
        return menus;
    }

    public ShareMenuBuilder hasActionMenu(boolean hasMenu) {
        mHasActionMenu = hasMenu;
        return this;
    }

    public boolean isThirdAppAndInstalled(String platform) {
        // QZONE uses the QQ check and WEIXIN_MONMENT the WeChat check, while COPY and GENERIC are
        // always allowed.
        return ("SINA".equals(platform) && SharePlatform.isSinaInstalled(mContext))
                || ("QQ".equals(platform) && SharePlatform.isQQInstalled(mContext))
                || ("QZONE".equals(platform) && SharePlatform.isQQInstalled(mContext))
                || ("WEIXIN".equals(platform) && SharePlatform.isWxInstalled(mContext))
                || ("WEIXIN_MONMENT".equals(platform) && SharePlatform.isWxInstalled(mContext))
                || "COPY".equals(platform)
                || "GENERIC".equals(platform);
    }

    /**
     * Colors only items added so far; items added after this call keep their own color.
     */
    public ShareMenuBuilder setItemTcolor(int color){
        for (IMenuItem item:mInnerItems){
            item.setTextColor(color);
        }
        for (IMenuItem item:mOuterItems){
            item.setTextColor(color);
        }
        return this;
    }

    public ShareMenuBuilder singleLine(boolean enable) {
        mSingleLine = enable;
        return this;
    }

    public ShareMenuBuilder addItem(@DrawableRes int iconId, @StringRes int titleId) {
        // Passes an empty URL, so the item has no icon URL and relies on its drawable.
        return addItem("", iconId, titleId);
    }

    public ShareMenuBuilder addItem(String iconUrl, @DrawableRes int iconId, @StringRes int titleId) {
        // Custom items always go to the outer list, so in two-row mode they appear in the titled
        // first row.
        mOuterItems.add(new MenuItemImpl(mContext, iconUrl, iconId, titleId));
        return this;
    }

    public ShareMenuBuilder addItem(@DrawableRes int iconId, CharSequence title) {
        return addItem("", iconId, title);
    }

    public ShareMenuBuilder addItem(String iconUrl, @DrawableRes int iconId, CharSequence title) {
        mOuterItems.add(new MenuItemImpl(mContext, iconUrl, iconId, title));
        return this;
    }

    public ShareMenuBuilder addItem(IMenuItem item) {
        // Null items are skipped silently, keeping the lists free of nulls.
        if (item != null) {
            mOuterItems.add(item);
        }
        return this;
    }

}
