/*
 * Builds the Gson body for a contact review file from a ReportFilter and a FileType. Besides
 * search, sort, dates and attachment flags, it adds one imprest id per petty cash filter and the
 * id of the filter's single contact.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContactReviewFileGsonRequest {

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

    @Expose
    private final List<Long> contact_ids = new ArrayList<>();

    public ContactReviewFileGsonRequest(
            ReportFilter reportFilter,
            FileType fileType
    ) {
        this.file_type = fileType.getValue();
        // add_appendix follows the file type, while has_appendix below follows the filter's
        // attachment setting.
        this.add_appendix = fileType.isAddAppendix();
        text_search = reportFilter.getSearch();
        sort_type = reportFilter.getSortType().getTextSortType();
        sort_field = reportFilter.getSortField().getTextSortServer();
        start_date = reportFilter.getFromDate();
        end_date = reportFilter.getToDate();
        has_appendix = reportFilter.getHasAttachment();
        for (PettyCashReportFilter pettyCashReportFilter : reportFilter.getPettyCashes()) {
            imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }
        // contact_ids is a list but receives only this one id, so it always holds exactly one
        // entry. The filter must carry a contact entity, or this line throws.
        contact_ids.add(reportFilter.getContactReportEntity().getId());
    }

}
