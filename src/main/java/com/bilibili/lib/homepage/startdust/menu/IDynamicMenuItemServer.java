package com.bilibili.lib.homepage.startdust.menu;

import androidx.annotation.Nullable;

import com.bilibili.lib.homepage.badge.IBadgeServer;

/**
 * Supplies a menu item's optional badge and animator servers and carries out its click action
 * through intent().
 */
public interface IDynamicMenuItemServer {

    @Nullable
    IBadgeServer getBadgeServer();

    @Nullable
    IMenuAnimatorServer getMenuAnimatorServer();

    void intent();
}
