/*
 * Gson body for a monthly budget file that names the budget by id, the file type, and whether cost
 * is included.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class MonthlyBudgetFileGsonRequest {

    @Expose
    private final String file_type;

    @Expose
    private final long budget_id;

    @Expose
    private final boolean include_cost;

    public MonthlyBudgetFileGsonRequest(long budgetId,
                                        FileType fileType,
                                        boolean includeCost) {
        this.file_type = fileType.getValue();
        // budgetId is a primitive long, so a budget id is always sent and cannot be null.
        budget_id=budgetId;
        include_cost = includeCost;
    }

}
