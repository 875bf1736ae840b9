/*
 * Request body for a transaction review file, built in one pass from the report screen's filter
 * and the chosen FileType. Sort, date, attachment and search values are copied straight across.
 * Subject filters are narrowed to a single value, and each selected petty cash entry contributes
 * its id to imprest_ids.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.ArrayList;
import java.util.List;

public class TransactionReviewFileGsonRequest {

    @Expose
    private final String file_type;
    @Expose
    private final boolean add_appendix;
    @Expose
    private final int account_type;
    @Expose
    private final String sort_field;
    @Expose
    private final String sort_type;
    @Expose
    private final Integer payment_subject;
    @Expose
    private final Integer receive_subject;
    @Expose
    private final String start_date;
    @Expose
    private final String end_date;
    /**
     * has_appendix is a Boolean, so a null from getHasAttachment passes through unchanged.
     */
    @Expose
    private final Boolean has_appendix;
    @Expose
    private final String text_search;
    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    public TransactionReviewFileGsonRequest(ReportFilter reportFilter, FileType fileType) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();
        this.account_type = reportFilter.getTransactionReviewType().getType();
        this.sort_field = reportFilter.getSortField().getTextSortServer();
        this.sort_type = reportFilter.getSortType().getTextSortType();
        // A subject is sent only when exactly one is selected. With none, or with two or more (for
        // example two payment subjects), the field is null.
        this.payment_subject = reportFilter.getPaymentSubjects().size() == 1 ?
                Integer.valueOf(reportFilter.getPaymentSubjects().get(0).getSubject()) : null;
        this.receive_subject = reportFilter.getReceiveSubjects().size() == 1 ?
                Integer.valueOf(reportFilter.getReceiveSubjects().get(0).getSubject()) : null;
        this.start_date = reportFilter.getFromDate();
        this.end_date = reportFilter.getToDate();
        this.has_appendix = reportFilter.getHasAttachment();
        // Adds one id per petty cash filter, in list order; a null id from getNullablePettyCashId
        // is added as a null element rather than skipped.
        for (PettyCashReportFilter pettyCash : reportFilter.getPettyCashes())
            imprest_ids.add(pettyCash.getNullablePettyCashId());
        this.text_search = reportFilter.getSearch();
    }
}
