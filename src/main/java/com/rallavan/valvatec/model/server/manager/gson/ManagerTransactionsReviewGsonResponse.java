/*
 * Exposes one transaction review page. The items and total page come from the inner data object,
 * and the totals and remaining sums come from two TotalSumGsonResponse objects, read through their
 * payments and receives sums.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerTransactionsReviewGsonResponse {

    @SerializedName("data")
    private ManagerTransactionsReviewDataGsonResponse managerTransactionsReviewDataGsonResponse;

    @SerializedName("total_sum")
    private TotalSumGsonResponse totalSumGsonResponse;

    @SerializedName("remain_sum")
    private TotalSumGsonResponse remainSumGsonResponse;

    @SerializedName("use_remain")
    private boolean useRemain;

    /**
     * Delegates with no try block, so a missing data object throws to the caller; getTotalPage
     * behaves the same way.
     */
    public List getItems() {
        return managerTransactionsReviewDataGsonResponse.toItemList();
    }

    /**
     * getRemainSum and getTotalSum read the payments sum, and getRemainValue and getTotalValue
     * read the receives sum. Each of the four returns 0 when its object is absent.
     */
    public long getRemainSum() {
        try {
            return remainSumGsonResponse.getPaymentsSum();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getRemainValue() {
        try {
            return remainSumGsonResponse.getReceivesSum();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getTotalPage() {
        return managerTransactionsReviewDataGsonResponse.getTotalPage();
    }

    public long getTotalSum() {
        try {
            return totalSumGsonResponse.getPaymentsSum();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getTotalValue() {
        try {
            return totalSumGsonResponse.getReceivesSum();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isUseRemain() {
        return useRemain;
    }
}
