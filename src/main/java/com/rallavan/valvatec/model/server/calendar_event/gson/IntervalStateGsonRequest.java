/*
 * Request body carrying one date string, which Gson writes under the key date.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;

public class IntervalStateGsonRequest {

    @Expose
    private final String date;

    public IntervalStateGsonRequest(String date) {
        this.date = date;
    }

}
