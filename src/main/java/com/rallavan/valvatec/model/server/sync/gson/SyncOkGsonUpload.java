/*
 * Immutable upload body holding a uuid, version, data payload, empty flag, platform and project
 * id; all six fields carry @Expose, so a Gson set to write only exposed fields writes each one.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.Expose;

public class SyncOkGsonUpload {
    @Expose
    private final String uuid;
    @Expose
    private final String version;
    @Expose
    private final String data;
    @Expose
    private final String platform;
    @Expose
    private final boolean is_empty;
    @Expose
    private final Long project_id;

    public SyncOkGsonUpload(String base_id , String version , String data , boolean is_empty , Long project_user_id){
        // The base_id argument is stored as uuid and project_user_id as project_id, while platform
        // is fixed rather than passed in.
        this.uuid=base_id;
        this.version=version;
        this.data=data;
        this.platform="android";
        this.is_empty=is_empty;
        this.project_id=project_user_id;
    }
}
