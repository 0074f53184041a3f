/*
 * Routes a share request to one of a list of interceptors and shows a dialog for picking a
 * platform. Tapping an item in the dialog calls shareTo(platform), which asks
 * Callback.getShareContent for a Bundle and passes it, with the callback, to the first interceptor
 * whose willIntercept accepts the media; the dialog is dismissed afterwards. Interceptors are
 * tried in list order. The selector is built lazily by showShareDialog and reused while the
 * requested style keeps the same dialog class, until reset releases it.
 */
package com.bilibili.lib.sharewrapper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bilibili.lib.sharewrapper.basic.BiliShareInterceptorV2;
import com.bilibili.lib.sharewrapper.basic.IShareInterceptorV2;
import com.bilibili.lib.sharewrapper.basic.ThirdPartyShareInterceptorV2;
import com.bilibili.lib.sharewrapper.selector.DialogSharePlatformSelector;
import com.bilibili.lib.sharewrapper.selector.DialogSharePlatformSelectorV2;
import com.bilibili.lib.sharewrapper.selector.ISharePlatformSelector;
import com.bilibili.lib.sharewrapper.selector.SharePlatform;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

public final class ShareHelperV2 {
    private static final String TAG = "share.helper.inner";
    /**
     * Order matters: shareTo stops at the first match, so earlier entries shadow later ones for
     * the same media.
     */
    private List<IShareInterceptorV2> mInterceptors = new ArrayList<>();
    @Nullable
    private ISharePlatformSelector mPlatformSelector;
    private Callback mCallback;
    private Activity mContext;

    public ShareHelperV2(Activity context, Callback callback) {
        mContext = context;
        mCallback = callback;
        // Added first, so it is asked before the Bili interceptor and before anything added later
        // through addShareInterceptor.
        mInterceptors.add(new ThirdPartyShareInterceptorV2(context));
        mInterceptors.add(new BiliShareInterceptorV2(mContext));
    }

    /**
     * Given to every selector built in initSelector; the share runs before the dismiss, so the
     * dialog closes only after the interceptor call returns.
     */
    @Nullable
    private ISharePlatformSelector.OnItemClickListener mShareItemClick = new ISharePlatformSelector.OnItemClickListener() {
        @Override
        public void onItemClick(SharePlatform platform) {
            shareTo(platform);
            hideShareSelector();
        }
    };

    private void hideShareSelector() {
        if (mPlatformSelector != null)
            mPlatformSelector.dismiss();
    }

    /**
     * Keeps the current selector if it already matches the class this style needs; in that case
     * the dismiss listener passed now is not applied and the one from its creation stays. Example:
     * a DialogSharePlatformSelectorV2 exists and style BOTTOM is requested, so a new
     * DialogSharePlatformSelector replaces it.
     */
    private void initSelector(ISharePlatformSelector.Style mStyle, @Nullable DialogInterface.OnDismissListener mShareCallback) {
        // Only BOTTOM_V2 and CENTER_V2 use the V2 dialog; every other style, including the default
        // BOTTOM, uses the older one.
        if (mStyle == ISharePlatformSelector.Style.BOTTOM_V2 || mStyle == ISharePlatformSelector.Style.CENTER_V2) {
            if (mPlatformSelector == null || !(mPlatformSelector instanceof DialogSharePlatformSelectorV2))
                mPlatformSelector = new DialogSharePlatformSelectorV2(mContext, mShareItemClick, mShareCallback);
        } else {
            if (mPlatformSelector == null || !(mPlatformSelector instanceof DialogSharePlatformSelector))
                mPlatformSelector = new DialogSharePlatformSelector(mContext, mShareItemClick, mShareCallback);
        }
    }

    public void addShareInterceptor(@Nullable IShareInterceptorV2 interceptor) {
        // Null is ignored and duplicates are found by equals via contains; new entries go to the
        // end, after both defaults.
        if (interceptor != null && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
        }
    }

    /**
     * Releases and drops the selector so the next showShareDialog builds a fresh one.
     */
    public void reset() {
        if (mPlatformSelector != null) {
            mPlatformSelector.release();
            mPlatformSelector = null;
        }
        // Once cleared, any selector built later gets a null item listener, so tapping an item no
        // longer calls shareTo.
        mShareItemClick = null;
    }

    /**
     * Replaces the whole list, including the two defaults; passing null or an empty list leaves no
     * interceptor, so shareTo(media, extras) does nothing.
     */
    public void setShareInterceptors(List<IShareInterceptorV2> interceptors) {
        mInterceptors.clear();
        if (interceptors != null)
            mInterceptors.addAll(interceptors);
    }

    /**
     * 调起平台分享。使用item进行分享
     *
     * @param platform
     */
    public void shareTo(SharePlatform platform) {
        shareTo(platform.media);
    }

    /**
     * 使用默认配置展示分享弹出框
     */
    public void showShareDialog() {
        showShareDialog(mContext.getString(R.string.bili_socialize_selector_default_title));
    }

