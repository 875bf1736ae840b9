/*
 * Builds the Gson body for a classified-expenditure review file from a ReportFilter and a
 * FileType. The constructor copies search, sort, date range and attachment settings, then appends
 * one imprest id per petty cash filter and one route entry per classified-expenditures route.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedExpenditureReviewFileGsonRequest {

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
    private final List<ClassifiedExpenditureRouteGsonRequest> routes = new ArrayList<>();

    public ClassifiedExpenditureReviewFileGsonRequest(
            ReportFilter reportFilter,
            FileType fileType
    ) {
        this.file_type = fileType.getValue();
        // add_appendix comes from the chosen file type, while has_appendix comes from the filter's
        // attachment setting, and the two are set independently.
        this.add_appendix = fileType.isAddAppendix();
        text_search = reportFilter.getSearch();
        sort_type = reportFilter.getSortType().getTextSortType();
        sort_field = reportFilter.getSortField().getTextSortServer();
        start_date = reportFilter.getFromDate();
        end_date = reportFilter.getToDate();
        // has_appendix is a boxed Boolean, so a null from the filter stays null rather than
        // becoming false.
        has_appendix = reportFilter.getHasAttachment();
        for (PettyCashReportFilter pettyCashReportFilter : reportFilter.getPettyCashes()) {
            imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }
        // Each route is converted to its id and numeric type, in filter order.
        for (ClassifiedExpendituresRoute route : reportFilter.getClassifiedExpendituresRoutes()) {
            routes.add(new ClassifiedExpenditureRouteGsonRequest(route));
        }
    }

}
