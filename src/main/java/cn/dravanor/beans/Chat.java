/*
 * Holds one chat entry: identifiers, counters, reply text and int time values, plus a nested
 * UserBean reference. Getters and setters only pass values through. Nothing keeps unread_count,
 * the times or user_id consistent with one another or with userBean.
 */
package cn.dravanor.beans;

public class Chat {
    /**
     * The time fields are int, so each holds at most Integer.MAX_VALUE. No conversion or
     * comparison with server_time happens here.
     */
    private int create_time;
    private String id;
    private String last_reply_content;
    private int server_time;
    private int last_reply_time;
    private int type;
    private int unread_count;
    /**
     * The setter stores the reference it is given, so later changes to that object show through
     * this Chat.
     */
    private UserBean userBean;
    private String user_id;

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getLast_reply_content() {
        return last_reply_content;
    }

    public int getLast_reply_time() {
        return last_reply_time;
    }


    public int getServer_time() {
        return server_time;
    }

    public int getType() {
        return type;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_reply_content(String last_reply_content) {
        this.last_reply_content = last_reply_content;
    }

    public void setLast_reply_time(int last_reply_time) {
        this.last_reply_time = last_reply_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
