/*
 * Records one operation as plain data: an id, a type code, a name, a reason, a long creation time
 * and links to the CommentInfo, UserBean and Post it concerns.
 */
package cn.dravanor.beans;

public class Operate {

    private String id;
    /**
     * Separate from type; the two codes are stored independently and nothing here relates them.
     */
    private int operate_type;
    private String operate_name;
    private int type;
    private String operate_reason;
    /**
     * A long, while Message and Post keep their times as int.
     */
    private long create_time;
    /**
     * The comment, user and post references start null and stay null until their setters run, so
     * callers should check each before use.
     */
    private CommentInfo comment;
    private UserBean user;
    private Post post;

    public CommentInfo getComment() {
        return comment;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public String getOperate_reason() {
        return operate_reason;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public Post getPost() {
        return post;
    }

    public int getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public void setOperate_reason(String operate_reason) {
        this.operate_reason = operate_reason;
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
