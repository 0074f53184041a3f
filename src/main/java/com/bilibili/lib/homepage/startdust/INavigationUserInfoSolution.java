package com.bilibili.lib.homepage.startdust;

import com.bilibili.lib.account.model.OfficialVerify;

/**
 * onCreate and onDestroy bracket use of the badge and avatar getters.
 */
public interface INavigationUserInfoSolution {
    void onCreate();

    void onDestroy();

    boolean isShowAccountBadge();

    boolean isShowNoticeBadge();

    String getAvatar();

    OfficialVerify getOfficialVerify();

}
