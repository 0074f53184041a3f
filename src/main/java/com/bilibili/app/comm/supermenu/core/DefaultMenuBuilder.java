/*
 * Accumulates menu items under one id and title, then wraps them in a single MenuImpl. build()
 * returns that menu in a one-element list, or an empty list when no items were added. The id-less
 * addItem overloads pass an empty id, and every overload creates or stores the item in insertion
 * order. containItem checks ids, and clearItems empties the list so the builder can be reused.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bilibili.commons.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultMenuBuilder implements IMenuBuilder {
    private Context mContext;
    @Nullable
    private String mId;
    @Nullable
    private CharSequence mTitle;
    /**
     * Insertion order here is the item order given to the built menu.
     */
    private List<IMenuItem> mItems = new ArrayList<>();

    public DefaultMenuBuilder(Context context) {
        this.mContext = context;
    }

    public DefaultMenuBuilder id(String id) {
        this.mId = id;
        return this;
    }

    public DefaultMenuBuilder title(String title) {
        this.mTitle = title;
        return this;
    }

    public DefaultMenuBuilder title(@StringRes int resId) {
        // Resolved through the context at call time, so the stored title is plain text.
        this.mTitle = mContext.getString(resId);
        return this;
    }

    public DefaultMenuBuilder addItem(@DrawableRes int iconId, @StringRes int titleId) {
        // Every id-less item gets the empty id, so containItem("") matches all of them.
        return addItem("", iconId, titleId);
    }

    public DefaultMenuBuilder addItem(String id, @DrawableRes int iconId, @StringRes int titleId) {
        this.mItems.add(new MenuItemImpl(mContext, id, iconId, titleId));
        return this;
    }

    public DefaultMenuBuilder addItem(@DrawableRes int iconId, CharSequence title) {
        return addItem("", iconId, title);
    }

    public DefaultMenuBuilder addItem(String id, @DrawableRes int iconId, CharSequence title) {
        this.mItems.add(new MenuItemImpl(mContext, id, iconId, title));
        return this;
    }

    public DefaultMenuBuilder addItem(IMenuItem item) {
        if (item != null) {
            this.mItems.add(item);
        }
        return this;
    }

    public boolean containItem(String id) {
        if (this.mItems != null) {
            for (IMenuItem item : this.mItems) {
                // StringUtils.equals compares ids; the first match returns true.
                if (StringUtils.equals(item.getItemId(), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<IMenu> build() {
        List<IMenu> menus = new ArrayList<>();
        // With no items the caller gets an empty list rather than a menu with nothing in it.
        if (this.mItems.isEmpty()) {
            return menus;
        }
        // Each call builds a new MenuImpl from the current items, so build() can be called
        // repeatedly.
        IMenu menu = new MenuImpl(mContext, mId, mTitle);
        menu.setMenuItems(mItems);
        menus.add(menu);
        return menus;
    }

    public boolean clearItems() {
        // Clears in place when the list exists and recreates it when null, so addItem can be
        // called again afterwards.
        if (this.mItems != null) {
            this.mItems.clear();
        } else {
            this.mItems = new ArrayList<>();
        }
        return false;
    }
}
