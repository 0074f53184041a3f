/*
 * Describes a post's author as serializable plain data: id, nickname, avatar and signature
 * strings, int counts, level and gender, int follow and block flags, and nested Widget and
 * Authentication objects. Each field has a getter and a setter that store the value as given, with
 * no range or null checks.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * user
 */

public class PostUser implements Serializable {

    private String avatar;
    private int fans_count;
    /**
     * Stored as an int code; this class attaches no meaning to particular values.
     */
    private int gender;
    private String id;
    /**
     * Both is_block and is_follow are int flags, not booleans, and are set independently.
     */
    private int is_block;
    private String nickname;
    /**
     * fans_count, like_count and post_count are kept as given; nothing here increments or
     * recomputes them.
     */
    private int like_count;
    private int post_count;
    private int is_follow;
    private int level;
    /**
     * Widget and authentication start null and stay null unless set, so callers should check them
     * before reading their contents.
     */
    private Widget widget;
    private Authentication authentication;
    private String signature;

    public Authentication getAuthentication() {
        return authentication;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_block() {
        return is_block;
    }

    public int getLevel() {
        return level;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPost_count() {
        return post_count;
    }

    public String getSignature() {
        return signature;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }
}
