/*
 * Holds one comment as a mutable Serializable bean. It links to its post through post_id and a
 * SimplePost, to its author through user, and to the comment it answers through the to_ ids and
 * toUser. Each accessor reads or overwrites one field with no checks, so those ids and objects are
 * not kept in step with each other.
 */
package cn.dravanor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so a field change
 * breaks reading instances serialized before it. Any non-null SimplePost, PostUser and images list
 * must also be Serializable.
 */
public class UserComment implements Serializable {
    /**
     * The time fields are ints, capped at 2147483647; a larger long value has to be cast before
     * setting, and the cast changes it.
     */
    private int comment_time;
    private String content;
    private int create_time;
    private int floor;
    private String id;
    private List<String> images;
    /**
     * The boolean getter is isZanIng() and the setter is setZanIng, so under JavaBeans naming this
     * property is zanIng, not isZanIng; the field starts false.
     */
    private boolean isZanIng;
    private int is_hot;
    private int is_like;
    private int like_count;
    private String post_id;
    private int server_time;
    /**
     * simplePost and toUser use camelCase while the other properties keep underscores, so their
     * property names are simplePost and toUser.
     */
    private SimplePost simplePost;
    private PostUser toUser;
    private String to_comment_id;
    private String to_primary_comment_id;
    private String to_user_id;
    private PostUser user;

    public int getComment_time() {
        return this.comment_time;
    }

    public String getContent() {
        return this.content;
    }

    public int getCreate_time() {
        return this.create_time;
    }

    public int getFloor() {
        return this.floor;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getImages() {
        return this.images;
    }

    public int getIs_hot() {
        return this.is_hot;
    }

    public int getIs_like() {
        return this.is_like;
    }

    public int getLike_count() {
        return this.like_count;
    }

    public String getPost_id() {
        return this.post_id;
    }

    public int getServer_time() {
        return this.server_time;
    }

    public SimplePost getSimplePost() {
        return this.simplePost;
    }

    public PostUser getToUser() {
        return this.toUser;
    }

    public String getTo_comment_id() {
        return this.to_comment_id;
    }

    public String getTo_primary_comment_id() {
        return this.to_primary_comment_id;
    }

    public String getTo_user_id() {
        return this.to_user_id;
    }

    public PostUser getUser() {
        return this.user;
    }

    public boolean isZanIng() {
        return this.isZanIng;
    }

    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setSimplePost(SimplePost simplePost) {
        this.simplePost = simplePost;
    }

    public void setToUser(PostUser toUser) {
        this.toUser = toUser;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setTo_primary_comment_id(String to_primary_comment_id) {
        this.to_primary_comment_id = to_primary_comment_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setUser(PostUser user) {
        this.user = user;
    }

    public void setZanIng(boolean zanIng) {
        this.isZanIng = zanIng;
    }
}
