/*
 * Builds the request body for a hashtag review export or listing. It combines file-type options
 * (format and whether to add an appendix) with the filter's dates, search text, attachment flag,
 * sort settings, user, team, petty-cash states, petty-cash ids, hashtag ids and the AND/OR hashtag
 * mode. All fields are set once in the constructor, and the snake_case field names serve as the
 * JSON keys.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerHashtagReviewGsonRequest {

    @Expose
    private final List<Long> user_ids = new ArrayList<>();
    @Expose
    private final List<Long> team_ids = new ArrayList<>();
    @Expose
    private final List<Integer> imprest_states = new ArrayList<>();
    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();
    @Expose
    private final List<Long> hashtag_ids = new ArrayList<>();
    @Expose
    private final String file_type;
    /**
     * Comes from the chosen file type, while has_appendix comes from the filter. The two are
     * separate settings.
     */
    @Expose
    private final boolean add_appendix;
    /**
     * A boxed Boolean, so it can carry null when the filter supplies no AND/OR choice.
     */
    @Expose
    private final Boolean hashtag_ids_and_flag;
    @Expose
    private final String start_date;
    @Expose
    private final String end_date;
    @Expose
    private final String text_search;
    /**
     * Copied from the filter's attachment setting. Being boxed, null is kept as the value meaning
     * no attachment constraint.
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
     * The argument order differs from the report requests: the filter comes first here. The sort
     * field, sort type, states and petty-cash collections must be non-null, while the hashtag list
     * may be null.
     */
    public ManagerHashtagReviewGsonRequest(ManagerReportFilter managerReportFilter, FileType fileType, int page) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();
        this.hashtag_ids_and_flag = managerReportFilter.isAndHashtags();

        this.start_date = managerReportFilter.getFromDate();
        this.end_date = managerReportFilter.getToDate();
        this.text_search = managerReportFilter.getSearch();
        this.has_appendix = managerReportFilter.getHasAttachment();

        this.sort_field = managerReportFilter.getSortField().getTextSortServer();
        this.sort_type = managerReportFilter.getSortType().getTextSortType();

        if (managerReportFilter.getUser() != null) {
            user_ids.add(managerReportFilter.getUser().getId());
        }
        if (managerReportFilter.getCustodianTeam() != null) {
            team_ids.add(managerReportFilter.getCustodianTeam().getId());
        }

        for (ManagerPettyCashStateEnum item : managerReportFilter.getStates()) {
            imprest_states.add(item.getValue());
        }

        for (PettyCashReportFilter item : managerReportFilter.getPettyCashes()) {
            imprest_ids.add(item.getNullablePettyCashId());
        }

        // A null hashtag list leaves hashtag_ids empty. Otherwise every hashtag id is copied in
        // list order, duplicates included.
        if (managerReportFilter.getHashtags() != null) {
            for (int i = 0; i < managerReportFilter.getHashtags().size(); i++) {
                hashtag_ids.add(managerReportFilter.getHashtags().get(i).getId());
            }
        }

        this.page = page;
        // The page size is 50 here, against 100 in the report requests.
        this.per_page = 50;
    }
}
