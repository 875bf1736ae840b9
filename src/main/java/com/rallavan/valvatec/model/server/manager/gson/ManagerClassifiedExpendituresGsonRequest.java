/*
 * Builds the request body for a paged classified-expenditures report from the chosen output file
 * type and the manager's report filter. The constructor reads everything in one pass. Scalar
 * fields are final, and the final lists are filled in place. Every field carries @Expose for Gson,
 * and the field names double as the JSON keys.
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

public class ManagerClassifiedExpendituresGsonRequest {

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
    private final boolean use_detail;

    @Expose
    private final Integer sub_type;

    @Expose
    private final int type;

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
     * fileType and filter are dereferenced directly, as are the filter's classified-expenditures
     * type, sort field, sort type, routes, states and petty cash lists.
     */
    public ManagerClassifiedExpendituresGsonRequest(
            FileType fileType,
            ManagerReportFilter filter,
            int page
    ) {
        file_type = fileType.getValue();
        add_appendix = fileType.isAddAppendix();
        use_detail = fileType.isUseDetail();
        // sub_type stays null when the file type has no subtype. Whether null is sent or omitted
        // then depends on the Gson instance's null handling.
        sub_type = fileType.getSubType() != null ? fileType.getSubType().getType() : null;
        type = filter.getClassifiedExpendituresType().getType();
        start_date = filter.getFromDate();
        end_date = filter.getToDate();
        text_search = filter.getSearch();
        // Each filter route becomes one route entry, in filter order.
        for (ClassifiedExpendituresRoute item : filter.getClassifiedExpendituresRoutes()) {
            this.routes.add(new ManagerClassifiedExpendituresRoutesGsonRequest(item));
        }
        // The user and team filters are single selections. Each is sent as a one-element id list,
        // or as an empty list when unset.
        if (filter.getUser() != null) {
            user_ids.add(filter.getUser().getId());
        }
        if (filter.getCustodianTeam() != null) {
            team_ids.add(filter.getCustodianTeam().getId());
        }
        sort_field = filter.getSortField().getTextSortServer();
        sort_type = filter.getSortType().getTextSortType();
        // State enums are sent by their integer values.
        for (ManagerPettyCashStateEnum item : filter.getStates()) {
            this.imprest_states.add(item.getValue());
        }
        // Each selected petty cash contributes its id, in filter order.
        for (PettyCashReportFilter item : filter.getPettyCashes()) {
            this.imprest_ids.add(item.getNullablePettyCashId());
        }
        this.page = page;
        // Fixed at 100 rows per page; the review request uses 50.
        this.per_page = 100;
    }

}
