/*
 * Groups several unread counters and a report flag as independent int fields with plain getters
 * and setters; no method adds, resets or checks them against each other.
 */
package cn.dravanor.beans;

/**
 * 消息个数实体类
 */

public class MessageCount {
    /**
     * An int, not a boolean; this class gives no meaning to particular values.
     */
    private int has_report_message;
    private int unread_at_count;
    private int unread_comment_count;
    private int unread_follow_count;
    private int unread_letter_count;
    private int unread_like_count;
    private int unread_message_count;
    /**
     * Stored as given rather than summed from the other counters, so setting unread_like_count to
     * 3 leaves this value as it was; callers that want a total consistent with the parts must set
     * it themselves.
     */
    private int unread_total_count;

    public int getHas_report_message() {
        return has_report_message;
    }

    public int getUnread_at_count() {
        return unread_at_count;
    }

    public int getUnread_comment_count() {
        return unread_comment_count;
    }

    public int getUnread_follow_count() {
        return unread_follow_count;
    }

    public int getUnread_letter_count() {
        return unread_letter_count;
    }

    public int getUnread_like_count() {
        return unread_like_count;
    }

    public int getUnread_message_count() {
        return unread_message_count;
    }

    /**
     * Returns the stored total, which is 0 on a new object even if other counts have been set.
     */
    public int getUnread_total_count() {
        return unread_total_count;
    }

    public void setHas_report_message(int has_report_message) {
        this.has_report_message = has_report_message;
    }

    public void setUnread_at_count(int unread_at_count) {
        this.unread_at_count = unread_at_count;
    }

    public void setUnread_comment_count(int unread_comment_count) {
        this.unread_comment_count = unread_comment_count;
    }

    public void setUnread_follow_count(int unread_follow_count) {
        this.unread_follow_count = unread_follow_count;
    }

    public void setUnread_letter_count(int unread_letter_count) {
        this.unread_letter_count = unread_letter_count;
    }

    public void setUnread_like_count(int unread_like_count) {
        this.unread_like_count = unread_like_count;
    }

    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    public void setUnread_total_count(int unread_total_count) {
        this.unread_total_count = unread_total_count;
    }
}
