/*
 * Builds share words (short text codes fetched from the server) and sends them through third-party
 * apps. Each public entry point first routes a logged-out user to the login page and returns.
 * quickShare asks the server for a word and a target channel, copies the word and shares it at
 * once. showDialog fetches a word with candidate channels, drops channels whose app is not
 * installed and opens WordShareDialog. WordShareDialogLandscapeStrategy calls shareTo when a
 * channel is tapped. Both network requests show a loading dialog only after a 500 ms delay, and
 * copied words matching a remotely configured pattern are recorded in a preference.
 */
package com.bilibili.app.comm.supermenu.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.api.Buvid;
import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.base.BiliContext;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.droid.ActivityUtils;
import com.bilibili.droid.ClipboardHelper;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.config.BLRemoteConfig;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.ShareResult;
import com.bilibili.lib.sharewrapper.basic.ThirdPartyExtraBuilder;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.lib.sharewrapper.online.api.QuickWordData;
import com.bilibili.lib.sharewrapper.online.api.ShareAPIManager;
import com.bilibili.lib.sharewrapper.online.api.ShareChannels;
import com.bilibili.lib.sharewrapper.online.api.ShareClickResult;
import com.bilibili.lib.sharewrapper.online.api.WordShareData;
import com.bilibili.magicasakura.widgets.TintProgressDialog;
import com.bilibili.okretro.BiliApiDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 口令分享
 */
public class WordShare {

    /**
     * Remote config key whose value, when present, replaces PATTERN_SHARE_WORD_DEFAULT in
     * quickShareCopy.
     */
    public static final String SHARE_WORD_REG = "share_word_reg";
    /**
     * Default word pattern is "b23$", then 6 to 8 ASCII letters or digits, then "$". It is matched
     * case-insensitively anywhere in the text, so "see B23$Ab12Cd$ now" matches but a 5-character
     * code does not.
     */
    public static final String PATTERN_SHARE_WORD_DEFAULT = "b23\\$([0-9a-zA-Z]{6,8})\\$";
    /**
     * Preference key holding the last copied word that matched the pattern, or "" when the last
     * copied word did not match.
     */
    public static final String PREF_KEY_LAST_SHARE_WORD_CLIP_CONTENT = "pref_key_last_share_word_clip_content";
    /**
     * Router URI opened instead of sharing when no account is logged in.
     */
    public static final String URI_LOGIN = "activity://main/login/";

    /**
     * Returns a new list in the original order. It keeps only items whose name, picture and share
     * channel are non-empty and whose app ShareOnlineHelper reports as installed. The input list
     * is left unchanged, an empty input gives an empty list, and a null list would throw, so the
     * caller checks for null first.
     */
    private static ArrayList<ShareChannels.ChannelItem> filterChannels(List<ShareChannels.ChannelItem> channels) {
        ArrayList<ShareChannels.ChannelItem> result = new ArrayList<>();
        for (ShareChannels.ChannelItem item : channels) {
            if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getPicture())
                    && !TextUtils.isEmpty(item.getShareChannel())) {
                // 只保留已安装的第三方应用渠道
                if (!ShareOnlineHelper.checkThirdAppInstalled(BiliContext.application(), item.getShareChannel())) {
                    continue;
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Requests a word for this share and shares it straight away to the channel the server picks,
     * reporting the outcome through callback. When the request fails the caller gets
     * onShareFail(null, null). When the response is null or has no word, no callback is invoked.
     */
    public static void quickShare(final Activity activity, String shareId, String oid,
                                  String shareOrigin, String spmId, final ShareHelperV2.Callback callback) {
        if (!BiliAccount.get(activity).isLogin()) {
            BLRouter.routeTo(new RouteRequest.Builder(Uri.parse(URI_LOGIN)).build(), activity);
            return;
        }
        // One-element arrays let the delayed Runnable and the API callback share mutable state,
        // since captured locals must be effectively final. new Handler() binds to the calling
        // thread's Looper, so this must be called on a thread that has one, such as the main
        // thread.
        final TintProgressDialog[] progressDialog = {null};
        final boolean[] hasFinish = {false};

        // 在延时以内，如果请求已结束，则不显示loading
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the request starts. If any response callback, isCancel
                // included, has already set hasFinish, no dialog appears. Otherwise the dialog
                // stays until onError or onDataSuccess dismisses it.
                if (!hasFinish[0]) {
                    progressDialog[0] = TintProgressDialog.show(activity, "", activity.getString(R.string.bili_socialize_share_loading));
                }
            }
        }, 500L);

