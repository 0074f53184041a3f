/*
 * Landscape layout for WordShareDialog. onCreate inflates the landscape layout, wires the close
 * button and fills the views from the stored WordShareData. onStart makes the window transparent
 * and full-screen. Tapping a channel hands the word and link to WordShare.shareTo, dismisses the
 * dialog and reports the click.
 */
package com.bilibili.app.comm.supermenu.share;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.core.IMenuItem;
import com.bilibili.app.comm.supermenu.core.MenuView;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.droid.ActivityUtils;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.sharewrapper.online.api.ShareChannels;
import com.bilibili.lib.sharewrapper.online.api.WordShareData;

public class WordShareDialogLandscapeStrategy implements IWordShareDialogStrategy {
    private TextView mWordTv;
    private TextView mInfoTv;
    private View mCloseIv;
    private MenuView mMenuView;
    private WordShareData mWordShareData;
    private WordShareDialog mDialog;
    private ShareOnlineParams mParams;
    private String mSpmId;

    public WordShareDialogLandscapeStrategy(WordShareDialog dialog, ShareOnlineParams params) {
        mDialog = dialog;
        mParams = params;
    }

    /**
     * Renders the stored data and changes nothing when there is none. A non-empty channel list
     * becomes menu items via ShareOnlineHelper.buildSharePlatforms and the info text stays hidden.
     * A null or empty list hides the menu and shows the empty-platform message. Views must already
     * be bound, which is why this is called only from onCreate.
     */
    private void notifyDataSetChanged() {
        if (mWordShareData != null) {
            mWordTv.setText(mWordShareData.word);
            mInfoTv.setVisibility(View.GONE);
            if (mWordShareData != null && mWordShareData.channels != null
                    && !mWordShareData.channels.isEmpty()) {
                ShareChannels shareChannels = new ShareChannels();
                shareChannels.setAboveChannels(mWordShareData.channels);
                mMenuView.setMenus(ShareOnlineHelper.buildSharePlatforms(mDialog.getContext(), shareChannels, true));
                mMenuView.setPrimaryTitle(mDialog.getContext().getString(R.string.word_share_word_to));
                mMenuView.setOnMenuItemClickListener(new OnMenuItemClickListenerV2() {
                    @Override
                    public boolean onItemClick(IMenuItem item) {
                        // getWrapperActivity unwraps the dialog's context to the activity that
                        // shareTo needs for its login check and app launch.
                        WordShare.shareTo(ActivityUtils.getWrapperActivity(mDialog.getContext()),
                                item.getItemId(),
                                mParams,
                                mWordShareData.word,
                                mWordShareData.link);
                        // Dismissed right after the share starts, before the click is reported.
                        mDialog.dismiss();
                        // Only the link's path is reported, or "" when there is no link. Returning
                        // true marks the click as handled.
                        String link = "";
                        if (!TextUtils.isEmpty(mWordShareData.link)) {
                            link = Uri.parse(mWordShareData.link).getPath();
                        }
                        SuperMenuReportHelper.reportWordShareItemClick(mSpmId, link, item.getItemId());
                        return true;
                    }
                });
                mMenuView.show();
            } else {
                mMenuView.setVisibility(View.GONE);
                mInfoTv.setVisibility(View.VISIBLE);
                mInfoTv.setText(R.string.word_share_platform_empty);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mDialog.setContentView(R.layout.bili_app_dialog_word_share_landscape);
        mWordTv = mDialog.findViewById(R.id.word_tv);
        mInfoTv = mDialog.findViewById(R.id.info_tv);
        mCloseIv = mDialog.findViewById(R.id.close_iv);
        mMenuView = mDialog.findViewById(R.id.menu_view);
        // The close view is optional. Without it, a non-cancelable dialog opened by
        // WordShare.showDialog can be dismissed only by tapping a channel.
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        // Window settings are applied in onStart, once the window exists, and again each time the
        // dialog starts.
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setSpmId(String spmId) {
        mSpmId = spmId;
    }

    @Override
    public void setWordShareData(WordShareData wordShareData) {
        mWordShareData = wordShareData;
    }
}
