/*
 * Serializable draft holding an id, a title, content text, a list of image strings and an update
 * time, with setters that store values as given.
 */
package cn.dravanor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿（update_time 为秒）
 */
public class Draft implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * Stored and returned by reference, so changes made through getImages show in the draft
     * itself. It is null until set.
     */
    private List<String> images;
    /**
     * 0 until set.
     */
    private long update_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
