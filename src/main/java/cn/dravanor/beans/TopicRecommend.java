/*
 * Groups a list of TopicGuide entries with a name, id and icon in a mutable bean whose accessors
 * only read or replace fields.
 */
package cn.dravanor.beans;

import java.util.List;

public class TopicRecommend {
    private String icon_big;
    private String id;
    private int isShowing;
    private String name;
    private List<TopicGuide> topic_list;

    public String getIcon_big() {
        return this.icon_big;
    }

    public String getId() {
        return this.id;
    }

    public int getIsShowing() {
        return this.isShowing;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setTopic_list is called.
     */
    public List<TopicGuide> getTopic_list() {
        return this.topic_list;
    }

    public void setIcon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = isShowing;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopic_list(List<TopicGuide> topic_list) {
        this.topic_list = topic_list;
    }
}
