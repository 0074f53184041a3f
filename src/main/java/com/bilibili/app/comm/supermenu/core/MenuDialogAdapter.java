/*
 * Shows a menu dialog's content as a vertical list of groups, each row holding an optional title
 * above a horizontal strip of item cells. The outer adapter hands each IMenu to a MenuHolder,
 * which filters the group's visible items into its own nested MenuItemAdapter; that adapter binds
 * each IMenuItem into a MenuItemHolder. One click listener is passed from the outer adapter down
 * to every item cell, and each cell reports the item it stored as its view tag. When an item
 * changes later, it calls back into its group's holder, which refilters and rebinds the strip.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;

import java.util.ArrayList;
import java.util.List;

class MenuDialogAdapter extends RecyclerView.Adapter<MenuDialogAdapter.MenuHolder> {
  /**
   * Owned by this adapter: update copies the caller's entries in, so later edits to the caller's
   * list show only after another update.
   */
  private List<IMenu> mMenus = new ArrayList<>();
  /**
   * This flag and the listener are read only in onCreateViewHolder, so set them before the first
   * rows are created; holders already built keep the values they got.
   */
  private boolean mHideMenuTitle = false;
  @Nullable
  private OnMenuItemClickListenerV2 mListener;

  private IMenu getItem(int position) {
    return mMenus.get(position);
  }

  @Override public int getItemCount() {
    return mMenus.size();
  }

  public void hideMenuTitle(boolean hide) {
    mHideMenuTitle = hide;
  }

  public void setOnItemClickListener(OnMenuItemClickListenerV2 listener) {
    mListener = listener;
  }

  /**
   * Replaces every group and redraws all rows; an empty list leaves the dialog with no rows.
   */
  public void update(List<IMenu> menus) {
    mMenus.clear();
    mMenus.addAll(menus);
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(MenuHolder holder, int position) {
    holder.bind(getItem(position));
  }

  @Override public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return MenuHolder.create(parent, mHideMenuTitle, mListener);
  }

  /**
   * One item cell: an icon-and-title view plus a badge, reporting clicks for the item it currently
   * shows.
   */
  static class MenuItemHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private MenuItemView mMenuItemView;
    private TextView mBadgeView;
    @Nullable
    private OnMenuItemClickListenerV2 mListener;

    MenuItemHolder(View itemView,
        @Nullable OnMenuItemClickListenerV2 listener) {
      super(itemView);
      mListener = listener;

      mMenuItemView = itemView.findViewById(R.id.item);
      mBadgeView = itemView.findViewById(R.id.badge);
      // Clicks are resolved through the tag that bind sets, so a reused cell always reports the
      // item bound to it now.
      itemView.setOnClickListener(this);
    }

    public static MenuItemHolder create(ViewGroup parent,
        @Nullable OnMenuItemClickListenerV2 listener) {
      return new MenuItemHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.bili_app_list_item_super_menu_dialog_menu, parent, false), listener);
    }

    public void bind(IMenuItem item) {
      // A null item leaves the cell showing whatever it showed before.
      if (item == null) {
        return;
      }

      // A non-empty icon URL takes precedence and is loaded remotely, with the resource id as its
      // failure image; only without a URL is the local drawable used, and if that is null the
      // previous icon stays.
      if (!TextUtils.isEmpty(item.getIconUrl())) {
        mMenuItemView.setTopIcon(item.getIconUrl(), item.getIconResId());
      } else {
        if (item.getIcon() != null) {
          mMenuItemView.setTopIcon(item.getIcon());
        }
      }
      mMenuItemView.setText(item.getTitle());
      itemView.setTag(item);

      if (TextUtils.isEmpty(item.getBadge())) {
        mBadgeView.setVisibility(View.GONE);
      } else {
        mBadgeView.setVisibility(View.VISIBLE);
        String badge = item.getBadge();
        // Badges are cut to four characters, so "LIMITED" shows as "LIMI".
        if (badge.length() > 4) {
          badge = badge.substring(0, 4);
        }
        mBadgeView.setText(badge);
      }
    }

    @Override public void onClick(View v) {
      // Nothing happens when no listener was given or the tag holds anything other than an
      // IMenuItem.
      if (mListener != null) {
        Object obj = v.getTag();
        if (obj instanceof IMenuItem) {
          mListener.onItemClick((IMenuItem) obj);
        }
      }
    }
  }

  static class MenuItemAdapter extends RecyclerView.Adapter<MenuItemHolder> {
    private List<IMenuItem> mItems = new ArrayList<>();
    @Nullable
    private OnMenuItemClickListenerV2 mListener;

    private IMenuItem getItem(int position) {
      return mItems.get(position);
    }

    @Override public int getItemCount() {
      return mItems.size();
    }

    /**
     * The id is the hash of the item's string id; a null id maps to 0, as does any id whose hash
     * is 0.
     */
    @Override public long getItemId(int position) {
      String id = getItem(position).getItemId();
      return id == null ? 0 : id.hashCode();
    }

    public void setOnItemClickListener(@Nullable OnMenuItemClickListenerV2 listener) {
      mListener = listener;
    }

    public void update(List<IMenuItem> menus) {
      mItems.clear();
      mItems.addAll(menus);
      notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(MenuItemHolder holder, int position) {
      holder.bind(getItem(position));
    }

    @Override public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return MenuItemHolder.create(parent, mListener);
    }
  }

  /**
   * One group row, which owns a horizontal strip and its own item adapter for the group it is
   * bound to.
   */
  static class MenuHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private MenuItemAdapter mAdapter;
    private boolean mHideMenuTitle;

    @Nullable
    private IMenu mMenu;

    /**
     * Runs when any item of the bound group reports a change; rebuilding the visible list here is
     * what lets setVisible, setTitle, setBadge or setIcon on an item show while the dialog is
     * open.
     */
    private IMenuItem.OnMenuInfoChangeListener mInfoChangeListener = item -> {
      if (mMenu != null) {
        mAdapter.update(extractVisibleMenuItem(mMenu));
      }
    };

    MenuHolder(View itemView, boolean hideMenuTitle,
        @Nullable OnMenuItemClickListenerV2 listener) {
      super(itemView);
      mContext = itemView.getContext();
      mTitleTv = itemView.findViewById(R.id.title);
      mRecyclerView = itemView.findViewById(R.id.recycler);
      mHideMenuTitle = hideMenuTitle;

      mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
      // Keeps the inner strip from passing its scrolls on to a scrolling parent as nested scrolls.
      mRecyclerView.setNestedScrollingEnabled(false);
      mAdapter = new MenuItemAdapter();
      mAdapter.setOnItemClickListener(listener);
      mRecyclerView.setAdapter(mAdapter);
    }

    private void bindInfoChangeListener() {
      if (mMenu == null) {
        return;
      }
      // Registers on every item, hidden ones included, so an item made visible again also triggers
      // a refresh; each item holds one listener, so this replaces any earlier one.
      for (IMenuItem item : mMenu.getMenuItems()) {
        item.setOnMenuInfoChangeListener(mInfoChangeListener);
      }
    }

    static MenuHolder create(ViewGroup parent,
        boolean hideMenuTitle, @Nullable OnMenuItemClickListenerV2 listener) {
      return new MenuHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.bili_app_list_item_super_menu_dialog_group, parent, false),
          hideMenuTitle, listener);
    }

    /**
     * Uses the system display metrics: at density 3.0, dp2Px(16) gives 48 px, with any fraction
     * dropped by the int cast.
     */
    public static int dp2Px(int dp) {
      return (int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
                (float)dp,
                Resources.getSystem().getDisplayMetrics()
              );
    }

    /**
     * Returns a new list, so the item adapter's copy is not affected by later edits to the menu's
     * own list.
     */
    private List<IMenuItem> extractVisibleMenuItem(IMenu menu) {
      List<IMenuItem> items = new ArrayList<>();
      for (IMenuItem item : menu.getMenuItems()) {
        if (item.isVisible()) {
          items.add(item);
        }
      }
      return items;
    }

    void bind(IMenu menu) {
      // A null group clears mMenu so the change listener stops refreshing, but the views keep
      // their last content.
      if (menu == null) {
        mMenu = null;
        return;
      }
      mMenu = menu;
      bindInfoChangeListener();

      CharSequence title = menu.getTitle();
      // The title shows only when it is non-empty and the adapter was not told to hide titles.
      boolean hasTitle = !TextUtils.isEmpty(title) && !mHideMenuTitle;

      mTitleTv.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
      if (hasTitle) {
        mTitleTv.setText(title);
        // Landscape centres the title; portrait aligns it left with 22dp left and 16dp top
        // padding.
        boolean isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
          mTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
          mTitleTv.setGravity(Gravity.LEFT);
          mTitleTv.setPadding(dp2Px(22), dp2Px(16), 0, 0);
        }
        // The cast requires the recycler's parent in the group layout to be a LinearLayout; the
        // strip sits 12dp below a shown title and 16dp from the top otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = dp2Px(12);
        mRecyclerView.setLayoutParams(layoutParams);
      }else {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = dp2Px(16);
        mRecyclerView.setLayoutParams(layoutParams);
      }
      mAdapter.update(extractVisibleMenuItem(menu));
    }
  }
}
