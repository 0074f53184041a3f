/*
 * An option menu entry for the download list that inflates its own menu resource and sets a themed
 * download icon on the item's action view. It keeps a number badge on that view in step with the
 * download count from the provider. onCreateMenuItem stores the menu, registers a content observer
 * and shows the current count; onDestroyMenuItem unregisters the observer, so the two calls are
 * meant to come in pairs. Each badge update finds the action view again through the stored menu
 * and does nothing when the menu or the item is absent. Clicking the item opens the download list
 * route.
 */
package com.bilibili.lib.homepage.startdust.menu.offline;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.startdust.menu.SimpleOptionMenuItem;
import com.bilibili.lib.homepage.widget.MenuActionView;
import com.bilibili.lib.router.Router;
import com.bilibili.lib.ui.util.MultipleThemeUtils;

public class OfflineOptionMenuItem extends SimpleOptionMenuItem {

    /**
     * Router URI that the click handler opens.
     */
    public static final String ROUTE_URI_DOWNLOADLIST = "activity://main/download-list";

    /**
     * Null until onCreateMenuItem runs, and while it is null getActionView returns null, so badge
     * updates do nothing.
     */
    private Menu mMenu;
    private Context mContext;
    /**
     * Bound to the constructing thread's looper; each change notification re-reads the count and
     * redraws the badge.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            updateText();
        }
    };

    public OfflineOptionMenuItem(Context context) {
        mContext = context;
    }

    /**
     * Looks the view up through the stored menu on every call instead of caching it; the cast
     * expects the inflated item's action view to be a MenuActionView.
     */
    private MenuActionView getActionView() {
        if (mMenu == null) {
            return null;
        }
        MenuItem menuItem = mMenu.findItem(R.id.searchable_download);
        if (menuItem == null) {
            return null;
        }
        return (MenuActionView) menuItem.getActionView();
    }

    private void hideBadge() {
        MenuActionView actionView = getActionView();
        if (actionView == null) {
            return;
        }
        // Clears the badge by showing the none badge instead of removing it.
        actionView.showBadge(Badge.obtainNone());
    }

    private void showBadge(int num) {
        MenuActionView actionView = getActionView();
        if (actionView == null) {
            return;
        }
        actionView.showBadge(Badge.obtainNumber(num));
    }

    private void updateText() {
        // Slot 1 of the triple is the task count: 5 shows a badge reading 5, and 0 (also what a
        // failed query gives) hides it.
        int downloadTask = VideoDownloadProviderHelper.queryDownloadInfo(
                mContext.getApplicationContext())[1];
        if (downloadTask > 0) {
            showBadge(downloadTask);
        } else {
            hideBadge();
        }
    }

    @Override
    public int getMenuItemId() {
        return R.id.searchable_download;
    }

    @Override
    public void onCreateMenuItem(Menu menu, MenuInflater menuInflater) {
        mMenu = menu;
        menuInflater.inflate(R.menu.menu_offline, menu);
        MenuActionView actionView = getActionView();

        // If the inflated item has no action view, the icon step is skipped, but the observer is
        // still registered below.
        if (actionView != null) {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(
                    mContext.getResources(), R.drawable.ic_vector_menu_offline, mContext.getTheme());
            // The drawable gets the current theme's menu tint; if creation fails, null is passed
            // on as the icon.
            actionView.setIcon(vectorDrawableCompat != null
                    ? MultipleThemeUtils.refreshMenuIconTint(mContext, vectorDrawableCompat) : null);
        }

        // Runs after mMenu is set, because updateText reaches the badge view through it.
        VideoDownloadProviderHelper.register(mContext.getApplicationContext(), mObserver);
        updateText();
    }

    @Override
    public void onDestroyMenuItem(Menu menu) {
        super.onDestroyMenuItem(menu);
        // Undoes the registration made in onCreateMenuItem.
        VideoDownloadProviderHelper.unregister(mContext.getApplicationContext(), mObserver);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Other ids return false, so the click is left unconsumed for other handlers.
        if (menuItem.getItemId() != R.id.searchable_download) {
            return false;
        }
        Router.global().with(mContext).open(ROUTE_URI_DOWNLOADLIST);
        return true;
    }
}
