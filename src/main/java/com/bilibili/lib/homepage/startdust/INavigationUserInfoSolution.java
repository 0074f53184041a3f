package com.bilibili.lib.homepage.startdust;

import com.bilibili.lib.account.model.OfficialInfo;

/**
 * Contract with create and destroy hooks, plus queries for badge flags, the avatar and official
 * verification info.
 */
public interface INavigationUserInfoSolution {
    void onCreate();

    void onDestroy();

    boolean isShowAccountBadge();

    boolean isShowNoticeBadge();

    String getAvatar();

    OfficialInfo getOfficialVerify();

}
