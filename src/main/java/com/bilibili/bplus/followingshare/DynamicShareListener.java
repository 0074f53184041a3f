package com.bilibili.bplus.followingshare;

import androidx.annotation.Keep;

@Keep
public interface DynamicShareListener {
    /**
     * 分享取消
     */
    void onShareCancel();

    /**
     * 分享失败
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void onShareFailed(int errorCode, String message);

    /**
     * 分享成功
     */
    void onShareSuccess();
}
