/*
 * Request body carrying a petty cash's start date, end date and description strings. They are
 * copied when the object is built, so later edits to that PettyCash are not reflected in it.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;

import com.google.gson.annotations.Expose;

public class PettyCashUpdateInfoGsonRequest {
    @Expose
    private final String start_date;
    @Expose
    private final String end_date;
    @Expose
    private final String description;

    public PettyCashUpdateInfoGsonRequest(PettyCash pettyCash) {
        this.start_date = pettyCash.getStartDate();
        this.end_date = pettyCash.getEndDate();
        this.description = pettyCash.getDescription();
    }
}
