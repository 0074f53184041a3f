/*
 * Carries one user's profile and counters as a mutable Serializable bean. Every field has a getter
 * that returns it and a setter that overwrites it, with no validation, no defaults beyond Java's
 * own and no derived values. Nested Authentication, ManagerInfo and Widget objects are held by
 * reference, so changing one obtained from a getter also changes what this bean holds. Accessor
 * names keep the fields' underscore spelling, which is the property name a reflection-based binder
 * sees.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members. Adding, removing
 * or retyping a field changes it, and streams written before the change then fail to deserialize
 * with InvalidClassException.
 */
public class UserBean implements Serializable {
    /**
     * Serializing an instance needs any non-null Authentication, ManagerInfo and Widget it holds
     * to be Serializable as well, or writeObject throws NotSerializableException.
     */
    private Authentication authentication;
    private String avatar;
    private String background;
    /**
     * The counts are plain ints that start at 0 and take any value given, including negatives;
     * nothing here keeps them consistent with one another.
     */
    private int comment_count;
    /**
     * current_exp and upgrade_exp are stored independently; nothing compares them, derives level
     * from them, or updates either when the other changes.
     */
    private int current_exp;
    /**
     * Free text kept apart from the is_disable_talk flag, so setting one never updates the other.
     */
    private String disable_talk_time_describe;
    private int disabled;
    private int draft_count;
    private int fans_count;
    private int favorite_count;
    private int fire_count;
    private int follow_count;
    /**
     * gender is a raw int with no enum or range check, so callers must map the number themselves.
     */
    private int gender;
    private String id;
    private String ip_region;
    /**
     * Like every is_ field, this is a flag stored as an int rather than a boolean, starting at 0
     * and accepting any value.
     */
    private int is_block;
    private int is_disable_talk;
    private int is_follow;
    private int is_manager;
    private int is_show_manage_button;
    private int level;
    private int like_count;
    /**
     * The field is manage_info while its type is ManagerInfo; the accessors follow the field name,
     * so the property is manage_info.
     */
    private ManagerInfo manage_info;
    private String nickname;
    private int post_count;
    private int recommend_collect_count;
    private int recommend_count;
    private String signature;
    /**
     * The unread_ counters are separate fields and no total is kept, so a caller wanting the sum
     * must add them itself; setting one leaves the rest unchanged.
     */
    private int unread_at_count;
    private int unread_comment_count;
    private int unread_follow_count;
    private int unread_like_count;
    private int unread_message_count;
    private int upgrade_exp;
    /**
     * Null until setWidget is called, like every object field here, so callers reading it must
     * handle null.
     */
    private Widget widget;

    public Authentication getAuthentication() {
        return this.authentication;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBackground() {
        return this.background;
    }

    public int getComment_count() {
        return this.comment_count;
    }

    public int getCurrent_exp() {
        return this.current_exp;
    }

    public String getDisable_talk_time_describe() {
        return this.disable_talk_time_describe;
    }

    public int getDisabled() {
        return this.disabled;
    }

    public int getDraft_count() {
        return this.draft_count;
    }

    public int getFans_count() {
        return this.fans_count;
    }

    public int getFavorite_count() {
        return this.favorite_count;
    }

    public int getFire_count() {
        return this.fire_count;
    }

    public int getFollow_count() {
        return this.follow_count;
    }

    public int getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
    }

    public String getIp_region() {
        return this.ip_region;
    }

    public int getIs_block() {
        return this.is_block;
    }

    public int getIs_disable_talk() {
        return this.is_disable_talk;
    }

    public int getIs_follow() {
        return this.is_follow;
    }

    public int getIs_manager() {
        return this.is_manager;
    }

    public int getIs_show_manage_button() {
        return this.is_show_manage_button;
    }

    public int getLevel() {
        return this.level;
    }

    public int getLike_count() {
        return this.like_count;
    }

    public ManagerInfo getManage_info() {
        return this.manage_info;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPost_count() {
        return this.post_count;
    }

    public int getRecommend_collect_count() {
        return this.recommend_collect_count;
    }

    public int getRecommend_count() {
        return this.recommend_count;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getUnread_at_count() {
        return this.unread_at_count;
    }

    public int getUnread_comment_count() {
        return this.unread_comment_count;
    }

    public int getUnread_follow_count() {
        return this.unread_follow_count;
    }

    public int getUnread_like_count() {
        return this.unread_like_count;
    }

    public int getUnread_message_count() {
        return this.unread_message_count;
    }

    public int getUpgrade_exp() {
        return this.upgrade_exp;
    }

    public Widget getWidget() {
        return this.widget;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCurrent_exp(int current_exp) {
        this.current_exp = current_exp;
    }

    public void setDisable_talk_time_describe(String disable_talk_time_describe) {
        this.disable_talk_time_describe = disable_talk_time_describe;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setDraft_count(int draft_count) {
        this.draft_count = draft_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setFire_count(int fire_count) {
        this.fire_count = fire_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * id is a String, so comparing two users' ids needs equals rather than ==.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIp_region(String ip_region) {
        this.ip_region = ip_region;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    public void setIs_disable_talk(int is_disable_talk) {
        this.is_disable_talk = is_disable_talk;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setIs_show_manage_button(int is_show_manage_button) {
        this.is_show_manage_button = is_show_manage_button;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setManage_info(ManagerInfo manage_info) {
        this.manage_info = manage_info;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setRecommend_collect_count(int recommend_collect_count) {
        this.recommend_collect_count = recommend_collect_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUnread_at_count(int unread_at_count) {
        this.unread_at_count = unread_at_count;
    }

    public void setUnread_comment_count(int unread_comment_count) {
        this.unread_comment_count = unread_comment_count;
    }

    public void setUnread_follow_count(int unread_follow_count) {
        this.unread_follow_count = unread_follow_count;
    }

    public void setUnread_like_count(int unread_like_count) {
        this.unread_like_count = unread_like_count;
    }

    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    public void setUpgrade_exp(int upgrade_exp) {
        this.upgrade_exp = upgrade_exp;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }
}
