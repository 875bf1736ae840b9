/*
 * Loads the transaction reviews for a project user under a report filter and totals their amounts.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataClassifiedExpenditureReview {

    private final ReportFilter filter;
    private final Long projectUserId;

    public CalculateDataClassifiedExpenditureReview(ReportFilter filter, Long projectUserId) {
        this.filter = filter;
        this.projectUserId = projectUserId;
    }

    public List getTransactions() {
        return TransactionUtils.getTransactionReviews(projectUserId, filter);
    }

    /**
     * Casts the raw list unchecked, so an element of another type fails with ClassCastException
     * only when reached. An empty list yields 0 and a null list throws. Amounts 1500 and 250 give
     * 1750, and a sum past Long.MAX_VALUE wraps.
     */
    public static long sumAmounts(List transactionReviewEntities) {
        long sum = 0L;
        for (TransactionReviewEntity entity : (List<TransactionReviewEntity>) transactionReviewEntities) {
            sum += entity.getAmount();
        }

        return sum;
    }
}
