/*
 * Contract for one menu group: an optional id and title, an image URL, and an ordered item list.
 * The list can be replaced, added to, removed from by id, searched or cleared. Title, item-list
 * and add setters return the menu for chaining.
 */
package com.bilibili.app.comm.supermenu.core;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

public interface IMenu {

    IMenu setTitle(@StringRes int title);

    IMenu setTitle(CharSequence title);

    IMenu setMenuItems(List<IMenuItem> menuItems);

    void setImageUrl(String imgUrl);

    IMenu addMenuItem(IMenuItem menuItem);

    void removeMenuItem(String menuItemId);

    @Nullable
    IMenuItem findMenuItem(String id);

    @Nullable
    CharSequence getTitle();

    List<IMenuItem> getMenuItems();

    @Nullable
    String getItemId();

    String getImageUrl();

    void clear();
}
