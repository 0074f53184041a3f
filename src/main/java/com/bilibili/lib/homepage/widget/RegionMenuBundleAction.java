/*
 * This Kotlin Function1 gives a router bundle callback access to the stored menus and chain. It
 * casts its single argument to MutableBundleLike, passes it with the chain to
 * RegionMenus.applyMenus, and returns null.
 */
package com.bilibili.lib.homepage.widget;

import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteInterceptor;

import kotlin.jvm.functions.Function1;

public final class RegionMenuBundleAction implements Function1 {
    public final RegionMenus menus;
    public final RouteInterceptor.Chain chain;

    public RegionMenuBundleAction(RegionMenus menus, RouteInterceptor.Chain chain) {
        this.menus = menus;
        this.chain = chain;
    }

    @Override
    public final Object invoke(Object mutableBundleLike) {
        // A non-MutableBundleLike argument fails this cast with ClassCastException before
        // applyMenus runs.
        this.menus.applyMenus(this.chain, (MutableBundleLike) mutableBundleLike);
        return null;
    }
}
