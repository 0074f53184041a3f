/*
 * Holds the full description of one forum: text and id fields, int counters and flags, and nested
 * lists of Strategy, ForumTab, UserBean and other Forum objects. A forum can point up through
 * parent and down through sub_forums and childFormList, so Forum objects can be linked into a
 * tree. Each accessor reads or writes one field directly. No method keeps the links, counts or
 * flags in step with each other. No constructor is declared, and the class has no logic beyond its
 * accessors.
 */
package cn.dravanor.beans;

import java.util.List;

public class Forum {
    private String background;
    private String category_id;
    private int cp_auth;
    /**
     * One of many int counters. Each reads 0 until its setter runs, so a stored 0 cannot be told
     * apart from a value that was never set.
     */
    private int current_day_post_count;
    private String description;
    private String gift_url;
    private int forum_permission;
    private String forum_permission_url;
    private String icon;
    private String id;
    private String im_group_id;
    private String im_group_name;
    /**
     * Stored as an id string, separate from the parent reference; setting one does not set or
     * check the other.
     */
    private String parent_forum_id;
    private String title;
    private String topic_id;
    private String rule;
    /**
     * A String here, while Lottery holds its rule_post_id as an int, so moving the value between
     * the two types needs a conversion.
     */
    private String rule_post_id;
    /**
     * The is_* fields are ints, not booleans, so any int is accepted and none is rejected.
     */
    private int is_forum_manager;
    private int is_follow;
    private int is_allow_follow;
    private int subscribe_count;
    private int subscription;
    private int post_count;
    private int last_post_time;
    /**
     * Set independently of last_post_time and gift_url; neither time is updated when other fields
     * change.
     */
    private int last_gift_time;
    private int report_count;
    /**
     * Not tied to sub_forums; it keeps whatever value was set even when the list size differs.
     */
    private int sub_forum_count;
    /**
     * isChecked is an int here but a boolean in Community, so these flags cannot be copied between
     * the two types without conversion.
     */
    private int isOpen;
    private int isChecked;
    private List<Strategy> strategy_list;
    private int recommend;
    /**
     * A plain reference with no back-link: setting it does not add this forum to the parent's
     * sub_forums or childFormList.
     */
    private Forum parent;
    /**
     * Holds child forums as the caller's list. A child in this list does not get its parent set,
     * and the list is kept apart from childFormList.
     */
    private List<Forum> sub_forums;
    /**
     * tabs, strategy_list and wiki are null until set, so readers must handle null.
     */
    private List<ForumTab> tabs;
    private Wiki wiki;
    private List<UserBean> manager_list;
    /**
     * A second child list, filled only through setChildFormList and never copied from or to
     * sub_forums.
     */
    private List<Forum> childFormList;

    public String getBackground() {
        return background;
    }

    public String getCategory_id() {
        return category_id;
    }

    /**
     * Returns the stored reference itself, so a caller that edits the list changes this forum's
     * state.
     */
    public List<Forum> getChildFormList() {
        return childFormList;
    }

    public int getCp_auth() {
        return cp_auth;
    }

    public int getCurrent_day_post_count() {
        return current_day_post_count;
    }

    public String getDescription() {
        return description;
    }

    public int getForum_permission() {
        return forum_permission;
    }

    public String getForum_permission_url() {
        return forum_permission_url;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public String getIm_group_name() {
        return im_group_name;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIs_allow_follow() {
        return is_allow_follow;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_forum_manager() {
        return is_forum_manager;
    }

    public int getLast_gift_time() {
        return last_gift_time;
    }

    public int getLast_post_time() {
        return last_post_time;
    }

    public List<UserBean> getManager_list() {
        return manager_list;
    }

    public Forum getParent() {
        return parent;
    }

    public String getParent_forum_id() {
        return parent_forum_id;
    }

    public int getPost_count() {
        return post_count;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getReport_count() {
        return report_count;
    }

    public String getRule() {
        return rule;
    }

    public String getRule_post_id() {
        return rule_post_id;
    }

    public List<Strategy> getStrategy_list() {
        return strategy_list;
    }

    public int getSub_forum_count() {
        return sub_forum_count;
    }

    public List<Forum> getSub_forums() {
        return sub_forums;
    }

    public int getSubscribe_count() {
        return subscribe_count;
    }

    public int getSubscription() {
        return subscription;
    }

    public List<ForumTab> getTabs() {
        return tabs;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public Wiki getWiki() {
        return wiki;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setChildFormList(List<Forum> childFormList) {
        this.childFormList = childFormList;
    }

    public void setCp_auth(int cp_auth) {
        this.cp_auth = cp_auth;
    }


    public void setCurrent_day_post_count(int current_day_post_count) {
        this.current_day_post_count = current_day_post_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForum_permission(int forum_permission) {
        this.forum_permission = forum_permission;
    }

    public void setForum_permission_url(String forum_permission_url) {
        this.forum_permission_url = forum_permission_url;
    }


    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public void setIm_group_name(String im_group_name) {
        this.im_group_name = im_group_name;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIs_allow_follow(int is_allow_follow) {
        this.is_allow_follow = is_allow_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_forum_manager(int is_forum_manager) {
        this.is_forum_manager = is_forum_manager;
    }

    public void setLast_gift_time(int last_gift_time) {
        this.last_gift_time = last_gift_time;
    }

    public void setLast_post_time(int last_post_time) {
        this.last_post_time = last_post_time;
    }

    public void setManager_list(List<UserBean> manager_list) {
        this.manager_list = manager_list;
    }

    /**
     * Replaces the old parent without touching the child lists of either the old parent or the new
     * one.
     */
    public void setParent(Forum parent) {
        this.parent = parent;
    }

    public void setParent_forum_id(String parent_forum_id) {
        this.parent_forum_id = parent_forum_id;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRule_post_id(String rule_post_id) {
        this.rule_post_id = rule_post_id;
    }

    public void setStrategy_list(List<Strategy> strategy_list) {
        this.strategy_list = strategy_list;
    }

    public void setSub_forum_count(int sub_forum_count) {
        this.sub_forum_count = sub_forum_count;
    }

    /**
     * Stores the given list directly; sub_forum_count keeps its old value.
     */
    public void setSub_forums(List<Forum> sub_forums) {
        this.sub_forums = sub_forums;
    }

    public void setSubscribe_count(int subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public void setTabs(List<ForumTab> tabs) {
        this.tabs = tabs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setWiki(Wiki wiki) {
        this.wiki = wiki;
    }
}
