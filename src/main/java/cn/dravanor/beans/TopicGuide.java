/*
 * Holds one topic entry as a mutable bean in which each private field has a plain getter and
 * setter that read or overwrite it, with no checks, copying or derived values. The accessor names
 * keep the underscore spelling of the fields, so a reflection-based binder sees property names
 * such as create_time and is_follow. Renaming a field or its accessors therefore changes that
 * property name.
 */
package cn.dravanor.beans;

public class TopicGuide {
    /**
     * Boxed Long, so this and time stay null until set, while the int fields start at 0. Unboxing
     * a null from getCreate_time or getTime into a long throws NullPointerException.
     */
    private Long create_time;
    private String forum_id;
    private String icon_big;
    private String id;
    /**
     * The is_ flags are ints rather than booleans, so any int value is stored as given; nothing
     * here limits them to 0 or 1.
     */
    private int is_default_subscription;
    private int is_follow;
    private int is_have_gift;
    private int is_recommend;
    private String name;
    private String parent_forum_id;
    private Long time;
    private String topic_id;
    private int type;

    public Long getCreate_time() {
        return this.create_time;
    }

    public String getForum_id() {
        return this.forum_id;
    }

    public String getIcon_big() {
        return this.icon_big;
    }

    public String getId() {
        return this.id;
    }

    public int getIs_default_subscription() {
        return this.is_default_subscription;
    }

    public int getIs_follow() {
        return this.is_follow;
    }

    public int getIs_have_gift() {
        return this.is_have_gift;
    }

    public int getIs_recommend() {
        return this.is_recommend;
    }

    public String getName() {
        return this.name;
    }

    public String getParent_forum_id() {
        return this.parent_forum_id;
    }

    public Long getTime() {
        return this.time;
    }

    public String getTopic_id() {
        return this.topic_id;
    }

    public int getType() {
        return this.type;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setIcon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default_subscription(int is_default_subscription) {
        this.is_default_subscription = is_default_subscription;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_have_gift(int is_have_gift) {
        this.is_have_gift = is_have_gift;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_forum_id(String parent_forum_id) {
        this.parent_forum_id = parent_forum_id;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
