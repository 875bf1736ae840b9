/*
 * Request body naming a petty cash id, the file type's string value, an appendix flag and a date
 * string. All four are copied once in the constructor and stay final.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class GetPettyCashFileGsonRequest {
    @Expose
    private final long imprest_id;
    @Expose
    private final String file_type;
    @Expose
    private final boolean add_appendix;
    @Expose
    private final String date;

    public GetPettyCashFileGsonRequest(long pettyCashId, FileType fileType, String date) {
        this.imprest_id = pettyCashId;
        file_type = fileType.getValue();
        // The appendix flag comes from the same FileType, so picking the type also decides whether
        // an appendix is requested.
        add_appendix = fileType.isAddAppendix();
        this.date = date;
    }
}
