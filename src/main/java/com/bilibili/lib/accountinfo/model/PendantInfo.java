/*
 * Holds pendant image URLs from JSON. Annotated getters and setters map image and image_enhance,
 * and the enhanced getter falls back to the plain image.
 */
package com.bilibili.lib.accountinfo.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.droid.StringUtil;

/**
 * Keeps the class and accessors from being removed or renamed by code shrinking, since fastjson
 * binds through them by reflection.
 */
@Keep
public class PendantInfo {

    private String image;
    private String imageEnhance;

    @JSONField(name = "image")
    public String getImage() {
        return image;
    }

    @JSONField(name = "image_enhance")
    public String getImageEnhance() {
        // When imageEnhance is blank according to StringUtil.isBlank, image is returned, so
        // callers still get a URL when only image was sent.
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
        // Prints only image; imageEnhance does not appear in the output.
        return "PendantInfo{" +
                "image='" + image + '\'' +
                '}';
    }
}
