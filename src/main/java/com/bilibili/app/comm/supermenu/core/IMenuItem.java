/*
 * Contract for one menu entry: an optional id, an icon from a resource, URL or Drawable, a title,
 * badge, text color and share-way string. It also carries visibility and whether a click dismisses
 * the menu. Icon, title and badge setters return the item for chaining. The nested listener's
 * onChanged receives the item whose information changed.
 */
package com.bilibili.app.comm.supermenu.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public interface IMenuItem {
    @Nullable
    String getItemId();

    IMenuItem setIcon(@DrawableRes int iconRes);

    IMenuItem setIcon(String url);

    IMenuItem setIcon(@Nullable Drawable icon);

    IMenuItem setTitle(@StringRes int title);

    IMenuItem setTitle(CharSequence title);

    IMenuItem setBadge(String badge);

    String getBadge();

    String getShareWay();

    void setShareWay(String shareWay);

    @Nullable
    CharSequence getTitle();

    int getIconResId();

    String getIconUrl();

    void setTextColor(int textColor);

    int getTextColor();

    @Nullable
    Drawable getIcon();

    void setOnMenuInfoChangeListener(OnMenuInfoChangeListener listener);

    void setClickDismiss(boolean dismiss);

    boolean isClickDismiss();

    void setVisible(boolean visible);

    boolean isVisible();

    interface OnMenuInfoChangeListener {
        void onChanged(IMenuItem item);
    }
}
