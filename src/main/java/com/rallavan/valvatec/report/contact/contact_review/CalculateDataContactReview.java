/*
 * Fetches report transactions for one project user under a report filter. When the filter is a
 * single-date filter, it also loads an opening balance for the filter's from-date. Call
 * getTransactions before getOpeningBalance or isShowOpeningBalance, because only that call sets
 * them.
 */
package com.rallavan.valvatec.report.contact.contact_review;

import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataContactReview {
    private Long openingBalance;
    private boolean isShowOpeningBalance = false;
    private final ReportFilter filter;
    private final Long projectUserId;

    public CalculateDataContactReview(ReportFilter filter, Long projectUserId) {
        this.filter = filter;
        this.projectUserId = projectUserId;
    }

    private void loadOpeningBalance(String filterFromDate) {
        openingBalance = TransactionUtils.calculateOpeningBalance(projectUserId, filterFromDate, filter, true, false);
        // The flag stays true only when a balance comes back, so a null result hides the opening
        // balance even for a single-date filter.
        isShowOpeningBalance = openingBalance != null;
    }

    private void updateShowOpeningBalance() {
        this.isShowOpeningBalance = filter.isSingleDateFilter();
    }

    public List getTransactions() {
        updateShowOpeningBalance();

        if (isShowOpeningBalance) {
            loadOpeningBalance(filter.getFromDate());
        }

        List reportTransactionEntityList = TransactionUtils.getReportTransactions(projectUserId, filter, true, false);

        return reportTransactionEntityList;
    }

    public Long getOpeningBalance() {
        return openingBalance;
    }

    public boolean isShowOpeningBalance() {
        return isShowOpeningBalance;
    }
}
