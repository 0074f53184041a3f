/*
 * Share handler contract: willIntercept claims a channel, and shareTo performs the share and
 * reports through the callback.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.os.Bundle;

import com.bilibili.lib.sharewrapper.ShareHelperV2;

public interface IShareInterceptorV2 {
    boolean willIntercept(String shareTo);

    void shareTo(String shareTo, Bundle shareParams, ShareHelperV2.Callback callback);
}
