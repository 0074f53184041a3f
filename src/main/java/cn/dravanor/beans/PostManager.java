/*
 * Plain data holder for one management or report record: its own id and title, a post_id and
 * post_title, a remark and create_time. create_time is a long in seconds, while Java time APIs
 * such as Date take milliseconds, so it must be multiplied by 1000 first; for example, 1500
 * seconds becomes 1500000 ms.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 帖子管理 / 申报记录的一条（create_time 为秒）
 */
public class PostManager implements Serializable {
    private String id;
    private String title;
    private String post_id;
    private String post_title;
    private String remark;
    private long create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
