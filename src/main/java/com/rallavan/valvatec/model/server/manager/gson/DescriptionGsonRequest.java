/*
 * Request body holding a single description string, exposed to Gson under "description".
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.Expose;

public class DescriptionGsonRequest {
    @Expose
    private final String description;

    public DescriptionGsonRequest(String description) {
        this.description = description;
    }
}
