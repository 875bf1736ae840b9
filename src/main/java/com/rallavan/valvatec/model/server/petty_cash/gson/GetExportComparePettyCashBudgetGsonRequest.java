/*
 * Holds a petty cash id and the chosen file type's string value as a request body. Both fields are
 * marked @Expose and are fixed when the object is built.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class GetExportComparePettyCashBudgetGsonRequest {
    @Expose
    private final long imprest_id;
    @Expose
    private final String file_type;

    public GetExportComparePettyCashBudgetGsonRequest(long pettyCashId, FileType fileType) {
        imprest_id = pettyCashId;
        // Only the type's string value is kept. A null fileType throws here.
        file_type = fileType.getValue();
    }
}
