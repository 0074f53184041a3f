/*
 * Search menu entry inflated from a menu resource. Its action view gets a theme-tinted vector
 * search icon, and a click opens the search page through the global router. The menu is kept after
 * creation so that the action view can be looked up by item id.
 */
package com.bilibili.lib.homepage.startdust.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.widget.MenuActionView;
import com.bilibili.lib.router.Router;
import com.bilibili.lib.ui.util.MultipleThemeUtils;

public class SearchOptionMenuItem extends SimpleOptionMenuItem {

    /**
     * Route that is opened when the search item is clicked.
     */
    public static final String PAGE_DISCOVER = "activity://main/stardust-search";
    public static final String PAGE_DISCOVER_DEFAULT_WORD = "search_default_word";

    private Context mContext;
    private Menu mMenu;

    public SearchOptionMenuItem(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null before onCreateMenuItem or when the inflated menu lacks the item; the cast
     * expects the resource to declare a MenuActionView.
     */
    private MenuActionView getActionView() {
        if (mMenu == null) return null;
        MenuItem item = mMenu.findItem(R.id.searchable_search);
        if (item == null) return null;
        return (MenuActionView) item.getActionView();
    }

    @Override
    public int getMenuItemId() {
        return R.id.searchable_search;
    }

    @Override
    public void onCreateMenuItem(Menu menu, MenuInflater inflater) {
        // Must be set before getActionView runs, which is why it comes ahead of inflation and the
        // icon setup.
        this.mMenu = menu;
        inflater.inflate(R.menu.home_menu_search, menu);
        MenuActionView actionView = getActionView();
        if (actionView != null) {
            Drawable drawable = VectorDrawableCompat.create(mContext.getResources(), R.drawable.ic_vector_action_menu_search, mContext.getTheme());
            if (drawable != null) {
                // Tint is applied only when the vector loads; a null drawable is still passed to
                // setIcon.
                drawable = MultipleThemeUtils.refreshMenuIconTint(mContext, drawable);
            }
            actionView.setIcon(drawable);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Clicks on other item ids are not handled and return false.
        if (item.getItemId() != R.id.searchable_search) return false;
        Router.global().with(mContext).open(PAGE_DISCOVER);
        return true;
    }

}
