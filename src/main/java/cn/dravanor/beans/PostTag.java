/*
 * Plain data holder for one topic tag: topic_id plus a display name that may arrive in either name
 * or topic_name. Code that shows the tag has to check both fields, since the one not sent stays
 * null.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 帖子的话题标签
 */
public class PostTag implements Serializable {
    private String topic_id;
    private String name;
    /**
     * Some lists send the name under topic_name instead of name.
     */
    private String topic_name;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
