package com.bilibili.lib.sharewrapper.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bilibili.droid.BundleUtil;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.router.Action;
import com.bilibili.lib.router.RouteParams;
import com.bilibili.lib.router.Router;
import com.bilibili.lib.sharewrapper.R;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.ShareResult;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.report.ShareTrackHelper;
import com.bilibili.moduleservice.share.ShareService;
import com.bilibili.teenagersmode.TeenagersMode;

import java.io.File;

import tv.danmaku.android.log.LogFacade;

public class ThirdPartyShareInterceptorV2 implements IShareInterceptorV2 {
    private static final String TAG = "share.interceptor.ordinary";

    private Context mContext;

    /**
     * No timestamp is appended, so every share from this class maps and releases this same URL.
     */
    private static final String URL_RESULT = "action://share/result";
    private static final String URI_SHARE_ACTION = "action://share/shareto";


    public ThirdPartyShareInterceptorV2(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void shareTo(String shareTo, Bundle extra, ShareHelperV2.Callback callback) {
        // Teenagers mode fails the share at once with share_result 2 and a localized message,
        // before any route is mapped.
        if (TeenagersMode.getInstance().isEnable("share")) {
            if (null != callback){
                Bundle data = new Bundle();
                data.putInt("share_result", 2);
                data.putString("share_message", mContext.getString(R.string.bili_socialize_share_failed_in_teenagers_mode));
                callback.onShareFail(shareTo, new ShareResult(data));
            }
            return;
        }

        ShareTrackHelper.appendTrackParams(shareTo, extra);
        // regular share callback


        boolean isDynamicChannel = TextUtils.equals(shareTo, "COPY") || TextUtils.equals(shareTo, "GENERIC");
        // COPY and GENERIC get no result route, so their callback is never invoked from this
        // class.
        if (!isDynamicChannel) {
            LogFacade.debugFormat(TAG, "register share callback: %s", URL_RESULT);
            Router.global().map(URL_RESULT, new Action<Bundle>() {
                @Override
                public Bundle act(RouteParams routeParams) {
                    LogFacade.debug(TAG, "receive share result!");
                    // The result arrives nested under BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE. Without
                    // that bundle no callback fires, but the route is still released.
                    Bundle data = routeParams.extras.getBundle(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE);
                    if (data != null) {
                        // The key here is result, not share_result. A missing value reads as 0 and
                        // is reported as a cancel.
                        int statusCode = BundleUtil.getInteger(data, "result", 0);
                        if (statusCode == 1) {
                            if (callback != null) {
                                callback.onShareSuccess(shareTo, new ShareResult(data));
                            }
                        } else if (statusCode == 2) {
                            if (callback != null) {
                                callback.onShareFail(shareTo, new ShareResult(data));
                            }
                        } else {
                            if (callback != null)
                                callback.onShareCancel(shareTo, new ShareResult(data));
                        }
                    }

                    // Releasing after the first result makes the route one-shot.
                    Router.global().release(URL_RESULT);
                    return null;
                }
            });
        }


        extra.putString("platform", shareTo);
        // Cache path is the public Pictures directory plus a share subfolder. Only the path string
        // is passed; the folder is not created here.
        File externalCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File tmpDir = new File(externalCacheDir, "share");
        extra.putString("key_share_image_cache_path", tmpDir.getAbsolutePath());
        // Tells the share side where to deliver the result, which is the URL mapped above.
        extra.putString("callback_url", URL_RESULT);


        final ShareService service = BLRouter.INSTANCE.getServices(ShareService.class).get(URI_SHARE_ACTION);
        // Without a ShareService the method returns before anything is shared.
        if (service == null) {
            return;
        }

        service.shareTo(mContext, extra);

        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    Router.global().release(URL_RESULT);
                    ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
                }
            });
        }
    }

    @Override
    public boolean willIntercept(String channel) {
        return SocializeMedia.isThirdParty(channel);
    }
}
