/*
 * Uploads one image as a multipart form post and turns the JSON reply into a
 * FollowingUploadImageResponse. The call blocks, so it belongs on a worker thread as the
 * annotation marks; every failure, from network errors to a non-zero code, folds into a null
 * return.
 */
package com.bilibili.bplus.followingshare.api;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 动态图片上传（同步，在后台线程调用）
 */
public final class FollowingUploadApi {

    private static final String UPLOAD_URL = "https://app.example/x/dynamic/image/upload";

    /**
     * Created lazily by client() and then shared by every upload.
     */
    private static OkHttpClient sClient;

    private FollowingUploadApi() {
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * 上传失败或返回 code 非 0 时返回 null
     */
    @Nullable
    @WorkerThread
    public static FollowingUploadImageResponse uploadImage(File file, String fieldName, Map<String, String> params) {
        // The image goes under the caller's field name with its file name; each params entry
        // becomes an extra text field.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(UPLOAD_URL).post(body.build()).build();
        // try-with-resources closes the response, and its body, on every return path.
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            JSONObject data = json.optJSONObject("data");
            // A missing code reads as -1, so a reply without one counts as failure.
            if (json.optInt("code", -1) != 0 || data == null) {
                return null;
            }
            return FollowingUploadImageResponse.fromJson(data);
        } catch (Exception e) {
            return null;
        }
    }
}
