/*
 * Holds one report entry as plain data: the content, title, remark and name, several related ids
 * and nicknames, an int type, count, report time and process status, and an isChecked boolean.
 * Fields are independent and are read and written through plain accessors that apply no checks.
 */
package cn.dravanor.beans;

/**
 * 举报
 */

public class Report {
    private String content;
    /**
     * Kept apart from process_status; changing one never changes the other, so isChecked can be
     * true while the status holds any value.
     */
    private boolean isChecked;
    private int process_status;
    /**
     * Three ids are stored side by side: to_primary_comment_id, post_id and target_id; nothing
     * here fills one from another or checks that they agree.
     */
    private String to_primary_comment_id;
    private int count;
    /**
     * The from, to and ignore nicknames are plain strings with no link to user ids, so they hold
     * whatever was last set.
     */
    private String from_user_nickname;
    private String ignore_user_nickname;
    private int type;
    private String to_user_nickname;
    /**
     * An int, like the time fields of Message and Post.
     */
    private int report_time;
    private String post_id;
    private String name;
    private String id;
    private String target_id;
    private String remark;
    private String title;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getFrom_user_nickname() {
        return from_user_nickname;
    }

    public String getId() {
        return id;
    }

    public String getIgnore_user_nickname() {
        return ignore_user_nickname;
    }

    public String getName() {
        return name;
    }

    public String getPost_id() {
        return post_id;
    }

    public int getProcess_status() {
        return process_status;
    }

    public String getRemark() {
        return remark;
    }

    public int getReport_time() {
        return report_time;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTo_primary_comment_id() {
        return to_primary_comment_id;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads the field named isChecked; its setter is named setChecked, so the field name and the
     * setter name differ.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFrom_user_nickname(String from_user_nickname) {
        this.from_user_nickname = from_user_nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIgnore_user_nickname(String ignore_user_nickname) {
        this.ignore_user_nickname = ignore_user_nickname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo_primary_comment_id(String to_primary_comment_id) {
        this.to_primary_comment_id = to_primary_comment_id;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public void setType(int type) {
        this.type = type;
    }
}
