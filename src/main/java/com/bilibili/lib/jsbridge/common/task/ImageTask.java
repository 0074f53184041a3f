/*
 * A static helper, meant for a worker thread, that writes one image into a subfolder of the shared
 * Pictures directory and reports the outcome as a JSON object. A non-empty file path takes
 * precedence over base64 data. If both are empty, the result is code 1 with no message. Any
 * exception while creating the folder, copying or decoding is caught and reported as code 1 with
 * the exception's message.
 */
package com.bilibili.lib.jsbridge.common.task;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * saveImageToPhotosAlbum：把本地文件或 base64 图片存入相册目录。
 * 结果 code：0 成功，1 失败，2 无存储权限
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImageTask {

    private ImageTask() {
    }

    @WorkerThread
    public static JSONObject saveImage(String filePath, String photoBase64, boolean reject) {
        JSONObject result = new JSONObject();
        // The reject check comes before any storage access, so a denied request never creates the
        // folder or a file.
        if (reject) {
            result.put("code", 2);
            return result;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dravanor");
        File target = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try {
            // A failed mkdirs is turned into an exception so it ends in the catch below as code 1.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("can not create " + dir);
            }
            if (!TextUtils.isEmpty(filePath)) {
                try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (!TextUtils.isEmpty(photoBase64)) {
                // Everything after the first comma is kept, which drops a data-URI prefix; e.g.
                // "data:image/jpeg;base64,XYZ" leaves "XYZ", and input without a comma is decoded
                // whole.
                String data = photoBase64.contains(",") ? photoBase64.substring(photoBase64.indexOf(',') + 1) : photoBase64;
                try (OutputStream out = new FileOutputStream(target)) {
                    out.write(Base64.decode(data, Base64.DEFAULT));
                }
            } else {
                result.put("code", 1);
                return result;
            }
            // "path" is set only on this success branch.
            result.put("code", 0);
            result.put("path", target.getAbsolutePath());
        } catch (Exception e) {
            result.put("code", 1);
            result.put("message", e.getMessage());
        }
        return result;
    }
}
