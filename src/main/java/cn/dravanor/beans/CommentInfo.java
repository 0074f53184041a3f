/*
 * Holds one comment record with its own id, the comment_id it refers to, the post it belongs to
 * and the ids of related comments, plus a nested UserBean. Each accessor reads or writes one field
 * directly with no validation. Links such as primary_comment_id and to_comment_id are therefore
 * not checked against any other record.
 */
package cn.dravanor.beans;

public class CommentInfo {
    private String comment_id;
    private String content;
    private int create_time;
    private String id;
    /**
     * An int rather than a boolean, so any int value fits; this class gives no meaning to
     * particular values.
     */
    private int is_read;
    private String post_id;
    private String primary_comment_id;
    private String to_comment_id;
    private int type;
    private UserBean userBean;
    /**
     * Independent of post_id; setting one leaves the other unchanged, so the two can disagree.
     */
    private String post_title;

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPrimary_comment_id() {
        return primary_comment_id;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public int getType() {
        return type;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPrimary_comment_id(String primary_comment_id) {
        this.primary_comment_id = primary_comment_id;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
