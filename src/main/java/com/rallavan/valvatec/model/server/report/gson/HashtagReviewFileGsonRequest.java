/*
 * Builds the Gson body for a hashtag review file from a ReportFilter and a FileType. The
 * constructor copies sort, date, search and attachment settings, adds one imprest id per petty
 * cash filter, and copies the filter's hashtag ids with its isAndHashtags value.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HashtagReviewFileGsonRequest {

    @Expose
    private final String file_type;

    @Expose
    private final boolean add_appendix;

    @Expose
    private final String sort_field;

    @Expose
    private final String sort_type;

    @Expose
    private final String start_date;

    @Expose
    private final String end_date;

    @Expose
    private final Boolean has_appendix;

    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    @Expose
    private final String text_search;

    @Expose
    private final Long[] hashtag_ids;

    @Expose
    private final boolean hashtag_ids_and_flag;


    public HashtagReviewFileGsonRequest(
            ReportFilter reportFilter,
            FileType fileType
    ) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();
        this.sort_field = reportFilter.getSortField().getTextSortServer();
        this.sort_type = reportFilter.getSortType().getTextSortType();
        start_date = reportFilter.getFromDate();
        end_date = reportFilter.getToDate();
        has_appendix = reportFilter.getHasAttachment();
        for (PettyCashReportFilter pettyCashReportFilter : reportFilter.getPettyCashes()) {
            imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }
        text_search = reportFilter.getSearch();
        // A fixed-size array is sized to the hashtag count and filled by index, so three hashtags
        // give a three-element array in the same order, and no hashtags give an empty array.
        hashtag_ids = new Long[reportFilter.getHashtags().size()];
        for (int i = 0; i < reportFilter.getHashtags().size(); i++) {
            hashtag_ids[i] = reportFilter.getHashtags().get(i).getId();
        }
        // Sent alongside hashtag_ids, taken directly from the filter's isAndHashtags value.
        hashtag_ids_and_flag = reportFilter.isAndHashtags();
    }

}
