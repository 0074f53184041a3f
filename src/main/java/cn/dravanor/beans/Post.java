/*
 * Holds one post as a flat data object: its text, title and images, counters, int flags and times,
 * forum details, the posting user, an optional vote and lottery, tags, videos, mentions, a url and
 * an isZanIng flag. Every field has a getter and a setter that store or return it as is, so lists
 * come back as the same objects that were set, and edits through one reference show through the
 * other. Apart from url, which starts as an empty string, every reference field starts null and
 * every number at 0.
 */
package cn.dravanor.beans;

import java.util.List;

/**
 * 帖子
 */

public class Post {

    private String action;
    private int bold;
    /**
     * The count fields (comment, favorite, like, view and display view) are independent ints; no
     * setter here adjusts one when another changes.
     */
    private int comment_count;
    private String content;
    /**
     * The time values are all int: create_time, datetime, post_time, last_comment_time and
     * server_time are stored separately and never derived from one another.
     */
    private int create_time;
    private int datetime;
    private int display_style;
    private int display_view_count;
    private int favorite_count;
    /**
     * Kept beside forum_id and forum_name; setting one does not update the others, so they can
     * disagree.
     */
    private Forum forum;
    private String forum_id;
    private String forum_name;
    private int forward_type;
    private int hide;
    private String hide_remark;
    private String id;
    /**
     * A single image string kept apart from the images list; nothing here fills one from the
     * other.
     */
    private String image;
    /**
     * The is_ fields and bold, hide, top and recommend are ints, not booleans, so any int value
     * can be stored.
     */
    private int is_favorite;
    private int is_fire;
    private int is_like;
    private int is_show_edit;
    private int last_comment_time;
    private int like_count;
    private Lottery lottery;
    private int manager_type;
    private int post_time;
    private int recommend;
    /**
     * Held as a String, unlike the numeric counters, so no arithmetic is done on it here.
     */
    private String score;
    private int server_time;
    private int status;
    private String title;
    private int top;
    /**
     * A PostUser, not the UserBean used by Message and Operate.
     */
    private PostUser user;
    private int view_count;
    private Vote vote;
    /**
     * The list fields start null, unlike SendPost, whose at, images and videos start as empty
     * lists; callers iterating them must check for null first.
     */
    private List<String> at;
    private List<String> images;
    /**
     * Tags come as PostTag objects here, whereas SendPost and SendPostVote hold tags as plain
     * strings.
     */
    private List<PostTag> post_tags;
    private List<Videos> videos;
    /**
     * Starts as an empty string, so getUrl returns "" rather than null until setUrl is called, and
     * returns null only if null is passed in.
     */
    private String url = "";
    /**
     * A boolean defaulting to false, unlike the int is_like flag; setZanIng writes it and isZanIng
     * reads it.
     */
    private boolean isZanIng;

    public String getAction() {
        return action;
    }

    public List<String> getAt() {
        return at;
    }

    public int getBold() {
        return bold;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getDatetime() {
        return datetime;
    }

    public int getDisplay_style() {
        return display_style;
    }

    public int getDisplay_view_count() {
        return display_view_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public Forum getForum() {
        return forum;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public int getForward_type() {
        return forward_type;
    }

    public int getHide() {
        return hide;
    }

    public String getHide_remark() {
        return hide_remark;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same list passed to setImages, or null if none was set.
     */
    public List<String> getImages() {
        return images;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public int getIs_fire() {
        return is_fire;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_show_edit() {
        return is_show_edit;
    }

    public int getLast_comment_time() {
        return last_comment_time;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Null unless setLottery has been called, as with getVote.
     */
    public Lottery getLottery() {
        return lottery;
    }

    public int getManager_type() {
        return manager_type;
    }

    public List<PostTag> getPost_tags() {
        return post_tags;
    }

    public int getPost_time() {
        return post_time;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getScore() {
        return score;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }

    public PostUser getUser() {
        return user;
    }

    /**
     * Returns the stored list itself, so adding to it changes this post's videos.
     */
    public List<Videos> getVideos() {
        return videos;
    }

    public int getView_count() {
        return view_count;
    }

    public Vote getVote() {
        return vote;
    }

    public boolean isZanIng() {
        return isZanIng;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDatetime(int datetime) {
        this.datetime = datetime;
    }

    public void setDisplay_style(int display_style) {
        this.display_style = display_style;
    }

    public void setDisplay_view_count(int display_view_count) {
        this.display_view_count = display_view_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setForward_type(int forward_type) {
        this.forward_type = forward_type;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setHide_remark(String hide_remark) {
        this.hide_remark = hide_remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_fire(int is_fire) {
        this.is_fire = is_fire;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_show_edit(int is_show_edit) {
        this.is_show_edit = is_show_edit;
    }

    public void setLast_comment_time(int last_comment_time) {
        this.last_comment_time = last_comment_time;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
    }

    public void setManager_type(int manager_type) {
        this.manager_type = manager_type;
    }

    public void setPost_tags(List<PostTag> post_tags) {
        this.post_tags = post_tags;
    }

    public void setPost_time(int post_time) {
        this.post_time = post_time;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces the whole user reference; the old PostUser is not modified.
     */
    public void setUser(PostUser user) {
        this.user = user;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public void setZanIng(boolean zanIng) {
        isZanIng = zanIng;
    }
}
