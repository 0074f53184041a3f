/*
 * Plain record for a stored comment that ties its text to a target post id and a target comment
 * id, under a Long key that stays null until it is set.
 */
package cn.dravanor.db;

public class CommentDB {
    private Long cid;
    private String toPostId;
    private String toCommentId;
    private String content;

    /**
     * Assigns the four values as given, with no checks; toPostId and toCommentId are both Strings,
     * so passing them in swapped order still compiles.
     */
    public CommentDB(Long cid, String toPostId, String toCommentId, String content) {
        this.cid = cid;
        this.toPostId = toPostId;
        this.toCommentId = toCommentId;
        this.content = content;
    }

    public CommentDB() {
    }

    public Long getCid() {
        return this.cid;
    }

    public String getContent() {
        return this.content;
    }

    public String getToCommentId() {
        return this.toCommentId;
    }

    public String getToPostId() {
        return this.toPostId;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToPostId(String toPostId) {
        this.toPostId = toPostId;
    }
}
