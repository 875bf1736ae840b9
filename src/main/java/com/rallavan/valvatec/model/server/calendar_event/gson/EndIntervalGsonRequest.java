/*
 * Request body with a single date string, serialized under the key date.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;

public class EndIntervalGsonRequest {

    @Expose
    private final String date;

    public EndIntervalGsonRequest(String date) {
        this.date = date;
    }

}
