/*
 * Holds one titled group of menu items in insertion order, with an optional id and image URL.
 * Items are added, found and removed by string id, and the group's live item list is what the
 * dialog reads and filters for display.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MenuImpl implements IMenu {
  private Context mContext;

  private List<IMenuItem> mItems = new ArrayList<>();

  @Nullable
  private String mId;
  @Nullable
  private CharSequence mTitle;
  @Nullable
  private String mImageUrl;

  /**
   * Default id for the constructors that take none.
   */
  public static final String NO_ID = "";

  public MenuImpl(Context context) {
    // Keeps only the application context, used to resolve title string resources, so no Activity
    // passed in is held.
    mContext = context.getApplicationContext();
  }

  public MenuImpl(Context context, @StringRes int titleRes) {
    this(context, NO_ID, titleRes);
  }

  public MenuImpl(Context context, CharSequence title) {
    this(context, NO_ID, title);
  }

  public MenuImpl(Context context, @Nullable String id, @StringRes int titleRes) {
    mContext = context.getApplicationContext();
    mId = id;
    mTitle = mContext.getString(titleRes);
  }

  public MenuImpl(Context context, @Nullable String id, @Nullable CharSequence title) {
    mContext = context.getApplicationContext();
    mId = id;
    mTitle = title;
  }

  @Override public IMenu addMenuItem(IMenuItem item) {
    // Null items are ignored and duplicates are allowed; returns this for chaining.
    if (item != null) {
      mItems.add(item);
    }
    return this;
  }

  @Override public void clear() {
    mItems.clear();
  }

  @Nullable
  @Override public IMenuItem findMenuItem(String id) {
    // Returns the first item whose id matches; TextUtils.equals treats two null ids as equal.
    for (IMenuItem item : mItems) {
      if (TextUtils.equals(id, item.getItemId())) {
        return item;
      }
    }
    return null;
  }

  @Override public String getImageUrl() {
    return mImageUrl;
  }

  @Nullable @Override public String getItemId() {
    return mId;
  }

  /**
   * Returns the backing list itself, so changes made through it change this menu.
   */
  @Override public List<IMenuItem> getMenuItems() {
    return mItems;
  }

  @Nullable @Override public CharSequence getTitle() {
    return mTitle;
  }

  @Override public void removeMenuItem(String id) {
    // Removes every item with a matching id, going through the iterator so removal during the loop
    // stays valid.
    Iterator<IMenuItem> iterator = mItems.iterator();
    while (iterator.hasNext()) {
      IMenuItem item = iterator.next();
      if (TextUtils.equals(id, item.getItemId())) {
        iterator.remove();
      }
    }
  }

  @Override public void setImageUrl(String imageUrl) {
    mImageUrl = imageUrl;
  }

  @Override public IMenu setMenuItems(List<IMenuItem> items) {
    if (items != null) {
      // Copying first keeps setMenuItems(getMenuItems()) working: clearing first would also empty
      // the source list. A null list leaves the items unchanged.
      List<IMenuItem> copy = new ArrayList<>(items);
      clear();
      mItems.addAll(copy);
    }
    return this;
  }

  @Override public IMenu setTitle(CharSequence title) {
    mTitle = title;
    return this;
  }

  @Override public IMenu setTitle(@StringRes int titleRes) {
    mTitle = mContext.getString(titleRes);
    return this;
  }

}
