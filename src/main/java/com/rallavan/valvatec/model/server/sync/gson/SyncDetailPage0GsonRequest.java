/*
 * Request for the first page of a detail sync: project user id, uuid and last sync time for the
 * detail data, plus a nested SyncBaseGsonRequest built from the base uuid and base last sync time.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.Expose;

public class SyncDetailPage0GsonRequest {

    @Expose
    private final Long project_user_id;
    @Expose
    private final String uuid;
    @Expose
    private final String last_sync_time;
    @Expose
    private final int page;
    @Expose
    private final SyncBaseGsonRequest base_data;

    public SyncDetailPage0GsonRequest(String uuid, String baseUuid, String lastSyncTime, String base_last_sync_time, int page, Long project_user_id) {
        this.project_user_id = project_user_id;
        this.uuid = uuid;
        this.last_sync_time = lastSyncTime;
        this.page = page;
        // The base request reuses the same page number.
        this.base_data = new SyncBaseGsonRequest(
                baseUuid,
                base_last_sync_time,
                page
        );
    }
}
