/*
 * Wraps a client click listener for menu items, adding panel dismissal, click reporting and
 * default share actions around the client's handling. Each click first may dismiss the panel, then
 * asks the client listener, then reports non-share items, and only if the client returned false
 * runs the built-in action for share or word items. Report fields and share settings are stored
 * here and mirrored into a ShareClickWrapper by the setters, so both must be set before clicks
 * arrive.
 */
package com.bilibili.app.comm.supermenu.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.app.comm.supermenu.share.ShareClickWrapper;
import com.bilibili.app.comm.supermenu.share.WordShare;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;

import java.util.HashMap;

class OnMpIClickSProxyListener implements OnMenuItemClickListenerV2 {
    @Nullable
    private String mScene;
    @Nullable
    private String mShareId;
    @Nullable
    private String mShareType;
    @Nullable
    private String mSpmid;
    private HashMap<String, String> mReportExtras;

    @Nullable
    private OnMenuItemClickListenerV2 mOnMenuItemClickListener;
    private IMenuPanel mIMenuPanel;

    /**
     * Defaults to true, so items that ask for dismissal close the panel unless this is turned off.
     */
    private boolean mClickItemDismiss = true;
    private ShareClickWrapper mShareClickWrapper = new ShareClickWrapper();
    private ShareOnlineParams mShareOnlineParams;
    private Context mContext;

    public OnMpIClickSProxyListener(@NonNull IMenuPanel menuPanel, Context context) {
        mIMenuPanel = menuPanel;
        mContext = context;
    }

    @Override
    public boolean onItemClick(IMenuItem item) {
        if (mClickItemDismiss && (item.isClickDismiss())) {
            // Dismissal happens before the client listener runs, whether or not the client handles
            // the click.
            mIMenuPanel.dismiss();
        }
        boolean handle = false;
        if (mOnMenuItemClickListener != null) {
            handle = mOnMenuItemClickListener.onItemClick(item);
        }
        // Share items skip the report below and only take the share path.
        boolean isShare = ShareMenuBuilder.isShareMenuItem(item);
        if (!isShare) {
            if (!TextUtils.isEmpty(item.getShareWay())) {
                // Items with a share way are reported under one fixed event id carrying that share
                // way; others are reported as a plain click carrying the item id.
                new SuperMenuReportHelper.EventV2("main.public-community.share.all.click", mSpmid, mScene, item.getShareWay(), mShareId, mShareType)
                        .addReportExtras(mReportExtras).report();
            } else {
                SuperMenuReportHelper.EventV2.obtainClick(mSpmid, mScene, item.getItemId(), mShareId, mShareType)
                        .addReportExtras(mReportExtras).report();
            }
        }
        // The client's return value decides whether the built-in action runs, so returning true
        // replaces the default share or word handling.
        if (!handle) {
            if (isShare) {
                String id = item.getItemId();
                if (!TextUtils.isEmpty(id)) {
                    mShareClickWrapper.shareTo(id);
                }
            } else if("WORD".equalsIgnoreCase(item.getItemId())) {
                WordShare.showDialog(mContext, mShareOnlineParams, mSpmid);
            }
        }
        // Returns the client's result, which is false when no client listener is set.
        return handle;
    }

    public void setClickItemDismiss(boolean clickItemDismiss) {
        mClickItemDismiss = clickItemDismiss;
    }

    public void setOnMenuItemClickListener(@Nullable OnMenuItemClickListenerV2 onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setReportExtras(HashMap<String, String> reportExtras) {
        mReportExtras = reportExtras;
        mShareClickWrapper.setReportExtras(reportExtras);
    }

    public void setScene(String scene) {
        mScene = scene;
        mShareClickWrapper.setScene(scene);
    }

    public void setShareCallBack(Activity activity, ShareHelperV2.Callback callBack) {
        // A null activity leaves any previously set callback in place.
        if (activity == null) {
            return;
        }
        mShareClickWrapper.setShareCallback(activity, callBack);
    }

    public void setShareId(@Nullable String shareId) {
        mShareId = shareId;
        mShareClickWrapper.setShareId(shareId);
    }

    public void setShareOnlineParams(ShareOnlineParams shareOnlineParams) {
        mShareOnlineParams = shareOnlineParams;
        mShareClickWrapper.setShareOnlineParams(shareOnlineParams);
    }


    public void setShareType(@Nullable String shareType) {
        mShareType = shareType;
        mShareClickWrapper.setShareType(shareType);
    }

    public void setSpmid(String spmid) {
        mSpmid = spmid;
        mShareClickWrapper.setSpmid(spmid);
    }
}
