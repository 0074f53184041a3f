/*
 * Pairs a forum, described by icon, id, name and an int type, with a group id and name. Setters
 * store each value directly, so nothing checks that the group belongs to the given forum.
 */
package cn.dravanor.beans;

public class GroupBean {
    private String forum_icon;
    private String forum_id;
    private String forum_name;
    /**
     * The only int field; the other five are Strings, and none is validated.
     */
    private int forum_type;
    private String group_id;
    private String group_name;

    public String getForum_icon() {
        return forum_icon;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public int getForum_type() {
        return forum_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setForum_icon(String forum_icon) {
        this.forum_icon = forum_icon;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setForum_type(int forum_type) {
        this.forum_type = forum_type;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
