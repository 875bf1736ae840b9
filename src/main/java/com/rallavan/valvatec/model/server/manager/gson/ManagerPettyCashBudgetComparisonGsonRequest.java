/*
 * Builds the request body for a petty-cash budget comparison, sending the output file type and the
 * budget id.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class ManagerPettyCashBudgetComparisonGsonRequest {

    @Expose
    private final String file_type;
    @Expose
    private final long imprest_budget_id;

    /**
     * The file type is stored as its string value, and the budget id is copied unchanged.
     */
    public ManagerPettyCashBudgetComparisonGsonRequest(long imprest_budget_id, FileType fileType) {
        this.file_type = fileType.getValue();
        this.imprest_budget_id = imprest_budget_id;
    }
}
