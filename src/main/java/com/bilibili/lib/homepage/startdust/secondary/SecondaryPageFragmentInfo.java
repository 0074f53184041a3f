/*
 * Describes one secondary page fragment: the Fragment class to show, its argument Bundle, an
 * optional badge server and a Bubble. The constructor is private, so instances come only from
 * Builder, and build() refuses a missing fragment class.
 */
package com.bilibili.lib.homepage.startdust.secondary;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bilibili.lib.homepage.badge.IBadgeServer;

/**
 * 一级页中的 二级页Fragment 描述类
 */

public final class SecondaryPageFragmentInfo {
    /**
     * Bundle key strings for tab config, bubble info and badge server; nothing in this class reads
     * or writes them.
     */
    public static final String KEY_HOME_TAB_CONFIG = "key_home_tab_config";
    public static final String KEY_HOME_TAB_BUBBLE_INFO = "key_bubble_info";
    public static final String KEY_HOME_TAB_BADGE_SERVER = "key_badge_server";


    @Nullable
    private IBadgeServer mBadgeServer;

    private Bubble mBubble;

    @Nullable
    private Class<? extends Fragment> mPageClazz;

    @Nullable
    private Bundle mPageArgs;

    public Bundle getPageArgs() {
        return mPageArgs;
    }


    public Class<? extends Fragment> getPageClazz() {
        return mPageClazz;
    }

    @Nullable
    public IBadgeServer getBadgeServer() {
        return mBadgeServer;
    }

    @Nullable
    public Bubble getBubble() {
        return mBubble;
    }

    public static class Builder {
        @Nullable
        private Class<? extends Fragment> mPageClazz;

        @Nullable
        private Bundle mPageArgs;
        @Nullable
        private IBadgeServer mBadgeServer;
        private Bubble mBubble;


        /**
         * Only the fragment class is required; the args, badge server and bubble may stay null.
         */
        private void checkParams() {
            if (mPageClazz == null) {
                throw new IllegalArgumentException("pageClazz must be noNull");
            }
        }

        public Builder pageArgs(@Nullable Bundle pageArgs) {
            mPageArgs = pageArgs;
            return this;
        }

        public Builder pageClass(@Nullable Class<? extends Fragment> clazz) {
            mPageClazz = clazz;
            return this;
        }

        public Builder badgeServer(@Nullable IBadgeServer badgeServer) {
            mBadgeServer = badgeServer;
            return this;
        }

        public Builder bubble(Bubble bubble) {
            mBubble = bubble;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance, so later setter calls on the
         * same builder leave already-built infos unchanged. Throws IllegalArgumentException when
         * pageClass was never set or was set to null.
         */
        public SecondaryPageFragmentInfo build() {
            checkParams();

            SecondaryPageFragmentInfo info = new SecondaryPageFragmentInfo();

            info.mPageClazz = this.mPageClazz;
            info.mPageArgs = this.mPageArgs;
            info.mBadgeServer = this.mBadgeServer;
            info.mBubble = this.mBubble;

            return info;
        }
    }


    private SecondaryPageFragmentInfo() {
    }
}