    /**
     * Leaves getShareContent abstract so subclasses must supply content, while the three outcome
     * methods default to no-ops.
     */
    public abstract static class SimpleCallback implements Callback {
        @Override
        public void onShareSuccess(String media, ShareResult result) {

        }

        @Override
        public void onShareFail(String media, ShareResult result) {

        }

        @Override
        public void onShareCancel(String media, ShareResult result) {

        }
    }

    /**
     * 调起平台分享。使用media进行分享，分享内容由回调的getShareContent()提供。
     *
     * @param media
     */
    public void shareTo(String media) {
        // A null Bundle ends the share here with an error log; no interceptor runs and no Callback
        // outcome method is called from this class.
        Bundle extras = mCallback.getShareContent(media);
        if (extras == null) {
            LogFacade.e(TAG, "empty share params");
            return;
        }

        shareTo(media, extras);
    }

    /**
     * 展示平台选择分享器
     *
     * @param title 标题
     */
    public void showShareDialog(String title) {
        showShareDialog(title, SharePlatform.defaultPlatforms());
    }

    public void showShareDialog(List<SharePlatform> platforms) {
        showShareDialog(mContext.getString(R.string.bili_socialize_selector_default_title), platforms);
    }

    /**
     * 调起平台分享。使用item进行分享 调用者需要提前对extras做预设
     *
     * @param platform
     * @param extras
     */
    public void shareTo(SharePlatform platform, Bundle extras) {
        shareTo(platform.media, extras);
    }

    /**
     * 展示平台选择分享器
     *
     * @param title     标题
     * @param platforms 需要显示的平台
     */
    public void showShareDialog(String title, List<SharePlatform> platforms) {
        // Overloads without a style end up here with BOTTOM, so they use the older
        // DialogSharePlatformSelector.
        showShareDialog(title, ISharePlatformSelector.Style.BOTTOM, platforms);
    }

    /**
     * 调起平台分享。使用media进行分享。调用者需要提前对extras做预设
     *
     * @param media
     * @param extras
     */
    public void shareTo(String media, Bundle extras) {
        // If no interceptor accepts the media, the request is silently dropped.
        for (IShareInterceptorV2 interceptor : mInterceptors) {
            if (interceptor.willIntercept(media)) {
                interceptor.shareTo(media, extras, mCallback);
                break;
            }
        }
    }

    /**
     * 展示平台选择分享器
     *
     * @param shareCallback 分享dialog关闭的回调
     */
    public void showShareDialog(DialogInterface.OnDismissListener shareCallback) {
        showShareDialog(mContext.getString(R.string.bili_socialize_selector_default_title), shareCallback);
    }

    /**
     * 展示平台选择分享器
     *
     * @param title         标题
     * @param shareCallback 分享dialog关闭的回调
     */
    public void showShareDialog(String title, DialogInterface.OnDismissListener shareCallback) {
        showShareDialog(title, ISharePlatformSelector.Style.BOTTOM, SharePlatform.defaultPlatforms(), shareCallback);
    }

    /**
     * 展示平台选择分享器
     *
     * @param title     标题
     * @param platforms 需要显示的平台
     * @param style
     */
    public void showShareDialog(String title, ISharePlatformSelector.Style style, List<SharePlatform> platforms) {
        showShareDialog(title, style, platforms, null);
    }

    /**
     * 展示平台选择分享器
     *
     * @param platforms     需要显示的平台
     * @param style
     * @param shareCallback 分享dialog关闭的回调
     */
    public void showShareDialog(ISharePlatformSelector.Style style, List<SharePlatform> platforms, @Nullable DialogInterface.OnDismissListener shareCallback) {
        showShareDialog(mContext.getString(R.string.bili_socialize_selector_default_title), style, platforms, shareCallback);
    }

    /**
     * 展示平台选择分享器
     *
     * @param title         标题
     * @param platforms     需要显示的平台
     * @param shareCallback 分享dialog关闭的回调
     * @param style
     */
    public void showShareDialog(String title, ISharePlatformSelector.Style style, List<SharePlatform> platforms, @Nullable DialogInterface.OnDismissListener shareCallback) {
        // Must run before show so a selector of the right class exists for this style.
        initSelector(style, shareCallback);
        if (mPlatformSelector != null)
            mPlatformSelector.show(title, style, platforms);
    }

    /**
     * 展示平台选择分享器
     *
     * @param platforms
     * @param style
     */
    public void showShareDialog(ISharePlatformSelector.Style style, List<SharePlatform> platforms) {
        showShareDialog(style, platforms, null);
    }

    /**
     * getShareContent supplies the extras for each media name; the whole callback is handed to the
     * chosen interceptor along with them.
     */
    public interface Callback {
        @Nullable
        Bundle getShareContent(String media);

        void onShareSuccess(String platform, ShareResult result);

        void onShareFail(String platform, ShareResult result);

        void onShareCancel(String platform, ShareResult result);
    }

}
