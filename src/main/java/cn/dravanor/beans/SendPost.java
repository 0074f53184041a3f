/*
 * Gathers what is needed to send a post as serializable data: ids, title, content, a key, a
 * forward type, a forum id, mentions, images, videos, an optional vote and tag strings. Each
 * setter stores its argument as given, and each getter returns the stored object itself.
 */
package cn.dravanor.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送帖子
 */
public class SendPost implements Serializable {
    private String id;
    private String title;
    private String content;
    private String key;
    private int forward_type;
    /**
     * Kept beside id; both are stored and returned as given, and nothing here relates them.
     */
    private String post_id;
    private String forum_id;
    /**
     * The at, images and videos lists start empty, so code can add to getAt(), getImages() or
     * getVideos() on a new object without a null check until a setter passes null.
     */
    private List<String> at = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<Videos> videos= new ArrayList<>();
    private Vote vote;
    /**
     * Unlike the other lists, post_tags and vote start null.
     */
    private List<String> post_tags;

    public List<String> getAt() {
        return at;
    }

    public String getContent() {
        return content;
    }

    public String getForum_id() {
        return forum_id;
    }

    public int getForward_type() {
        return forward_type;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getKey() {
        return key;
    }

    public String getPost_id() {
        return post_id;
    }

    public List<String> getPost_tags() {
        return post_tags;
    }

    public String getTitle() {
        return title;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    public Vote getVote() {
        return vote;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForward_type(int forward_type) {
        this.forward_type = forward_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_tags(List<String> post_tags) {
        this.post_tags = post_tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
