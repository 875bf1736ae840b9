/*
 * Gson body for a month list file that carries only the file type value.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class MonthListFileGsonRequest {

    @Expose
    private final String file_type;

    public MonthListFileGsonRequest(FileType fileType) {
        this.file_type = fileType.getValue();
    }

}
