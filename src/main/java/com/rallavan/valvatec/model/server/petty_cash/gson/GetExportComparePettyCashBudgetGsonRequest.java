package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import d8.a_2;

/**
 * Only the string form of fileType is kept. fileType must not be null.
 */
public class GetExportComparePettyCashBudgetGsonRequest {
    @a_2
    private final long imprest_id;
    @a_2
    private final String file_type;

    public GetExportComparePettyCashBudgetGsonRequest(long pettyCashId, FileType fileType) {
        imprest_id = pettyCashId;
        file_type = fileType.getFileType();
    }
}