        // Empty holder that onDataSuccess fills before ShareHelperV2 starts. getShareContent and
        // the finish reports below read this request's word and link from it.
        final QuickWordData response = new QuickWordData();
        final ShareHelperV2.Callback shareCallback = new ShareHelperV2.Callback() {
            @Nullable
            @Override
            public Bundle getShareContent(String shareChannel) {
                // The word is shared as plain text.
                return new ThirdPartyExtraBuilder()
                        .shareType("type_text")
                        .content(response.word)
                        .build();
            }

            @Override
            public void onShareCancel(String shareChannel, ShareResult result) {
                callback.onShareCancel(shareChannel, result);
            }

            @Override
            public void onShareFail(String shareChannel, ShareResult result) {
                callback.onShareFail(shareChannel, result);
                ToastHelper.showToastShort(activity, R.string.word_share_failed);
                // A failed finish is reported only when the server returned a link; the success
                // path below does the same with true.
                if (!TextUtils.isEmpty(response.link)) {
                    ShareAPIManager.shareFinish(response.link, false);
                }
            }

            @Override
            public void onShareSuccess(String shareChannel, ShareResult result) {
                callback.onShareSuccess(shareChannel, result);
                ToastHelper.showToastShort(activity, R.string.bili_share_sdk_share_success);
                if (!TextUtils.isEmpty(response.link)) {
                    ShareAPIManager.shareFinish(response.link, true);
                }
            }
        };

