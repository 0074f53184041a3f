/*
 * Plain record of one search: a Long key, the searched text and a creation Date, with nothing here
 * that checks for empty or duplicate text.
 */
package cn.dravanor.db;

import java.util.Date;

public class SearchHistory {

    private Long sId;

    private String searchContent;

    /**
     * Stored and returned as the same mutable Date object the caller passed, not a copy.
     */
    private Date createTime;

    public SearchHistory(Long sId, String searchContent, Date createTime) {
        this.sId = sId;
        this.searchContent = searchContent;
        this.createTime = createTime;
    }

    public SearchHistory() {
    }


    public Date getCreateTime() {
        return this.createTime;
    }

    public Long getSId() {
        return this.sId;
    }

    public String getSearchContent() {
        return this.searchContent;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setSId(Long sId) {
        this.sId = sId;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }


}
