package com.bilibili.lib.homepage.startdust.menu;

import com.bilibili.lib.homepage.widget.MenuActionView;

/**
 * Static helper that takes an animator server together with a menu action view.
 */
public final class MenuAnimatorKt {

    public static void animateMenuView(IMenuAnimatorServer server, MenuActionView view) {
    }

}
