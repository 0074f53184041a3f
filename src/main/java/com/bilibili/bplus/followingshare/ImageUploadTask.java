/*
 * Uploads local image files one at a time on an AsyncTask worker thread and reports through
 * UploadCallback. It calls onCancel when there are no paths, onError on the first missing file or
 * failed upload, and onSuccess once, with every response, after the last file uploads. The
 * callbacks are called from inside doInBackground, so they run on the worker thread rather than
 * the main thread. Each response gets its file size in KB attached before it is collected.
 */
package com.bilibili.bplus.followingshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bilibili.bplus.followingshare.api.FollowingUploadApi;
import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;
import com.bilibili.bplus.followingshare.util.UploadCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUploadTask extends AsyncTask<Void, Void, Void> {
    private UploadCallback callback;
    /**
     * Created anew at the start of each uploadFiles run; holds the responses in upload order.
     */
    private ArrayList uploadedImages;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String[] filePaths;

    public ImageUploadTask(Activity activity, String[] filePaths, UploadCallback callback) {
        // Keeps only the application context, so the background work does not hold a reference to
        // the activity.
        this.context = activity.getApplicationContext();
        this.filePaths = filePaths;
        this.callback = callback;
    }

    /**
     * A null response means the upload failed and is turned into an error. onSuccess fires only
     * when the list size reaches filePaths.length, that is, after the last file.
     */
    private void onImageUploaded(FollowingUploadImageResponse followingUploadImageResponse) {
        if (followingUploadImageResponse != null) {
            this.uploadedImages.add(followingUploadImageResponse);
            if (this.uploadedImages.size() == filePaths.length && callback != null) {
                callback.onSuccess(this.uploadedImages);
            }
        } else {
            onUploadError(new Exception(context.getString(R.string.bili_dynamic_upload_failure)));
        }
    }

    /**
     * Only an UploadException keeps its own message; any other exception is replaced by the
     * generic upload-failure string.
     */
    private void onUploadError(Exception e) {
        if (e != null) {
            if (e instanceof UploadException) {
                callback.onError(e.getMessage());
            } else {
                callback.onError(context.getString(R.string.bili_dynamic_upload_failure));
            }
        }
    }

    /**
     * Runs on the worker thread through doInBackground. It stops at the first missing file or
     * failed upload, so the files after it are never sent.
     */
    protected Void uploadFiles(Void[] uploadPicObject) {
        if (filePaths == null || filePaths.length == 0) {
            callback.onCancel();
            return null;
        }
        uploadedImages = new ArrayList();
        for (String path : filePaths) {
            File file = new File(path);
            if (!file.exists()) {
                onUploadError(new Exception(context.getString(R.string.bili_dynamic_following_file_not_exit)));
                return null;
            }
            // Converts the size to KB rounded to two decimals: 1000 bytes gives 0.9765625, times
            // 100 is 97.65625, which rounds to 98, and 98 / 100 is 0.98.
            float imageSize = (float) (((float) file.length()) / 1024.0);
            imageSize = Math.round(100.0f * imageSize) / 100.0f;
            Map<String, String> params = new HashMap<>();
            params.put("biz", "draw");
            params.put("category", "daily");
            FollowingUploadImageResponse followingUploadImageResponse = FollowingUploadApi.uploadImage(file, "file_up", params);
            if (followingUploadImageResponse != null) {
                followingUploadImageResponse.imageSize = imageSize;
            }
            onImageUploaded(followingUploadImageResponse);
            // Runs after the callback for this file, including after a failure, so the file goes
            // to the cache cleanup even when its upload returned null.
            UploadCacheUtil.deleteIfCached(UploadCacheUtil.getCacheDir(context), file);
            // Stops after a failed upload; onImageUploaded has already reported the error.
            if (followingUploadImageResponse == null) {
                return null;
            }
        }
        return null;
    }

    protected void finishUpload(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    protected void reportProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return uploadFiles(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishUpload(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        reportProgress(values);
    }

    public interface UploadCallback {

        void onCancel();

        void onError(String message);

        void onSuccess(List<FollowingUploadImageResponse> images);
    }

    class UploadException extends Exception {

    }

}
