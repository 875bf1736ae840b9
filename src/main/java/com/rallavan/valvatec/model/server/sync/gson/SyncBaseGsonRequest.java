/*
 * Paged sync request carrying a uuid, the last sync time and the page number; it is also nested as
 * base_data in SyncDetailPage0GsonRequest.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.Expose;

public class SyncBaseGsonRequest {

    @Expose
    private final String uuid;
    @Expose
    private final String last_sync_time;
    @Expose
    private final int page;

    public SyncBaseGsonRequest(String uuid, String last_sync_time, int page) {
        this.uuid = uuid;
        this.last_sync_time = last_sync_time;
        this.page = page;
    }
}
