package com.rallavan.valvatec.report.hashtag.hashtag_review;

import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * CLASS: CalculateDataHashtagReview
 * <p>
 * Loads transactions based on hashtag filters.
 * <p>
 * RESPONSIBILITIES:
 * - Execute hashtag-based transaction queries
 * - Apply AND/OR hashtag filter logic
 * - Calculate opening balance when needed
 * - Return filtered transaction list
 * <p>
 * DATA PROCESSING:
 * - Queries transactions via TransactionUtils
 */
public class CalculateDataHashtagReview {

    private final ReportFilter filter;        // Filter criteria
    private final Long projectUserId;         // Current project user ID
    /**
     * Stays true only when the filter is a single-date filter and a balance was found. On the
     * early-return path in calculateTransactions, only the single-date check is applied.
     */
    private boolean isShowOpeningBalance = false; // Whether to show opening balance
    /**
     * Starts as null and is written only by loadOpeningBalance. A later call that skips loading
     * leaves the earlier value in place.
     */
    private Long openingBalance;              // Opening balance amount

    /**
     * CONSTRUCTOR: CalculateDataHashtagReview
     * <p>
     * Initializes data processor with filter criteria.
     *
     * @param filter        Hashtag filter configuration
     * @param projectUserId Current project-user context
     */
    public CalculateDataHashtagReview(ReportFilter filter, Long projectUserId) {
        this.filter = filter;
        this.projectUserId = projectUserId;
    }

    /**
     * METHOD: loadOpeningBalance
     * <p>
     * Calculates opening balance for the given date.
     * Opening balance is shown only if a value was found.
     *
     * @param fromDate Date the opening balance is calculated for
     */
    private void loadOpeningBalance(String fromDate) {
        // A null result means no balance, and the flag below turns off.
        openingBalance = TransactionUtils.getOpeningBalance(projectUserId, fromDate, filter, false, true);
        isShowOpeningBalance = openingBalance != null;
    }

    /**
     * METHOD: updateShowOpeningBalance
     * <p>
     * Determines from the filter if opening balance should be displayed.
     */
    private void updateShowOpeningBalance() {
        // First pass of the flag. calculateTransactions may narrow it to "balance found" right
        // after.
        isShowOpeningBalance = filter.isSingleDateFilter();
    }

    /**
     * METHOD: calculateTransactions
     * <p>
     * Executes transaction query with hashtag filters.
     * <p>
     * ALGORITHM:
     * 1. Check if hashtag list contains a hashtag without id
     * 2. If AND logic with multiple hashtags and includes one without id: return empty list
     * 3. If single hashtag: disable AND logic
     * 4. If opening balance enabled: calculate it
     * 5. Query transactions via TransactionUtils
     *
     * @return List of filtered transactions
     */
    public List calculateTransactions() {
        // This must run before the balance step below, because that step reads the flag.
        updateShowOpeningBalance();

        boolean hasNullHashtag = false;

        // An empty hashtag list skips the loop and the checks below, and goes straight to the
        // query.
        for (Hashtag hashtag : filter.getHashtags()) {
            if (hashtag.getId() == null) {
                hasNullHashtag = true;
                break;
            }
        }

        // AND across several hashtags where one has no id skips the query. For example, [A(id 5),
        // B(no id)] with AND gives an empty list, while with OR the query runs.
        if (filter.isAndHashtags() && filter.getHashtags().size() > 1 && hasNullHashtag) {
            return new ArrayList<>();
        }

        // This changes the caller's filter object, so the OR setting stays after this call
        // returns.
        if (filter.getHashtags().size() == 1) {
            filter.setAndHashtags(false);
        }

        if (isShowOpeningBalance) {
            // The balance is taken for the day after the filter's start date, not for the start
            // date itself.
            loadOpeningBalance(filter.getFromDatePlusOneDay());
        }

        return TransactionUtils.getTransactions(projectUserId, filter, false, true);
    }

    /**
     * GETTER: getOpeningBalance
     *
     * @return Opening balance amount
     */
    public Long getOpeningBalance() {
        return openingBalance;
    }

    /**
     * GETTER: isShowOpeningBalance
     *
     * @return True if opening balance should be displayed
     */
    public boolean isShowOpeningBalance() {
        return isShowOpeningBalance;
    }
}
