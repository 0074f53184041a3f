/*
 * A share message whose fields map to JSON keys through the JSONField names. It counts as valid
 * when any content field is set, and it can render itself as a sketch object.
 */
package com.bilibili.lib.biliweb.share.protocol.msg;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The common share message of a page: one title, text, url and image for every channel.
 */
@Keep
public class ShareCMsg extends ExtraShareMsg {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "image")
    public String imageUrl;
    @JSONField(name = "type")
    public String type;

    @Override
    public boolean isValid() {
        // type is ignored here, so a message with only type set, or with all four fields null or
        // empty, is invalid.
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(text) || !TextUtils.isEmpty(url)
                || !TextUtils.isEmpty(imageUrl);
    }

    /**
     * The sketch of a dynamic: title, text, url and cover as JSON.
     */
    public String generateSketchParam() {
        JSONObject sketch = new JSONObject();
        sketch.put("title", title);
        // The sketch renames the fields: text becomes description, url becomes target_url and
        // imageUrl becomes cover_url. type is left out.
        sketch.put("description", text);
        sketch.put("target_url", url);
        sketch.put("cover_url", imageUrl);
        return sketch.toJSONString();
    }
}
