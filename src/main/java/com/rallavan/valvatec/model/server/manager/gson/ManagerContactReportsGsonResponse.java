/*
 * Wraps the top-level "data" object of a contact report reply and hands out its converted rows and
 * its page total.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerContactReportsGsonResponse {

    @SerializedName("data")
    private ManagerContactReportDataGsonResponse managerContactReportDataGsonResponse;

    /**
     * Delegates the conversion to the data block and returns a raw List, so callers cast the
     * elements themselves.
     */
    public List getContactReports() {
        return managerContactReportDataGsonResponse.toEntityList();
    }

    /**
     * Returns the data block's total-page value, not a row count. Both getters require "data" to
     * be present in the reply.
     */
    public int getTotalCount() {
        return managerContactReportDataGsonResponse.getTotalPage();
    }
}
