/*
 * Minimal post reference with only an id and a title, both Strings; Serializable so it can ride in
 * an Intent extra.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 只带 id 和标题的帖子（评论所属的帖子、版块汇总里的帖子）
 */
public class SimplePost implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
