/*
 * Gson request body holding a single exposed password field for a backup call.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.google.gson.annotations.Expose;

public class BackupGsonRequest {

    @Expose
    private final String password;

    public BackupGsonRequest(String password) {
        this.password = password;
    }

}
