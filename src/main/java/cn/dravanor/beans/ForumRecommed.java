/*
 * Plain data holder for one daily recommendation: title, a date kept as an unparsed String, a type
 * code and extends_params. There is no logic or validation here; nothing checks that type is 1 or
 * 2, and extends_params stays a plain String whatever type says.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 版块首页的每日推荐（type 1 帖子，2 网页）
 */
public class ForumRecommed implements Serializable {
    private String title;
    private String date;
    private int type;
    private String extends_params;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
