/*
 * Describes a community entry with counters, display text, int flags and a list of Forum objects.
 * Counters such as forum_count are stored apart from forums, so forum_count need not equal
 * forums.size(). isChecked is the only boolean flag; hasChild, isOpen and hasGift are ints.
 */
package cn.dravanor.beans;

import java.util.List;

public class Community {
    private int current_day_post_count;
    private String id;
    private String name;
    private String description;
    private String icon;
    private int hasChild;
    /**
     * Read through getIsChecked but written through setChecked. JavaBean tooling therefore sees a
     * readable property "isChecked" and a writable property "checked" as two different names.
     */
    private boolean isChecked;
    private int isOpen;
    private int forum_count;
    private int post_count;
    private int last_post_time;
    /**
     * setForums keeps the caller's list reference, so later edits to that list show here, and
     * edits made here show to the caller.
     */
    private List<Forum> forums;

    public int getCurrent_day_post_count() {
        return current_day_post_count;
    }

    public String getDescription() {
        return description;
    }

    public int getForum_count() {
        return forum_count;
    }

    public List<Forum> getForums() {
        return forums;
    }

    public int getHasChild() {
        return hasChild;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getLast_post_time() {
        return last_post_time;
    }

    public String getName() {
        return name;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurrent_day_post_count(int current_day_post_count) {
        this.current_day_post_count = current_day_post_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForum_count(int forum_count) {
        this.forum_count = forum_count;
    }

    public void setForums(List<Forum> forums) {
        this.forums = forums;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHasGift() {
        return hasGift;
    }

    public void setHasGift(int hasGift) {
        this.hasGift = hasGift;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other int fields, it reads 0 until
     * setHasGift runs.
     */
    private int hasGift;

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLast_post_time(int last_post_time) {
        this.last_post_time = last_post_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }
}
