/*
 * Builds the request body for the paged transaction review report from the manager's filter and
 * the output file type. It carries the same route, user, team, state and petty cash lists as the
 * classified-expenditures request. It adds an appendix filter, drops the type, subtype and detail
 * fields, and pages by 50.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassifiedExpendituresReviewGsonRequest {
    @Expose
    private final List<ManagerClassifiedExpendituresRoutesGsonRequest> routes = new ArrayList<>();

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

    /**
     * Boxed Boolean copied straight from the filter, so it can carry null as well as true and
     * false.
     */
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

    /**
     * The arguments come in the order filter, then file type, the reverse of the
     * classified-expenditures request. The filter's sort field, sort type and all four lists are
     * dereferenced directly.
     */
    public ManagerClassifiedExpendituresReviewGsonRequest(ManagerReportFilter filter, FileType fileType, int page) {
        file_type = fileType.getValue();
        add_appendix = fileType.isAddAppendix();
        start_date = filter.getFromDate();
        end_date = filter.getToDate();
        text_search = filter.getSearch();
        has_appendix = filter.getHasAttachment();
        sort_field = filter.getSortField().getTextSortServer();
        sort_type = filter.getSortType().getTextSortType();
        for (ClassifiedExpendituresRoute item : filter.getClassifiedExpendituresRoutes()) {
            this.routes.add(new ManagerClassifiedExpendituresRoutesGsonRequest(item));
        }
        // A single selected user or team becomes a one-element id list; otherwise the list stays
        // empty.
        if (filter.getUser() != null) {
            user_ids.add(filter.getUser().getId());
        }
        if (filter.getCustodianTeam() != null) {
            team_ids.add(filter.getCustodianTeam().getId());
        }
        for (ManagerPettyCashStateEnum item : filter.getStates()) {
            this.imprest_states.add(item.getValue());
        }
        for (PettyCashReportFilter item : filter.getPettyCashes()) {
            this.imprest_ids.add(item.getNullablePettyCashId());
        }
        this.page = page;
        // Fixed page size of 50.
        this.per_page = 50;
    }

}
