/*
 * Carries the forum fields shared by calendar entries, which fastjson reads from forum_icon,
 * forum_id, forum_title and tag_list, and which GameCalInfo extends with per-entry data.
 */
package cn.dravanor.beans.gameCalendar;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class GameUpcomingInfo {
    @JSONField(name = "forum_icon")
    private String forumIcon;
    @JSONField(name = "forum_id")
    private String forumId;
    @JSONField(name = "forum_title")
    private String forumTitle;
    @JSONField(name = "tag_list")
    @Nullable
    private String[] tagList;

    public String getForumIcon() {
        return forumIcon;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    @Nullable
    public String[] getTagList() {
        return tagList;
    }

    public void setForumIcon(String forumIcon) {
        this.forumIcon = forumIcon;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public void setTagList(@Nullable String[] tagList) {
        this.tagList = tagList;
    }
}
