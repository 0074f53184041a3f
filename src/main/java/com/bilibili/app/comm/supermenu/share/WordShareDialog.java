/*
 * Dialog that hands its layout and window setup to one of two strategies. It picks landscape or
 * portrait from the current configuration orientation in onCreate and again in onStart. Both
 * strategies receive the data and spmId, so whichever is chosen has them.
 */
package com.bilibili.app.comm.supermenu.share;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.sharewrapper.online.api.WordShareData;

/**
 * The setters must run before show(), because onCreate passes control to a strategy that may read
 * the data then.
 */
public class WordShareDialog extends AppCompatDialog {
    private IWordShareDialogStrategy mPortraitStrategy;
    private IWordShareDialogStrategy mLandscapeStrategy;
    private String mSpmId;


    /**
     * Protected, so only this package and subclasses can construct it. Both strategies are built
     * up front with the same params.
     */
    protected WordShareDialog(@NonNull Context context, ShareOnlineParams shareOnlineParams) {
        super(context);
        mPortraitStrategy = new WordShareDialogPortraitStrategy(this, shareOnlineParams);
        mLandscapeStrategy = new WordShareDialogLandscapeStrategy(this, shareOnlineParams);
    }

    public String getSpmId() {
        return mSpmId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any orientation other than landscape, including undefined, falls to the portrait
        // strategy.
        if (getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeStrategy.onCreate(savedInstanceState);
        } else {
            mPortraitStrategy.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeStrategy.onStart();
        } else {
            mPortraitStrategy.onStart();
        }
    }

    public void setSpmId(String spmId) {
        mSpmId = spmId;
        mLandscapeStrategy.setSpmId(spmId);
        mPortraitStrategy.setSpmId(spmId);
    }

    public void setWordShareData(WordShareData wordShareData) {
        mPortraitStrategy.setWordShareData(wordShareData);
        mLandscapeStrategy.setWordShareData(wordShareData);
    }
}
