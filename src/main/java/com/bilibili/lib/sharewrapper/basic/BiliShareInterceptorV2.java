/*
 * Handles shares to channels that SocializeMedia.isBiliMedia accepts. A share is refused in
 * teenagers mode. Otherwise the content type is rewritten for the target channel, a one-shot
 * result callback is registered under a unique action URL, and the transfer activity is started
 * with that URL. Results come back through the DynamicCallbackService callback, which maps
 * share_result to success, failure or cancel on the caller's callback and then unregisters itself.
 * When the context is an AppCompatActivity, the callback is also unregistered when that activity
 * is destroyed.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bilibili.droid.BundleUtil;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.sharewrapper.BiliSharePlatformTransferActivity;
import com.bilibili.lib.sharewrapper.R;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.ShareResult;
import com.bilibili.lib.sharewrapper.SocializeMedia;
import com.bilibili.lib.sharewrapper.report.ShareTrackHelper;
import com.bilibili.moduleservice.share.DynamicCallbackService;
import com.bilibili.teenagersmode.TeenagersMode;

import tv.danmaku.android.log.LogFacade;

public class BiliShareInterceptorV2 implements IShareInterceptorV2 {

    private static final String TAG = "share.interceptor.bili";
    private Context mContext;

    public BiliShareInterceptorV2(Context context) {
        mContext = context;
    }

    private static final String URL_RESULT = "action://share/result/";

    private static String makeCallbackUnique(String url) {
        return url + System.currentTimeMillis();
    }

    /**
     * Rewrites share_content_type in place with the channel-specific code. A null bundle is left
     * alone, and an unmapped channel and type pair throws UnSupportTypeException, which shareTo
     * turns into a failure.
     */
    private void translateType(String shareTo, Bundle data) {
        if (data == null) {
            return;
        }
        int type = BundleUtil.getInteger(data, "share_content_type");

        int newType = BiliShareTypeTranslator.translate(shareTo, type, data);
        if (newType == BiliShareTypeTranslator.TYPE_INVALID) {
            throw new UnSupportTypeException(String.format("Not support the share type [%s, %s]", shareTo, type));
        }

        data.putInt("share_content_type", newType);
    }

    @Override
    public void shareTo(final String shareTo, final Bundle extra, final ShareHelperV2.Callback callback) {
        // In teenagers mode no share starts and nothing is registered; the caller gets a failure
        // with share_result 2 and a localized message.
        if (TeenagersMode.getInstance().isEnable("share")) {
            if (null != callback){
                Bundle data = new Bundle();
                data.putInt("share_result", 2);
                data.putString("share_message", mContext.getString(R.string.bili_socialize_share_failed_in_teenagers_mode));
                callback.onShareFail(shareTo, new ShareResult(data));
            }
            return;
        }

        try {
            translateType(shareTo, extra);
        } catch (UnSupportTypeException e) {
            if (null != callback){
                Bundle data = new Bundle();
                data.putInt("share_result", 2);
                data.putString("share_message", e.getMessage());
                callback.onShareFail(shareTo, new ShareResult(data));
            }
            return;
        }

        ShareTrackHelper.appendTrackParams(shareTo, extra);

        final String callbackUrl = makeCallbackUnique(URL_RESULT);

        LogFacade.debugFormat(TAG, "register share callback: %s", callbackUrl);
        // If no default DynamicCallbackService exists, the share still starts, but no result can
        // reach the caller's callback.
        final DynamicCallbackService service = BLRouter.INSTANCE.getServices(DynamicCallbackService.class).get("default");
        if (service != null) {
            service.registerCallback(callbackUrl, extra1 -> {

                if (extra1 != null) {

                    // A missing share_result reads as 0 and falls to the last branch, which
                    // reports a cancel.
                    int statusCode = BundleUtil.getInteger(extra1, "share_result", 0);
                    if (statusCode == 1) {
                        if (callback != null) {
                            callback.onShareSuccess(shareTo, new ShareResult(extra1));
                        }
                    } else if (statusCode == 2) {
                        if (callback != null) {
                            callback.onShareFail(shareTo, new ShareResult(extra1));
                        }
                    } else if (statusCode == 3) {
                        if (callback != null) {
                            ShareResult result = new ShareResult(extra1);
                            // Tag 3 marks a cancel that arrived with explicit status 3, which
                            // separates it from the fallback cancel below, where no tag is set.
                            result.setTag(3);
                            callback.onShareCancel(shareTo, result);
                        }
                    }else {
                        if (callback != null) {
                            callback.onShareCancel(shareTo, new ShareResult(extra1));
                        }
                    }
                }
                // Runs even when extra1 is null, so the registration is removed after its first
                // delivery.
                service.unregisterCallback(callbackUrl);
            });
        }

        BiliSharePlatformTransferActivity.start(mContext, shareTo, extra, callbackUrl);

        // Only an AppCompatActivity context gets cleanup on destroy; with any other context the
        // registration stays until a result arrives.
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    if (service != null) {
                        service.unregisterCallback(callbackUrl);
                    }
                    ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
                }
            });
        }
    }

    /**
     * Routing test: this interceptor claims exactly the channels that SocializeMedia.isBiliMedia
     * accepts.
     */
    @Override
    public boolean willIntercept(String shareTo) {
        return SocializeMedia.isBiliMedia(shareTo);
    }


}
