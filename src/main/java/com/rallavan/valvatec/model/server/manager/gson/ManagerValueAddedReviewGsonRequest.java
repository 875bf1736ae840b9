/*
 * Builds the request body for a manager review export. The constructor flattens a
 * ManagerReportFilter, a chosen FileType and a page number into snake_case fields, which Gson
 * writes under the field names themselves. Every field is marked Expose, which matters when the
 * Gson instance serializes only exposed fields.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ManagerValueAddedReviewGsonRequest {

    @Expose
    private final List<Long> user_ids = new ArrayList<>();

    @Expose
    private final List<Long> team_ids = new ArrayList<>();

    @Expose
    private final List<Integer> imprest_states = new ArrayList<>();

    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    @Expose
    private final String file_type;

    @Expose
    private final boolean add_appendix;

    @Expose
    private final String start_date;

    @Expose
    private final String end_date;

    @Expose
    private final String text_search;

    @Expose
    private final Boolean has_appendix;

    @Expose
    private final String sort_field;

    @Expose
    private final String sort_type;

    @Expose
    private final int page;

    @Expose
    private final int per_page;

    public ManagerValueAddedReviewGsonRequest(ManagerReportFilter filter, FileType fileType, int pageNumber) {
        // fileType must be non-null, since it supplies both the format string and the appendix
        // flag.
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();

        this.start_date = filter.getFromDate();

        this.end_date = filter.getToDate();

        this.text_search = filter.getSearch();

        this.has_appendix = filter.getHasAttachment();

        // The constructor dereferences getSortField and getSortType directly, so the filter must
        // carry both.
        this.sort_field = filter.getSortField().getTextSortServer();

        this.sort_type = filter.getSortType().getTextSortType();

        // A null user or custodian team leaves its id list empty. Otherwise the single selection
        // becomes a one-element list.
        if (filter.getUser() != null)
            this.user_ids.add(filter.getUser().getId());

        if (filter.getCustodianTeam() != null)
            this.team_ids.add(filter.getCustodianTeam().getId());

        for (ManagerPettyCashStateEnum pettyCashState : filter.getStates())
            this.imprest_states.add(pettyCashState.getValue());

        // Each value returned by getNullablePettyCashId is added as it is, with no filtering, and
        // the filter's order is kept.
        for (PettyCashReportFilter pettyCash : filter.getPettyCashes())
            this.imprest_ids.add(pettyCash.getNullablePettyCashId());

        this.page = pageNumber;

        // Page size is fixed at 50 rows, so callers move through the results only by changing
        // pageNumber.
        this.per_page = 50;
    }
}
