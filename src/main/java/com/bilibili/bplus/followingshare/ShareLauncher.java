/*
 * Carries out a share started by ShareTransFormActivity. If the external app supports sharing, the
 * bundle is forwarded to it through an implicit action restricted to its package. Otherwise media
 * shares fall back to a web publish page in WebViewActivity, first uploading any local images so
 * that their upload responses can be passed in the page URL. Results return to the caller's
 * onActivityResult under the given requestCode, and errors on the fallback path finish the
 * activity and are reported through the BiliDynamicShare singleton.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bilibili.bplus.followingshare.activity.WebViewActivity;
import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;

import java.util.List;

import org.json.JSONException;

public class ShareLauncher {
    /**
     * The fallback URL already carries a query, so further parameters are appended with '&'.
     */
    private String baseUrl = "https://t.bilibili.com/h5/dynamic/publish#/?from=game";
    /**
     * Set while an ImageUploadTask runs and cleared by its callbacks, so a second call on this
     * instance during an upload starts nothing.
     */
    private boolean uploading = false;

    protected void shareDynamic(Activity activity, Bundle bundle, int requestCode) {
        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            intent.setPackage("tv.danmaku.bili");
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Only the description and the image paths carry over into the web fallback; the other
            // bundle extras are dropped.
            openWebPublish(activity, requestCode, bundle.getString("share_description"), bundle.getStringArray("share_images"));
        }
    }

    private void openWebPublish(final Activity activity, final int requestCode, String input, String[] images) {
        if (images == null) {
            // With no images the page opens at once, with only the text URL-encoded into
            // default_input.
            Uri uri = Uri.parse(baseUrl + "&default_input=" + Uri.encode(input));
            activity.startActivityForResult(WebViewActivity.createIntent(activity, uri), requestCode);
        } else {
            uploadThenPublish(activity, images, requestCode, input);
        }
    }

    /**
     * Serializes the uploaded image responses to JSON and URL-encodes them into an images
     * parameter; a null list leaves the parameter out. A JSON failure finishes the activity and
     * reports failure code 5.
     */
    private void publishWithImages(final Activity activity, List<FollowingUploadImageResponse> images, String content, int requestCode) {
        try {
            String urlImageContent = null;
            if (images != null) {
                urlImageContent = "&images=" + Uri.encode(FollowingUploadImageResponse.jsonString(images));
            }
            String finalURL = baseUrl + "&default_input=" + Uri.encode(content) + (urlImageContent == null ? "" : urlImageContent);
            activity.overridePendingTransition(0, 0);
            Uri uri = Uri.parse(finalURL);
            activity.startActivityForResult(WebViewActivity.createIntent(activity, uri), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            if (!activity.isFinishing()) {
                activity.finish();
            }
            BiliDynamicShare.getInstance().onShareFailed(5, activity.getString(R.string.bili_dynamic_upload_failure));
        }
    }

    /**
     * An empty array is treated like no images. With files, the upload runs in the background, and
     * its callback either opens the page or finishes the activity with a cancel or failure result.
     */
    private void uploadThenPublish(final Activity activity, String[] files, final int requestCode, final String input) {
        if (files == null || files.length == 0) {
            publishWithImages(activity, null, input, requestCode);
        } else {
            if (!uploading) {
                uploading = true;
                ImageUploadTask.UploadCallback uploadCallback = new ImageUploadTask.UploadCallback() {
                    @Override
                    public void onCancel() {
                        uploading = false;
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        BiliDynamicShare.getInstance().onShareCancel();
                    }

                    @Override
                    public void onError(String message) {
                        uploading = false;
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        // The message from the upload task is ignored; the listener always gets
                        // the generic upload-failure text with code 5.
                        BiliDynamicShare.getInstance().onShareFailed(5, activity.getString(R.string.bili_dynamic_upload_failure));
                    }

                    @Override
                    public void onSuccess(List<FollowingUploadImageResponse> images) {
                        // This runs on the task's worker thread, because ImageUploadTask calls its
                        // callbacks from doInBackground.
                        publishWithImages(activity, images, input, requestCode);
                        uploading = false;
                    }
                };
                new ImageUploadTask(activity, files, uploadCallback).execute();
            }
        }
    }

    /**
     * Sketch shares have no web fallback. Without a supporting external app, the activity is
     * finished and code 100 is reported with a version-not-supported message.
     */
    protected void shareSketch(Activity activity, Bundle bundle, int requestCode) {
        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            intent.setPackage("tv.danmaku.bili");
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.finish();
            BiliDynamicShare.getInstance().onShareFailed(100, activity.getString(R.string.bili_dynamic_following_version_not_support));
        }
    }
}
