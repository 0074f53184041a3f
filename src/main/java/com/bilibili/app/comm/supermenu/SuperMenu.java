/*
 * Collects a share menu's setup on one Activity-bound instance through chained setters, then
 * copies it into a panel when show() runs. Setters only store values in fields, except
 * setClickItemDismiss, which also updates an already attached panel. show() creates a MenuDialog
 * if nothing was attached and pushes each set value. It then pushes the click-dismiss flag and
 * displays the panel. cancel, dismiss, isShowing and notifyDataSetChange forward to the panel and
 * do nothing, or return false, while no panel exists.
 */
package com.bilibili.app.comm.supermenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.app.comm.supermenu.core.IMenu;
import com.bilibili.app.comm.supermenu.core.IMenuItem;
import com.bilibili.app.comm.supermenu.core.IMenuPanel;
import com.bilibili.app.comm.supermenu.core.MenuDialog;
import com.bilibili.app.comm.supermenu.core.MenuView;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuVisibilityChangeListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.SimpleMenuVisibilityChangeListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.TopImagePreHandler;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SuperMenu {

    /**
     * These deprecated listener types add nothing to the V2 interfaces; the deprecated overloads
     * below store them in the same fields as the V2 setters.
     */
    @Deprecated
    public interface OnMenuVisibilityChangeListener extends OnMenuVisibilityChangeListenerV2 {
    }

    @Deprecated
    public interface OnMenuItemClickListener extends OnMenuItemClickListenerV2 {
    }

    @Deprecated
    public static class SimpleMenuVisibilityChangeListener extends SimpleMenuVisibilityChangeListenerV2 {
    }

    /**
     * Used for the finishing check in show() and as the context of the default MenuDialog.
     */
    private Activity mActivity;
    @Nullable
    private CharSequence mPrimaryTitle;
    @Nullable
    private String mScene;
    @Nullable
    private String mSpmid;
    @NonNull
    private List<IMenu> mMenus = new ArrayList<>();
    @Nullable
    private OnMenuItemClickListenerV2 mItemClickListener;
    @Nullable
    private OnMenuVisibilityChangeListenerV2 mVisibilityListener;
    @Nullable
    private String mShareId;
    @Nullable
    private String mShareType;
    @Nullable
    private String mImageUrl;
    /**
     * Zero means no resource was set; show() skips the resource call in that case.
     */
    private int mImageRes;
    @Nullable
    private String mImageJumpUrl;
    @Nullable
    private View.OnClickListener mImageClickListener;
    @Nullable
    private TopImagePreHandler mTopImagePreHandler;
    /**
     * Defaults to true and is pushed on every show(), even if never set.
     */
    private boolean mClickItemDismiss = true;
    /**
     * Null until attach() or the first show(); once show() creates a dialog, later show() calls
     * reconfigure and reshow that same dialog.
     */
    @Nullable
    private IMenuPanel mMenuPanel;
    private ShareOnlineParams mShareOnlineParams;
    private HashMap<String, String> mReportExtras;
    @Nullable
    private ShareHelperV2.Callback mShareCallback;

    private SuperMenu(Activity activity) {
        mActivity = activity;
    }

    private Context getAppContext() {
        return mActivity.getApplicationContext();
    }

    /**
     * Each call returns a new, independent instance; no state is shared between them.
     */
    public static SuperMenu with(Activity activity) {
        return new SuperMenu(activity);
    }

    public SuperMenu primaryTitle(CharSequence title) {
        mPrimaryTitle = title;
        return this;
    }

    public SuperMenu setTopImagePreHandler(TopImagePreHandler preHandler) {
        mTopImagePreHandler = preHandler;
        return this;
    }

    public SuperMenu scene(String scene) {
        mScene = scene;
        return this;
    }

    public SuperMenu spmid(String spmid) {
        mSpmid = spmid;
        return this;
    }

    /**
     * Null is ignored and duplicates are not checked, so adding the same menu twice lists it
     * twice; adding order is the order the panel receives and the order findMenu searches.
     */
    public SuperMenu addMenu(IMenu menu) {
        if (menu != null) {
            mMenus.add(menu);
        }
        return this;
    }

    /**
     * A null or empty list is ignored; the elements are copied into mMenus, so later changes to
     * the passed list are not seen.
     */
    public SuperMenu addMenus(List<IMenu> menus) {
        if (menus != null && !menus.isEmpty()) {
            mMenus.addAll(menus);
        }
        return this;
    }

    public SuperMenu addShareOnlineParams(ShareOnlineParams params) {
        this.mShareOnlineParams = params;
        return this;
    }

    public SuperMenu setReportExtras(HashMap<String, String> extras) {
        this.mReportExtras = extras;
        return this;
    }

    public SuperMenu itemClickListener(OnMenuItemClickListenerV2 listener) {
        mItemClickListener = listener;
        return this;
    }

    public SuperMenu visibilityChangeListener(OnMenuVisibilityChangeListenerV2 listener) {
        mVisibilityListener = listener;
        return this;
    }

    public SuperMenu setShareId(@Nullable String shareId) {
        mShareId = shareId;
        return this;
    }

    public SuperMenu setShareType(@Nullable String shareType) {
        mShareType = shareType;
        return this;
    }

    public SuperMenu shareCallback(@Nullable ShareHelperV2.Callback callback) {
        mShareCallback = callback;
        return this;
    }

    public SuperMenu setImageUrl(String imgUrl) {
        mImageUrl = imgUrl;
        return this;
    }

    public SuperMenu setImageRes(int imgRes) {
        mImageRes = imgRes;
        return this;
    }

    public SuperMenu setImageJumpUrl(String imgUrl) {
        mImageJumpUrl = imgUrl;
        return this;
    }

    public SuperMenu setImageClickListener(View.OnClickListener listener) {
        mImageClickListener = listener;
        return this;
    }

    /**
     * Applied to an attached panel at once so it affects a menu already on screen; show() also
     * pushes the stored value.
     */
    public SuperMenu setClickItemDismiss(boolean clickItemDismiss) {
        mClickItemDismiss = clickItemDismiss;
        if (mMenuPanel != null) mMenuPanel.setClickItemDismiss(clickItemDismiss);
        return this;
    }

    public SuperMenu attach(IMenuPanel menuPanel) {
        this.mMenuPanel = menuPanel;
        return this;
    }

    /**
     * The type string overwrites any earlier primaryTitle, and a later primaryTitle call
     * overwrites it in turn.
     */
    public SuperMenu attach(MenuView menuView, String type) {
        this.mMenuPanel = menuView;
        this.mPrimaryTitle = type;
        return this;
    }

    /**
     * @deprecated {@link #itemClickListener(OnMenuItemClickListenerV2)}
     */
    @Deprecated
    public SuperMenu itemClickListener(OnMenuItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /**
     * @deprecated {@link #visibilityChangeListener(OnMenuVisibilityChangeListenerV2)}
     */
    @Deprecated
    public SuperMenu visibilityChangeListener(OnMenuVisibilityChangeListener listener) {
        mVisibilityListener = listener;
        return this;
    }

    public void show() {
        // A finishing Activity gets no panel at all, not even a created-but-hidden one.
        if (mActivity.isFinishing()) return;

        if (mMenuPanel == null)
            mMenuPanel = new MenuDialog(mActivity);
        if (!TextUtils.isEmpty(mPrimaryTitle))
            mMenuPanel.setPrimaryTitle(mPrimaryTitle);
        if (!TextUtils.isEmpty(mScene))
            mMenuPanel.setScene(mScene);
        if (!TextUtils.isEmpty(mSpmid))
            mMenuPanel.setSpmid(mSpmid);
        // mMenus is never null, so the list is always passed, including when empty.
        if (mMenus != null)
            mMenuPanel.setMenus(mMenus);
        if (mShareCallback != null)
            mMenuPanel.setShareCallBack(mShareCallback);
        if (mItemClickListener != null)
            mMenuPanel.setOnMenuItemClickListener(mItemClickListener);
        if (mVisibilityListener != null)
            mMenuPanel.setOnMenuVisibilityChangeListener(mVisibilityListener);
        if (mShareType != null)
            mMenuPanel.setShareType(mShareType);
        if (mShareId != null)
            mMenuPanel.setShareId(mShareId);
        if (mImageClickListener != null)
            mMenuPanel.setImageClickListener(mImageClickListener);
        if (mShareOnlineParams != null)
            mMenuPanel.setShareOnlineParams(mShareOnlineParams);
        // When both an image URL and a resource are set, both calls are made and the resource call
        // comes second.
        if (!TextUtils.isEmpty(mImageUrl))
            mMenuPanel.setImage(mImageUrl);
        if (mImageRes != 0)
            mMenuPanel.setImage(mImageRes);
        if (!TextUtils.isEmpty(mImageJumpUrl))
            mMenuPanel.setImageJumpUrl(mImageJumpUrl);
        if (mTopImagePreHandler != null)
            mMenuPanel.setTopImagePreHandler(mTopImagePreHandler);
        if (mReportExtras != null)
            mMenuPanel.setReportExtras(mReportExtras);
        // Sent unconditionally so the panel always receives the stored flag, even when it is the
        // default true.
        mMenuPanel.setClickItemDismiss(mClickItemDismiss);
        // Display comes last, after every setting has reached the panel.
        mMenuPanel.show();
    }

    public void cancel() {
        if (mMenuPanel != null) {
            mMenuPanel.cancel();
        }
    }

    public void dismiss() {
        if (mMenuPanel != null) {
            mMenuPanel.dismiss();
        }
    }

    public boolean isShowing() {
        // False before any panel exists, for example before show() or when show() returned early.
        return mMenuPanel != null && mMenuPanel.isShowing();
    }

    /**
     * Refreshes the attached panel when the orientation changes to landscape or portrait.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Other orientation values, such as undefined, trigger no refresh.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mMenuPanel != null) {
                mMenuPanel.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    public IMenu findMenu(String id) {
        // Null or empty ids return null without scanning; otherwise the first menu whose id
        // matches wins, and menus with a null id never match.
        if (TextUtils.isEmpty(id)) return null;
        for (IMenu menu : mMenus) {
            if (TextUtils.equals(id, menu.getItemId())) {
                return menu;
            }
        }
        return null;
    }

    @Nullable
    public IMenuItem findMenuItem(String id) {
        if (TextUtils.isEmpty(id)) return null;
        for (IMenu menu : mMenus) {
            // Each menu searches its own items; the first non-null hit in menu order is returned,
            // so a duplicated item id resolves to the earliest menu.
            IMenuItem item = menu.findMenuItem(id);
            if (item != null) return item;
        }
        return null;
    }

    @NonNull
    public List<IMenu> getMenus() {
        // Returns the live list, so changes made through it affect later show() calls and
        // searches.
        return mMenus;
    }

    public void notifyDataSetChange() {
        // Call after changing menus or items on a shown panel; with no panel it does nothing.
        if (mMenuPanel != null) mMenuPanel.notifyDataSetChanged();
    }
}
