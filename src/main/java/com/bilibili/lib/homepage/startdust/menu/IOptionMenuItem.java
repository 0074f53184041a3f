package com.bilibili.lib.homepage.startdust.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.IdRes;

/**
 * Lifecycle of one option menu entry: its id, creation into a menu, click handling matched by id,
 * and destruction.
 */
public interface IOptionMenuItem {
    @IdRes int getMenuItemId();
    void onCreateMenuItem(Menu menu, MenuInflater inflater);
    boolean onMenuItemClick(MenuItem item);
    void onDestroyMenuItem(Menu menu);
}
