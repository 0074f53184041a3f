/*
 * Builds a dialog that lists menu items along the bottom of the screen. A builder collects
 * IFloatMenuItem instances and copies them into a new dialog. In onCreate the dialog inflates its
 * layout, inserts each item's view into the menu container and binds the item to the dialog.
 * onStart then stretches the window to full width at the screen bottom. The close view dismisses
 * the dialog and then notifies an optional listener.
 */
package com.bilibili.lib.ui.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.bilibili.lib.ui.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 底部弹窗菜单。包含多个{@link IFloatMenuItem}
 */
public class BottomDialogMenu extends AppCompatDialog {
    /**
     * Written only by the builder's build; initView reads it once during onCreate, so items added
     * after the dialog is first created are never displayed.
     */
    private List<IFloatMenuItem> mMenuItems = new ArrayList<>();

    @Nullable
    private OnCloseClickListener mOnCloseClickListener;
    protected BottomDialogMenu(@NonNull Context context) {
        super(context);
    }

    protected BottomDialogMenu(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected BottomDialogMenu(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each item is asked for a fresh view (null convertView) and inserted at index i, so items
     * keep list order and come before any children menu_layout already holds.
     */
    private void initView() {
        setContentView(R.layout.bili_app_layout_bottom_dialog_menu);

        View close = findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the callback runs on an already
                    // dismissed dialog.
                    dismiss();
                    if (mOnCloseClickListener != null) {
                        mOnCloseClickListener.onCloseClick();
                    }
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.menu_layout);
        if (linearLayout != null) {
            View menuItemView;
            IFloatMenuItem item;
            for (int i = 0; i < mMenuItems.size(); i++) {
                item = mMenuItems.get(i);
                menuItemView = item.getView(null, linearLayout);
                // Only the first item hides its divider; e.g. with three items, item 0 gets GONE
                // and items 1 and 2 get VISIBLE.
                if (i > 0 && i < mMenuItems.size()) {
                    item.toggleDivider(View.VISIBLE);
                } else {
                    item.toggleDivider(View.GONE);
                }
                linearLayout.addView(menuItemView, i);
                item.onBindDialog(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Applied on every start: full screen width, content height, pinned to the bottom
            // edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Widget_App_BottomUpMenu);
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
    /**
     * {@link BottomDialogMenu} 的构造器
     */
    public static class BottomDialogMenuBuilder {
        private List<IFloatMenuItem> mMenuItems = new ArrayList<>();
        private Context mContext;

        public BottomDialogMenuBuilder(@NonNull Context context) {
            mContext = context;
        }

        public BottomDialogMenuBuilder addMenuItem(@NonNull IFloatMenuItem item) {
            mMenuItems.add(item);
            return this;
        }

        public BottomDialogMenuBuilder addMenuItems(@NonNull IFloatMenuItem ...items) {
            for (IFloatMenuItem item : items) {
                if (item != null) {
                    this.mMenuItems.add(item);
                }
            }

            return this;
        }

        /**
         * Unlike the varargs overload, null elements are not filtered out here.
         */
        public BottomDialogMenuBuilder addMenuItems(@NonNull Collection<? extends IFloatMenuItem> items) {
            this.mMenuItems.addAll(items);
            return this;
        }

        /**
         * Copies the collected items into the new dialog, so later builder calls leave an already
         * built menu unchanged.
         */
        public BottomDialogMenu build() {
            BottomDialogMenu menu = new BottomDialogMenu(mContext);
            menu.mMenuItems.addAll(mMenuItems);
            return menu;
        }
    }
}
