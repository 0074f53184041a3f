/*
 * Holds one message as plain data: its text, its own id, a letter id, a sender id, two int
 * timestamps and an attached UserBean, each set and read field by field.
 */
package cn.dravanor.beans;

/**
 * 消息
 */

public class Message {

    private String content;
    /**
     * Both time fields are int, unlike the long create_time in Operate; nothing here converts or
     * compares them.
     */
    private int create_time;
    private String id;
    private String letter_id;
    private int server_time;
    /**
     * Kept apart from user_id; neither setter checks that the object and the id name the same
     * user.
     */
    private UserBean userBean;
    private String user_id;

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getLetter_id() {
        return letter_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getUser_id() {
        return user_id;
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

    public void setLetter_id(String letter_id) {
        this.letter_id = letter_id;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
