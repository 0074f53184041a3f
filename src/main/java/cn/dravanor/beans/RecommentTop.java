/*
 * Plain data holder for one recommendation slot: image, tag text, post_id, url, a type code and an
 * attached PostUser. Only one of post_id and url matters for a given slot, chosen by type: type 1
 * needs post_id and any other type needs url, and nothing here enforces that.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 首页推荐位（banner）：type 1 打开帖子 post_id，其他打开 url
 */
public class RecommentTop implements Serializable {
    private String image;
    private String tag;
    private String post_id;
    private String url;
    private int type;
    private PostUser user;

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public PostUser getUser() {
        return user;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(PostUser user) {
        this.user = user;
    }
}
