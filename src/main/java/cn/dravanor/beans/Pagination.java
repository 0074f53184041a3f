/*
 * Carries paging state as four serializable long fields with plain accessors; no method checks
 * that the current page falls within the page count.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 分页
 */

public class Pagination implements Serializable{
    private long current_page_num;
    private long page_limit;
    private long total_count;
    /**
     * Stored, not computed: with total_count 45 and page_limit 10 nothing here produces 5, so the
     * value is whatever the last setTotal_page call gave.
     */
    private long total_page;

    public long getCurrent_page_num() {
        return current_page_num;
    }

    public long getPage_limit() {
        return page_limit;
    }

    public long getTotal_count() {
        return total_count;
    }

    public long getTotal_page() {
        return total_page;
    }

    public void setCurrent_page_num(long current_page_num) {
        this.current_page_num = current_page_num;
    }

    public void setPage_limit(long page_limit) {
        this.page_limit = page_limit;
    }

    public void setTotal_count(long total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(long total_page) {
        this.total_page = total_page;
    }
}
