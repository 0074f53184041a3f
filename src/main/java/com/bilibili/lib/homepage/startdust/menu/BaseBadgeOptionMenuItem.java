/*
 * Base for a menu item whose action view shows a badge that a badge manager keeps current.
 * Creation checks the subclass's badge server and the item's url, then registers a change listener
 * under that url. It then adds an always-shown item with a custom action view, optionally starts
 * an animator and asks the badge server to refresh. Badge changes go to the listener, which caches
 * them and draws them into the action view found by item id. Destruction unregisters the listener.
 */
package com.bilibili.lib.homepage.startdust.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.badge.BadgeManager;
import com.bilibili.lib.homepage.badge.IBadgeServer;
import com.bilibili.lib.homepage.widget.MenuActionView;

import tv.danmaku.android.log.LogFacade;

public abstract class BaseBadgeOptionMenuItem extends SimpleOptionMenuItem {
    protected MenuItemInfo mItemInfo;
    protected Context mContext;

    public BaseBadgeOptionMenuItem(@NonNull Context context, @NonNull MenuItemInfo menuItemInfo) {
        this.mContext = context;
        this.mItemInfo = menuItemInfo;
    }

    @Override
    public void onCreateMenuItem(Menu menu, MenuInflater inflater) {
        super.onCreateMenuItem(menu, inflater);
        // Stored so that tryShowBadge and resetIcon can find the item; both return early while it
        // is null.
        this.mMenu = menu;

        IBadgeServer badgeServer = forBadgeServer();
        IMenuAnimatorServer animatorServer = forAnimatorServer();

        // Subclasses must supply a badge server, or creation throws before anything is registered
        // or added.
        if (badgeServer == null) {
            throw new IllegalArgumentException("the result of forBadgeServer() must be NoNull.");
        }

        if (TextUtils.isEmpty(mItemInfo.url)) {
            throw new IllegalArgumentException("the id of badge server must be NoNull.");
        }


        // Registration comes before menu.add, so a change delivered in between finds no item; it
        // is only cached and not shown.
        BadgeManager.getInstance().register(mItemInfo.url, mListener);
        MenuActionView actionView = buildActionView();
        // tryShowBadge looks the item up again by getMenuItemId, so the id must be stable and
        // unique within the menu.
        MenuItem menuItem = menu.add(0, getMenuItemId(), 0, mItemInfo.name);
        menuItem.setActionView(actionView);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (animatorServer != null) {
            animatorServer.startAnimator(actionView);
        }
        // Refresh runs last, after the listener is registered and the view is attached, so its
        // result can be drawn.
        badgeServer.refresh(mContext);
    }

    @CallSuper
    @Override
    public void onDestroyMenuItem(Menu menu) {
        super.onDestroyMenuItem(menu);
        // Uses the same url and listener instance as register; an empty url never got that far,
        // because creation throws.
        if (!TextUtils.isEmpty(mItemInfo.url)) {
            BadgeManager.getInstance().unregister(mItemInfo.url, mListener);
        }
    }


    /**
     * Clears the action view state. It does nothing before creation or for a null item, and throws
     * if the action view is of another type.
     */
    protected void resetIcon(@Nullable MenuItem menuItem) {
        if (this.mMenu == null) return;
        if (menuItem == null) return;
        View actionView = menuItem.getActionView();
        if (actionView instanceof MenuActionView) {
            MenuActionView badgeActionView = (MenuActionView) actionView;
            badgeActionView.resetView();
        } else {
            throw new IllegalArgumentException("the action view must be MenuBadgeActionView");
        }
    }

    @Nullable
    public IMenuAnimatorServer forAnimatorServer() {
        return null;
    }

    @Nullable
    public abstract IBadgeServer forBadgeServer();

    protected abstract String tag();

    @Nullable
    private Menu mMenu;
    /**
     * Last badge received from the manager; null when the manager sent none.
     */
    @Nullable
    private Badge mCache;

    /**
     * Shared by register and unregister, so the same instance must be passed to both; a null badge
     * is passed on to showBadge.
     */
    private BadgeManager.OnChangedListener mListener = new BadgeManager.OnChangedListener() {
        @Override
        public void onChanged(String badgeId, @Nullable Badge badge) {
            mCache = badge;
            LogFacade.debugFormat(BaseBadgeOptionMenuItem.this.tag(), "receive badge: %s", badge);
            tryShowBadge(mCache);
        }
    };


    protected MenuActionView buildActionView() {
        MenuActionView menuActionView = new MenuActionView(mContext);
        menuActionView.setIconTintColor(mItemInfo.customIconTintColor);
        menuActionView.setTitle(mItemInfo.name);
        menuActionView.setIcon(mItemInfo.iconUrl, mItemInfo.icon);
        return menuActionView;
    }

    /**
     * Looks the item up by id on every call instead of holding a view reference, so it works
     * against the current menu.
     */
    protected void tryShowBadge(@Nullable Badge badge) {
        if (this.mMenu == null) return;
        MenuItem menuItem = this.mMenu.findItem(getMenuItemId());
        if (menuItem == null) return;
        View actionView = menuItem.getActionView();
        if (actionView instanceof MenuActionView) {
            MenuActionView badgeActionView = (MenuActionView) actionView;
            badgeActionView.showBadge(badge);
        } else {
            throw new IllegalArgumentException("the action view must be MenuBadgeActionView");
        }
    }

    /**
     * Plain data holder for the item; url keys badge registration and must be non-empty by the
     * time the menu is created.
     */
    public static final class MenuItemInfo {
        public int type;// badge type.
        public int number;// badge number.
        public @Nullable
        String lottieJsonUrl;// lottie json Url.
        public @Nullable
        String animatorIconUrl; // animator icon url.
        public @Nullable
        String jumpUrl;// jump url.
        public @Nullable
        String name;
        public @Nullable
        String url;
        public @Nullable
        Drawable icon;
        public @Nullable
        String iconUrl;
        @ColorInt
        public int customIconTintColor;
    }

}
