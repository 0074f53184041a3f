/*
 * No-op base for option menu items: id 0, nothing created or destroyed, and clicks left unhandled,
 * so subclasses override only what they need.
 */
package com.bilibili.lib.homepage.startdust.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class SimpleOptionMenuItem implements IOptionMenuItem {
    public int getMenuItemId() {
        return 0;
    };
    public void onCreateMenuItem(Menu menu, MenuInflater inflater) {};
    public boolean onMenuItemClick(MenuItem item) { return false; };
    public void onDestroyMenuItem(Menu menu){};
}
