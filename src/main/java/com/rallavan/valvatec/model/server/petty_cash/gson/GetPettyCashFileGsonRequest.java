package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import d8.a_2;

public class GetPettyCashFileGsonRequest {
    @a_2
    private final long imprest_id;
    @a_2
    private final String file_type;
    @a_2
    private final boolean add_appendix;
    @a_2
    private final String date;

    /**
     * fileType must not be null. Both its string form and its appendix flag go into the body. date
     * is passed through unchanged.
     */
    public GetPettyCashFileGsonRequest(long pettyCashId, FileType fileType, String date) {
        this.imprest_id = pettyCashId;
        file_type = fileType.getFileType();
        add_appendix = fileType.isAddAppendix();
        this.date = date;
    }
}
