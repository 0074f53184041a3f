/*
 * Gathers the data for sending a vote post as serializable fields: ids, title, content, a forum
 * id, an input position, one image, a forward type, mentions, tag strings, a Vote and an int type.
 * Only getTitle alters what it returns; every other accessor stores or returns the value as is.
 */
package cn.dravanor.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送投票贴
 */

public class SendPostVote implements Serializable {

    private String id;
    private String title;
    /**
     * Named forumId here, while SendPost uses forum_id.
     */
    private String forumId;
    private String content;
    /**
     * An int stored as given, with no range check.
     */
    private int inputPostion;
    private String image;
    private int forward_type;
    /**
     * Starts as an empty list, while post_tags and vote start null.
     */
    private List<String> at = new ArrayList<>();
    private List<String> post_tags;
    private Vote vote;
    private int type;

    public List<String> getAt() {
        return at;
    }

    public String getContent() {
        return content;
    }

    public String getForumId() {
        return forumId;
    }

    public int getForward_type() {
        return forward_type;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInputPostion() {
        return inputPostion;
    }

    public List<String> getPost_tags() {
        return post_tags;
    }

    public String getTitle() {
        // Maps a null title to an empty string: a new object returns "", and after setTitle("a")
        // it returns "a".
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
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

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForward_type(int forward_type) {
        this.forward_type = forward_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInputPostion(int inputPostion) {
        this.inputPostion = inputPostion;
    }

    public void setPost_tags(List<String> post_tags) {
        this.post_tags = post_tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
