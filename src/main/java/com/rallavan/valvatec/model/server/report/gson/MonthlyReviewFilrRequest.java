/*
 * Request body for a monthly review file, holding the caller's year and month plus the format
 * string and appendix flag read once from the given FileType; every field is final.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

public class MonthlyReviewFilrRequest {

    @Expose
    private final String file_type;
    @Expose
    private final boolean add_appendix;
    @Expose
    private final int year;
    @Expose
    private final int month;

    public MonthlyReviewFilrRequest(int year, int month, FileType fileType) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();
        this.year = year;
        this.month = month;
    }
}
