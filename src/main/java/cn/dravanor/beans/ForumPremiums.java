/*
 * Plain data holder for one featured item: image source, title, a type code and extends_params. It
 * has no logic; each field is set and read only through its getter and setter, and Serializable
 * lets it be put into an Intent or Bundle.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 版块首页的精华内容（type 1 帖子，2 网页）
 */
public class ForumPremiums implements Serializable {
    private String src;
    private String title;
    private int type;
    private String extends_params;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