        // Calls the quick-word endpoint with the device buvid and the account access key. The
        // callback below dismisses the loading dialog, then either shows an error or shares.
        ShareAPIManager.quickWord(shareId, oid, shareOrigin, spmId, Buvid.get(),
                BiliAccount.get(activity).getAccessKey(), new BiliApiDataCallback<QuickWordData>() {
                    @Override
                    public void onError(Throwable t) {
                        hasFinish[0] = true;
                        if (progressDialog[0] != null) {
                            progressDialog[0].dismiss();
                        }
                        ToastHelper.showToastShort(activity, R.string.word_share_generate_error);
                        callback.onShareFail(null, null);
                    }

                    @Override
                    public boolean isCancel() {
                        // Treats the request as cancelled when the activity is finishing or
                        // destroyed. isDestroyed is guarded because it exists only from API 17
                        // (JELLY_BEAN_MR1). Setting hasFinish here also keeps a not-yet-shown
                        // loading dialog from appearing.
                        hasFinish[0] = true;
                        if (activity != null) {
                            return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
                        }
                        return super.isCancel();
                    }

                    @Override
                    public void onDataSuccess(@Nullable QuickWordData data) {
                        hasFinish[0] = true;
                        if (progressDialog[0] != null) {
                            progressDialog[0].dismiss();
                        }
                        // Nothing further happens when the response or its word is empty.
                        if (data != null && !TextUtils.isEmpty(data.word)) {
                            // The word is copied to the clipboard before the install check, so it
                            // stays on the clipboard even when sharing then fails.
                            quickShareCopy(data.word);
                            // A missing channel item yields "", which is what the install check
                            // then receives.
                            String shareChannel = data.channelItem != null ? data.channelItem.getShareChannel() : "";
                            if (ShareOnlineHelper.checkThirdAppInstalled(activity, shareChannel)) {
                                response.link = data.link;
                                response.word = data.word;
                                // For these two channels nothing goes through the share SDK. The
                                // app of the hard-coded package is launched directly, and success
                                // is reported as soon as startActivity returns.
                                if ("QQ".equals(shareChannel) || "QZONE".equals(shareChannel)) {
                                    try {
                                        PackageManager packageManager = activity.getPackageManager();
                                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                                        activity.startActivity(intent);
                                        if (!TextUtils.isEmpty(data.link)) {
                                            ShareAPIManager.shareFinish(data.link, true);
                                        }
                                        callback.onShareSuccess(shareChannel, null);
                                    } catch (Exception e) {
                                        // Any exception while looking up or launching the app
                                        // becomes a failure toast, a caller failure and a failed
                                        // finish for the link.
                                        ToastHelper.showToastShort(activity, R.string.word_share_failed);
                                        callback.onShareFail(shareChannel, null);
                                        if (!TextUtils.isEmpty(data.link)) {
                                            ShareAPIManager.shareFinish(data.link, false);
                                        }
                                    }
                                } else {
                                    // Other channels go through ShareHelperV2 with shareCallback,
                                    // which reads the word just stored in response.
                                    new ShareHelperV2(activity, shareCallback)
                                            .shareTo(shareChannel);
                                }
                            } else {
                                // The not-installed text is a format string filled with the
                                // channel's display name. The toast is skipped when there is no
                                // channel item, but the failure is still reported.
                                String failInfo = BiliContext.application().getString(R.string.word_share_not_installed);
                                if (data.channelItem != null) {
                                    ToastHelper.showToastShort(activity, String.format(failInfo, data.channelItem.getName()));
                                }
                                callback.onShareFail(shareChannel, null);
                            }
                        }
                    }
                });
    }

    /**
     * Copies content to the clipboard, then stores it under PREF_KEY_LAST_SHARE_WORD_CLIP_CONTENT
     * if the configured pattern matches it, or stores "" if it does not. Nothing happens when
     * there is no application or content is empty.
     */
    private static void quickShareCopy(String content) {
        Application app = BiliContext.application();
        if (app != null && !TextUtils.isEmpty(content)) {
            ClipboardHelper.copy(app, content);
            // The remote value takes precedence over the default. The pattern is compiled on every
            // call, and find() accepts a match anywhere rather than requiring the whole string.
            String reg = BLRemoteConfig.getInstance().getString(SHARE_WORD_REG, PATTERN_SHARE_WORD_DEFAULT);
            Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                BiliGlobalPreferenceHelper.getBLKVSharedPreference(app)
                        .edit()
                        .putString(PREF_KEY_LAST_SHARE_WORD_CLIP_CONTENT, content)
                        .apply();
            } else {
                BiliGlobalPreferenceHelper.getBLKVSharedPreference(app)
                        .edit().putString(PREF_KEY_LAST_SHARE_WORD_CLIP_CONTENT, "").apply();
            }
        }
    }

    /**
     * Shares an already generated word and link to one channel after copying the word to the
     * clipboard. For the two hard-coded channels the click is first reported to the server with
     * the link and word. The target app is launched only after that report succeeds, so a failed
     * report leads to no launch.
     */
    public static void shareTo(final Activity activity, String shareChannel,
                               ShareOnlineParams shareOnlineParams, final String content, final String link) {
        if (!BiliAccount.get(activity).isLogin()) {
            BLRouter.routeTo(new RouteRequest.Builder(Uri.parse(URI_LOGIN)).build(), activity);
            return;
        }
        // Copied for every channel, before either branch.
        ClipboardHelper.copy(activity, content);
        if ("QQ".equals(shareChannel) || "QZONE".equals(shareChannel)) {
            ShareAPIManager.clickShare(
                    BiliAccount.get(activity).getAccessKey(),
                    shareOnlineParams.shareId,
                    link,
                    1,
                    shareOnlineParams.shareOrigin,
                    shareChannel,
                    null,
                    content,
                    Buvid.get(),
                    shareOnlineParams.sid,
                    shareOnlineParams.tag,
                    2,
                    new BiliApiDataCallback<ShareClickResult>() {
                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onDataSuccess(@Nullable ShareClickResult data) {
                            if (activity != null) {
                                try {
                                    PackageManager packageManager = activity.getPackageManager();
                                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                                    activity.startActivity(intent);
                                    if (!TextUtils.isEmpty(link)) {
                                        ShareAPIManager.shareFinish(link, true);
                                    }
                                } catch (Exception e) {
                                    ToastHelper.showToastShort(activity, R.string.word_share_failed);
                                    if (!TextUtils.isEmpty(link)) {
                                        ShareAPIManager.shareFinish(link, false);
                                    }
                                }
                            }
                        }

                        @Override
                        public boolean isCancel() {
                            if (activity != null) {
                                return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
                            }
                            return super.isCancel();
                        }
                    });
        } else {
            // For the other channels this callback only shows toasts; a cancel shows nothing.
            ShareHelperV2.Callback shareCallback = new ShareHelperV2.Callback() {
                @Nullable
                @Override
                public Bundle getShareContent(String shareChannel) {
                    return new ThirdPartyExtraBuilder()
                            .shareType("type_text")
                            .content(content)
                            .build();
                }

                @Override
                public void onShareCancel(String shareChannel, ShareResult result) {

                }

                @Override
                public void onShareFail(String shareChannel, ShareResult result) {
                    ToastHelper.showToastShort(activity, R.string.word_share_failed);
                }

                @Override
                public void onShareSuccess(String shareChannel, ShareResult result) {
                    ToastHelper.showToastShort(activity, R.string.bili_share_sdk_share_success);
                }
            };
            // When a link exists it becomes the oid used for the share. A caller-supplied
            // ShareItemHandler is wrapped so its onPreShare runs first and the link then
            // overwrites whatever oid it set. The handler is read into a local first because a
            // lambda reading the field after reassignment would call itself.
            if (!TextUtils.isEmpty(link)) {
                ShareOnlineParams.ShareItemHandler shareHandler = shareOnlineParams.shareItemHandler;
                if (shareHandler != null) {
                    shareOnlineParams.shareItemHandler = (itemParams, channel) -> {
                        shareHandler.onPreShare(itemParams, channel);
                        itemParams.oid = link;
                    };
                } else {
                    shareOnlineParams.oid = link;
                }
            }
            // Like the oid and handler changes above, this writes into the caller's params object,
            // so later uses of that object see the change.
            shareOnlineParams.sharePattern = 2;
            // The share runs with the click report turned off and the link passed as the finish
            // link, and results go to shareCallback.
            new ShareClickWrapper()
                    .setShareCallback(activity, shareCallback)
                    .setNoClickReport(true)
                    .setFinishLink(link)
                    .setShareOnlineParams(shareOnlineParams)
                    .shareTo(shareChannel);
        }
    }

    /**
     * Fetches a word and its channels for shareOnlineParams and opens WordShareDialog with them.
     * The dialog is reported as shown with spmId and the link's path. context may be a wrapper, so
     * isCancel unwraps it to find the activity.
     */
    public static void showDialog(final Context context, final ShareOnlineParams shareOnlineParams, final String spmId) {
        if (!BiliAccount.get(context).isLogin()) {
            BLRouter.routeTo(new RouteRequest.Builder(Uri.parse(URI_LOGIN)).build(), context);
            return;
        }
        final TintProgressDialog[] progressDialog = {null};
        final boolean[] hasFinish = {false};
        // Same 500 ms delayed loading dialog as in quickShare.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasFinish[0]) {
                    progressDialog[0] = TintProgressDialog.show(context, "", context.getString(R.string.bili_socialize_share_loading));
                }
            }
        }, 500);
        ShareAPIManager.wordShare(shareOnlineParams.shareId,
                shareOnlineParams.oid,
                shareOnlineParams.shareOrigin,
                shareOnlineParams.sid,
                Buvid.get(),
                BiliAccount.get(context).getAccessKey(),
                new BiliApiDataCallback<WordShareData>() {
                    @Override
                    public void onError(Throwable t) {
                        hasFinish[0] = true;
                        if (progressDialog[0] != null) {
                            progressDialog[0].dismiss();
                        }
                        // On error only a toast is shown and no dialog opens.
                        ToastHelper.showToastShort(context, R.string.word_share_generate_error);
                    }

                    @Override
                    public boolean isCancel() {
                        hasFinish[0] = true;
                        // When no activity can be unwrapped from context, the default isCancel
                        // decides.
                        Activity wraperActivity = ActivityUtils.getWrapperActivity(context);
                        if (wraperActivity != null) {
                            return wraperActivity.isFinishing() ||
                                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && wraperActivity.isDestroyed());
                        }
                        return super.isCancel();
                    }

                    @Override
                    public void onDataSuccess(@Nullable WordShareData data) {
                        hasFinish[0] = true;
                        if (progressDialog[0] != null) {
                            progressDialog[0].dismiss();
                        }
                        // Channels are narrowed to installed apps before the dialog sees them. A
                        // null data still opens the dialog.
                        if (data != null) {
                            if (data.channels != null) {
                                data.channels = filterChannels(data.channels);
                            }
                        }
                        WordShareDialog dialog = new WordShareDialog(context, shareOnlineParams);
                        // Data and spmId are set before show(), because the landscape strategy
                        // reads the data in onCreate.
                        dialog.setWordShareData(data);
                        // Back press and outside touches do not close it, so only the dialog's own
                        // controls do.
                        dialog.setCancelable(false);
                        dialog.setSpmId(spmId);
                        dialog.show();
                        if (data != null && !TextUtils.isEmpty(data.link)) {
                            // Only the path is reported. For a link whose path is /abc and which
                            // carries a query, getPath() gives "/abc".
                            String link = Uri.parse(data.link).getPath();
                            SuperMenuReportHelper.reportWordShareShow(spmId, link);
                        }
                    }
                });
    }
}
