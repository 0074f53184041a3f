/*
 * Route interceptor that attaches a fixed two-item top menu, an offline download entry and a
 * search entry, to each request it passes on. intercept rebuilds the request with props set to a
 * RegionMenuBundleAction made from this interceptor and the chain, then continues the chain.
 * applyMenus writes the menu list into a given bundle.
 */
package com.bilibili.lib.homepage.widget;

import android.content.Context;
import android.os.Bundle;

import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteInterceptor;
import com.bilibili.lib.blrouter.RouteResponse;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.startdust.menu.offline.OfflineActionView;
import com.bilibili.lib.ui.MenuInfo;

import java.util.ArrayList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class RegionMenus implements RouteInterceptor {

    private ArrayList<MenuInfo> createMenuRequest(Context context) {
        MenuInfo offlineItem = new MenuInfo(
                "",
                context.getString(R.string.menu_top_download_tips),
                "activity://main/download-list",
                OfflineActionView.AP.class.getName());
        // The search icon is stored as the drawable resource id in decimal string form; the
        // offline entry leaves its icon empty and names an action view class instead.
        MenuInfo searchItem = new MenuInfo(
                String.valueOf(R.drawable.ic_vector_action_menu_search),
                context.getString(R.string.menu_top_search_tips),
                "bilibili://search",
                null);
        ArrayList<MenuInfo> menuItems = new ArrayList<>(2);
        menuItems.add(offlineItem);
        menuItems.add(searchItem);
        return menuItems;
    }

    private Unit putMenus(Chain chain, MutableBundleLike bundle) {
        Bundle args = new Bundle();
        // The list is nested: it goes into a Bundle under nav.menus, and that Bundle goes into the
        // route bundle under ct.nav.menus.
        args.putParcelableArrayList("nav.menus", createMenuRequest(chain.getContext()));
        bundle.put("ct.nav.menus", args);
        return null;
    }

    @NotNull
    @Override
    public RouteResponse intercept(@NotNull Chain chain) {
        return chain.next(chain.getRequest().newBuilder()
                .props(new RegionMenuBundleAction(this, chain)).build());
    }

    public Unit applyMenus(Chain chain, MutableBundleLike bundle) {
        putMenus(chain, bundle);
        return null;
    }
}
