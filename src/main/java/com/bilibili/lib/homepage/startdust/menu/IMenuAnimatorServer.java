package com.bilibili.lib.homepage.startdust.menu;

import com.bilibili.lib.homepage.widget.MenuActionView;

/**
 * Drives animations on a menu action view, with one call to start and one for updates.
 */
public interface IMenuAnimatorServer {
    void startAnimator(MenuActionView actionView);
    void startUpdateAnimator(MenuActionView actionView);
}
