package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;

import d8.a_2;

public class PettyCashUpdateInfoGsonRequest {
    @a_2
    private final String start_date;
    @a_2
    private final String end_date;
    @a_2
    private final String description;

    /**
     * Dates and description are copied as stored, so the dates go out in whatever string format
     * PettyCash holds.
     */
    public PettyCashUpdateInfoGsonRequest(PettyCash pettyCash) {
        this.start_date = pettyCash.getStartDate();
        this.end_date = pettyCash.getEndDate();
        this.description = pettyCash.getDescription();
    }
}
