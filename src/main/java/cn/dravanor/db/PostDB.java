/*
 * Plain record for a stored post: a Long key, a String post id, three String payloads for the
 * user, forum and post, and two timestamps of different types; the payloads are stored and
 * returned unparsed, so their format is whatever the writer put in.
 */
package cn.dravanor.db;

import java.util.Date;

public class PostDB {
    private Long pid;

    private String id;

    private String user_json;

    private String forum_json;

    private String postjson;

    /**
     * Separate from createTime and held as an int, so no value above 2,147,483,647 can be stored,
     * and nothing here keeps it in step with createTime.
     */
    private int datetime;

    /**
     * Kept by reference: the constructor and the setter store the caller's Date object itself, so
     * changing that object later also changes this record.
     */
    private Date createTime;

    public PostDB(Long pid, String id, String user_json, String forum_json,
            String postjson, int datetime, Date createTime) {
        this.pid = pid;
        this.id = id;
        this.user_json = user_json;
        this.forum_json = forum_json;
        this.postjson = postjson;
        this.datetime = datetime;
        this.createTime = createTime;
    }

    public PostDB() {
    }


    public Date getCreateTime() {
        return this.createTime;
    }

    public int getDatetime() {
        return this.datetime;
    }

    public String getForum_json() {
        return this.forum_json;
    }

    public String getId() {
        return this.id;
    }

    public Long getPid() {
        return this.pid;
    }

    public String getPostjson() {
        return this.postjson;
    }

    public String getUser_json() {
        return this.user_json;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDatetime(int datetime) {
        this.datetime = datetime;
    }

    public void setForum_json(String forum_json) {
        this.forum_json = forum_json;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public void setPostjson(String postjson) {
        this.postjson = postjson;
    }

    public void setUser_json(String user_json) {
        this.user_json = user_json;
    }

}
