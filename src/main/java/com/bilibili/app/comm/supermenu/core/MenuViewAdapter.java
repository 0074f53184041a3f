/*
 * Renders a menu as a vertical list of rows, one row per IMenu, where each row holds its own
 * horizontal RecyclerView of that menu's visible IMenuItems. The outer adapter creates MenuHolder
 * rows, and each row owns a MenuItemAdapter that creates MenuItemHolder cells. Sizing, margins and
 * title visibility come from the shared MenuView, read when holders are created or bound. The
 * click listener is passed down from the outer adapter through each row to every cell, so
 * setOnItemClickListener must be called before rows are created for it to reach them.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;

import java.util.ArrayList;
import java.util.List;

public class MenuViewAdapter extends RecyclerView.Adapter<MenuViewAdapter.MenuHolder> {
    /**
     * Filled by copying in update, so later changes to the caller's list do not affect this
     * adapter.
     */
    private List<IMenu> mMenus = new ArrayList<>();
    @Nullable
    private OnMenuItemClickListenerV2 mListener;
    private MenuView mMenuView;

    public MenuViewAdapter(MenuView view) {
        mMenuView = view;
    }

    private IMenu getItem(int p) {
        return mMenus.get(p);
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    public void setOnItemClickListener(OnMenuItemClickListenerV2 listener) {
        mListener = listener;
    }

    /**
     * Replaces the whole list in place; a null argument makes addAll throw before anything is
     * added back, leaving the list empty.
     */
    public void update(List<IMenu> menus) {
        mMenus.clear();
        mMenus.addAll(menus);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        // Only the final position is flagged, so in portrait the bottom row gets the last-line
        // bottom margin and all others get the normal line margin.
        holder.bind(getItem(position), position == mMenus.size() - 1);
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reads mListener at creation time, so rows created before setOnItemClickListener keep the
        // listener they were built with.
        return MenuHolder.create(viewGroup, mListener, mMenuView);
    }

    static class MenuItemAdapter extends RecyclerView.Adapter<MenuItemHolder> {
        private List<IMenuItem> mItems = new ArrayList<>();
        @Nullable
        private OnMenuItemClickListenerV2 mListener;
        private MenuView mMenuView;

        MenuItemAdapter(MenuView view) {
            mMenuView = view;
        }

        private IMenuItem getItem(int p) {
            return mItems.get(p);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public long getItemId(int position) {
            String id = getItem(position).getItemId();
            // Derives the id from the string's hashCode, so a null id maps to 0 and distinct ids
            // with equal hashes share a value.
            return id == null ? 0 : id.hashCode();
        }

        public void setOnItemClickListener(@Nullable OnMenuItemClickListenerV2 listener) {
            mListener = listener;
        }

        public void update(List<IMenuItem> menuItems) {
            mItems.clear();
            mItems.addAll(menuItems);
            // Rebinds every cell at once, because the visible set can shrink or grow anywhere in
            // the list.
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(MenuItemHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public MenuItemHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return MenuItemHolder.create(group, mListener, mMenuView);
        }
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private RecyclerView mRecyclerView;
        private MenuItemAdapter mAdapter;
        private RelativeLayout mLayoutContent;
        /**
         * One listener instance is registered on all items of the bound menu, so a change to any
         * item rebuilds the whole row.
         */
        private IMenuItem.OnMenuInfoChangeListener mInfoChangeListener = item -> onMenuInfoChanged(item);
        private MenuView mMenuView;
        @Nullable
        private IMenu mMenu;

        MenuHolder(View itemView, @Nullable OnMenuItemClickListenerV2 listener, MenuView menuView) {
            super(itemView);
            mMenuView = menuView;
            mContext = itemView.getContext();
            mRecyclerView = itemView.findViewById(R.id.recycler);
            mLayoutContent = itemView.findViewById(R.id.layout_content);
            // Horizontal layout with nested scrolling off lets the row scroll sideways without
            // taking part in the outer list's vertical scroll.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRecyclerView.setNestedScrollingEnabled(false);
            mAdapter = new MenuItemAdapter(menuView);
            mAdapter.setOnItemClickListener(listener);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setPadding(menuView.getLinePaddingLeft(), 0, menuView.getLinePaddingRight(), 0);

        }

        /**
         * Registers on every item, visible or not, so an item that becomes visible later still
         * triggers a rebuild.
         */
        private void bindInfoChangeListener() {
            if (mMenu == null) {
                return;
            }
            for (IMenuItem item : mMenu.getMenuItems()) {
                item.setOnMenuInfoChangeListener(mInfoChangeListener);
            }
        }

        static MenuHolder create(ViewGroup group, @Nullable OnMenuItemClickListenerV2 listener, MenuView view) {
            return new MenuHolder(
                    LayoutInflater.from(group.getContext())
                    .inflate(R.layout.bili_app_list_item_super_menu_view_group, group, false),
                    listener, view);
        }

        /**
         * Converts with the system display metrics and truncates, for example 8 dp at density 2.0
         * gives 16 px and 5 dp at density 1.5 gives 7 px.
         */
        public static int dp2Px(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
        }

        /**
         * Filters on isVisible at call time, so the result is a snapshot; it is refreshed only
         * through onMenuInfoChanged or a new bind.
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

        private void onMenuInfoChanged(IMenuItem item) {
            if (mMenu != null) {
                // Ignores which item changed and rebuilds from the currently bound menu; after
                // bind(null) mMenu is null and changes are dropped.
                mAdapter.update(extractVisibleMenuItem(mMenu));
            }
        }

        void bind(IMenu menu, boolean isLast) {
            if (menu == null) {
                // Clearing mMenu stops later info-change callbacks from repopulating this row with
                // a menu it no longer shows.
                mMenu = null;
                return;
            }
            mMenu = menu;
            // Listeners are attached before the first update so that any change after this point
            // reaches the adapter.
            bindInfoChangeListener();
            mAdapter.update(extractVisibleMenuItem(menu));
            boolean isLandscape = mContext.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                ViewGroup.LayoutParams recyclerParams = mRecyclerView.getLayoutParams();
                // In landscape the margins are changed only when the params are RelativeLayout
                // params; isLast is not used here, so every row gets the same top margin and no
                // bottom margin.
                if (recyclerParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) recyclerParams).bottomMargin = 0;
                    ((RelativeLayout.LayoutParams) recyclerParams).topMargin = mMenuView.getLineMarginTop();
                }
                mLayoutContent.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                // Portrait casts without a check, relying on the layout placing the RecyclerView
                // inside a RelativeLayout.
                if (isLast) {
                    ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, mMenuView.getLineMarginTop(), 0, mMenuView.getLastLineMarginBottom());
                } else {
                    ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, mMenuView.getLineMarginTop(), 0, mMenuView.getLineMarginBottom());
                }
                mLayoutContent.setGravity(Gravity.START);
            }
        }

    }

    /**
     * Cells read MenuView settings once in the constructor, so changing them later affects only
     * cells created afterwards.
     */
    static class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MenuItemView mMenuItemView;
        @Nullable
        private OnMenuItemClickListenerV2 mListener;
        private MenuView mMenuView;

        MenuItemHolder(View itemView, @Nullable OnMenuItemClickListenerV2 listener, MenuView view) {
            super(itemView);
            mListener = listener;
            mMenuItemView = itemView.findViewById(R.id.item);
            itemView.setOnClickListener(this);
            mMenuView = view;
            // A negative MenuView value means keep the size set in the layout, while zero or more
            // overrides it.
            if (mMenuView.getIconWidth() >= 0) {
                mMenuItemView.setIconWidth(mMenuView.getIconWidth());
            }
            if (mMenuView.getIconHeight() >= 0) {
                mMenuItemView.setIconHeight(mMenuView.getIconHeight());
            }
            if (mMenuView.getItemWidth() >= 0) {
                itemView.getLayoutParams().width = mMenuView.getItemWidth();
                // With a fixed cell width the inner view wraps its content so it can be positioned
                // inside that width.
                mMenuItemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (mMenuView.getItemHeight() >= 0) {
                itemView.getLayoutParams().height = mMenuView.getItemHeight();
            }
            // Sets only the right margin, spacing cells apart along the horizontal row.
            if (mMenuView.getItemMargin() >= 0) {
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(0, 0, mMenuView.getItemMargin(), 0);
            }
            if (mMenuView.isItemCenter()) {
                ((ConstraintLayout.LayoutParams)mMenuItemView.getLayoutParams()).horizontalBias = 0.5f;
            }
            // With titles off, zero text size and zero drawable padding leave only the icon taking
            // up space.
            if (!mMenuView.isShowItemTitle()) {
                mMenuItemView.setTextSize(0);
                mMenuItemView.setCompoundDrawablePadding(0);
            }
        }

        public static MenuItemHolder create(ViewGroup group, @Nullable OnMenuItemClickListenerV2 listener, MenuView view) {
            return new MenuItemHolder(LayoutInflater.from(group.getContext())
                    .inflate(R.layout.bili_app_list_item_super_menu_view_menu, group, false), listener, view);
        }

        public void bind(IMenuItem item) {
            if (item == null) {
                return;
            }
            // A non-empty icon URL wins over a drawable, and the resource id is passed along with
            // the URL.
            if(!TextUtils.isEmpty(item.getIconUrl())) {
                mMenuItemView.setTopIcon(item.getIconUrl(), item.getIconResId());
            } else if (item.getIcon() != null) {
                mMenuItemView.setTopIcon(item.getIcon());
            }
            if (mMenuView.isShowItemTitle()) {
                mMenuItemView.setText(item.getTitle());
            }
            // A color of 0 means the item sets none, so the view keeps its current text color.
            if (item.getTextColor() != 0) {
                mMenuItemView.setTextColor(item.getTextColor());
            }
            // The tag is the link from a click back to its item, and onClick reads it.
            itemView.setTag(item);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                Object tag = v.getTag();
                // A cell that was never bound has no IMenuItem tag, so its clicks are ignored.
                if (tag instanceof IMenuItem) {
                    mListener.onItemClick((IMenuItem) tag);
                }
            }
        }
    }
}
