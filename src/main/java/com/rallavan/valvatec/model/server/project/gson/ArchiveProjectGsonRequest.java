/*
 * Request body that sets a project's archived state, sent under the key archive_state.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.google.gson.annotations.Expose;

public class ArchiveProjectGsonRequest {

    @Expose
    private final boolean archive_state;

    public ArchiveProjectGsonRequest(boolean isArchive) {
        this.archive_state = isArchive;
    }
}
