package com.bilibili.lib.homepage.startdust.menu;

import android.content.Context;

import java.util.List;

/**
 * Supplies the option menu items for a context and reports whether they have changed.
 */
public interface IOptionMenuProvider {

    List<IOptionMenuItem> getMenuData(Context context);

    boolean isMenuDataChange();

}
