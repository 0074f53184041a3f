/*
 * Carries one banner as plain fields with getters and setters: an image string, a type int and
 * extends_params, whose meaning depends on type. Being Serializable, an instance can travel in an
 * Intent or Bundle extra.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 版块首页的广告条（type 1 帖子，2 网页，extends_params 为帖子 id 或链接）
 */
public class ForumBanner implements Serializable {
    private String images;
    private int type;
    private String extends_params;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtends_params() {
        return extends_params;
    }

    public void setExtends_params(String extends_params) {
        this.extends_params = extends_params;
    }
}
