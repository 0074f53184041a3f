/*
 * Holds one uploaded image: fromJson fills it from the upload reply's data object, and jsonString
 * turns a list of them into the JSON array the publish page expects.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 图片上传结果；imageSize 为本地文件大小（KB）
 */
@Keep
public class FollowingUploadImageResponse {

    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    /**
     * fromJson never sets this, so it stays 0 unless the caller fills it in.
     */
    public float imageSize;

    public static FollowingUploadImageResponse fromJson(JSONObject data) {
        FollowingUploadImageResponse response = new FollowingUploadImageResponse();
        // Missing keys give an empty string and 0 rather than an exception.
        response.imageUrl = data.optString("image_url");
        response.imageWidth = data.optInt("image_width");
        response.imageHeight = data.optInt("image_height");
        return response;
    }

    /**
     * 发布页 images 参数：[{"img_src":..,"img_width":..,"img_height":..,"img_size":..}]
     */
    public static String jsonString(List<FollowingUploadImageResponse> images) throws JSONException {
        // Items keep the list's order; an empty list gives "[]".
        JSONArray array = new JSONArray();
        for (FollowingUploadImageResponse image : images) {
            JSONObject item = new JSONObject();
            item.put("img_src", image.imageUrl);
            item.put("img_width", image.imageWidth);
            item.put("img_height", image.imageHeight);
            item.put("img_size", image.imageSize);
            array.put(item);
        }
        return array.toString();
    }
}
