/*
 * Holds the total page count of a paged list; fastjson fills totalPage from the total_page key.
 */
package cn.dravanor.beans.gameCalendar;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 游戏日历列表的分页信息
 */
public class Pagination {
    @JSONField(name = "total_page")
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
