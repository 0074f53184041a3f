/*
 * Menu item whose behaviour comes from a server object found by the item's url. The constructor
 * first asks a routed HomeMenuService registered under that url. If that yields nothing, it calls
 * the global router with the item's fields as string parameters. From the server it takes the
 * badge and animator servers that the base class uses while creating the menu. A click clears the
 * icon and hands control to the server's intent().
 */
package com.bilibili.lib.homepage.startdust.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bilibili.homepage.HomeMenuService;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.homepage.badge.IBadgeServer;
import com.bilibili.lib.router.Router;

public class DynamicMenuItem extends BaseBadgeOptionMenuItem {

    /**
     * Parameter keys for the router fallback; numeric fields are sent as decimal strings.
     */
    public static final String BADGE_TYPE = "badgeType";
    public static final String BADGE_NUMBER = "badgeNumber";
    public static final String LOTTIE_JSON_URL = "lottieJson";
    public static final String ANIMATOR_ICON = "animatorIcon";
    public static final String JUMP_URL = "jumpUrl";
    private static final String TAG = "DynamicMenuItem";
    private IDynamicMenuItemServer mDynamicServer;
    private @Nullable
    IBadgeServer mBadgeServer;
    private @Nullable
    IMenuAnimatorServer mAnimatorServer;

    /**
     * Returns false when neither lookup produced a server; forBadgeServer is then null, so
     * onCreateMenuItem would throw.
     */
    public boolean checkParams() {
        return mDynamicServer != null;
    }

    @Override
    public @Nullable IMenuAnimatorServer forAnimatorServer() {
        return mAnimatorServer;
    }

    @Override
    public @Nullable IBadgeServer forBadgeServer() {
        return mBadgeServer;
    }

    @Override
    protected String tag() {
        return TAG;
    }

    public DynamicMenuItem(Context context, MenuItemInfo menuItemInfo) {
        super(context, menuItemInfo);
        if (this.mItemInfo.url != null) {
            // Skipped when url is null; the service lookup is keyed by the url string.
            HomeMenuService homeMenuService = BLRouter.INSTANCE.getServices(HomeMenuService.class).get(this.mItemInfo.url);
            if (homeMenuService != null) {
                Object serverObj = homeMenuService.getDynamicMenuItemServer(context, menuItemInfo.type, menuItemInfo.number, menuItemInfo.lottieJsonUrl, menuItemInfo.animatorIconUrl, menuItemInfo.jumpUrl);
                if (serverObj instanceof IDynamicMenuItemServer) {
                    mDynamicServer = (IDynamicMenuItemServer) serverObj;
                }
            }
        }

        // Fallback when the service is absent or returned another type; for example, type 2 and
        // number 5 are passed as "2" and "5".
        if (mDynamicServer == null) {
            mDynamicServer = (IDynamicMenuItemServer) Router.global()
                    .with(context)
                    .with(BADGE_TYPE, String.valueOf(menuItemInfo.type))
                    .with(BADGE_NUMBER, String.valueOf(menuItemInfo.number))
                    .with(LOTTIE_JSON_URL, menuItemInfo.lottieJsonUrl)
                    .with(ANIMATOR_ICON, menuItemInfo.animatorIconUrl)
                    .with(JUMP_URL, menuItemInfo.jumpUrl)
                    .call(mItemInfo.url);
        }
        // Without a server, both stay null; the base class treats a null animator as optional but
        // a null badge server as an error.
        if (mDynamicServer != null) {
            this.mBadgeServer = mDynamicServer.getBadgeServer();
            this.mAnimatorServer = mDynamicServer.getMenuAnimatorServer();
        }
    }

    /**
     * Derived from the url's hash, so two items with equal urls get equal ids.
     */
    @Override
    public int getMenuItemId() {
        return mItemInfo.url.hashCode();
    }

    /**
     * Returns false for other items so the click can be handled elsewhere; resetIcon runs before
     * intent().
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != getMenuItemId()) return false;
        if (mDynamicServer == null) return false;
        resetIcon(item);
        mDynamicServer.intent();
        return true;
    }

    @Keep
    public static class AnimatorParam {
        public String lottieFileName;
        public String lottieJson;
        public String animatorIconUrl;
        public String remoteCount;
        public String residueTimeKey;
        public String alreadyClickedKey;
        public String localTimeKey;
        public String animatorFinishKey;
    }

}
