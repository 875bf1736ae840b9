/*
 * Builds the request body for a manager contact report from a chosen file type, a
 * ManagerReportFilter and a page number. The constructor reads the filter once and copies its
 * dates, search text, sort settings, selected user, selected team, petty-cash states and
 * petty-cash ids into fields whose snake_case names serve as the JSON keys under Gson's default
 * naming. The object is filled entirely in the constructor and nothing changes it afterwards.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerContactReportGsonRequest {

    /**
     * Filled only by the constructor, so this holds at most one user id; it stays empty when the
     * filter has no user, which leaves the user criterion unset.
     */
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
    private final String start_date;
    @Expose
    private final String end_date;
    @Expose
    private final String text_search;
    @Expose
    private final String sort_field;
    @Expose
    private final String sort_type;
    @Expose
    private final int page;
    @Expose
    private final int per_page;

    /**
     * The filter must supply a sort field, a sort type, a state collection and a petty-cash
     * collection, because each is used without a null check. The user and the team are optional.
     */
    public ManagerContactReportGsonRequest(FileType fileType, ManagerReportFilter managerReportFilter, int page) {
        this.file_type = fileType.getValue();
        this.start_date = managerReportFilter.getFromDate();
        this.end_date = managerReportFilter.getToDate();
        this.text_search = managerReportFilter.getSearch();

        if (managerReportFilter.getUser() != null) {
            user_ids.add(managerReportFilter.getUser().getId());
        }
        if (managerReportFilter.getCustodianTeam() != null) {
            team_ids.add(managerReportFilter.getCustodianTeam().getId());
        }

        this.sort_field = managerReportFilter.getSortField().getTextSortServer();
        this.sort_type = managerReportFilter.getSortType().getTextSortType();

        for (ManagerPettyCashStateEnum item : managerReportFilter.getStates()) {
            imprest_states.add(item.getValue());
        }

        // Each selected petty cash contributes whatever getNullablePettyCashId returns, and that
        // value is added without a null check.
        for (PettyCashReportFilter item : managerReportFilter.getPettyCashes()) {
            imprest_ids.add(item.getNullablePettyCashId());
        }

        this.page = page;
        // The page size is fixed at 100 rows; only the page index comes from the caller.
        this.per_page = 100;
    }
}
