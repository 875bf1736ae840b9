/*
 * Loads the review transactions for one project user under a report filter and totals their
 * amounts. The presenter runs the fetch on a worker thread and sums whatever list is currently
 * shown.
 */
package com.rallavan.valvatec.report.value_added_review;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataValueAddedReview {

    private final ReportFilter filter;
    private final Long projectUserId;

    public CalculateDataValueAddedReview(ReportFilter filter, Long projectUserId) {
        this.filter = filter;
        this.projectUserId = projectUserId;
    }

    public List<TransactionReviewEntity> fetchTransactions() {
        return TransactionUtils.getTransactions(projectUserId, filter);
    }

    /**
     * Adds each amount into a long, so an empty list gives 0 and amounts 500 and 300 give 800; a
     * null list throws from the loop.
     */
    public static long sumAmount(List<TransactionReviewEntity> transactions) {
        long total = 0;
        for (TransactionReviewEntity transaction : transactions) {
            total += transaction.getAmount();
        }
        return total;
    }
}
