/*
 * Callback that adds or changes keys on a JSON object after its owner has written its own fields.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface SketchExtension {
    void appendExtra(JSONObject object);
}
