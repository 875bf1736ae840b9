/*
 * Top-level transaction review response: a paged data block plus the total sum. getItems and
 * getTotalPage delegate to the data block and throw if "data" was absent.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerClassifiedExpendituresReviewGsonResponse {

    @SerializedName("data")
    private ManagerClassifiedExpendituresReviewDataGsonResponse managerClassifiedExpendituresReviewDataGsonResponse;

    @SerializedName("total_sum")
    private long totalSum;

    public List getItems() {
        return managerClassifiedExpendituresReviewDataGsonResponse.toEntityList();
    }

    public int getTotalPage() {
        return managerClassifiedExpendituresReviewDataGsonResponse.getTotalPage();
    }

    public long getTotalSum() {
        return totalSum;
    }
}
