/*
 * Describes one primary page: the fragment class and arguments used to create it, a badge server,
 * the menu items or a provider that can replace them, and the toolbar display flags. Instances
 * come only from the nested Builder. Its build step copies every field across and throws when no
 * fragment class is set. The menu list is the only field that changes after building:
 * updateMenuFromProvider overwrites it from the provider, and isMenuDataChange lets callers ask
 * first whether the provider reports new data. Lists and bundles pass through by reference, so the
 * built info shares them with whoever supplied them.
 */
package com.bilibili.lib.homepage.startdust.primary;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bilibili.lib.homepage.badge.IBadgeServer;
import com.bilibili.lib.homepage.startdust.menu.IOptionMenuItem;
import com.bilibili.lib.homepage.startdust.menu.IOptionMenuProvider;

import java.util.List;

public final class PrimaryPageFragmentInfo {

    public static final String KEY_MAIN_TAB_CONFIG = "key_main_tab_config";
    public static final String KEY_MAIN_TAB_BADGE_SERVER = "key_main_tab_badge_server";
    public static final String KEY_MAIN_TAB_MENU_PROVIDER = "key_main_tab_menu_provider";
    public static final String KEY_MAIN_SHOW_TITLE = "key_main_tab_show_title";
    public static final String KEY_MAIN_SHOW_SEARCH = "key_main_tab_show_search";
    public static final String KEY_MAIN_TOOLBAR_SCROLL = "key_main_tab_toolbar_scroll";
    public static final String KEY_MAIN_TOOLBAR_SHOW_AVATAR = "key_main_toolbar_show_avatar";
    public static final String KEY_MAIN_TOOLBAR_SHOW_APPBAR_LAYOUT = "key_main_toolbar_show_appbar_layout";
    public static final String KEY_MAIN_TOOLBAR_SHOW_GARB_BG = "key_main_toolbar_show_garb_bg";

    /**
     * Private, so instances can only be made by Builder.build.
     */
    private PrimaryPageFragmentInfo() {

    }

    private Class<? extends Fragment> mPageClazz;
    @NonNull
    private Bundle mPageArgs;

    @Nullable
    private IBadgeServer mBadgeServer;

    @Nullable
    private List<IOptionMenuItem> mMenuItems;
    @Nullable
    private IOptionMenuProvider mMenuProvider;

    private boolean mIsCoordinateStatusBar;
    /**
     * These initialisers never take effect through the builder, because build overwrites every
     * flag; the builder's defaults are the ones that hold, so the title is shown unless turned
     * off.
     */
    private boolean mIsShowTitle;
    private boolean mIsShowExpandSearch;
    private boolean mEnableToolbarScroll = true;
    private boolean mIsShowAvatar = false;
    private boolean mIsShowGarbBg = true;
    private boolean mIsShowAppbar = true;

    @Nullable
    public IBadgeServer getBadgeServer() {
        return mBadgeServer;
    }

    public boolean isMenuDataChange() {
        // False when there is no provider, so pages with a fixed item list report no change.
        return mMenuProvider != null && mMenuProvider.isMenuDataChange();
    }

    public void updateMenuFromProvider(Context context) {
        if (mMenuProvider != null) {
            // The provider's list replaces the current items outright; with no provider the
            // existing list is kept.
            mMenuItems = mMenuProvider.getMenuData(context);
        }
    }

    @Nullable
    public List<IOptionMenuItem> getMenuItems() {
        return mMenuItems;
    }

    public Bundle getPageArgs() {
        return mPageArgs;
    }

    public Class<? extends Fragment> getPageClazz() {
        return mPageClazz;
    }

    public boolean isCoordinateStatusBar() {
        return mIsCoordinateStatusBar;
    }

    public boolean isShowExpandSearch() {
        return mIsShowExpandSearch;
    }

    public boolean isShowTitle() {
        return mIsShowTitle;
    }

    public boolean isEnableToolbarScroll() {
        return mEnableToolbarScroll;
    }

