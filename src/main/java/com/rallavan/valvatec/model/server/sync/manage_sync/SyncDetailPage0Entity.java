/*
 * Mutable holder for a detail page-0 result with the same three values as the base holder, plus
 * DataPageSync data. ManageSync adds its record count to the base count for the reported total and
 * passes it to SyncDetail when that count is above zero.
 */
package com.rallavan.valvatec.model.server.sync.manage_sync;

import com.rallavan.valvatec.login_register.sync.DataPageSync;

public class SyncDetailPage0Entity {
    private DataPageSync dataPageSync;
    private String maxTime;
    private int totalPageCount;
    private int totalRecordCount;

    /**
     * Null until setDataPageSync is called; ManageSync passes this value straight to
     * OnResultSyncPage0.onSuccess.
     */
    public DataPageSync getDataPageSync() {
        return dataPageSync;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setDataPageSync(DataPageSync dataPageSync) {
        this.dataPageSync = dataPageSync;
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
