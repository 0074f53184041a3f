/*
 * Holds two image strings bound to JSON through fastjson-annotated getters and setters, so the
 * JSON keys come from the accessors rather than from the private fields.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.droid.StringUtil;

@Keep
public class PendantInfo {
    private String image;
    private String imageEnhance;

    @JSONField(name = "image")
    public String getImage() {
        return image;
    }

    /**
     * Serialization goes through this getter, so writing the object back to JSON emits image under
     * image_enhance whenever the stored value is blank.
     */
    @JSONField(name = "image_enhance")
    public String getImageEnhance() {
        // fall back to image when image_enhance is blank
        return StringUtil.isBlank(imageEnhance) ? image : imageEnhance;
    }

    @JSONField(name = "image")
    public void setImage(String image) {
        this.image = image;
    }

    @JSONField(name = "image_enhance")
    public void setImageEnhance(String imageEnhance) {
        this.imageEnhance = imageEnhance;
    }

    @Override
    public String toString() {
        return "PendantInfo{" +
                "image='" + image + '\'' +
                '}';
    }
}
