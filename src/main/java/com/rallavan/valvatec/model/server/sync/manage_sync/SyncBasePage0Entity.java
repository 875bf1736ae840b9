/*
 * Mutable holder for a base page-0 result: max time, page count and record count. ManageSync fills
 * it from the server response and passes it to SyncBase; a record count of zero makes startSync
 * and startBaseSync skip the base sync.
 */
package com.rallavan.valvatec.model.server.sync.manage_sync;

public class SyncBasePage0Entity {
    private String maxTime;
    private int totalPageCount;
    private int totalRecordCount;

    public String getMaxTime() {
        return maxTime;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setMaxTime(String max_time) {
        this.maxTime = max_time;
    }

    public void setTotalPageCount(int total_page_count) {
        this.totalPageCount = total_page_count;
    }

    public void setTotalRecordCount(int total_item_count) {
        this.totalRecordCount = total_item_count;
    }
}
