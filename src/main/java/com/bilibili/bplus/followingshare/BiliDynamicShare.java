/*
 * Entry point for sharing to an external app. shareMedia and shareSketch store the caller's
 * listener on a lazily created singleton, pack the request into a Bundle and start
 * ShareTransFormActivity, which picks a route from the "share_type" extra. Results arrive later
 * through onShareCancel, onShareFailed and onShareSuccess, which the other share classes call on
 * the singleton and which post to the listener on the main thread. Only one listener is held, so
 * starting a new share replaces the listener of any share still pending.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;

@Keep
public class BiliDynamicShare {
    private static final int VERSION_CODE = 1;

    /**
     * ShareTransFormActivity matches the returned resultCode only against SHARE_SUCCESS and
     * SHARE_FAILED, so this value and every other unmatched value end as a cancel.
     */
    public static final int SHARE_CANCEL = 0;
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_FAILED = 2;

    private static final int SHARE_TAG = 3;
    private static final String SHARE_FROM = "from";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static BiliDynamicShare instance;
    /**
     * Single listener for whichever share is in flight; shareMedia and shareSketch write it, and
     * the result methods read it when their posted Runnable runs.
     */
    private DynamicShareListener shareCallBack;

    private BiliDynamicShare() {

    }

    /**
     * Builds the intent for the sketch route: share_type 2 makes ShareTransFormActivity hand this
     * bundle to ShareLauncher.shareSketch, which forwards all extras to the external app as they
     * are. The request must be non-null; shareSketch checks for null before calling this.
     */
    protected static Intent generalCommentSketch(Activity activity, @NonNull SketchRequest sketchRequest) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(SHARE_FROM, SHARE_TAG);
        bundle.putString("share_edit_content", sketchRequest.getInputContent());
        bundle.putString("share_cover_url", sketchRequest.getConverUrl());
        bundle.putInt("share_content_type", sketchRequest.getContentType());
        bundle.putString("share_description", sketchRequest.getDescription());
        bundle.putInt("share_repost_code", 20000);
        bundle.putString("share_from", sketchRequest.getFrom());
        bundle.putString("share_sketch", sketchRequest.getSketch());
        bundle.putString("share_ctrl", sketchRequest.getCtrl());
        bundle.putString("share_extension", sketchRequest.getExtension());
        bundle.putInt("share_sdk_version", 1);
        intent.putExtras(bundle);
        intent.putExtra("share_type", 2);
        return intent;
    }

    /**
     * Builds the intent for the media route (share_type 1). A null request still yields an intent,
     * only without description, images, from and extension, so ShareLauncher sees no images and
     * opens the web publish page directly.
     */
    private static Intent generalDynamic(Activity activity, MediaRequest mediaRequest) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("share_publish", true);
        bundle.putBoolean("need_init_app", true);
        if (mediaRequest != null) {
            bundle.putString("share_description", mediaRequest.getInputContent());
            bundle.putStringArray("share_images", mediaRequest.getLocalImages());
            bundle.putString("share_from", mediaRequest.getFrom());
            bundle.putString("share_extension", mediaRequest.getExtension());
        }
        bundle.putInt("share_sdk_version", 1);
        intent.putExtras(bundle);
        intent.putExtra("share_type", 1);
        return intent;
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static BiliDynamicShare getInstance() {
        if (instance == null) {
            synchronized (BiliDynamicShare.class) {
                if (instance == null) {
                    instance = new BiliDynamicShare();
                }
            }
        }
        return instance;
    }


    /**
     * True only when the external app is installed and declares a positive share version in its
     * manifest meta-data. getInt returns 0 for a missing key, so a missing key, missing meta-data
     * or missing package all give false.
     */
    public static boolean isSupportShare(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int version = 0;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("tv.danmaku.bili", PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                version = applicationInfo.metaData.getInt("tv.danmaku.bili_dynamic_share_version");
                return version > 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void shareMedia(Activity context, MediaRequest mediaRequest, DynamicShareListener callBack) {
        BiliDynamicShare.getInstance().shareCallBack = callBack;
        context.overridePendingTransition(0,0);
        context.startActivity(generalDynamic(context, mediaRequest));
    }

    /**
     * A null request is reported to the listener directly with code 3, on the caller's thread, and
     * no activity is started; an unsupported content type with a listener present is reported the
     * same way.
     */
    public static void shareSketch(Activity context, SketchRequest sketchRequest, DynamicShareListener callBack) {
        BiliDynamicShare.getInstance().shareCallBack = callBack;
        if (sketchRequest == null) {
            if (callBack != null) {
                callBack.onShareFailed(3, "sketchRequest is null");
            }
            return;
        }
        if (!sketchRequest.isSupportType() && callBack != null) {
            callBack.onShareFailed(3, context.getString(R.string.bili_dynamic_no_support_type));
            return;
        }
        context.startActivity(generalCommentSketch(context, sketchRequest));
    }

    /**
     * Posting to the main Looper lets callers on worker threads deliver results. The listener is
     * read again inside the Runnable, so it goes to whichever listener is stored when the Runnable
     * runs.
     */
    protected void onShareCancel() {
        if (BiliDynamicShare.getInstance().shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BiliDynamicShare.getInstance().shareCallBack.onShareCancel();
                }
            });
        }
    }

    /**
     * reason is the code chosen by the caller: ShareLauncher uses 5 for upload and URL problems,
     * and both ShareLauncher and ShareTransFormActivity use 100 for failures tied to the external
     * app.
     */
    protected void onShareFailed(final int reason,final String message) {
        if (BiliDynamicShare.getInstance().shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BiliDynamicShare.getInstance().shareCallBack.onShareFailed(reason, message);
                }
            });
        }
    }

    protected void onShareSuccess() {
        if (BiliDynamicShare.getInstance().shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BiliDynamicShare.getInstance().shareCallBack.onShareSuccess();
                }
            });
        }
    }

}
