/*
 * Flattens a ReportFilter and a FileType into the Gson body for a classified-expenditure report
 * file. The constructor reads every value once and converts enums and entities into the snake_case
 * fields marked with @Expose. Routes become ClassifiedExpenditureRouteGsonRequest entries and
 * petty cash filters become imprest ids.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedExpenditureFileGsonRequest {

    @Expose
    private final String file_type;

    @Expose
    private final boolean use_detail;

    @Expose
    private final Integer sub_type;

    @Expose
    private final List<ClassifiedExpenditureRouteGsonRequest> routes = new ArrayList<>();

    @Expose
    private final int type;

    @Expose
    private final String text_search;

    @Expose
    private final String sort_type;

    @Expose
    private final String sort_field;

    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    @Expose
    private final String start_date;

    @Expose
    private final String end_date;

    public ClassifiedExpenditureFileGsonRequest(ReportFilter reportFilter,
                                                FileType fileType) {
        this.file_type = fileType.getValue();
        this.use_detail = fileType.isUseDetail();
        // sub_type is a boxed Integer, so a file type without a sub-type leaves it null instead of
        // defaulting to 0.
        this.sub_type = fileType.getSubType() != null
                ? fileType.getSubType().getType()
                : null;
        type = reportFilter.getClassifiedExpendituresType().getType();
        text_search = reportFilter.getSearch();
        // Routes keep the filter's order, and an empty route list yields an empty routes list.
        for (ClassifiedExpendituresRoute route : reportFilter.getClassifiedExpendituresRoutes()) {
            routes.add(new ClassifiedExpenditureRouteGsonRequest(route));
        }
        sort_type = reportFilter.getSortType().getTextSortType();
        sort_field = reportFilter.getSortField().getTextSortServer();
        // Each petty cash filter adds exactly one entry, so three filters give three imprest ids
        // in the same order, and the Long list accepts a null id unchanged.
        for (PettyCashReportFilter pettyCashReportFilter : reportFilter.getPettyCashes()) {
            imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }
        start_date = reportFilter.getFromDate();
        end_date = reportFilter.getToDate();

    }

}
