/*
 * Stores the state of one menu cell: id, title, badge, an icon from a drawable, a resource or a
 * URL, visibility, text color, share way and whether a click closes the menu. Setters that change
 * what the cell shows (title, badge, icon, visibility) tell the single registered change listener,
 * so a shown group can rebind; the other setters change state without telling it. The local icon
 * drawable is loaded lazily from its resource id and cached until that id changes.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

public final class MenuItemImpl implements IMenuItem {
  private Context mContext;
  @Nullable
  private Drawable mIconDrawable;

  public static final String NO_ID = "";
  /**
   * Resource id 0 means no local icon: with it and no drawable set, getIcon returns null.
   */
  public static final int NO_ICON = 0;

  @DrawableRes
  private int mIconResId = NO_ICON;
  @Nullable
  private CharSequence mTitle;
  @Nullable
  private String mBadge;
  @Nullable
  private String mId;
  private boolean mClickWillDismiss = true;
  /**
   * Only one listener is held; setting another replaces it, and null stops notifications.
   */
  private OnMenuInfoChangeListener mListener;
  private int mTextColor;
  private boolean mIsVisible = true;
  private String mIconUrl;
  private String mShareWay;

  public MenuItemImpl(Context context) {
    mContext = context.getApplicationContext();
  }

  public MenuItemImpl(Context context, @DrawableRes int iconRes, @StringRes int titleRes) {
    this(context, NO_ID, iconRes, titleRes);
  }

  public MenuItemImpl(Context context, @DrawableRes int iconRes, CharSequence title) {
    this(context, NO_ID, iconRes, title);
  }

  public MenuItemImpl(Context context, @Nullable String id, @DrawableRes int iconRes,
      @StringRes int titleRes) {
    mContext = context.getApplicationContext();
    mId = id;
    mIconResId = iconRes;
    mTitle = mContext.getString(titleRes);
  }

  public MenuItemImpl(Context context, @Nullable String id, @DrawableRes int iconRes,
      @Nullable CharSequence title) {
    mContext = context.getApplicationContext();
    mId = id;
    mIconResId = iconRes;
    mTitle = title;
  }

  public MenuItemImpl(Context context, @Nullable String id, String iconUrl, @DrawableRes int iconRes, @Nullable CharSequence title) {
    mContext = context.getApplicationContext();
    mId = id;
    mIconUrl = iconUrl;
    mTitle = title;
    mIconResId = iconRes;
  }
  public MenuItemImpl(Context context, @Nullable String id, String iconUrl, @Nullable CharSequence title) {
    // The resource id stays NO_ICON here, so that is the fallback id reported alongside the URL.
    mContext = context.getApplicationContext();
    mId = id;
    mIconUrl = iconUrl;
    mTitle = title;
  }

  private void notifyChanged() {
    if (mListener != null) {
      mListener.onChanged(this);
    }
  }

  @Override public String getBadge() {
    return mBadge;
  }

  @Nullable
  @Override public Drawable getIcon() {
    // Loads once and caches; later calls return the same drawable until setIcon(int) clears it.
    if (mIconDrawable == null && mIconResId != NO_ICON) {
      mIconDrawable = AppCompatResources.getDrawable(mContext, mIconResId);
    }
    return mIconDrawable;
  }

  @Override public int getIconResId() {
    return mIconResId;
  }

  @Override
  public String getIconUrl() {
    return mIconUrl;
  }

  @Override public String getItemId() {
    return mId;
  }

  @Override
  public String getShareWay() {
    return mShareWay;
  }
  @Override
  public int getTextColor() {
    return mTextColor;
  }

  @Nullable @Override public CharSequence getTitle() {
    return mTitle;
  }


  @Override public boolean isClickDismiss() {
    return mClickWillDismiss;
  }

  @Override public boolean isVisible() {
    return mIsVisible;
  }

  @Override public IMenuItem setBadge(String badge) {
    mBadge = badge;
    notifyChanged();
    return this;
  }

  /**
   * Changes here, and to text color and share way, do not notify the listener, so a shown cell
   * does not redraw for them.
   */
  @Override public void setClickDismiss(boolean clickDismiss) {
    this.mClickWillDismiss = clickDismiss;
  }

  @Override public IMenuItem setIcon(Drawable drawable) {
    // Replaces the cached drawable but keeps the resource id, so passing null makes the next
    // getIcon reload from that resource.
    mIconDrawable = drawable;
    notifyChanged();
    return this;
  }

  @Override public IMenuItem setIcon(@DrawableRes int iconRes) {
    this.mIconResId = iconRes;
    // Clearing the cache makes the next getIcon load the new resource.
    mIconDrawable = null;
    notifyChanged();
    return this;
  }


  @Override public IMenuItem setIcon(String url) {
    // A non-empty URL takes precedence over any drawable when the cell is bound.
    this.mIconUrl = url;
    notifyChanged();
    return this;
  }

  @Override public void setOnMenuInfoChangeListener(OnMenuInfoChangeListener listener) {
    mListener = listener;
  }
  @Override
  public void setShareWay(String shareWay) {
    mShareWay = shareWay;
  }
  @Override
  public void setTextColor(int textColor) {
    mTextColor = textColor;
  }

  @Override public IMenuItem setTitle(CharSequence title) {
    mTitle = title;
    notifyChanged();
    return this;
  }

  @Override public IMenuItem setTitle(@StringRes int titleRes) {
    mTitle = mContext.getString(titleRes);
    notifyChanged();
    return this;
  }

  @Override public void setVisible(boolean visible) {
    this.mIsVisible = visible;
    // Notifies even when the value is unchanged; the group holder then refilters its visible
    // items.
    notifyChanged();
  }

}
