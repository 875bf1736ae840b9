/*
 * Fetches transactions for one project user under a report filter. For single-date filters it also
 * computes an opening balance from the day after the filter's start date. getTransactions must run
 * before the two getters, since it sets both the show flag and the balance.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataTransactionsReview {
    private final Long projectUserId;
    private final ReportFilter filter;
    private Long openingBalance;
    private boolean isShowOpeningBalance = false;

    public CalculateDataTransactionsReview(Long projectUserId, ReportFilter filter) {
        this.projectUserId = projectUserId;
        this.filter = filter;
    }

    private void loadOpeningBalance(String startDate) {
        Long balance = TransactionUtils.calculateBalance(
                projectUserId,
                startDate,
                filter,
                false,
                false
        );

        // The opening balance is shown only when one was calculated
        this.openingBalance = balance;
        // If calculateBalance returns null, the flag flips to false even for a single-date filter.
        this.isShowOpeningBalance = (openingBalance != null);
    }

    private void determineShowOpeningBalance() {
        boolean shouldShow = filter.isSingleDateFilter();

        this.isShowOpeningBalance = shouldShow;
    }

    public List getTransactions() {
        determineShowOpeningBalance();
        // The balance is recomputed only when the flag is true; otherwise openingBalance keeps any
        // earlier value, so isShowOpeningBalance tells whether getOpeningBalance belongs to this
        // call.
        if (this.isShowOpeningBalance)
            loadOpeningBalance(filter.getFromDatePlusOneDay());
        List data = TransactionUtils.getTransactions(projectUserId, filter, false, false);
        return data;
    }

    public Long getOpeningBalance() {
        return this.openingBalance;
    }

    public boolean isShowOpeningBalance() {
        return this.isShowOpeningBalance;
    }
}
