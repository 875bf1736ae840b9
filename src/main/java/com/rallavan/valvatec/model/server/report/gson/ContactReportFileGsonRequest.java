/*
 * Builds the Gson body for a contact report file from a ReportFilter and a FileType. The
 * constructor copies the search text, sort type and field, and date range, and adds one imprest id
 * per petty cash filter.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContactReportFileGsonRequest {

    @Expose
    private final String file_type;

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
    private final List<Long> imprest_ids = new ArrayList<>();

    public ContactReportFileGsonRequest(ReportFilter reportFilter,
                                        FileType fileType) {
        this.file_type = fileType.getValue();
        text_search = reportFilter.getSearch();
        sort_type = reportFilter.getSortType().getTextSortType();
        sort_field = reportFilter.getSortField().getTextSortServer();
        // One entry is added per petty cash filter in filter order, and an empty filter list
        // leaves imprest_ids empty.
        for (PettyCashReportFilter pettyCashReportFilter : reportFilter.getPettyCashes()) {
            imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }
        start_date = reportFilter.getFromDate();
        end_date = reportFilter.getToDate();
    }

}
