/*
 * Holds one game-calendar entry that fastjson builds from JSON: the inherited forum fields plus
 * subscription, gift, publish-time, status and topic values. Each field is bound to a snake_case
 * key by its @JSONField name, so renaming the Java field is harmless but changing the name
 * attribute breaks that key's mapping. A key missing from the payload leaves its field at the Java
 * default, so the int flags read 0 and the strings and the array read null.
 */
package cn.dravanor.beans.gameCalendar;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class GameCalInfo extends GameUpcomingInfo {
    @JSONField(name = "is_subscribe")
    private int isSubscribe;
    @JSONField(name = "public_time")
    private long publicTime;
    @JSONField(name = "status_title")
    @Nullable
    private String statusTitle;
    @JSONField(name = "status_title_link")
    @Nullable
    private String statusTitleLink;
    @JSONField(name = "is_gift")
    private int isGift;
    /**
     * The getter returns this same array, not a copy, so writing into it changes the entry;
     * callers also need a null check for when the key was absent.
     */
    @JSONField(name = "status_list")
    private GameCalStatus[] statusList;
    @JSONField(name = "topic_id")
    private String topicId;

    public int getIsGift() {
        return isGift;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public GameCalStatus[] getStatusList() {
        return statusList;
    }

    @Nullable
    public String getStatusTitle() {
        return statusTitle;
    }

    @Nullable
    public String getStatusTitleLink() {
        return statusTitleLink;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    public void setStatusList(GameCalStatus[] statusList) {
        this.statusList = statusList;
    }

    public void setStatusTitle(@Nullable String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setStatusTitleLink(@Nullable String statusTitleLink) {
        this.statusTitleLink = statusTitleLink;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
