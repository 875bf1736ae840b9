/*
 * Builds the JSON body for a paged transaction review or report export from a ManagerReportFilter
 * and a FileType. The constructor reads every filter value once. Single choices become one-element
 * id lists, multi-choice states and petty cashes become lists of codes or ids, and subject filters
 * are sent only when exactly one is chosen. The lists start empty at declaration, so an unset
 * filter is sent as an empty array rather than null.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ReceiveSubjectEnum;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ManagerTransactionsReviewGsonRequest {

    @Expose
    private final List<Long> user_ids = new ArrayList<>();

    @Expose
    private final List<Long> team_ids = new ArrayList<>();

    @Expose
    private final List<Integer> imprest_states = new ArrayList<>();

    @Expose
    private final List<Long> imprest_ids = new ArrayList<>();

    @Expose
    private final List<Long> contact_ids = new ArrayList<>();

    /**
     * Both file_type and add_appendix come from the FileType argument.
     */
    @Expose
    private final String file_type;

    @Expose
    private final boolean add_appendix;

    /**
     * Holds the code of the filter's transaction review type.
     */
    @Expose
    private final int account_type;

    @Expose
    private final Integer payment_subject;

    @Expose
    private final Integer receive_subject;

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

    /**
     * There are no null checks on managerReportFilter, fileType, the subject lists, the sort field
     * or the sort type, so each must be set before the call.
     */
    public ManagerTransactionsReviewGsonRequest(ManagerReportFilter managerReportFilter, FileType fileType, int page) {
        this.file_type = fileType.getValue();
        this.add_appendix = fileType.isAddAppendix();

        this.account_type = managerReportFilter.getTransactionReviewType().getType();

        // Zero or several payment subjects give null, and exactly one gives its code. For example,
        // choosing two subjects sends null, not either one of them.
        this.payment_subject = managerReportFilter.getPaymentSubjects().size() == 1
                ? Integer.valueOf(managerReportFilter.getPaymentSubjects().get(0).getSubject())
                : null;

        this.receive_subject = managerReportFilter.getReceiveSubjects().size() == 1
                ? Integer.valueOf(managerReportFilter.getReceiveSubjects().get(0).getSubject())
                : null;

        this.start_date = managerReportFilter.getFromDate();
        this.end_date = managerReportFilter.getToDate();
        this.text_search = managerReportFilter.getSearch();
        this.has_appendix = managerReportFilter.getHasAttachment();
        this.sort_field = managerReportFilter.getSortField().getTextSortServer();
        this.sort_type = managerReportFilter.getSortType().getTextSortType();

        // User, team and contact are single choices, so each of their lists holds at most one id.
        if (managerReportFilter.getUser() != null) {
            this.user_ids.add(managerReportFilter.getUser().getId());
        }

        if (managerReportFilter.getCustodianTeam() != null) {
            this.team_ids.add(managerReportFilter.getCustodianTeam().getId());
        }

        for (ManagerPettyCashStateEnum pettyCashStateEnum : managerReportFilter.getStates()) {
            this.imprest_states.add(pettyCashStateEnum.getValue());
        }

        // Adds one entry per chosen petty cash, taken through getNullablePettyCashId.
        for (PettyCashReportFilter pettyCashReportFilter : managerReportFilter.getPettyCashes()) {
            this.imprest_ids.add(pettyCashReportFilter.getNullablePettyCashId());
        }

        if (managerReportFilter.getContactReportEntity() != null) {
            this.contact_ids.add(managerReportFilter.getContactReportEntity().getId());
        }

        this.page = page;
        // The page size is fixed at 50; only page varies between calls.
        this.per_page = 50;
    }

}
