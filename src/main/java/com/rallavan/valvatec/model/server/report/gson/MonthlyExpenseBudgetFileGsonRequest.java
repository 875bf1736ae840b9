/*
 * Gson body for a monthly expense budget file that carries the file type value with the year and
 * month as given.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;

import com.google.gson.annotations.Expose;

public class MonthlyExpenseBudgetFileGsonRequest {

    @Expose
    private final String file_type;

    @Expose
    private final int year;

    @Expose
    private final int month;

    public MonthlyExpenseBudgetFileGsonRequest(int year, int month, FileType fileType) {
        this.file_type = fileType.getValue();
        this.year = year;
        this.month = month;
    }

}
