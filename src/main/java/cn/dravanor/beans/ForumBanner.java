package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 版块首页 banner：type 1 打开帖子（extends_params 为帖子 id），其他类型打开 extends_params 网址
 */
public class ForumBanner implements Serializable {
    private String images;
    private int type;
    private String extends_params;

    public String getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public String getExtends_params() {
        return extends_params;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtends_params(String extends_params) {
        this.extends_params = extends_params;
    }
}
