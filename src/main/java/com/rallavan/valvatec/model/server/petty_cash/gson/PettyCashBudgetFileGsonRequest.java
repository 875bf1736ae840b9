/*
 * Request body pairing a budget id with a file type's string value. Unlike the petty cash file
 * requests, it is keyed by budget_id rather than imprest_id.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class PettyCashBudgetFileGsonRequest {
    @Expose
    private final long budget_id;
    @Expose
    private final String file_type;

    public PettyCashBudgetFileGsonRequest(long budgetId, FileType fileType) {
        this.budget_id = budgetId;
        file_type = fileType.getValue();
    }
}