    public boolean isShowAvatar() {
        return mIsShowAvatar;
    }

    public boolean isShowAppbar() {
        return mIsShowAppbar;
    }

    public boolean isShowGarbBg() {
        return mIsShowGarbBg;
    }

    public static class Builder {

        private Class<? extends Fragment> mPageClazz;
        @NonNull
        private Bundle mPageArgs;

        @Nullable
        private IBadgeServer mBadgeServer;

        @Nullable
        private List<IOptionMenuItem> mMenuItems;
        @Nullable
        private IOptionMenuProvider mMenuProvider;

        private boolean mIsCoordinateStatusBar;
        /**
         * Defaults to true, unlike the outer class's initialiser; this is the value build actually
         * copies.
         */
        private boolean mIsShowTitle = true;
        private boolean mIsShowExpandSearch;
        private boolean mEnableToolbarScroll = true;
        private boolean mIsShowAvatar = false;
        private boolean mIsShowGarbBg = true;
        private boolean mIsShowAppbar = true;

        public Builder badgeServer(@Nullable IBadgeServer badgeServer) {
            mBadgeServer = badgeServer;
            return this;
        }

        /**
         * checkParams runs first, so a builder without a page class throws before any instance is
         * made.
         */
        public PrimaryPageFragmentInfo build() {
            checkParams();
            PrimaryPageFragmentInfo info = new PrimaryPageFragmentInfo();
            info.mPageClazz = mPageClazz;
            info.mPageArgs = mPageArgs;
            info.mBadgeServer = mBadgeServer;
            info.mMenuItems = mMenuItems;
            info.mMenuProvider = mMenuProvider;
            info.mIsCoordinateStatusBar = mIsCoordinateStatusBar;
            info.mIsShowTitle = mIsShowTitle;
            info.mIsShowExpandSearch = mIsShowExpandSearch;
            info.mEnableToolbarScroll = mEnableToolbarScroll;
            info.mIsShowAvatar = mIsShowAvatar;
            info.mIsShowAppbar = mIsShowAppbar;
            info.mIsShowGarbBg = mIsShowGarbBg;
            return info;
        }

        private void checkParams() {
            // The page class is the only required value; every other field may stay null or keep
            // its default.
            if (mPageClazz == null) {
                throw new IllegalArgumentException("pageClazz must be noNull");
            }
        }

        public Builder coordinateStatusBar(boolean coordinateStatusBar) {
            mIsCoordinateStatusBar = coordinateStatusBar;
            return this;
        }

        public Builder enableToolbarScroll(boolean enableToolbarScroll) {
            mEnableToolbarScroll = enableToolbarScroll;
            return this;
        }

        public Builder menuItems(@Nullable List<IOptionMenuItem> menuItems) {
            mMenuItems = menuItems;
            return this;
        }

        public Builder menuProvider(@Nullable IOptionMenuProvider menuProvider) {
            mMenuProvider = menuProvider;
            return this;
        }

        /**
         * The bundle is kept by reference, so later changes to it show through the built info.
         */
        public Builder pageArgs(@NonNull Bundle pageArgs) {
            mPageArgs = pageArgs;
            return this;
        }

        /**
         * Accepts null, but build then throws IllegalArgumentException.
         */
        public Builder pageClass(@Nullable Class<? extends Fragment> pageClazz) {
            mPageClazz = pageClazz;
            return this;
        }

        /**
         * Off by default, unlike the garb background and app bar, which are on by default.
         */
        public Builder showAvatar(boolean showAvatar) {
            mIsShowAvatar = showAvatar;
            return this;
        }
        public Builder showAppbarLayout(boolean showAppbar) {
            mIsShowAppbar = showAppbar;
            return this;
        }
        public Builder showExpandSearch(boolean showExpandSearch) {
            mIsShowExpandSearch = showExpandSearch;
            return this;
        }

        public Builder showGarbBg(boolean showGarbBg) {
            mIsShowGarbBg = showGarbBg;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            mIsShowTitle = showTitle;
            return this;
        }
    }
}
