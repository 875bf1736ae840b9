/*
 * Immutable request body holding a uuid, a last sync time, a page number and a project user id;
 * the @Expose marks keep all four fields when Gson is set to write only exposed fields.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.Expose;

public class SyncGsonRequest {
    @Expose
    private final String uuid;
    @Expose
    private final String last_sync_time;
    @Expose
    private final int page;
    @Expose
    private final Long project_user_id;

    public SyncGsonRequest(String uuid , String last_sync_time , int page , Long project_user_id){
        this.uuid=uuid;
        this.last_sync_time=last_sync_time;
        this.page=page;
        this.project_user_id=project_user_id;
    }
}
