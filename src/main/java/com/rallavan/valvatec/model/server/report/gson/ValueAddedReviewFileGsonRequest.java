/*
 * Request body for a value-added review file, built from the same ReportFilter and FileType as the
 * transaction review request but without account type or subject filters. Search, sort, date range
 * and attachment flag are copied directly, and the petty cash selection becomes a list of ids.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.ArrayList;
import java.util.List;

public class ValueAddedReviewFileGsonRequest {

    @Expose
    private final String file_type;
    @Expose
    private final boolean add_appendix;
    @Expose
    private final String text_search;
    @Expose
    private final String sort_type;
    @Expose
    private final String sort_field;
    @Expose
    private final String start_date;
    @Expose
    private final String end_date;
    @Expose
    private final Boolean has_appendix;

    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    public ValueAddedReviewFileGsonRequest(ReportFilter reportFilter, FileType fileType) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();
        this.text_search = reportFilter.getSearch();
        this.sort_type = reportFilter.getSortType().getTextSortType();
        this.sort_field = reportFilter.getSortField().getTextSortServer();
        this.start_date = reportFilter.getFromDate();
        this.end_date = reportFilter.getToDate();
        this.has_appendix = reportFilter.getHasAttachment();
        // Adds one id per selected petty cash filter in order, keeping nulls from
        // getNullablePettyCashId; an empty selection leaves imprest_ids as an empty list.
        for (PettyCashReportFilter pettyCash : reportFilter.getPettyCashes())
            this.imprest_ids.add(pettyCash.getNullablePettyCashId());
    }
}
