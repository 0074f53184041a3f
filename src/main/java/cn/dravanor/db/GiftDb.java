/*
 * Plain record that ties a forum id to entered text, an int creation time and a shown flag, under
 * a Long id that the no-argument constructor leaves null.
 */
package cn.dravanor.db;

public class GiftDb {

    private Long id;

    private String forumId;

    private String inputContent;

    /**
     * An int, so it holds at most 2,147,483,647; no unit or conversion is applied to it here.
     */
    private int createTime;

    private boolean isShowed;

    public GiftDb(Long id, String forumId, String inputContent, int createTime,
            boolean isShowed) {
        this.id = id;
        this.forumId = forumId;
        this.inputContent = inputContent;
        this.createTime = createTime;
        this.isShowed = isShowed;
    }

    public GiftDb() {
    }


    public int getCreateTime() {
        return this.createTime;
    }

    public String getForumId() {
        return this.forumId;
    }

    public Long getId() {
        return this.id;
    }

    public String getInputContent() {
        return this.inputContent;
    }

    /**
     * The boolean getter uses the get prefix, not is, which matches the setter name setIsShowed.
     */
    public boolean getIsShowed() {
        return this.isShowed;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public void setIsShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }

}
