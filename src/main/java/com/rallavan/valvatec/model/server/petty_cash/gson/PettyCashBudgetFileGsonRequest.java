package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import d8.a_2;

public class PettyCashBudgetFileGsonRequest {
    @a_2
    private final long budget_id;
    @a_2
    private final String file_type;

    /**
     * Keyed by budget id, not petty cash id. fileType must not be null.
     */
    public PettyCashBudgetFileGsonRequest(long budgetId, FileType fileType) {
        this.budget_id = budgetId;
        file_type = fileType.getFileType();
    }
}
