/*
 * Holds the fields of a share card and writes them as a snake_case JSON object. An optional
 * SketchExtension is applied last to the same object. SketchRequest.Builder.setSketch stores the
 * result as a string.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Sketch {
    public String title;
    public String descText;
    public String text;
    // -1 means no biz id; it is left out of the JSON then
    public long bizId = -1;
    public int bizType;
    public String coverUrl;
    public String targetUrl;

    /**
     * Optional. When null, fromJson writes only the fixed fields.
     */
    private SketchExtension extraExtension ;

    public void appendExtra(SketchExtension extension) {
        this.extraExtension = extension;
    }

    /**
     * Returns null if any put throws a JSONException, and not the fields written so far.
     */
    public final JSONObject fromJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("title", title);
            obj.put("desc_text", descText);
            obj.put("text", text);
            if (bizId != -1) {
                obj.put("biz_id", bizId);
            }
            // Written even when bizId is left out, so a sketch with bizId -1 and bizType 0 still
            // has biz_type 0.
            obj.put("biz_type", bizType);
            obj.put("cover_url", coverUrl);
            obj.put("target_url", targetUrl);
            if (extraExtension != null) {
                // Called last, so it may overwrite any key written above.
                extraExtension.appendExtra(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }
}
